/*
 * Maps RowDeleter onto short names: a subclass supplies its schema through i, which getSchema
 * returns, and m forwards to where. One constructor passes a d_2 on as a DatabaseConnection, and
 * the other starts from an existing ConditionQuery.
 */
package c6;

import orm.ConditionQuery;
import query.DatabaseConnection;
import query.RowDeleter;

/**
 * Obfuscated name of query.RowDeleter: i = getSchema, m = where.
 */
public abstract class b_2 extends RowDeleter {

    public b_2(d_2 connection) {
        super((DatabaseConnection) connection);
    }

    public b_2(ConditionQuery from) {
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
}
