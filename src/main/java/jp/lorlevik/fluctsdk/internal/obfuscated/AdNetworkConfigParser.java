/*
 * Turns one ad network entry from a JSON config into an AdCreative. parseConfig reads the shared
 * fields (class name, priority, load order, type, an optional impression URL and the three "pkv"
 * strings). It then hands param extraction to the first JsonParamsSource whose class name matches
 * the entry's. When no source matches, it copies the entries of the "data" object as strings. Both
 * paths end in create, which only forwards its arguments to the AdCreative constructor.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdNetworkConfigParser {
    @Nullable
    public AdCreative parseConfig(
            @NonNull JSONObject adAdNetworkConfig,
            @NonNull List<JsonParamsSource> mappers) throws JSONException {

        // A missing required key makes getString or getInt throw JSONException, which reaches the
        // caller; the method does not return null for it.
        String className = adAdNetworkConfig.getString("class_name");
        int priority = adAdNetworkConfig.getInt("priority");
        int order = adAdNetworkConfig.getInt("load_order");
        // valueOf throws IllegalArgumentException when the "type" string names no CreativeType
        // constant.
        AdCreative.CreativeType type = AdCreative.CreativeType.valueOf(adAdNetworkConfig.getString("type"));
        String impUrl = null;
        // imp_url is read, and required, only for ADNW creatives; every other type keeps impUrl
        // null.
        if (AdCreative.CreativeType.ADNW == type) {
            impUrl = adAdNetworkConfig.getString("imp_url");
        }
        String pkvP = adAdNetworkConfig.getJSONObject("pkv").getString("p");
        String pkvK = adAdNetworkConfig.getJSONObject("pkv").getString("k");
        String pkvV = adAdNetworkConfig.getJSONObject("pkv").getString("v");

        Map<String, String> params = new HashMap<>();

        // Mappers are checked in list order, and the first whose class name equals the config's
        // wins; any later match is ignored.
        for (JsonParamsSource mapper : mappers) {
            if (className.equals(mapper.getClassName())) {
                return create(
                        className,
                        priority,
                        order,
                        impUrl,
                        pkvP,
                        pkvK,
                        pkvV,
                        mapper.parseParams(adAdNetworkConfig),
                        type
                );
            }
        }

        // Fallback path: every key under "data" is copied with getString, so a config with no
        // "data" object throws JSONException here.
        Iterator<String> iterator = adAdNetworkConfig.getJSONObject("data").keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            params.put(key, adAdNetworkConfig.getJSONObject("data").getString(key));
        }

        return create(
                className,
                priority,
                order,
                impUrl,
                pkvP,
                pkvK,
                pkvV,
                params,
                type
        );
    }

    @NonNull
    public AdCreative create(
            @NonNull String className,
            int priority,
            int order,
            @Nullable String impUrl,
            @NonNull String pkvP,
            @NonNull String pkvK,
            @NonNull String pkvV,
            @NonNull Map<String, String> params,
            @NonNull AdCreative.CreativeType type) {
        return new AdCreative(
                className,
                priority,
                order,
                impUrl,
                pkvP,
                pkvK,
                pkvV,
                params,
                type
        );
    }
}
