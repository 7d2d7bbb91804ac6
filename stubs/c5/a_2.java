/*
 * Stand-in for the obfuscated cache entity c5.a_2 that app.check.CacheChecks reads (its library is
 * not identified and no registry serves it). Only the fields CacheChecks reads.
 */
package c5;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public long endTime;
    public List<Segment> segments = new ArrayList<>();
    public List<Block> blocks = new ArrayList<>();

    public static class Segment {
        public long segmentId;
    }

    public static class Block {
        public long blockId;
    }
}
