package com.lorvinex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lorvinex.bean.bean_notification;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Call createDatabase, then open, before getNotification, because that method reads the db field
 * that open sets.
 */
public class DBQuery {
    private SQLiteDatabase db;
    private DBHelper dbHelper;

    public DBQuery(Context context) {
        dbHelper = new DBHelper(context);
    }

    public DBQuery createDatabase() throws SQLException {
        try {
            // An IOException from the asset copy is dropped, so this still returns this with no
            // database file copied.
            dbHelper.createDataBase();

        } catch (IOException mIOException) {

        }
        return this;
    }

    public DBQuery open() throws SQLException {
        try {
            // The handle from openDataBase is closed at once. db comes from the helper instead,
            // and stays null if an SQLException is thrown.
            dbHelper.openDataBase();
            dbHelper.close();
            db = dbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {

        }
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    public ArrayList<String> getNotification() {

        Cursor cursor = db.rawQuery("SELECT * FROM noti", null);
        try {
            ArrayList<String> list = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    // This reads the third column of noti as a string.
                    list.add(cursor.getString(2));
                } while (cursor.moveToNext());
            }
            return list;

        }catch (Exception e){
            // Any read error returns null instead of an empty list. The finally block still closes
            // the cursor.
            return null;
        }finally {
            cursor.close();
        }

    }
    
    public void insert(String body, String date, String time){
        // This uses the helper's writable database, not the db field, so it works without open().
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("body", body);
        values.put("date", date);
        values.put("time", time);
        // Inserting Row
        db.insert("noti", null, values);
        
    }

    public List<bean_notification> getAllNotes() {
        List<bean_notification> notes = new ArrayList<bean_notification>();

        // Select All Query
        String selectQuery = "SELECT  * FROM noti";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                bean_notification note  = new bean_notification();
                // getColumnIndex returns -1 for a missing column, and getString then throws.
                note.setBody(cursor.getString(cursor.getColumnIndex("body")));
                note.setDate(cursor.getString(cursor.getColumnIndex("date")));
                note.setTime(cursor.getString(cursor.getColumnIndex("time")));

                // Adding note to list
                notes.add(note);
            } while (cursor.moveToNext());
        }

        // close the cursor; the helper's shared database stays open until close()
        cursor.close();

        // returning notes
        return notes;
    }
    public int getNotesCount() {
        // The count loads every row. An empty table gives 0.
        String countQuery = "SELECT  * FROM noti";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        // return count
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
