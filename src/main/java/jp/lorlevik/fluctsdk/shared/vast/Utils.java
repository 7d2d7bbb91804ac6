package jp.lorlevik.fluctsdk.shared.vast;

import android.webkit.URLUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * VAST helpers.
 */
public class Utils<T> {
    /** A new list with the items of a followed by those of b. */
    public List<T> mergeLists(List<T> a, List<T> b) {
        List<T> merged = new ArrayList<>(a);
        merged.addAll(b);
        return merged;
    }

    public static boolean isValidUrl(String url) {
        // Only http or https URLs pass; null is rejected before URLUtil is called.
        return url != null && URLUtil.isNetworkUrl(url);
    }
}
