/*
 * Builds the schema's INSERT SQL text once, from onConflict and withoutAutoId. Each execute then
 * compiles that text, lets the schema bind the entity's values, and runs the statement.
 * withoutAutoId goes both to getInsertSql and to bindEntity, so the bound values match the
 * statement's placeholders.
 */
package query;

import android.database.sqlite.SQLiteStatement;

import orm.TableSchema;
import statement.SqlStatement;

/**
 * INSERT of whole entities through the schema's INSERT statement and bindEntity.
 */
public class RowInserter {
    private final DatabaseConnection connection;
    private final TableSchema schema;
    private final String sql;
    private final boolean withoutAutoId;

    public RowInserter(DatabaseConnection connection, TableSchema schema, int onConflict, boolean withoutAutoId) {
        this.connection = connection;
        this.schema = schema;
        this.sql = schema.getInsertSql(onConflict, withoutAutoId);
        this.withoutAutoId = withoutAutoId;
    }

    /**
     * Inserts the entity and returns its rowid.
     */
    public long execute(Object entity) {
        try (SQLiteStatement statement = connection.getDatabase().compileStatement(sql)) {
            // The schema binds through the SqlStatement wrapper rather than through the raw
            // SQLiteStatement.
            schema.bindEntity(connection, new SqlStatement(statement), entity, withoutAutoId);
            return statement.executeInsert();
        }
    }
}
