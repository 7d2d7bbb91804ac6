/*
 * Modification builder for the Topics table, keyed by the int id column; its table comes from an
 * OtherInsert's getSchema or is copied from another instance.
 */
package app.database;

public class TopicModification extends c6.g_2 {
  final TopicTable table;

  public TopicModification(TopicModification from) {
    super(from);
    this.table = from.i();
  }

  public TopicModification(OtherInsert from) {
    super(from);
    this.table = from.getSchema();
  }

  /**
   * id is the Topics primary key, so this condition narrows the update to at most one row.
   */
  public TopicModification whereIdEquals(int id) {
    return (TopicModification)this.m(this.table.idColumn, "=", id);
  }

  @Override
  public TopicTable i() {
    return this.table;
  }

  @Override
  public TopicModification clone() {
    return new TopicModification(this);
  }
}
