/*
 * Query builder that returns LightSurveyCommentLike objects, filtered by comment id; the writer's
 * insertIfAbsent uses it to read a row back. Each constructor takes the table from its source, so
 * copies share one schema.
 */
package app.database;

public class LightSurveyCommentLikeSelection extends c6.f_2<LightSurveyCommentLike> {
  final LightSurveyCommentLikeTable table;

  public LightSurveyCommentLikeSelection(LightSurveyCommentLikeWriter from) {
    super(from);
    this.table = from.i();
  }

  public LightSurveyCommentLikeSelection(LightSurveyCommentLikeSelection from) {
    super(from);
    this.table = from.i();
  }

  @Override
  public LightSurveyCommentLikeTable i() {
    return this.table;
  }

  @Override
  public LightSurveyCommentLikeSelection clone() {
    return new LightSurveyCommentLikeSelection(this);
  }

  public LightSurveyCommentLikeSelection whereCommentIdEquals(long commentId) {
    return (LightSurveyCommentLikeSelection)this.m(this.table.commentIdColumn, "=", commentId);
  }

  /**
   * An alias of whereCommentIdEquals that takes the same long id.
   */
  public LightSurveyCommentLikeSelection findByCommentId(long commentId) {
    return this.whereCommentIdEquals(commentId);
  }

  /**
   * Returns a copy made by the copy constructor.
   */
  @Override
  public S5.j_2 t() {
    return this.clone();
  }
}
