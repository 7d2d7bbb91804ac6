/*
 * Builds SELECT SQL from the schema's columns and FROM clause plus the where clause and arguments
 * kept by ConditionQuery. It runs the SQL through DatabaseConnection.rawQuery and turns each
 * cursor row into an entity with readEntity at offset 0. toList, get, value, iterator and limit
 * all go through select. count runs its own COUNT(*) query. Every call runs a new query, so it
 * sees the table as it is at that moment.
 */
package query;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import io.reactivex.rxjava3.core.Observable;

import orm.ConditionQuery;
import orm.TableSchema;

/**
 * SELECT over one table with the conditions added so far; rows are read in the schema's column
 * order.
 */
public abstract class RowSelector<M> extends ConditionQuery implements Iterable<M> {

    public RowSelector(DatabaseConnection connection) {
        super(connection);
    }

    public RowSelector(ConditionQuery from) {
        super(from);
    }

    public abstract ConditionQuery copy();

    @SuppressWarnings("unchecked")
    private List<M> select(String limit, Object... limitArgs) {
        TableSchema schema = getSchema();
        // The where arguments go first because the LIMIT and OFFSET placeholders follow WHERE in
        // the SQL text; where arguments [5] and get(2) give [5, 2].
        List<Object> args = new ArrayList<>(getWhereArgs());
        for (Object arg : limitArgs) {
            args.add(arg);
        }
        String sql = "SELECT " + String.join(",", schema.getColumns()) + " FROM " + schema.getFromClause() + getWhereSql() + limit;
        List<M> rows = new ArrayList<>();
        try (Cursor cursor = connection.rawQuery(sql, args.toArray())) {
            while (cursor.moveToNext()) {
                // The cast is unchecked, so M has to match the class that the schema's readEntity
                // returns.
                rows.add((M) schema.readEntity(connection, cursor, 0));
            }
        }
        return rows;
    }

    public List<M> toList() {
        return select("");
    }

    /**
     * The row at this position; throws NoSuchElementException when there is none.
     */
    public M get(long position) {
        // get(3) runs LIMIT 1 OFFSET 3 and returns the fourth row. A position past the last row
        // returns no rows and ends in the exception.
        List<M> rows = select(" LIMIT 1 OFFSET ?", position);
        if (rows.isEmpty()) {
            throw new NoSuchElementException("no row at " + position + " in " + getSchema().getTableName());
        }
        return rows.get(0);
    }

    public M value() {
        return get(0);
    }

    public int count() {
        String sql = "SELECT COUNT(*) FROM " + getSchema().getFromClause() + getWhereSql();
        try (Cursor cursor = connection.rawQuery(sql, getWhereArgs().toArray())) {
            // COUNT(*) returns a single row; the 0 applies only if the cursor has no row at all.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public boolean isEmpty() {
        return count() == 0;
    }

    @Override
    public Iterator<M> iterator() {
        // All matching rows are read into a list first, so the iterator holds no open cursor.
        return toList().iterator();
    }

    /**
     * The first count rows, read when subscribed.
     */
    public Observable<M> limit(long count) {
        // defer runs the query on each subscription, not when limit is called; every subscriber
        // gets a fresh read.
        return Observable.defer(() -> Observable.fromIterable(select(" LIMIT ?", count)));
    }
}
