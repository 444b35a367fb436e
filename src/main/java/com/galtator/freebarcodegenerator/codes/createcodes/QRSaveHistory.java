/*
 * Stores save-history rows of id, date and path in the SQLite table "save" through the
 * SaveInterfaceORM methods. Each method opens its own DatabaseWrapper, runs one statement or query
 * and closes the database before returning, so no connection is kept between calls. Rows read back
 * are built from named columns, so the table must keep the id, date and savepath columns declared
 * in SQL_CREATE_TABLE.
 */
package com.galtator.freebarcodegenerator.codes.createcodes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtator.freebarcodegenerator.codes.databasesqlite.DatabaseWrapper;
import com.galtator.freebarcodegenerator.codes.databasesqlite.SaveInterfaceORM;
import com.galtator.freebarcodegenerator.codes.models.SaveHistory;

import java.util.ArrayList;
import java.util.List;

public class QRSaveHistory implements SaveInterfaceORM<SaveHistory> {
    public static final String SQL_CREATE_TABLE = "CREATE TABLE save (id integer PRIMARY KEY AUTOINCREMENT, date TEXT, savepath TEXT)";
    public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS save";
    public static final String saveHistoryOrmName = "kz.example.qrscanner.SQLite.ORM.SaveHistoryORM";
    @Override
    public void clearAll(Context context) {
        DatabaseWrapper databaseWrapper = new DatabaseWrapper(context);
        SQLiteDatabase sqLiteDatabase = databaseWrapper.getReadableDatabase();
        // A null where clause deletes every row; the AUTOINCREMENT counter is not reset by this.
        sqLiteDatabase.delete("save", null, null);
        sqLiteDatabase.close();
    }

    @Override
    public List<SaveHistory> getAll(Context context) {
        DatabaseWrapper databaseWrapper = new DatabaseWrapper(context);
        SQLiteDatabase sqLiteDatabase = databaseWrapper.getReadableDatabase();
        List<SaveHistory> listSaveHistories = new ArrayList<>();
        // No ORDER BY, so the list order is whatever SQLite returns; an empty table gives an empty
        // list.
        String sql = "SELECT * FROM save";
        Cursor cursor = sqLiteDatabase.rawQuery(sql,null);
        while (cursor.moveToNext()) {
            SaveHistory saveHistory = cursorToObject(cursor);
            listSaveHistories.add(saveHistory);
        }
        cursor.close();
        sqLiteDatabase.close();
        return listSaveHistories;
    }

    @Override
    public void add(Context context, SaveHistory object) {
        DatabaseWrapper databaseWrapper = new DatabaseWrapper(context);
        SQLiteDatabase sqLiteDatabase = databaseWrapper.getReadableDatabase();
        String sql = "INSERT INTO save(date, savepath) VALUES ( ?, ? )";
        // id is left to AUTOINCREMENT; both values are bound as text through String.valueOf.
        sqLiteDatabase.execSQL(sql, new Object[]{String.valueOf(object.getDate()), String.valueOf(object.getSavepath())});
        sqLiteDatabase.close();
    }

    @Override
    public SaveHistory cursorToObject(Cursor cursor) {
        SaveHistory saveHistory = new SaveHistory();
        // Columns are looked up by name, so this works for any query that selects id, date and
        // savepath.
        saveHistory.setId(cursor.getInt(cursor.getColumnIndex("id")));
        saveHistory.setDate(cursor.getString(cursor.getColumnIndex("date")));
        saveHistory.setSavepath(cursor.getString(cursor.getColumnIndex("savepath")));
        return saveHistory;
    }

    @Override
    public void delete(Context context, SaveHistory object) {
        DatabaseWrapper databaseWrapper = new DatabaseWrapper(context);
        SQLiteDatabase sqLiteDatabase = databaseWrapper.getReadableDatabase();
        // Matching is by date and path, not id, so every row with the same pair is removed
        // together.
        String sql = "DELETE FROM save WHERE date= ? AND savepath= ?";
        sqLiteDatabase.execSQL(sql, new Object[]{String.valueOf(object.getDate()), String.valueOf(object.getSavepath())});
        sqLiteDatabase.close();
    }

    public ArrayList<SaveHistory> getListLimitHistory(Context context){
        ArrayList<SaveHistory> listLimitHistories = new ArrayList<>();
        DatabaseWrapper databaseWrapper = new DatabaseWrapper(context);
        SQLiteDatabase db = databaseWrapper.getReadableDatabase();
        // newest four entries first
        String sql = "SELECT * FROM save ORDER BY id DESC LIMIT 4";

        // Returns fewer than four rows when the table holds fewer; rows are built the same way as
        // cursorToObject.
        Cursor cursor = db.rawQuery(sql,null);
        if (cursor!= null) {
            while (cursor.moveToNext()) {
                SaveHistory saveHistory = new SaveHistory();
                saveHistory.setId(cursor.getInt(cursor.getColumnIndex("id")));
                saveHistory.setDate(cursor.getString(cursor.getColumnIndex("date")));
                saveHistory.setSavepath(cursor.getString(cursor.getColumnIndex("savepath")));
                listLimitHistories.add(saveHistory);
            }
            cursor.close();
        }
        db.close();
        return listLimitHistories;
    }
}
