package query;

import java.util.Collection;

import orm.ConditionQuery;

/**
 * Entry point of one table (Orma's Relation): hands out its selector and writes entities by
 * upsert.
 */
public abstract class TableRelation extends ConditionQuery {

    public TableRelation(DatabaseConnection connection) {
        super(connection);
    }

    public TableRelation(TableRelation from) {
        super(from);
    }

    public abstract RowSelector<?> selector();

    /**
     * Updates the row with the entity's primary key, or inserts it; returns the stored row.
     */
    public abstract Object upsertEntity(Object entity);

    public Object update(Object entity) {
        // Also an upsert: an entity with no stored row is inserted.
        return upsertEntity(entity);
    }

    /**
     * Upserts each entity, all in one transaction.
     */
    public void insertAll(Collection<?> entities) {
        // One transaction: if any upsert throws, endTransaction without setTransactionSuccessful
        // rolls every write back.
        connection.getDatabase().beginTransaction();
        try {
            for (Object entity : entities) {
                upsertEntity(entity);
            }
            // Reached only when every entity was written.
            connection.getDatabase().setTransactionSuccessful();
        } finally {
            connection.getDatabase().endTransaction();
        }
    }
}
