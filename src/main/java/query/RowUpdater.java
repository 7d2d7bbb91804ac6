/*
 * Collects column values in contents. execute turns each key into "key = ?" in the SET clause,
 * binding the values first and the where arguments after them. That order matches the placeholders
 * in "UPDATE table SET ... WHERE ...".
 */
package query;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import orm.ConditionQuery;

/**
 * UPDATE of the rows matching the conditions, setting the values put in contents.
 */
public abstract class RowUpdater extends ConditionQuery {
    protected final ContentValues contents;

    public RowUpdater(DatabaseConnection connection) {
        super(connection);
        this.contents = new ContentValues();
    }

    public RowUpdater(ConditionQuery from) {
        super(from);
        // The contents are copied, so values put into the new updater do not change the updater it
        // was made from.
        this.contents = from instanceof RowUpdater ? new ContentValues(((RowUpdater) from).contents) : new ContentValues();
    }

    public RowUpdater putAll(ContentValues values) {
        contents.putAll(values);
        return this;
    }

    /**
     * Runs the UPDATE and returns the number of rows changed.
     */
    public int execute() {
        StringBuilder set = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (String key : contents.keySet()) {
            // Keys are used as column names exactly as given; keys a and b give "a = ?,b = ?".
            set.append(set.length() == 0 ? "" : ",").append(key).append(" = ?");
            args.add(contents.get(key));
        }
        // The where arguments follow the SET values because WHERE comes after SET in the
        // statement.
        args.addAll(getWhereArgs());
        return connection.executeUpdateDelete("UPDATE " + getSchema().getQuotedTableName() + " SET " + set + getWhereSql(), args.toArray());
    }
}
