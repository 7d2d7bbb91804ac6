/*
 * Typed selector over ArticleRecord rows, made from an ArticleInsert or by cloning; upsert uses
 * whereIdEquals to read back the row it just updated.
 */
package app.database;

import orm.ConditionQuery;
import query.RowSelector;

public class ArticleUpdate extends RowSelector<ArticleRecord> {
    final ArticleTable table;

    @Override
    public ArticleUpdate clone() {
        return new ArticleUpdate(this);
    }

    @Override
    public ArticleTable getSchema() {
        return table;
    }

    public ArticleUpdate whereIdEquals(String value) {
        return (ArticleUpdate) where(table.idColumn, "=", value);
    }

    /**
     * Returns the typed clone, so callers that hold a ConditionQuery get an ArticleUpdate back.
     */
    @Override
    public ConditionQuery copy() {
        return clone();

    }

    public ArticleUpdate(ArticleUpdate other) {
        super(other);
        table = other.getSchema();
    }

    public ArticleUpdate(ArticleInsert insert) {
        super(insert);
        table = insert.getSchema();
    }
}
