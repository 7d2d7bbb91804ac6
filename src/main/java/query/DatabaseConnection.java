/*
 * Wraps an SQLiteOpenHelper at schema version 1, so that the first open of the database file runs
 * each schema's CREATE TABLE and then its index statements, in list order. Every other method
 * reaches the database through getDatabase, which opens it writable on first use. The selectors,
 * updaters, deleters and inserters of the query package build the SQL text and pass it here with
 * positional arguments. Arguments are bound by index from 1, so they must line up with the ?
 * placeholders in order.
 */
package query;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import orm.DatabaseBuilderBase;
import orm.TableSchema;

/**
 * The open SQLite database: creates every table and index on first open, and runs the statements
 * the relations, selectors, updaters, deleters and inserters build. Values are always bound with
 * their own type (Boolean as 1/0).
 */
public class DatabaseConnection implements c6.d_2 {
    private final SQLiteOpenHelper helper;

    public DatabaseConnection(DatabaseBuilderBase.Options options, final List<TableSchema> schemas) {
        // The helper calls onCreate only when the database file does not exist yet, so the
        // schemas' DDL runs once per install.
        this.helper = new SQLiteOpenHelper(options.context, options.name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (TableSchema schema : schemas) {
                    // The table is created before its indices, because each index statement names
                    // that table.
                    db.execSQL(schema.getCreateTableSql());
                    for (String index : schema.getIndices()) {
                        db.execSQL(index);
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteDatabase getDatabase() {
        // The helper keeps the database it opened, so repeated calls return the same instance
        // until close is called.
        return helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    /**
     * INSERT with the OnConflict code 0 to 5 (none, ROLLBACK, ABORT, FAIL, IGNORE, REPLACE);
     * returns the new rowid.
     */
    @Override
    public long insert(TableSchema schema, ContentValues values, int onConflict) {
        // A code outside 0 to 5 is refused before it reaches SQLite; 6, for example, throws
        // IllegalArgumentException.
        if (onConflict < 0 || onConflict > 5) {
            throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflict);
        }
        // insertWithOnConflict returns -1 instead of a rowid when no row is written, for example
        // when IGNORE (4) skips a conflicting row.
        return getDatabase().insertWithOnConflict(schema.getQuotedTableName(), null, values, onConflict);
    }

    /**
     * The row with this rowid, or null.
     */
    @Override
    public Object findByRowId(TableSchema schema, long rowId) {
        // The columns come in schema order so that readEntity can read them from offset 0. The
        // rowid is qualified with the quoted table name because the FROM clause can hold more than
        // that table.
        String sql = "SELECT " + String.join(",", schema.getColumns()) + " FROM " + schema.getFromClause() + " WHERE " + schema.getQuotedTableName() + ".rowid = ?";
        try (Cursor cursor = rawQuery(sql, new Object[]{rowId})) {
            return cursor.moveToFirst() ? schema.readEntity(this, cursor, 0) : null;
        }
    }

    public Cursor rawQuery(String sql, final Object[] args) {
        // The factory binds each argument onto the compiled query as the cursor is created, which
        // is why selectionArgs is passed as null below.
        SQLiteDatabase.CursorFactory factory = (db, driver, editTable, query) -> {
            for (int i = 0; i < args.length; i++) {
                DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
            }
            return new SQLiteCursor(driver, editTable, query);
        };
        return getDatabase().rawQueryWithFactory(factory, sql, null, null);
    }

    /**
     * The caller owns the returned statement and must close it, as executeUpdateDelete does.
     */
    public SQLiteStatement compileStatement(String sql, Object[] args) {
        SQLiteStatement statement = getDatabase().compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            DatabaseUtils.bindObjectToProgram(statement, i + 1, args[i]);
        }
        return statement;
    }

    public int executeUpdateDelete(String sql, Object[] args) {
        // try-with-resources closes the statement once the UPDATE or DELETE has run.
        try (SQLiteStatement statement = compileStatement(sql, args)) {
            return statement.executeUpdateDelete();
        }
    }
}
