/*
 * Checks whether an entity ending no earlier than a cutoff has some segment id equal to one of its
 * block ids.
 */
package app.check;

import java.util.ArrayList;

public abstract class CacheChecks {

  static {
    CacheChecks.class.toString();
  }

  public static boolean hasMatchingBlock(c5.a_2 entity, long minStartTime) {
    if (entity.endTime < minStartTime) {
      return false;
    }
    // Compares every segment with every block; if either list is empty, the result is false.
    for (var page : entity.segments) {
      for (var block : entity.blocks) {
        if (block.blockId == page.segmentId) {
          return true;
        }
      }
    }
    return false;
  }
}
