/*
 * Eager singleton queue whose hooks accept every event. Nothing is filtered, blocked or ignored,
 * every event is deliverable, and every event gets format 1.
 */
package ads.sdk;

import java.util.ArrayList;

import model.AdEvent;

/**
 * A no-op event provider
 */
public final class PixelProvider extends EventQueue {

    public static final PixelProvider INSTANCE = new PixelProvider();

    static {
        // The static block runs after INSTANCE is constructed, so these fields are set on the live
        // instance before initialize runs.
        INSTANCE.providerName = "outcome";
        INSTANCE.adUnit = 0;
        INSTANCE.shortName = "PXL";
        INSTANCE.initialize();
    }

    private PixelProvider() {
    }

    /**
     * No event IDs are registered.
     */
    @Override
    protected final void loadEventIds() {

    }

    @Override
    protected final boolean isFiltered(AdEvent event) {
        return false;
    }

    @Override
    protected final String getTag(int adUnit) {
        // ignores the adUnit argument
        return "";
    }

    @Override
    protected final boolean isDeliverable(AdEvent event) {
        return true;
    }

    @Override
    protected final int getFormat(AdEvent event) {
        return 1;
    }

    @Override
    protected final boolean isBlocked(AdEvent event) {
        return false;
    }

    @Override
    protected final boolean isIgnored(AdEvent event) {
        return false;
    }

    @Override
    protected final void filterEvents(ArrayList events) {
    }
}
