/*
 * Update builder for the Articles table, keyed by id. It is made from an ArticleInsert or copied
 * from another ArticleDelete, and ArticleInsert.upsert uses it to write a record's values.
 */
package app.database;

import query.RowUpdater;

public class ArticleDelete extends RowUpdater {

    final ArticleTable table;

    @Override
    public ArticleDelete clone() {
        return new ArticleDelete(this);
    }

    @Override
    public ArticleTable getSchema() {
        return table;
    }

    public ArticleDelete whereId(String value) {
        return (ArticleDelete) where(table.idColumn, "=", value);
    }

    public ArticleDelete(ArticleInsert insert) {
        super(insert);
        table = insert.getSchema();
    }

    public ArticleDelete(ArticleDelete other) {
        super(other);
        table = other.getSchema();
    }
}
