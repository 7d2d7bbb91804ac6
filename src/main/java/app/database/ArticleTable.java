/*
 * Describes the Articles table to the ORM. It supplies column objects that read fields off an
 * ArticleRecord, along with the create and insert SQL. It also turns a record into bound
 * parameters or a value array, and a cursor row back into a record. Each of these lists the seven
 * columns in one order: dateString, title, url, isRead, thumbnail, category, id. This keeps
 * positions aligned across the SQL text, binding, value arrays and cursor reads. A single
 * registered instance is what AppDatabase passes to every Articles helper.
 */
package app.database;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

import orm.Column;
import orm.DbContext;
import orm.TableSchema;
import registry.AliasPath;
import registry.SchemaRegistry;
import statement.SqlStatement;

public class ArticleTable implements TableSchema {
    /**
     * Created once and passed through SchemaRegistry.register, whose result is what is stored
     * here.
     */
    public static final ArticleTable INSTANCE = SchemaRegistry.register(new ArticleTable());
    /**
     * Always null, since both constructors leave it unset. As a result getAlias returns null and
     * the FROM clause never gets an AS part.
     */
    private final String alias = null;

    /**
     * Primary key column. Each Column subclass here casts the entity to ArticleRecord in get, so
     * passing any other type throws ClassCastException.
     */
    public final Column idColumn = new Column(this, "id", String.class, "TEXT", Column.PRIMARY_KEY) {
        @Override
        public Object get(Object entity) {
            return getValue((ArticleRecord) entity);
        }

        public String getValue(ArticleRecord forum) {
            return forum.getId();
        }
    };

    public final Column dateStringColumn = new Column(this, "dateString", String.class, "TEXT", 0) {
        @Override
        public Object get(Object entity) {
            return getValue((ArticleRecord) entity);
        }

        public String getValue(ArticleRecord forum) {
            return forum.getDateString();
        }
    };
    public final Column titleColumn = new Column(this, "title", String.class, "TEXT", 0) {
        @Override
        public Object get(Object entity) {
            return getValue((ArticleRecord) entity);
        }

        public String getValue(ArticleRecord forum) {
            return forum.getTitle();
        }
    };
    public final Column urlColumn = new Column(this, "url", String.class, "TEXT", 0) {
        @Override
        public Object get(Object entity) {
            return getValue((ArticleRecord) entity);
        }

        public String getValue(ArticleRecord forum) {
            return forum.getUrl();
        }
    };
    /**
     * Declared BOOLEAN but written as 1 or 0, and read back with any non-zero value meaning true.
     */
    public final Column isReadColumn = new Column(this, "isRead", boolean.class, "BOOLEAN", 0) {
        @Override
        public Object get(Object entity) {
            return getValue((ArticleRecord) entity);
        }

        public Boolean getValue(ArticleRecord forum) {
            return forum.isRead();
        }
    };
    public final Column thumbnailColumn = new Column(this, "thumbnail", String.class, "TEXT", 0) {
        @Override
        public Object get(Object entity) {
            return getValue((ArticleRecord) entity);
        }

        public String getValue(ArticleRecord forum) {
            return forum.getThumbnail();
        }
    };
    public final Column categoryColumn = new Column(this, "category", String.class, "TEXT", 0) {
        @Override
        public Object get(Object entity) {
            return getValue((ArticleRecord) entity);
        }

        public String getValue(ArticleRecord forum) {
            return forum.getCategory();
        }
    };

    /**
     * Qualified names in the same order as the create and insert SQL, with id last; readEntity
     * reads the cursor by these same positions.
     */
    private final String[] allColumns = {
            dateStringColumn.getQualifiedName(),
            titleColumn.getQualifiedName(),
            urlColumn.getQualifiedName(),
            isReadColumn.getQualifiedName(),
            thumbnailColumn.getQualifiedName(),
            categoryColumn.getQualifiedName(),
            idColumn.getQualifiedName(),
    };

    /**
     * Delegates to the AliasPath constructor, whose body is empty, so alias stays null.
     */
    public ArticleTable() {
        this(null);
    }

    @Override
    public String getCreateTableSql() {
        // Every column is NOT NULL except id, which is the TEXT primary key; getArticleValues
        // rejects null for all seven.
        return "CREATE TABLE `Articles` (`dateString` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `isRead` BOOLEAN NOT NULL, `thumbnail` TEXT NOT NULL, `category` TEXT NOT NULL, `id` TEXT PRIMARY KEY)";
    }

    @Override
    public List<String> getIndices() {
        // No secondary indexes, in line with no column here carrying the INDEXED flag.
        return Collections.emptyList();
    }

    @Override
    public void bindEntity(DbContext adapter, SqlStatement stmt, Object entity, boolean skipId) {
        bindArticle(adapter, stmt, (ArticleRecord) entity, skipId);
    }

    @Override
    public String getQuotedTableName() {
        return "`Articles`";
    }

    @Override
    public Column getPrimaryKeyColumn() {
        return idColumn;
    }

    @Override
    public String[] getColumns() {
        return allColumns;
    }

    @Override
    public String getAlias() {
        // Returns the alias wrapped in backquotes when one is set; with alias always null here,
        // this yields null.
        return alias != null ? ("`" + alias + "`") : null;
    }

    @Override
    public String getTableName() {
        return "Articles";
    }

    @Override
    public Object[] getValues(DbContext adapter, Object entity, boolean skipId) {
        return getArticleValues(adapter, (ArticleRecord) entity, skipId);
    }

    @Override
    public String getFromClause() {
        return "`Articles`" + (alias != null ? (" AS `" + alias + "`") : "");
    }

    /**
     * Maps onConflict to a SQLite conflict clause: 0 gives a plain INSERT; 1 to 5 give ROLLBACK,
     * ABORT, FAIL, IGNORE and REPLACE; any other value throws. For example, 4 yields INSERT OR
     * IGNORE INTO `Articles` with the seven columns and seven placeholders.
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
        b.append(" INTO `Articles` (`dateString`,`title`,`url`,`isRead`,`thumbnail`,`category`,`id`) VALUES (?,?,?,?,?,?,?)");
        return b.toString();
    }

    @Override
    public Class<ArticleRecord> getEntityClass() {
        return ArticleRecord.class;
    }

    /**
     * Binds the seven parameters by one-based index in insert column order, from dateString at 1
     * to id at 7.
     */
    public void bindArticle(DbContext adapter, SqlStatement stmt, ArticleRecord model, boolean skipId) {
        stmt.bindString(1, model.getDateString());
        stmt.bindString(2, model.getTitle());
        stmt.bindString(3, model.getUrl());
        // True binds 1 and false binds 0, matching how readEntity decodes the column.
        stmt.bindLong(4, (model.isRead()? 1L: 0L));
        stmt.bindString(5, model.getThumbnail());
        stmt.bindString(6, model.getCategory());
        stmt.bindString(7, model.getId());
    }

    /**
     * Builds a seven-slot array in the same column order. Each string field is checked just before
     * it is stored, so a null title throws before url and later fields are read, and no partial
     * array is returned.
     */
    public Object[] getArticleValues(DbContext adapter, ArticleRecord model, boolean skipId) {
        int index = 0;
        Object[] values = new Object[7];
        if (model.getDateString() == null) {
            throw new IllegalArgumentException("RSSFeedData.dateString must not be null, or use @Nullable to declare it as NULL");
        }
        values[index++] = model.getDateString();
        if (model.getTitle() == null) {
            throw new IllegalArgumentException("RSSFeedData.title must not be null, or use @Nullable to declare it as NULL");
        }
        values[index++] = model.getTitle();
        if (model.getUrl() == null) {
            throw new IllegalArgumentException("RSSFeedData.url must not be null, or use @Nullable to declare it as NULL");
        }
        values[index++] = model.getUrl();
        // isRead becomes Integer 1 or 0, so a record with isRead true puts 1 at index 3.
        values[index++] = Integer.valueOf(model.isRead() ? 1 : 0);
        if (model.getThumbnail() == null) {
            throw new IllegalArgumentException("RSSFeedData.thumbnail must not be null, or use @Nullable to declare it as NULL");
        }
        values[index++] = model.getThumbnail();
        if (model.getCategory() == null) {
            throw new IllegalArgumentException("RSSFeedData.category must not be null, or use @Nullable to declare it as NULL");
        }
        values[index++] = model.getCategory();
        if (model.getId() == null) {
            throw new IllegalArgumentException("RSSFeedData.id must not be null, or use @Nullable to declare it as NULL");
        }
        values[index++] = model.getId();
        return values;
    }

    /**
     * Reads seven columns starting at offset, so this table's columns can sit after others in a
     * cursor; with offset 0, the id comes from column 6.
     */
    @Override
    public ArticleRecord readEntity(DbContext adapter, Cursor cursor, int offset) {
        String _dateString = cursor.getString(offset);
        String _title = cursor.getString(offset + 1);
        String _url = cursor.getString(offset + 2);
        boolean _isRead = cursor.getLong(offset + 3) != 0;
        String _thumbnail = cursor.getString(offset + 4);
        String _category = cursor.getString(offset + 5);
        String _id = cursor.getString(offset + 6);

        // The ArticleRecord constructor takes id first, unlike the column order used for reading.
        return new ArticleRecord(_id, _dateString, _title, _url, _isRead, _thumbnail, _category);
    }

    public ArticleTable(AliasPath current) {}
}
