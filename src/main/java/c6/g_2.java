/*
 * Maps RowUpdater onto short names: a subclass supplies its schema through i, which getSchema
 * returns. m, s and r forward to where, putAll and execute, so the int that r returns is exactly
 * what execute reports.
 */
package c6;

import android.content.ContentValues;

import orm.ConditionQuery;
import query.DatabaseConnection;
import query.RowUpdater;

/**
 * Obfuscated name of query.RowUpdater: i = getSchema, m = where, s = putAll, r = execute.
 */
public abstract class g_2 extends RowUpdater {

    public g_2(d_2 connection) {
        super((DatabaseConnection) connection);
    }

    public g_2(ConditionQuery from) {
        super(from);
    }

    public abstract S5.i_2 i();

    @Override
    public orm.TableSchema getSchema() {
        return i();
    }

    public ConditionQuery m(orm.Column column, String op, Object value) {
        return where(column, op, value);
    }

    public RowUpdater s(ContentValues values) {
        return putAll(values);
    }

    public int r() {
        return execute();
    }
}
