package com.galtator.freebarcodegenerator.codes.databasesqlite;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

/**
 * Interface Class for working with different types of ORM classes
 */
public interface InterfaceORM<T> {

    /**
     * Returns an object from the Cursor
     */
    T cursorToObject(Cursor cursor);

    /**
     * Returns the full table information
     */
    List<T> getAll(Context context);

    /**
     * Add information to the table
     */
    void add(Context context, T item);

    /**
     * Deletes info from this table
     */
    void delete(Context context, T item);

    /**
     * Clear the existing table
     */
    void clearAll(Context context);


}
