package com.miletro.school.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miletro.school.app.GlobalContext;

/**
 * 搜索历史数据库: table wordRecord (word), read and written by the search presenters through
 * me.pelsatix.android.db.DatabaseManager. Opens with the application context, so GlobalContext
 * must already be created.
 */
public class WordDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "search_word.db";
    /**
     * Raising this version runs onUpgrade, which drops the table and every stored word.
     */
    private static final int DATABASE_VERSION = 1;

    public WordDbHelper() {
        super(GlobalContext.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // word has no UNIQUE constraint, so the table itself allows the same word more than once.
        db.execSQL("CREATE TABLE wordRecord (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS wordRecord");
        // After the drop, onCreate rebuilds an empty table.
        onCreate(db);
    }
}
