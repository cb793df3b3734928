package me.pelsatix.android.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import me.pelsatix.android.db.statement.DeleteStatement;
import me.pelsatix.android.db.statement.InsertStatement;
import me.pelsatix.android.db.statement.QueryStatement;

/**
 * Runs statements on a database; values always travel as ? arguments, never inside the SQL text.
 */
public final class DbUtils {

    private DbUtils() {}

    public static Cursor query(SQLiteDatabase db, QueryStatement statement) {
        // No grouping or ordering is passed, so row order is whatever SQLite returns; a null limit
        // means no limit.
        return db.query(statement.table, statement.columns, statement.selection,
                statement.selectionArgs, null, null, null, statement.limit);
    }

    /**
     * Returns the new row id, or -1 on failure.
     */
    public static long insert(SQLiteDatabase db, InsertStatement statement) {
        // No nullColumnHack is given, so empty values cannot be inserted and give -1.
        return db.insert(statement.table, null, statement.values);
    }

    /**
     * Returns the number of rows deleted.
     */
    public static int delete(SQLiteDatabase db, DeleteStatement statement) {
        // whereArgs fill the ? of whereClause in order.
        return db.delete(statement.table, statement.whereClause, statement.whereArgs);
    }
}
