/*
 * Entry for the topic table: it hands out a TopicSelection selector and a TopicModification
 * updater, and it upserts SurveyItem objects keyed on id.
 */
package app.database;

import android.content.ContentValues;

import query.DatabaseConnection;
import query.TableRelation;

public class OtherInsert extends TableRelation {
    final TopicTable table;

    public OtherInsert(DatabaseConnection config, TopicTable table) {
        super(config);
        this.table = table;
    }

    @Override
    public OtherInsert clone() {
        return new OtherInsert(this);
    }

    @Override
    public TopicTable getSchema() {
        return table;
    }

    @Override
    public TopicSelection selector() {
        return new TopicSelection(this);
    }

    public TopicModification otherSelect() {
        return new TopicModification(this);
    }


    /**
     * Updates the row with the item's id using five backquoted columns. On a non-zero result it
     * reads the row back by id; otherwise it inserts the values and reads the row back by the
     * returned row id.
     */
    public SurveyItem upsert(SurveyItem obj) {

        ContentValues values = new ContentValues();
        values.put("`dateString`", obj.getDateString());
        values.put("`title`", obj.getTitle());
        values.put("`url`", obj.getUrl());
        values.put("`isRead`", obj.isRead());
        values.put("`id`", obj.getId());

        if(otherSelect().whereIdEquals(obj.getId()).putAll(values).execute() != 0) {
            return (SurveyItem) selector().whereId(obj.getId()).value();
        } else {
            long id = connection.insert(table, values, 0);
            return (SurveyItem) connection.findByRowId(table, id);
        }
    }

    /**
     * Untyped hook; any argument that is not a SurveyItem fails the cast.
     */
    @Override
    public Object upsertEntity(Object obj) {
        return upsert((SurveyItem) obj);
    }

    public OtherInsert(OtherInsert other) {
        super(other);
        table = other.getSchema();
    }
}
