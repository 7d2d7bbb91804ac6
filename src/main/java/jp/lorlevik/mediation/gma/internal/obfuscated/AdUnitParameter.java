/*
 * Derives the group and unit ids that the GMA loaders need from the mapping's "parameter" string,
 * JSON such as {"groupId":"g1","unitId":"u1"}. A null bundle, a missing string, bad JSON or an
 * absent key gives null, and the loaders report that as WRONG_CONFIGURATION.
 */
package jp.lorlevik.mediation.gma.internal.obfuscated;

import android.os.Bundle;

import com.google.android.gms.ads.AdError;

import org.json.JSONException;
import org.json.JSONObject;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;

/**
 * The ad unit a GMA mapping names: its server parameter "parameter" is {"groupId","unitId"}.
 */
final class AdUnitParameter {
    static final String ERROR_DOMAIN = "jp.lorlevik.mediation.gma";

    final String groupId;
    final String unitId;

    private AdUnitParameter(String groupId, String unitId) {
        this.groupId = groupId;
        this.unitId = unitId;
    }

    /** Null when the parameter is missing or not that JSON. */
    static AdUnitParameter from(Bundle serverParameters) {
        String raw = serverParameters == null ? null : serverParameters.getString("parameter");
        if (raw == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(raw);
            return new AdUnitParameter(json.getString("groupId"), json.getString("unitId"));
        } catch (JSONException e) {
            return null;
        }
    }

    static AdError toAdError(LorlevikErrorCode errorCode) {
        // GMA receives the SDK code's number as its code and the enum constant's name as the
        // message, under ERROR_DOMAIN.
        return new AdError(errorCode.getCode(), errorCode.name(), ERROR_DOMAIN);
    }
}
