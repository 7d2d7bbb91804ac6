/*
 * Maps LightSurveyCommentLike objects to the LightSurveyCommentLikeLog table, which has a text
 * reNo, a long createdAt and a long commentId used as the primary key. It supplies the CREATE
 * TABLE and three index statements, and builds the INSERT text for a chosen conflict clause. It
 * reads rows from a Cursor and writes entities out either by binding a statement or as a value
 * array. All of these use one column order, reNo, createdAt, commentId, fixed in columnNames.
 */
package app.database;

import android.database.Cursor;

import java.util.Arrays;
import java.util.List;

public class LightSurveyCommentLikeTable implements S5.i_2 {
  public static final LightSurveyCommentLikeTable instance = (LightSurveyCommentLikeTable) Y5.d_2.b(new LightSurveyCommentLikeTable());

  /**
   * Always null here, so i() yields just `LightSurveyCommentLikeLog` and g() returns null.
   */
  private final String tableAlias = null;

  public final S5.b_2 commentIdColumn;

  public final S5.b_2 reNoColumn;

  public final S5.b_2 createdAtColumn;

  private final String[] columnNames;

  public LightSurveyCommentLikeTable() {
    this(null);
  }

  public LightSurveyCommentLikeTable(Y5.a_2 columnPath) {
    // commentId alone is passed S5.b_2.f and is returned by e(); the other two columns get
    // S5.b_2.g.
    this.commentIdColumn = new S5.b_2(this, "commentId", long.class, "INTEGER", S5.b_2.f) {
      @Override
      public Object c(Object entity) {
        return ((LightSurveyCommentLike)entity).getCommentId();
      }
    };
    this.reNoColumn = new S5.b_2(this, "reNo", String.class, "TEXT", S5.b_2.g) {
      @Override
      public Object c(Object entity) {
        return ((LightSurveyCommentLike)entity).getReNo();
      }
    };
    this.createdAtColumn = new S5.b_2(this, "createdAt", long.class, "INTEGER", S5.b_2.g) {
      @Override
      public Object c(Object entity) {
        return ((LightSurveyCommentLike)entity).getCreatedAt();
      }
    };
    // The key column comes last in this order, and the cursor reader and the INSERT text follow
    // the same order.
    this.columnNames = new String[]{this.reNoColumn.b(), this.createdAtColumn.b(), this.commentIdColumn.b()};
  }

  @Override
  public String getTableName() {
    // This name differs from the entity class name; d(), a(), b() and k() all spell out this same
    // table name.
    return "LightSurveyCommentLikeLog";
  }

  @Override
  public String i() {
    return this.d() + (this.tableAlias != null ? " AS `" + this.tableAlias + "`" : "");
  }

  @Override
  public Class l() {
    return LightSurveyCommentLike.class;
  }

  @Override
  public String a() {
    return "CREATE TABLE `LightSurveyCommentLikeLog` (`reNo` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `commentId` INTEGER PRIMARY KEY)";
  }

  @Override
  public String[] f() {
    return this.columnNames;
  }

  @Override
  public S5.b_2 e() {
    return this.commentIdColumn;
  }

  @Override
  public String g() {
    return this.tableAlias != null ? "`" + this.tableAlias + "`" : null;
  }

  @Override
  public String d() {
    return "`LightSurveyCommentLikeLog`";
  }

  @Override
  public LightSurveyCommentLike j(S5.f_2 connection, Cursor row, int startIndex) {
    // With startIndex 0, reNo comes from column 0, createdAt from 1 and commentId from 2; the
    // constructor then takes them as commentId, reNo, createdAt.
    String reNo = row.getString(startIndex);
    long createdAt = row.getLong(++startIndex);
    long commentId = row.getLong(++startIndex);
    return new LightSurveyCommentLike(commentId, reNo, createdAt);
  }

  @Override
  public List b() {
    // Three indexes: one composite index on reNo then createdAt, and one on each of those columns
    // alone.
    return Arrays.asList("CREATE INDEX `index_reNo_createdAt_on_LightSurveyCommentLikeLog` ON `LightSurveyCommentLikeLog` (`reNo`, `createdAt`)", "CREATE INDEX `index_reNo_on_LightSurveyCommentLikeLog` ON `LightSurveyCommentLikeLog` (`reNo`)", "CREATE INDEX `index_createdAt_on_LightSurveyCommentLikeLog` ON `LightSurveyCommentLikeLog` (`createdAt`)");
  }

  @Override
  public String k(int onConflictStrategy, boolean replaceOnConflict) {
    StringBuilder sb = new StringBuilder();
    sb.append("INSERT");
    // 0 appends no clause, and 1 to 5 append OR ROLLBACK, ABORT, FAIL, IGNORE or REPLACE; any
    // other value throws IllegalArgumentException. For example, 4 gives INSERT OR IGNORE INTO
    // `LightSurveyCommentLikeLog` (...) VALUES (?,?,?).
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
    // Three placeholders, in the same order as columnNames.
    sb.append(" INTO `LightSurveyCommentLikeLog` (`reNo`,`createdAt`,`commentId`) VALUES (?,?,?)");
    return sb.toString();
  }

  @Override
  public void c(S5.f_2 connection, T5.c_2 statement, Object entity, boolean replaceOnConflict) {
    this.bind(connection, statement, (LightSurveyCommentLike)entity, replaceOnConflict);
  }

  @Override
  public Object[] h(S5.f_2 connection, Object entity, boolean replaceOnConflict) {
    return this.toValues(connection, (LightSurveyCommentLike)entity, replaceOnConflict);
  }

  public void bind(S5.f_2 connection, T5.c_2 statement, LightSurveyCommentLike entity, boolean f) {
      // Placeholder 1 takes the reNo text through H, and 2 and 3 take the two longs through I, in
      // the INSERT's column order.
      statement.H(1, entity.getReNo());
      statement.I(2, entity.getCreatedAt());
      statement.I(3, entity.getCommentId());

  }

  public Object[] toValues(S5.f_2 connection, LightSurveyCommentLike entity, boolean replaceOnConflict) {
      String reNoIt;
      // reNo is NOT NULL in the schema, so a null value throws IllegalArgumentException before any
      // value array is built.
      if (entity.getReNo() != null) {
        reNoIt = entity.getReNo();
      } else {
        throw new IllegalArgumentException("LightSurveyCommentLikeLog.reNo must not be null, or use @Nullable to declare it as NULL");
      }

      // Same order as the INSERT placeholders: reNo, createdAt, commentId.
      return new Object[]{reNoIt, entity.getCreatedAt(), entity.getCommentId()};
  }
}
