/*
 * Table-level entry for Articles: it hands out a selector (ArticleUpdate) and an updater
 * (ArticleDelete) that share its connection and schema, and it upserts ArticleRecord objects keyed
 * on id.
 */
package app.database;

import android.content.ContentValues;

import query.DatabaseConnection;
import query.TableRelation;

public class ArticleInsert extends TableRelation {
    final ArticleTable table;

    public ArticleInsert(DatabaseConnection config, ArticleTable table) {
        super(config);
        this.table = table;
    }

    @Override
    public ArticleInsert clone() {
        return new ArticleInsert(this);
    }

    @Override
    public ArticleTable getSchema() {
        return table;
    }

    @Override
    public ArticleUpdate selector() {
        return new ArticleUpdate(this);
    }

    public ArticleDelete articleSelect() {
        return new ArticleDelete(this);
    }

    /**
     * First tries an update of the row with the record's id. A non-zero result means a row
     * matched, so that row is read back by id; otherwise the values are inserted and the new row
     * is read back by the returned row id. Keys are backquoted column names, matching the create
     * statement.
     */
    public ArticleRecord upsert(ArticleRecord obj) {
        ContentValues values = new ContentValues();
        values.put("`dateString`", obj.getDateString());
        values.put("`title`", obj.getTitle());
        values.put("`url`", obj.getUrl());
        values.put("`isRead`", obj.isRead());
        values.put("`thumbnail`", obj.getThumbnail());
        values.put("`category`", obj.getCategory());
        values.put("`id`", obj.getId());
        if(articleSelect().whereId(obj.getId()).putAll(values).execute() != 0) {
            return (ArticleRecord) selector().whereIdEquals(obj.getId()).value();
        } else {
            long id = connection.insert(table, values, 0);
            return (ArticleRecord) connection.findByRowId(table, id);
        }
    }

    /**
     * Untyped entry point; any argument that is not an ArticleRecord fails the cast.
     */
    @Override
    public Object upsertEntity(Object obj) {
        return upsert((ArticleRecord) obj);
    }

    public ArticleInsert(ArticleInsert other) {
        super(other);
        table = other.getSchema();
    }
}
