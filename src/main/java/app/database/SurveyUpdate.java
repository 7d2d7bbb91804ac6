/*
 * Typed selector over SurveyListLog rows, built either from the connection or from a SurveyInsert,
 * with equality filters on canAnswer, isOpen and reNo. SurveyInsert.upsert uses whereReNo to read
 * back a row it just updated.
 */
package app.database;

import orm.ConditionQuery;
import query.DatabaseConnection;
import query.RowSelector;

public class SurveyUpdate extends RowSelector<SurveyListLog> {

    final SurveyListLogTable table;

    public SurveyUpdate(DatabaseConnection config, SurveyListLogTable table) {
        super(config);
        this.table = table;
    }

    public SurveyUpdate whereCanAnswer(int value) {
        return (SurveyUpdate) where(table.canAnswerColumn, "=", value);
    }

    /**
     * Only an alias for whereCanAnswer: it adds the equality condition and counts nothing itself.
     */
    public SurveyUpdate countByStatus(int status) {
        return whereCanAnswer(status);
    }

    @Override
    public SurveyUpdate clone() {
        return new SurveyUpdate(this);
    }

    @Override
    public SurveyListLogTable getSchema() {
        return table;
    }

    public SurveyUpdate whereIsOpen(boolean value) {
        return (SurveyUpdate) where(table.isOpenColumn, "=", value);
    }

    /**
     * A hidden survey is one that is not open.
     */
    public SurveyUpdate isHidden(boolean hidden) {
        // isHidden(true) becomes whereIsOpen(false), which matches rows stored with isOpen 0.
        return whereIsOpen(!hidden);
    }

    public SurveyUpdate whereReNo(String value) {
        return (SurveyUpdate) where(table.reNoColumn, "=", value);
    }

    /**
     * Returns the typed clone, so a ConditionQuery caller gets a SurveyUpdate back.
     */
    @Override
    public ConditionQuery copy() {
        return clone();
    }

    public SurveyUpdate(SurveyUpdate other) {
        super(other);
        table = other.getSchema();
    }

    public SurveyUpdate(SurveyInsert insert) {
        super(insert);
        table = insert.getSchema();
    }
}
