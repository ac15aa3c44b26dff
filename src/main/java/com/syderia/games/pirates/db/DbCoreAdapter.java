/*
 * Opens the game's "core" SQLite database through SQLiteOpenHelper, building its tables on first
 * use from a SQL script stored as a raw resource. The constructor only keeps the Context. open()
 * must run before close() or any query, since it creates the helper and stores the writable
 * database in the inherited mDb.
 */
package com.syderia.games.pirates.db;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.syderia.games.ageofpirates.R;
import com.syderia.games.storyteller.db.DbCoreAdapterBase;
import com.syderia.games.storyteller.db.ICoreDB;
import com.syderia.games.storyteller.utility.GameLogger;
import com.syderia.games.storyteller.utility.StreamUtility;

import java.io.IOException;

public class DbCoreAdapter extends DbCoreAdapterBase implements ICoreDB{

    public static final int DATABASE_VERSION = 1;
    private DatabaseHelper mDbHelper;

    public DbCoreAdapter(Context ctx)
    {
        mCtx = ctx;
    }

    @Override
    public DbCoreAdapter open() throws SQLException
    {
        mDbHelper = new DatabaseHelper(mCtx);
        // On a fresh install this call runs onCreate; if DATABASE_VERSION has been raised, it runs
        // onUpgrade instead.
        mDb = mDbHelper.getWritableDatabase();
        GameLogger.PerformLog("Opened Writable " + this.getClass().getName());
        return this;
    }

    @Override
    public void close()
    {
        mDbHelper.close();
    }

    @Override
    public Cursor fetchAwardsHarderThan(long diff) {
        return null;
    }

    @Override
    public Cursor fetchAwardTypeHarderThan(long diff, long type_id) {
        return null;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            super(context, "core", null, DATABASE_VERSION);
            mICtx = context;
        }

        public final Context mICtx;

        @Override
        public void onCreate(SQLiteDatabase db) {
            String theDatabase = "";

            try {
                // If the resource is missing or unreadable, the error is only logged and
                // theDatabase stays empty. The loop below then runs nothing, and the database
                // opens with no tables.
                theDatabase = StreamUtility.readInputStreamAsString(
                        mICtx.getResources().openRawResource(R.raw.database_core));
            } catch (Resources.NotFoundException e) {
                GameLogger.PerformLog(e.toString());
            } catch (IOException e) {
                GameLogger.PerformLog(e.toString());
            }

            // Execute Script.
            for (String sqlStatements : theDatabase.split("\n")) {
                if (sqlStatements.length() > 1 ) {
                    db.execSQL(sqlStatements);
                }
            }
            GameLogger.PerformLog("Script for Version 1 Complete.");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            Log.w(Codes.LOGTAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Only the Games table is dropped before the script runs again.
            db.execSQL(String.format("DROP TABLE IF EXISTS %s", "Games"));
            onCreate(db);
        }
    }
}
