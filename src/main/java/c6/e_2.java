/*
 * Maps TableRelation onto abstract hooks: a subclass implements i, s and x, and the overridden
 * getSchema, selector and upsertEntity return their results, while m forwards to where. The d_2
 * given at construction is also kept in g, and the copying constructor carries the same object
 * over, so a copy shares its source's connection.
 */
package c6;

import orm.ConditionQuery;
import query.DatabaseConnection;
import query.RowSelector;
import query.TableRelation;

/**
 * Obfuscated name of query.TableRelation: g = connection, i = getSchema, s = selector,
 * x = upsertEntity, m = where.
 */
public abstract class e_2 extends TableRelation {
    protected final d_2 g;

    public e_2(d_2 connection) {
        super((DatabaseConnection) connection);
        this.g = connection;
    }

    public e_2(e_2 from) {
        super(from);
        this.g = from.g;
    }

    public abstract S5.i_2 i();

    public abstract f_2<?> s();

    public abstract Object x(Object entity);

    @Override
    public orm.TableSchema getSchema() {
        return i();
    }

    @Override
    public RowSelector<?> selector() {
        return s();
    }

    @Override
    public Object upsertEntity(Object entity) {
        return x(entity);
    }

    public ConditionQuery m(orm.Column column, String op, Object value) {
        return where(column, op, value);
    }
}
