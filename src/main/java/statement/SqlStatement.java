/*
 * Wraps an Android SQLiteStatement and passes each bind call's index and value straight through to
 * it.
 */
package statement;

import android.database.sqlite.SQLiteStatement;

/**
 * A compiled statement that TableSchema.bindEntity binds an entity's values into.
 */
public class SqlStatement {
    protected final SQLiteStatement statement;

    public SqlStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    /**
     * The copy shares the same underlying statement, so values bound through either wrapper land
     * in one statement.
     */
    protected SqlStatement(SqlStatement from) {
        this.statement = from.statement;
    }

    /**
     * SQLite bind indices start at 1, not 0.
     */
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }
}
