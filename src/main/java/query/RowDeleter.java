package query;

import orm.ConditionQuery;

/**
 * DELETE of the rows matching the conditions.
 */
public abstract class RowDeleter extends ConditionQuery {

    public RowDeleter(DatabaseConnection connection) {
        super(connection);
    }

    public RowDeleter(ConditionQuery from) {
        super(from);
    }

    /**
     * Runs the DELETE and returns the number of rows removed.
     */
    public int delete() {
        // With no condition added the WHERE part is empty and every row of the table is deleted.
        return connection.executeUpdateDelete("DELETE FROM " + getSchema().getQuotedTableName() + getWhereSql(), getWhereArgs().toArray());
    }
}
