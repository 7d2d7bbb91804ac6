/*
 * Write-side entry point for comment likes. It holds the LightSurveyCommentLikeLog table and
 * creates selection, modification and created-before filter builders from itself. Its x override
 * sends every entity to insertIfAbsent. That method first tries the modification path keyed on
 * commentId and takes the g path when r() returns 0.
 */
package app.database;

import android.content.ContentValues;

public class LightSurveyCommentLikeWriter extends c6.e_2 {
  final LightSurveyCommentLikeTable table;

  public LightSurveyCommentLikeWriter(c6.d_2 database, LightSurveyCommentLikeTable lightSurveyCommentLikeTable) {
    super(database);
    this.table = lightSurveyCommentLikeTable;
  }

  public LightSurveyCommentLikeWriter(LightSurveyCommentLikeWriter from) {
    super(from);
    this.table = from.i();
  }

  @Override
  public LightSurveyCommentLikeTable i() {
    return this.table;
  }

  @Override
  public LightSurveyCommentLikeWriter clone() {
    return new LightSurveyCommentLikeWriter(this);
  }

  /**
   * Returns a new filter with no condition yet; whereCreatedAtBefore adds the createdAt bound.
   */
  public LightSurveyCommentLikeCreatedBeforeFilter whereCreatedAt() {
    return new LightSurveyCommentLikeCreatedBeforeFilter(this);
  }

  /**
   * Applies the commentId equality to this writer itself, unlike whereCommentId, which starts a
   * separate modification builder.
   */
  public LightSurveyCommentLikeWriter whereCommentIdEquals(long commentId) {
    return (LightSurveyCommentLikeWriter)this.m(this.table.commentIdColumn, "=", commentId);
  }

  @Override
  public Object x(Object entity) {
    return this.insertIfAbsent((LightSurveyCommentLike)entity);
  }

  @Override
  public LightSurveyCommentLikeSelection s() {
    return new LightSurveyCommentLikeSelection(this);
  }

  public LightSurveyCommentLikeModification whereCommentId() {
    return new LightSurveyCommentLikeModification(this);
  }

  // Updates the row with the same comment id, or inserts a new one when no row was updated
  public LightSurveyCommentLike insertIfAbsent(LightSurveyCommentLike lightSurveyCommentLike) {
    ContentValues values = new ContentValues();
    // Keys are backtick-quoted column names as in the schema; reNo goes in as given, with no null
    // check at this point.
    values.put("`reNo`", lightSurveyCommentLike.getReNo());
    values.put("`createdAt`", lightSurveyCommentLike.getCreatedAt());
    values.put("`commentId`", lightSurveyCommentLike.getCommentId());
    // A fresh modification, narrowed to this commentId and given the values through s.
    LightSurveyCommentLikeModification builder = (LightSurveyCommentLikeModification)this.whereCommentId().whereCommentIdEquals(lightSurveyCommentLike.getCommentId()).s(values);
    // If r() returns 0, g.l gets the table, the values and 0, and g.g is called with the table and
    // that result. Otherwise a new selection on the same commentId is run through N. As commentId
    // is the primary key, that selection matches at most one row.
    return builder.r() == 0 ? (LightSurveyCommentLike)g.g(this.table, g.l(this.table, values, 0)) : (LightSurveyCommentLike)this.s().whereCommentIdEquals(lightSurveyCommentLike.getCommentId()).N();
  }
}
