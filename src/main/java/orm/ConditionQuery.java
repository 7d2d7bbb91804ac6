package orm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import query.DatabaseConnection;

/**
 * WHERE conditions shared by relations, selectors, updaters and deleters. Conditions are joined
 * with AND, and every value is a bound parameter. A builder made from another one (a selector
 * from its relation, a clone) starts with a copy of its conditions.
 */
public abstract class ConditionQuery {
    protected final DatabaseConnection connection;
    private final StringBuilder whereClause;
    private final List<Object> whereArgs;

    protected ConditionQuery(DatabaseConnection connection) {
        this.connection = connection;
        this.whereClause = new StringBuilder();
        this.whereArgs = new ArrayList<>();
    }

    protected ConditionQuery(ConditionQuery from) {
        this.connection = from.connection;
        // Copies, so conditions added to the new builder leave the source builder unchanged.
        this.whereClause = new StringBuilder(from.whereClause);
        this.whereArgs = new ArrayList<>(from.whereArgs);
    }

    public abstract TableSchema getSchema();

    public abstract ConditionQuery clone();

    protected ConditionQuery where(Column column, String op, Object value) {
        // Only value is bound; column name and op go into the SQL text.
        appendCondition(column.getQualifiedName() + " " + op + " ?");
        whereArgs.add(value);
        return this;
    }

    /**
     * column IN (?, …), or NOT IN when not is true.
     */
    protected ConditionQuery in(boolean not, Column column, Collection<?> values) {
        StringBuilder marks = new StringBuilder();
        // Three values give IN (?,?,?); an empty collection gives IN () with no arguments.
        for (int i = 0; i < values.size(); i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        appendCondition(column.getQualifiedName() + (not ? " NOT IN (" : " IN (") + marks + ")");
        // Placeholders bind by position, so arguments must be added in the same order as their
        // conditions.
        whereArgs.addAll(values);
        return this;
    }

    private void appendCondition(String condition) {
        // Each condition is parenthesised: two give (a = ?) AND (b IN (?,?)).
        whereClause.append(whereClause.length() == 0 ? "(" : " AND (").append(condition).append(")");
    }

    /** " WHERE …", or "" when no condition was added. */
    protected String getWhereSql() {
        return whereClause.length() == 0 ? "" : " WHERE " + whereClause;
    }

    protected List<Object> getWhereArgs() {
        // Returns the live list, not a copy; callers must not change it.
        return whereArgs;
    }
}
