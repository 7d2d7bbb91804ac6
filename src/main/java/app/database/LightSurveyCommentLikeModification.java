/*
 * Modification builder for comment-like rows, created by
 * LightSurveyCommentLikeWriter.whereCommentId and used by insertIfAbsent to aim at the row with
 * one comment id.
 */
package app.database;

public class LightSurveyCommentLikeModification extends c6.g_2 {
  final LightSurveyCommentLikeTable table;

  public LightSurveyCommentLikeModification(LightSurveyCommentLikeWriter from) {
    super(from);
    this.table = from.i();
  }

  public LightSurveyCommentLikeModification(LightSurveyCommentLikeModification from) {
    super(from);
    this.table = from.i();
  }

  /**
   * commentId is the table's primary key, so this equality matches at most one row; the result is
   * cast back so that calls chain.
   */
  public LightSurveyCommentLikeModification whereCommentIdEquals(long commentId) {
    return (LightSurveyCommentLikeModification)this.m(this.table.commentIdColumn, "=", commentId);
  }

  @Override
  public LightSurveyCommentLikeTable i() {
    return this.table;
  }

  @Override
  public LightSurveyCommentLikeModification clone() {
    return new LightSurveyCommentLikeModification(this);
  }
}
