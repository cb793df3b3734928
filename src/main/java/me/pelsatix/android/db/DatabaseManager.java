package me.pelsatix.android.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one writable database among callers; each openDatabase must be paired with a
 * closeDatabase, and the database is closed when the last user closes it.
 */
public final class DatabaseManager {

    private static DatabaseManager instance;
    private static SQLiteOpenHelper databaseHelper;

    /**
     * Number of callers holding the database; only the 0 to 1 step opens it and only the 1 to 0
     * step closes it.
     */
    private int openCounter;
    private SQLiteDatabase database;

    private DatabaseManager() {}

    /**
     * Keeps the helper; a later call replaces it while no caller has the database open (callers
     * give a helper of the same file; a test host gives each test a new application, so the
     * helper of the current one is taken).
     */
    public static synchronized void init(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        if (instance.openCounter == 0) {
            databaseHelper = helper;
        }
    }

    /**
     * Throws until init has run at least once.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName()
                    + " is not initialized, call init(..) first.");
        }
        return instance;
    }

    /**
     * Every caller gets the same database object. Example: open, open, close keeps it open; the
     * second close shuts it.
     */
    public synchronized SQLiteDatabase openDatabase() {
        openCounter++;
        if (openCounter == 1) {
            database = databaseHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * After the last close, the next openDatabase opens a fresh database through the helper.
     */
    public synchronized void closeDatabase() {
        openCounter--;
        if (openCounter == 0) {
            database.close();
        }
    }
}
