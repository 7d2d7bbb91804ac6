/*
 * Keeps at most one Creative per pair of g and s identifiers in a single process-wide instance. A
 * creative stored by put can later be claimed by takeMatch only when its price reaches the
 * requested price point. A successful claim removes the entry, and a failed one leaves it in
 * place.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.HashMap;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;

public class BidLiftCache {
    private final Map<String, Creative> cache = new HashMap();
    private static BidLiftCache instance;
    private static final String TAG;

    /**
     * Creates the shared instance on the first call and returns that same one on each later call.
     */
    public static BidLiftCache getInstance() {
        if(instance == null) {
            instance = new BidLiftCache();
        }

        return instance;
    }

    public void put(String gid, String sid, Creative creative) {
        // A second put for the same pair replaces the earlier creative.
        this.cache.put(this.buildKey(gid, sid), creative);
        LorlevikInternalLog.d(TAG, "BidLiftCache set g: %s, s: %s", new Object[]{gid, sid});
    }

    public Creative takeMatch(String gid, String sid, String pricePoint) {
        Creative creative = this.cache.get(this.buildKey(gid, sid));
        if(creative == null) {
            LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", new Object[]{gid, sid, pricePoint});
            return null;
        } else {
            // A price point the parser cannot read (a null result) counts as no match, and the
            // entry is kept.
            Double pricePointValue = ValueParser.parseSuffixNumber(pricePoint);
            if(pricePointValue == null) {
                LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", new Object[]{gid, sid, pricePoint});
                return null;
            } else if((double)creative.getPrice() < pricePointValue.doubleValue()) {
                LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", new Object[]{gid, sid, pricePoint});
                return null;
            } else {
                LorlevikInternalLog.d(TAG, "match creative. price: %s, pricePoint: %s", new Object[]{Integer.valueOf(creative.getPrice()), pricePointValue});
                this.cache.remove(this.buildKey(gid, sid));
                return creative;
            }
        }
    }

    private String buildKey(String key1, String key2) {
        return key1 + "_" + key2;
    }

    static {
        TAG = "h";
    }
}
