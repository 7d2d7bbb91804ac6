/*
 * Describes the SurveyListLog table: a reNo text key plus isOpen and canAnswer, each of which is
 * indexed. The column objects, create and index SQL, insert SQL, parameter binding, value arrays
 * and cursor reading all use the order isOpen, canAnswer, reNo. Changing that order in one place
 * means changing it in all of them. One registered instance is shared through INSTANCE.
 */
package app.database;

import android.database.Cursor;

import java.util.Arrays;
import java.util.List;

import orm.Column;
import orm.DbContext;
import orm.TableSchema;
import registry.AliasPath;
import registry.SchemaRegistry;
import statement.SqlStatement;

public class SurveyListLogTable implements TableSchema {
    /**
     * Registered once; SchemaRegistry.register returns the instance stored here.
     */
    public static final SurveyListLogTable INSTANCE = SchemaRegistry.register(new SurveyListLogTable());
    /**
     * Never set, since the no-argument constructor goes to the empty AliasPath constructor;
     * getAlias and getFromClause therefore use no alias.
     */
    private final String alias = null;

    public final Column reNoColumn = new Column(this, "reNo", String.class, "TEXT", Column.PRIMARY_KEY) {
        @Override
        public Object get(Object entity) {
            return getValue((SurveyListLog) entity);
        }

        public String getValue(SurveyListLog forum) {
            return forum.getReNo();
        }
    };

    /**
     * The INDEXED flag here pairs with the isOpen entry in getIndices, and the same holds for
     * canAnswer.
     */
    public final Column isOpenColumn = new Column(this, "isOpen", boolean.class, "BOOLEAN", Column.INDEXED) {
        @Override
        public Object get(Object entity) {
            return getValue((SurveyListLog) entity);
        }

        public Boolean getValue(SurveyListLog forum) {
            return forum.isOpen();
        }
    };

    public final Column canAnswerColumn = new Column(this, "canAnswer", int.class, "INTEGER", Column.INDEXED) {
        @Override
        public Object get(Object entity) {
            return getValue((SurveyListLog) entity);
        }

        public Integer getValue(SurveyListLog forum) {
            return forum.getCanAnswer();
        }
    };

    /**
     * Same order as the create and insert SQL, with the key last.
     */
    private final String[] allColumns = {
            isOpenColumn.getQualifiedName(),
            canAnswerColumn.getQualifiedName(),
            reNoColumn.getQualifiedName(),
    };

    public SurveyListLogTable() {
        this(null);
    }

    @Override
    public String getCreateTableSql() {
        // Both non-key columns are NOT NULL, and reNo is the TEXT primary key.
        return "CREATE TABLE `SurveyListLog` (`isOpen` BOOLEAN NOT NULL, `canAnswer` INTEGER NOT NULL, `reNo` TEXT PRIMARY KEY)";
    }

    @Override
    public List<String> getIndices() {
        // One index per INDEXED column, each named index_ followed by the column and
        // _on_SurveyListLog.
        return Arrays.asList(
                "CREATE INDEX `index_isOpen_on_SurveyListLog` ON `SurveyListLog` (`isOpen`)",
                "CREATE INDEX `index_canAnswer_on_SurveyListLog` ON `SurveyListLog` (`canAnswer`)"
        );
    }

    @Override
    public void bindEntity(DbContext adapter, SqlStatement stmt, Object entity, boolean skipId) {
        bindSurveyListLog(adapter, stmt, (SurveyListLog) entity, skipId);
    }

    @Override
    public String getQuotedTableName() {
        return "`SurveyListLog`";
    }

    @Override
    public Column getPrimaryKeyColumn() {
        return reNoColumn;
    }

    @Override
    public String[] getColumns() {
        return allColumns;
    }

    @Override
    public String getAlias() {
        return alias != null ? ("`" + alias + "`") : null;
    }

    @Override
    public String getTableName() {
        return "SurveyListLog";
    }

    @Override
    public Object[] getValues(DbContext adapter, Object entity, boolean skipId) {
        return getSurveyListLogValues(adapter, (SurveyListLog) entity, skipId);
    }

    @Override
    public String getFromClause() {
        return "`SurveyListLog`" + (alias != null ? (" AS `" + alias + "`") : "");
    }

    /**
     * Same mapping as the Articles table: 0 gives a plain INSERT, 1 ROLLBACK, 2 ABORT, 3 FAIL, 4
     * IGNORE and 5 REPLACE, while other values throw IllegalArgumentException. Three placeholders
     * follow.
     */
    @Override
    public String getInsertSql(int onConflict, boolean replaceId) {
        StringBuilder b = new StringBuilder();
        b.append("INSERT");
        switch (onConflict) {
            case 5: b.append(" OR REPLACE"); break;
            case 1: b.append(" OR ROLLBACK"); break;
            case 2: b.append(" OR ABORT"); break;
            case 3: b.append(" OR FAIL"); break;
            case 4: b.append(" OR IGNORE"); break;
            case 0:
                break;
            default:
                throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflict);
        }
        b.append(" INTO `SurveyListLog` (`isOpen`,`canAnswer`,`reNo`) VALUES (?,?,?)");
        return b.toString();
    }

    @Override
    public Class<SurveyListLog> getEntityClass() {
        return SurveyListLog.class;
    }

    /**
     * isOpen binds as 1 or 0 at index 1, canAnswer at 2 and reNo at 3.
     */
    public void bindSurveyListLog(DbContext adapter, SqlStatement stmt, SurveyListLog model, boolean skipId) {
        stmt.bindLong(1, (model.isOpen()? 1L: 0L));
        stmt.bindLong(2, model.getCanAnswer());
        stmt.bindString(3, model.getReNo());
    }

    /**
     * Only reNo is checked for null; isOpen and canAnswer go in as Integer. So an open survey with
     * canAnswer 2 and reNo "A1" gives [1, 2, "A1"].
     */
    public Object[] getSurveyListLogValues(DbContext adapter, SurveyListLog model, boolean skipId) {
        int index = 0;
        Object[] values = new Object[3];
        values[index++] = Integer.valueOf(model.isOpen() ? 1 : 0);
        values[index++] = Integer.valueOf(model.getCanAnswer());
        if (model.getReNo() == null) {
            throw new IllegalArgumentException("SurveyListLog.reNo must not be null, or use @Nullable to declare it as NULL");
        }
        values[index++] = model.getReNo();
        return values;
    }

    /**
     * Reads three columns from offset, with any non-zero isOpen meaning true. The constructor
     * takes reNo first, then isOpen and canAnswer.
     */
    @Override
    public SurveyListLog readEntity(DbContext adapter, Cursor cursor, int offset) {
        boolean _isOpen = cursor.getLong(offset) != 0;
        int _canAnswer = cursor.getInt(offset + 1);
        String _reNo = cursor.getString(offset + 2);
        return new SurveyListLog(_reNo, _isOpen, _canAnswer);
    }

    public SurveyListLogTable(AliasPath current) {}
}
