/*
 * RowDeleter on SurveyListLog that filters on canAnswer inequality and reNo membership; it is
 * created from a SurveyInsert or by cloning.
 */
package app.database;

import java.util.Collection;

import query.RowDeleter;

public class SurveyQuery extends RowDeleter {
    final SurveyListLogTable table;

    public SurveyQuery(SurveyQuery other) {
        super(other);
        table = other.getSchema();
    }

    /**
     * Uses the <> operator, so whereCanAnswerNot(1) keeps rows whose canAnswer is 0, 2 or any
     * other value.
     */
    public SurveyQuery whereCanAnswerNot(int canAnswer) {
        return (SurveyQuery) where(table.canAnswerColumn, "<>", canAnswer);
    }


    /**
     * Matches rows whose reNo is in the collection; the false flag is passed to in() unchanged.
     */
    public SurveyQuery whereReNoIn(Collection value) {
        return (SurveyQuery) in(false, table.reNoColumn, value);
    }


    @Override
    public SurveyQuery clone() {
        return new SurveyQuery(this);
    }

    @Override
    public SurveyListLogTable getSchema() {
        return table;
    }

    public SurveyQuery(SurveyInsert other) {
        super(other);
        table = other.getSchema();
    }
}
