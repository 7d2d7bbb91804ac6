package jp.lorlevik.fluctsdk.shared.targeting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikUtils;

/**
 * Turns the targeting's custom key-values into the "kv" request parameter: key=value pairs
 * joined with "&amp;" (the request builder URL-encodes the whole). Null when there are none.
 */
public class CustomKvStringifier {
    private final LorlevikAdRequestTargeting targeting;

    public CustomKvStringifier(LorlevikAdRequestTargeting targeting) {
        this.targeting = targeting;
    }

    public String stringify() {
        Map<String, String> kvs = targeting.getCustomKvs();
        // No custom key-values gives null rather than an empty string.
        if (kvs.isEmpty()) {
            return null;
        }
        List<String> pairs = new ArrayList<>();
        // Pairs come out in the map's iteration order.
        for (Map.Entry<String, String> kv : kvs.entrySet()) {
            // Key and value are each encoded on their own, before the = and & separators are
            // added.
            pairs.add(LorlevikUtils.urlEncode(kv.getKey()) + "=" + LorlevikUtils.urlEncode(kv.getValue()));
        }
        return LorlevikUtils.join("&", pairs);
    }
}
