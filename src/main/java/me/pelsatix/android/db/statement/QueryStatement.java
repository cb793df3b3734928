package me.pelsatix.android.db.statement;

/**
 * Arguments of SQLiteDatabase.query; selectionArgs fill the ? of selection.
 */
public class QueryStatement {

    public String table;
    /**
     * Null selects every column.
     */
    public String[] columns;
    public String selection;
    public String[] selectionArgs;
    /**
     * The text of a LIMIT clause, such as "10"; null means no limit.
     */
    public String limit;
}
