/*
 * Contract for per-network parsers: getClassName names the config entries the parser claims, and
 * parseParams turns such an entry into string params.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParamsSource {
    Map<String, String> parseParams(@NonNull JSONObject jsonObject) throws JSONException;

    String getClassName();
}
