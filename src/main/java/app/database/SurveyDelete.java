/*
 * Update builder for SurveyListLog, keyed by reNo. AppDatabase.surveyLogs creates it from the
 * connection, and SurveyInsert.surveyDelete creates it from an insert helper.
 */
package app.database;

import query.DatabaseConnection;
import query.RowUpdater;

public class SurveyDelete extends RowUpdater {

    final SurveyListLogTable table;

    public SurveyDelete(DatabaseConnection config, SurveyListLogTable table) {
        super(config);
        this.table = table;
    }

    public SurveyDelete whereReNo(String value) {
        return (SurveyDelete) where(table.reNoColumn, "=", value);
    }

    @Override
    public SurveyDelete clone() {
        return new SurveyDelete(this);
    }

    @Override
    public SurveyListLogTable getSchema() {
        return table;
    }

    /**
     * Adds no condition: it stores isOpen in the inherited contents map and returns this same
     * instance rather than a copy.
     */
    public SurveyDelete whereIsOpen(boolean value) {
        contents.put("`isOpen`", value);
        return this;
    }


    public SurveyDelete(SurveyDelete other) {
        super(other);
        table = other.getSchema();
    }

    public SurveyDelete(SurveyInsert insert) {
        super(insert);
        table = insert.getSchema();
    }
}
