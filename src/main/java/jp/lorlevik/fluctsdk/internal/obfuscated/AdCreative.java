package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.Map;

/**
 * One creative of a rewarded-video answer: the adapter class to load, its rank in the waterfall,
 * its impression URL (ADNW only), its pkv fields and its network params.
 */
public class AdCreative {
    /** ADNW: served by an ad network adapter. LORLEVIK: served by the SDK itself. */
    public enum CreativeType {
        ADNW,
        LORLEVIK
    }

    private final String className;
    /**
     * Priority and load order are both logged with the creative
     * (FullscreenVideoLogEventBuilder.setCreative).
     */
    private final int priority;
    private final int loadOrder;
    private final String impUrl;
    private final String pkvP;
    private final String pkvK;
    private final String pkvV;
    private final Map<String, String> params;
    private final CreativeType type;

    public AdCreative(String className, int priority, int loadOrder, String impUrl,
                      String pkvP, String pkvK, String pkvV,
                      Map<String, String> params, CreativeType type) {
        this.className = className;
        this.priority = priority;
        this.loadOrder = loadOrder;
        this.impUrl = impUrl;
        this.pkvP = pkvP;
        this.pkvK = pkvK;
        this.pkvV = pkvV;
        // Stored by reference, not copied: later changes the caller makes to the map show through
        // getParams().
        this.params = params;
        this.type = type;
    }

    public String getClassName() {
        return className;
    }

    public int getPriority() {
        return priority;
    }

    public int getLoadOrder() {
        return loadOrder;
    }

    /** The impression (tracking) URL of an ADNW creative. */
    public String getTrackingUrl() {
        return impUrl;
    }

    public String getPkvP() {
        return pkvP;
    }

    public String getPkvK() {
        return pkvK;
    }

    public String getPkvV() {
        return pkvV;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public CreativeType getType() {
        return type;
    }
}
