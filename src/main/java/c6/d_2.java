package c6;

import android.content.ContentValues;

import orm.TableSchema;

/**
 * Obfuscated name of query.DatabaseConnection, the one implementation: l = insert,
 * g = findByRowId.
 */
public interface d_2 extends S5.f_2 {
    long insert(TableSchema schema, ContentValues values, int onConflict);

    Object findByRowId(TableSchema schema, long rowId);

    /**
     * This compiles only because S5.i_2 is a TableSchema; insert receives it unchanged.
     */
    default long l(S5.i_2 schema, ContentValues values, int onConflict) {
        return insert(schema, values, onConflict);
    }

    /**
     * The schema is passed through as is, with the same rowId.
     */
    default Object g(S5.i_2 schema, long rowId) {
        return findByRowId(schema, rowId);
    }
}
