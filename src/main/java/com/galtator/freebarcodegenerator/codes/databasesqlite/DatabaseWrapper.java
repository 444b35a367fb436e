/*
 * A SQLiteOpenHelper that creates the save table when the database is first opened and recreates
 * it when the version changes.
 */
package com.galtator.freebarcodegenerator.codes.databasesqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database, holding the "save" table of saved codes.
 */
public class DatabaseWrapper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "qrcodegenerator.db";
    /**
     * Raising this number makes existing installs run onUpgrade on their next open.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseWrapper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SaveHistoryORM.SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade drops the table and calls onCreate again, whatever oldVersion is, so
        // existing rows are discarded rather than migrated.
        db.execSQL(SaveHistoryORM.SQL_DROP_TABLE);
        onCreate(db);
    }
}
