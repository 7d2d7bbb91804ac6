/*
 * Condition builder over the LightSurveyCommentLikeLog table, obtained from
 * LightSurveyCommentLikeWriter.whereCreatedAt. It copies the writer's table so that its condition
 * can name the createdAt column. The copy constructor keeps that same table, so clones stay on one
 * schema.
 */
package app.database;

public class LightSurveyCommentLikeCreatedBeforeFilter extends c6.b_2 {
  final LightSurveyCommentLikeTable table;

  public LightSurveyCommentLikeCreatedBeforeFilter(LightSurveyCommentLikeWriter from) {
    super(from);
    this.table = from.i();
  }

  public LightSurveyCommentLikeCreatedBeforeFilter(LightSurveyCommentLikeCreatedBeforeFilter from) {
    super(from);
    this.table = from.i();
  }

  @Override
  public LightSurveyCommentLikeTable i() {
    return this.table;
  }

  @Override
  public LightSurveyCommentLikeCreatedBeforeFilter clone() {
    return new LightSurveyCommentLikeCreatedBeforeFilter(this);
  }

  /**
   * Strict "<" on createdAt, a long; the table indexes createdAt both on its own and together with
   * reNo.
   */
  public LightSurveyCommentLikeCreatedBeforeFilter whereCreatedAtBefore(long createdAt) {
    return (LightSurveyCommentLikeCreatedBeforeFilter)this.m(this.table.createdAtColumn, "<", createdAt);
  }
}
