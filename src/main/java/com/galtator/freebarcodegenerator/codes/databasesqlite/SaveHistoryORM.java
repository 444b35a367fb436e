/*
 * Stores saved-file records in the save table through DatabaseWrapper; each record is a date, a
 * save path and an auto-increment id. Every method opens a database from a new wrapper and closes
 * it before returning, so no connection is held between calls. cursorToObject maps one row for
 * getAll, and getListLimitHistory maps the four newest rows by id with the same column reads done
 * inline.
 */
package com.galtator.freebarcodegenerator.codes.databasesqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtator.freebarcodegenerator.codes.models.SaveHistory;

import java.util.ArrayList;
import java.util.List;

public class SaveHistoryORM implements SaveInterfaceORM<SaveHistory> {

    private static final String TABLE_NAME = "save";
    private static final String KEY_ID = "id";
    private static final String KEY_DATE = "date";
    private static final String KEY_SAVEPATH = "savepath";

    public static final String CLASS_NAME = "org.example.qrscanner.SQLite.ORM.SaveHistoryORM";

    /**
     * SQLite fills the id column, which is why add inserts only date and savepath.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME +
                    " (" +
                    KEY_ID + " integer PRIMARY KEY AUTOINCREMENT, " +
                    KEY_DATE + " TEXT, " +
                    KEY_SAVEPATH + " TEXT" +
                    ")";
    /**
     * IF EXISTS lets the drop run even when the table was never created.
     */
    public static final String SQL_DROP_TABLE =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    @Override
    public SaveHistory cursorToObject(Cursor cursor) {
        SaveHistory saveHistory = new SaveHistory();

        // getColumnIndex returns -1 for a column the query did not select, so the cursor must
        // include all three columns, as SELECT * does.
        saveHistory.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
        saveHistory.setDate(cursor.getString(cursor.getColumnIndex(KEY_DATE)));
        saveHistory.setSavepath(cursor.getString(cursor.getColumnIndex(KEY_SAVEPATH)));

        return saveHistory;
    }

    @Override
    public List<SaveHistory> getAll(Context context) {
        DatabaseWrapper databaseWrapper = new DatabaseWrapper(context);
        SQLiteDatabase database = databaseWrapper.getReadableDatabase();
        List<SaveHistory> saveHistoryList = new ArrayList<>();
        // No ORDER BY is given, so rows come in no specified order, and an empty table gives an
        // empty list.
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        while (cursor.moveToNext()) {
            saveHistoryList.add(cursorToObject(cursor));
        }
        cursor.close();
        database.close();
        return saveHistoryList;
    }

    @Override
    public void add(Context context, SaveHistory saveHistory) {
        DatabaseWrapper databaseWrapper = new DatabaseWrapper(context);
        SQLiteDatabase database = databaseWrapper.getReadableDatabase();
        String request = "INSERT INTO " + TABLE_NAME + "("
                + KEY_DATE + ", "
                + KEY_SAVEPATH +
                ") VALUES ( ?, ? )";
        // Values are bound as arguments, so quotes in a path need no escaping.
        database.execSQL(request, new Object[]{saveHistory.getDate(), saveHistory.getSavepath()});
        database.close();
    }

    @Override
    public void delete(Context context, SaveHistory saveHistory) {
        DatabaseWrapper databaseWrapper = new DatabaseWrapper(context);
        SQLiteDatabase database = databaseWrapper.getReadableDatabase();
        // Rows are matched on date and savepath, not on id, so the item's id is ignored and every
        // row sharing both values is removed.
        String request = "DELETE FROM " + TABLE_NAME + " WHERE " +
                KEY_DATE + "= ? AND " + KEY_SAVEPATH + "= ?";
        database.execSQL(request, new Object[]{saveHistory.getDate(), saveHistory.getSavepath()});
        database.close();
    }


    @Override
    public void clearAll(Context context) {
        DatabaseWrapper databaseWrapper = new DatabaseWrapper(context);
        SQLiteDatabase database = databaseWrapper.getReadableDatabase();
        // A null where clause deletes all rows. The table and its AUTOINCREMENT counter remain, so
        // new ids keep rising.
        database.delete(TABLE_NAME, null, null);
        database.close();
    }


    public ArrayList<SaveHistory> getListLimitHistory(Context context) {
        ArrayList<SaveHistory> saveHistorys = new ArrayList<>();
        SQLiteDatabase database = new DatabaseWrapper(context).getReadableDatabase();

        // Descending order on the autoincrement id puts the newest insert first. With fewer than
        // four rows, all of them are returned.
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + KEY_ID + " DESC LIMIT 4";

        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {

            while (cursor.moveToNext()) {

                SaveHistory saveHistory = new SaveHistory();
                saveHistory.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                saveHistory.setDate(cursor.getString(cursor.getColumnIndex(KEY_DATE)));
                saveHistory.setSavepath(cursor.getString(cursor.getColumnIndex(KEY_SAVEPATH)));

                saveHistorys.add(saveHistory);
            }
            cursor.close();
        }
        database.close();

        return saveHistorys;
    }
}
