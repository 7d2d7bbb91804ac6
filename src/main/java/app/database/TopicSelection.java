/*
 * Query builder that returns SurveyItem objects from the Topics table. It is made from an
 * OtherInsert or copied from another selection; whereId is its only filter, and t() returns a
 * copy.
 */
package app.database;

public class TopicSelection extends c6.f_2<SurveyItem> {
  final TopicTable table;

  public TopicSelection(TopicSelection from) {
    super(from);
    this.table = from.i();
  }

  public TopicSelection(OtherInsert from) {
    super(from);
    this.table = from.getSchema();
  }

  /**
   * Equality on the primary key id, cast back so that calls chain.
   */
  public TopicSelection whereId(int id) {
    return (TopicSelection)this.m(this.table.idColumn, "=", id);
  }

  @Override
  public TopicTable i() {
    return this.table;
  }

  @Override
  public TopicSelection clone() {
    return new TopicSelection(this);
  }

  @Override
  public S5.j_2 t() {
    return this.clone();
  }
}
