/*
 * Collects creative details of a VAST video ad and serializes them to JSON as an
 * ExtraCreativeInfo. The details are the ad systems, the creative ids, the chosen media file URI,
 * and optional OMSDK and VAST error details. The public constructor turns a null ad into empty
 * lists and a null media file into a null URL. It then delegates to the private constructor, and
 * toJsonObject leaves out only the parts that are null.
 */
package jp.lorlevik.mediation;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import jp.lorlevik.fluctsdk.shared.vast.models.VastMediaFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtraCreativeInfoLorlevik extends FullscreenVideoLogEventBuilder.ExtraCreativeInfo {
    private final OmsdkInfo omsdkInfo;
    private final VastErrorInfo vastErrorInfo;
    public final List<String> adSystems;
    public final List<String> creativeIds;
    public final String selectedVastMediaFileUrl;
    public ExtraCreativeInfoLorlevik(VastAd ad,
                                  VastMediaFile selectedVastMediaFile,
                                  OmsdkInfo omsdkInfo,
                                  VastErrorInfo vastErrorInfo) {
        this(ad != null ? ad.getAdSystems() : new ArrayList<String>(),
                ad != null ? ad.getCreativeIds() : new ArrayList<String>(),
                selectedVastMediaFile != null ? selectedVastMediaFile.uri : null,
                omsdkInfo,
                vastErrorInfo);
    }

    /**
     * Example: with a null ad and nothing else supplied, the result is
     * {"adSystems":[],"creativeIds":[]}. A JSONException skips the remaining puts and returns the
     * keys added so far.
     */
    @Override
    public JSONObject toJsonObject() {
        final JSONObject root = new JSONObject();
        try {

            // The two lists are written even when empty, unlike the optional keys below.
            root.put("adSystems", new JSONArray(this.adSystems));
            root.put("creativeIds", new JSONArray(this.creativeIds));
            if (this.selectedVastMediaFileUrl != null) {
                root.put("selectedVastMediaFileUrl", this.selectedVastMediaFileUrl);
            }

            if (this.omsdkInfo != null) {
                root.put("omsdkInfo", this.omsdkInfo.toJsonObject());
            }

            if (this.vastErrorInfo != null) {
                root.put("vastErrorInfo", this.vastErrorInfo.toJsonObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return root;
    }

    /**
     * Private so that every instance is built through the public constructor, which handles a null
     * ad and a null media file.
     */
    private ExtraCreativeInfoLorlevik(final List<String> adSystems,
                                   final List<String> creativeIds,
                                   final String selectedVastMediaFileUrl,
                                   final OmsdkInfo omsdkInfo,
                                   final VastErrorInfo vastErrorInfo) {
        this.adSystems = adSystems;
        this.creativeIds = creativeIds;
        this.selectedVastMediaFileUrl = selectedVastMediaFileUrl;

        this.omsdkInfo = omsdkInfo;
        this.vastErrorInfo = vastErrorInfo;
    }

    public static class VastErrorInfo {
        public VastErrorInfo(final ErrorContainer errorContainer) {
            this.error = errorContainer;
        }

        private final ErrorContainer error;
        public JSONObject toJsonObject() {
            final JSONObject root = new JSONObject();

            try {
                // Needs error and its errorCode to be non-null; the code is nested as its own JSON
                // object.
                root.put("code", this.error.errorCode.toJsonObject());
                // With org.json, putting a null value removes the key, so a null message leaves
                // "message" out.
                root.put("message", this.error.message);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return root;
        }
    }

    public static class OmsdkInfo {
        public OmsdkInfo(final String msg) {
            this.msg = msg;
        }

        private final String msg;
        public JSONObject toJsonObject() {
            final JSONObject root = new JSONObject();

            try {
                // A null msg leaves the "msg" key out, because org.json's put removes a key given
                // null.
                root.put("msg", this.msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return root;
        }
    }
}
