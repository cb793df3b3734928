package me.pelsatix.android.db.statement;

/**
 * Arguments of SQLiteDatabase.delete; a null whereClause deletes every row.
 */
public class DeleteStatement {

    public String table;
    /**
     * Null deletes every row in the table.
     */
    public String whereClause;
    /**
     * Fill the ? of whereClause in order.
     */
    public String[] whereArgs;
}
