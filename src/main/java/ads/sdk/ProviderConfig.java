/*
 * Wraps a ProviderDefinition and exposes its settings, priority, ad unit, bidding flag and TTL
 * through read-only accessors. It also hosts the factory that picks an events formatter.
 */
package ads.sdk;

import config.ProviderDefinition;
import logging.LogCategory;
import logging.LogCategoryLogger;
import settings.ProviderSettings;

public class ProviderConfig {

    private String name;
    private String type;
    private ProviderDefinition config;

    public ProviderConfig( String adType, String adUnitName, ProviderDefinition adUnits ) {
        name = adType;
        type = adUnitName;
        config = adUnits;
    }



    /**
     * The backend name is checked first, and adUnit is consulted only when the name is not
     * recognised. For example ("ironbeast", 3) gives an Ironbeast formatter, ("other", 3) gives an
     * Outcome formatter, and ("other", 5) logs the failure and returns null.
     */
    static EventsFormatter createFormatter(String backendType, int adUnit) {
        if ("ironbeast".equals(backendType)) {
            return new IronbeastEventsFormatter(adUnit);
        } else if ("outcome".equals(backendType)) {
            return new OutcomeEventsFormatter(adUnit);
        } else if (adUnit == 2) {
            // unknown type: fall back to the formatter of the ad unit
            return new IronbeastEventsFormatter(adUnit);
        } else if (adUnit == 3) {
            return new OutcomeEventsFormatter(adUnit);
        } else {
            LogCategoryLogger.getInstance().log(LogCategory.Category.NATIVE, "EventsFormatterFactory failed to instantiate a formatter (type: " + backendType + ", adUnit: " + adUnit + ")", 2);
            return null;
        }
    }

    public boolean isActive() {
        // Any positive enabled value counts as active; zero or a negative value means inactive.
        return config.settings.enabled > 0;
    }

    public long getCacheTime() {
        return config.settings.cacheTime;
    }

    public int getPriority() {
        return config.priority;
    }

    public int getAdUnit() {
        return config.adUnit;
    }

    public ProviderSettings getSettings() {
        return config.settings;
    }

    public ProviderDefinition getConfig() { return config; }

    public boolean isBidding() {return config.bidding;}

    public long getTtl() {
        return config.ttl;
    }
}
