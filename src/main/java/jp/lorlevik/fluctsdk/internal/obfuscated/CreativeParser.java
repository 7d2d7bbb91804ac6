/*
 * Turns an ad response body into a list of creatives. parse reads the "creatives" array, and each
 * entry must carry an allowed "class_name" before the shared AdNetworkConfigParser builds it with
 * the given JsonParamsSource parsers. An entry that fails is handed to the optional
 * ParseErrorListener and dropped, so one bad entry does not stop the rest. The built creatives are
 * then kept only if the settings report their class name as active. Set the listener before parse,
 * or errors go unreported.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreativeParser {
    private final FullscreenVideoSettings settings;
    private final AdNetworkConfigParser creativeBuilder = new AdNetworkConfigParser();
    private final List<JsonParamsSource> parsers;
    private final Set<String> allowedClassNames;

    public CreativeParser(FullscreenVideoSettings settings, List<JsonParamsSource> parsers, Set<String> allowedClassNames) {
        this.settings = settings;
        this.parsers = parsers;
        this.allowedClassNames = allowedClassNames;
    }

    /**
     * Throws JSONException only when the body is not a JSON object or has no "creatives" array;
     * errors inside single entries never reach the caller.
     */
    public List<AdCreative> parse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        JSONArray configJsons = json.getJSONArray("creatives");
        return this.parseArray(configJsons);
    }

    // Invalid entries are reported to the error listener and skipped; only active creatives are returned.
    private List<AdCreative> parseArray(JSONArray configJsons) {
        List<AdCreative> builtConfigs = new ArrayList<>();
        int length = configJsons.length();

        for (int i = 0; i < length; ++i) {
            // Declared outside the try so the listener can receive it; it stays null when the
            // entry itself is not an object.
            JSONObject json = null;

            try {
                json = configJsons.getJSONObject(i);
                String className = json.getString("class_name");
                if (!this.allowedClassNames.contains(className)) {
                    // Raising a JSONException sends a disallowed class name down the same
                    // report-and-skip path as malformed JSON.
                    throw new JSONException("invalid class_name");
                }

                builtConfigs.add(this.creativeBuilder.parseConfig(json, this.parsers));
            } catch (JSONException e) {
                // With no listener set, failing entries are dropped silently.
                if (this.errorListener != null) {
                    this.errorListener.onParseError(json, e);
                }
            }
        }

        // A second pass keeps the response order. An entry that parsed but whose class is inactive
        // is dropped without any report.
        List<AdCreative> filteredConfigs = new ArrayList<>();
        Iterator<AdCreative> iterator = builtConfigs.iterator();

        while (iterator.hasNext()) {
            AdCreative creative = iterator.next();
            if (this.settings.isActive(creative.getClassName())) {
                filteredConfigs.add(creative);
            }
        }

        return filteredConfigs;
    }

    /**
     * Stays null until setErrorListener is called.
     */
    private CreativeParser.ParseErrorListener errorListener;

    public void setErrorListener(CreativeParser.ParseErrorListener listener) {
        this.errorListener = listener;
    }

    public interface ParseErrorListener {
        void onParseError(JSONObject json, Exception e);
    }
}
