package com.lorvinex.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {

    static String DB_PATH = "/data/data/com.lorvinex/databases/";

    public static String DB_NAME = "notification.db";

    private SQLiteDatabase mDataBase;
    private final Context ctx;

    private static final int DB_VERSION = 1;

    public DBHelper(Context ctx) {
        super(ctx, DB_NAME, null, DB_VERSION);
        // DB_PATH is static, so this replaces the default path for every helper. It becomes the
        // context's full database file path, file name included, which is what checkDataBase and
        // openDataBase expect.
        DB_PATH = ctx.getDatabasePath(DB_NAME).getPath();
        this.ctx = ctx;

    }

    /**
     * Creates a empty database on the system and rewrites it with your own
     * database.
     */
    void createDataBase() throws IOException {
        boolean mDataBaseExist = checkDataBase();
        if (!mDataBaseExist) {
            // Opening once makes the helper create the empty database file, which the asset copy
            // then overwrites.
            this.getReadableDatabase();
            copyDataBase();
            // The helper's handle is closed so that later opens read the copied file and not the
            // empty one opened above.
            this.close();

        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each
     * time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        // DB_PATH already holds the full path of the database file
        File dbFile = new File(DB_PATH);
        return dbFile.exists();
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transfering bytestream.
     */
    public void copyDataBase() throws IOException {
        String outFileName = DB_PATH;
        InputStream myInput = ctx.getAssets().open(DB_NAME);
        // Path to the just created empty db
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // The copy runs in 1024-byte chunks until read reports the end of the asset.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();

        // Close the streams
        myInput.close();
        myOutput.close();

    }

    public boolean Exist() {
        File dbFile = new File(DB_PATH);
        if (dbFile.exists())
            return true;
        else
            return false;
    }

    /**
     * Open the database, so we can query it
     *
     * @return true if it's possible to open database locally
     */
    boolean openDataBase() throws SQLException {
        // CREATE_IF_NECESSARY makes an empty file when none exists, so opening succeeds even if
        // the asset was never copied.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH, null,
                SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        // mDataBase is set only by openDataBase. super.close separately closes the handle the
        // helper itself opened.
        if (mDataBase != null) {
            mDataBase.close();
        }

        SQLiteDatabase.releaseMemory();
        super.close();

    }

    /**
     * The schema comes entirely from the copied asset file, so nothing is built here. With
     * DB_VERSION at 1, no upgrade step runs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
