/*
 * Maps RowSelector onto short names: a subclass supplies its schema through i, which getSchema
 * returns. copy returns what t gives, cast to ConditionQuery, and m and N forward to where and
 * value.
 */
package c6;

import orm.ConditionQuery;
import query.DatabaseConnection;
import query.RowSelector;

/**
 * Obfuscated name of query.RowSelector: i = getSchema, m = where, N = value, t = copy.
 */
public abstract class f_2<M> extends RowSelector<M> implements S5.j_2 {

    public f_2(d_2 connection) {
        super((DatabaseConnection) connection);
    }

    public f_2(ConditionQuery from) {
        super(from);
    }

    public abstract S5.i_2 i();

    @Override
    public orm.TableSchema getSchema() {
        return i();
    }

    @Override
    public ConditionQuery copy() {
        return (ConditionQuery) t();
    }

    public ConditionQuery m(orm.Column column, String op, Object value) {
        return where(column, op, value);
    }

    public M N() {
        return value();
    }
}
