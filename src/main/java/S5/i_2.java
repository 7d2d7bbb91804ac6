/*
 * Adapts a schema to TableSchema by routing each TableSchema call to one of the short abstract
 * methods an implementer supplies. Calls that carry a DbContext cast it to f_2, so the context
 * passed in must implement f_2. The primary key comes back as a b_2, whose get calls its own
 * abstract c.
 */
package S5;

import android.database.Cursor;

import java.util.List;

import orm.Column;
import orm.DbContext;
import orm.TableSchema;
import statement.SqlStatement;

/**
 * Obfuscated name of orm.TableSchema; each readable method forwards to its obfuscated twin.
 */
public interface i_2 extends TableSchema {
    String a();

    List b();

    void c(f_2 connection, T5.c_2 statement, Object entity, boolean skipId);

    String d();

    b_2 e();

    String[] f();

    String g();

    Object[] h(f_2 connection, Object entity, boolean skipId);

    String i();

    Object j(f_2 connection, Cursor cursor, int offset);

    String k(int onConflict, boolean skipId);

    Class l();

    @Override
    default String getCreateTableSql() {
        return a();
    }

    @Override
    default List<String> getIndices() {
        return b();
    }

    @Override
    default void bindEntity(DbContext adapter, SqlStatement stmt, Object entity, boolean skipId) {
        // A statement that is already a T5.c_2 is passed on as is, so bindings reach that same
        // object; any other SqlStatement is first wrapped by the c_2(SqlStatement) constructor.
        c((f_2) adapter, stmt instanceof T5.c_2 ? (T5.c_2) stmt : new T5.c_2(stmt), entity, skipId);
    }

    @Override
    default String getQuotedTableName() {
        return d();
    }

    @Override
    default Column getPrimaryKeyColumn() {
        return e();
    }

    @Override
    default String[] getColumns() {
        return f();
    }

    @Override
    default String getAlias() {
        return g();
    }

    @Override
    default Object[] getValues(DbContext adapter, Object entity, boolean skipId) {
        // Same cast as bindEntity: a DbContext that is not an f_2 makes this throw
        // ClassCastException before h runs.
        return h((f_2) adapter, entity, skipId);
    }

    @Override
    default String getFromClause() {
        return i();
    }

    @Override
    default Object readEntity(DbContext adapter, Cursor cursor, int offset) {
        return j((f_2) adapter, cursor, offset);
    }

    @Override
    default String getInsertSql(int onConflict, boolean skipId) {
        return k(onConflict, skipId);
    }

    @Override
    default Class<?> getEntityClass() {
        return l();
    }
}
