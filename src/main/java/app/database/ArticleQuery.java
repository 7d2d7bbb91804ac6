/*
 * RowDeleter on the Articles table whose only filter is an IN match on id; clones keep the same
 * schema.
 */
package app.database;

import java.util.Collection;

import query.DatabaseConnection;
import query.RowDeleter;

public class ArticleQuery extends RowDeleter {

    final ArticleTable table;

    public ArticleQuery(DatabaseConnection config, ArticleTable table) {
        super(config);
        this.table = table;
    }

    @Override
    public ArticleQuery clone() {
        return new ArticleQuery(this);
    }

    @Override
    public ArticleTable getSchema() {
        return table;
    }

    /**
     * Passes false and the id column to in(); nothing here checks the collection, so an empty one
     * reaches in() unchanged.
     */
    public ArticleQuery whereIn(Collection value) {
        return (ArticleQuery) in(false, table.idColumn, value);
    }

    public ArticleQuery(ArticleQuery other) {
        super(other);
        table = other.getSchema();
    }
}
