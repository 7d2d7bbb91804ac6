/*
 * Maps SurveyItem objects to the Topics table: three text columns, a boolean isRead and an int id
 * that is the primary key. It gives the CREATE TABLE, no extra indexes, the INSERT text for a
 * conflict clause, the Cursor reader, and two writers, bind and toValues. All of them share the
 * column order dateString, title, url, isRead, id, set in columnNames. isRead is stored as 1 or 0
 * and read back as true for any non-zero value.
 */
package app.database;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

public class TopicTable implements S5.i_2 {
  public static final TopicTable instance = (TopicTable) Y5.d_2.b(new TopicTable());

  /**
   * Never set, so i() returns just `Topics` and g() returns null.
   */
  private final String tableAlias = null;

  public final S5.b_2 idColumn;

  public final S5.b_2 dateStringColumn;

  public final S5.b_2 titleColumn;

  public final S5.b_2 urlColumn;

  public final S5.b_2 isReadColumn;

  private final String[] columnNames;

  public TopicTable() {
    this(null);
  }

  public TopicTable(Y5.a_2 columnPath) {
    // Only id is passed S5.b_2.f; the other four columns pass 0.
    this.idColumn = new S5.b_2(this, "id", int.class, "INTEGER", S5.b_2.f) {
      @Override
      public Object c(Object entity) {
        return ((SurveyItem) entity).getId();
      }
    };
    this.dateStringColumn = new S5.b_2(this, "dateString", String.class, "TEXT", 0) {
      @Override
      public Object c(Object entity) {
        return ((SurveyItem) entity).getDateString();
      }
    };
    this.titleColumn = new S5.b_2(this, "title", String.class, "TEXT", 0) {
      @Override
      public Object c(Object entity) {
        return ((SurveyItem) entity).getTitle();
      }
    };
    this.urlColumn = new S5.b_2(this, "url", String.class, "TEXT", 0) {
      @Override
      public Object c(Object entity) {
        return ((SurveyItem) entity).getUrl();
      }
    };
    // Declared BOOLEAN in SQL, but bind and toValues write it as 1 or 0.
    this.isReadColumn = new S5.b_2(this, "isRead", boolean.class, "BOOLEAN", 0) {
      @Override
      public Object c(Object entity) {
        return ((SurveyItem) entity).getIsRead();
      }
    };
    // id comes last here, and j, k and bind read or write in this same order.
    this.columnNames = new String[]{this.dateStringColumn.b(), this.titleColumn.b(), this.urlColumn.b(), this.isReadColumn.b(), this.idColumn.b()};
  }

  @Override
  public String getTableName() {
    return "Topics";
  }

  @Override
  public String i() {
    return this.d() + (this.tableAlias != null ? " AS `" + this.tableAlias + "`" : "");
  }

  @Override
  public Class l() {
    return SurveyItem.class;
  }

  @Override
  public String a() {
    // Every non-key column is NOT NULL; toValues enforces this for the three text columns.
    return "CREATE TABLE `Topics` (`dateString` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `isRead` BOOLEAN NOT NULL, `id` INTEGER PRIMARY KEY)";
  }

  @Override
  public String[] f() {
    return this.columnNames;
  }

  @Override
  public S5.b_2 e() {
    return this.idColumn;
  }

  @Override
  public String g() {
    return this.tableAlias != null ? "`" + this.tableAlias + "`" : null;
  }

  @Override
  public String d() {
    return "`Topics`";
  }

  @Override
  public SurveyItem j(S5.f_2 connection, Cursor row, int startIndex) {
    // With startIndex 0, dateString is read from column 0, title from 1, url from 2, isRead from 3
    // and id from 4.
    String dateString = row.getString(startIndex);
    String title = row.getString(++startIndex);
    String url = row.getString(++startIndex);
    // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
    boolean isRead = row.getLong(++startIndex) != 0L;
    int id = row.getInt(++startIndex);
    return new SurveyItem(id, dateString, title, url, isRead);
  }

  @Override
  public List b() {
    // Topics gets no secondary indexes, unlike the other two tables.
    return Collections.emptyList();
  }

  @Override
  public String k(int onConflictStrategy, boolean replaceOnConflict) {
    StringBuilder sb = new StringBuilder();
    sb.append("INSERT");
    // 0 leaves a plain INSERT; 1 to 5 add OR ROLLBACK, ABORT, FAIL, IGNORE or REPLACE; any other
    // value throws IllegalArgumentException.
    switch(onConflictStrategy) {
      case 0:
        break;
      case 1:
        sb.append(" OR ROLLBACK");
        break;
      case 2:
        sb.append(" OR ABORT");
        break;
      case 3:
        sb.append(" OR FAIL");
        break;
      case 4:
        sb.append(" OR IGNORE");
        break;
      case 5:
        sb.append(" OR REPLACE");
        break;
      default:
        throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflictStrategy);
    }
    // Five placeholders in columnNames order; for example, strategy 5 gives INSERT OR REPLACE INTO
    // `Topics` (...) VALUES (?,?,?,?,?).
    sb.append(" INTO `Topics` (`dateString`,`title`,`url`,`isRead`,`id`) VALUES (?,?,?,?,?)");
    return sb.toString();
  }

  @Override
  public void c(S5.f_2 connection, T5.c_2 statement, Object entity, boolean replaceOnConflict) {
    this.bind(connection, statement, (SurveyItem)entity, replaceOnConflict);
  }

  @Override
  public Object[] h(S5.f_2 connection, Object entity, boolean replaceOnConflict) {
    return this.toValues(connection, (SurveyItem)entity, replaceOnConflict);
  }

  public void bind(S5.f_2 connection, T5.c_2 statement, SurveyItem entity, boolean replaceOnConflict) {
      statement.H(1, entity.getDateString());
      statement.H(2, entity.getTitle());
      statement.H(3, entity.getUrl());
      // true binds as 1L and false as 0L, which j turns back into the boolean.
      statement.I(4, entity.getIsRead() ? 1L : 0L);
      statement.I(5, entity.getId());

  }

  public Object[] toValues(S5.f_2 connection, SurveyItem entity, boolean replaceOnConflict) {
      String dateStringIt;
      // The checks run in the order dateString, title, url, so when several fields are null the
      // message names the first one in that order.
      if (entity.getDateString() != null) {
        dateStringIt = entity.getDateString();
        String titleIt;
        if (entity.getTitle() != null) {
          titleIt = entity.getTitle();
          String urlIt;
          if (entity.getUrl() != null) {
            urlIt = entity.getUrl();
          } else {
            throw new IllegalArgumentException("Topic.url must not be null, or use @Nullable to declare it as NULL");
          }

          // isRead becomes the int 1 or 0 here, matching the 1L or 0L written in bind.
          return new Object[]{dateStringIt, titleIt, urlIt, entity.getIsRead() ? 1 : 0, entity.getId()};
        } else {
          throw new IllegalArgumentException("Topic.title must not be null, or use @Nullable to declare it as NULL");
        }
      } else {
        throw new IllegalArgumentException("Topic.dateString must not be null, or use @Nullable to declare it as NULL");
      }
  }
}
