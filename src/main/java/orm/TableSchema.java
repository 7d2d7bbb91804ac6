package orm;

import android.database.Cursor;

import java.util.List;

import statement.SqlStatement;

/**
 * Maps one entity class to its table: DDL, column order, INSERT statement, binding and reading a
 * row back from a cursor. Implemented by the generated *Table classes.
 */
public interface TableSchema {
    String getTableName();

    String getCreateTableSql();

    List<String> getIndices();

    /**
     * Pass the same skipId as to getInsertSql, so the bound values match that statement's
     * placeholders.
     */
    void bindEntity(DbContext adapter, SqlStatement stmt, Object entity, boolean skipId);

    String getQuotedTableName();

    Column getPrimaryKeyColumn();

    /** Qualified column names in storage order; readEntity reads them by offset in this order. */
    String[] getColumns();

    String getAlias();

    Object[] getValues(DbContext adapter, Object entity, boolean skipId);

    String getFromClause();

    String getInsertSql(int onConflict, boolean skipId);

    Class<?> getEntityClass();

    /**
     * offset is this table's first column index in the cursor; 0 when its columns come first, as
     * in a single-table select.
     */
    Object readEntity(DbContext adapter, Cursor cursor, int offset);
}
