/*
 * Pairs an AdapterProvider with the Settings it was built with; only the adapter is exposed.
 */
package app.adapter;

import app.settings.Settings;

public class AdapterHolder {
    Settings settings;
    AdapterProvider adapter;
    public AdapterHolder(AdapterProvider adapter, Settings settings) {
        this.adapter = adapter;
        this.settings = settings;
    }

    public AdapterProvider getAdapter() {
        return adapter;
    }
}
