/*
 * Holds the table name and column values for DbUtils.insert.
 */
package me.pelsatix.android.db.statement;

import android.content.ContentValues;

/**
 * Arguments of SQLiteDatabase.insert.
 */
public class InsertStatement {

    public String table;
    public ContentValues values;
}
