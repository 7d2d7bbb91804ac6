/*
 * Entry for SurveyListLog. It hands out a SurveyQuery, a SurveyUpdate selector and a SurveyDelete
 * updater, all sharing its schema, and it upserts SurveyListLog rows keyed on reNo.
 */
package app.database;

import android.content.ContentValues;

import query.DatabaseConnection;
import query.TableRelation;

public class SurveyInsert extends TableRelation {
    final SurveyListLogTable table;

    public SurveyInsert(DatabaseConnection config, SurveyListLogTable table) {
        super(config);
        this.table = table;
    }

    @Override
    public SurveyInsert clone() {
        return new SurveyInsert(this);
    }

    public SurveyQuery surveyQuery() {
        return new SurveyQuery(this);
    }

    @Override
    public SurveyListLogTable getSchema() {
        return table;
    }

    @Override
    public SurveyUpdate selector() {
        return new SurveyUpdate(this);
    }

    public SurveyDelete surveyDelete() {
        return new SurveyDelete(this);
    }

    /**
     * Writes isOpen, canAnswer and reNo to the row with the same reNo. If the update result is
     * non-zero, the row is selected back by reNo; otherwise the values are inserted and the row is
     * fetched by the new row id.
     */
    public SurveyListLog upsert(SurveyListLog obj) {
        ContentValues values = new ContentValues();
        values.put("`isOpen`", obj.isOpen());
        values.put("`canAnswer`", obj.getCanAnswer());
        values.put("`reNo`", obj.getReNo());
        if(surveyDelete().whereReNo(obj.getReNo()).putAll(values).execute() != 0) {
            return (SurveyListLog) selector().whereReNo(obj.getReNo()).value();
        } else {
            long id = connection.insert(table, values, 0);
            return (SurveyListLog) connection.findByRowId(table, id);
        }
    }

    /**
     * Untyped hook; the argument is cast to SurveyListLog, so any other type fails.
     */
    @Override
    public Object upsertEntity(Object obj) {
        return upsert((SurveyListLog) obj);
    }

    public SurveyInsert(SurveyInsert other) {
        super(other);
        table = other.getSchema();
    }
}
