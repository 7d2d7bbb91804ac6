/*
 * Activates Open Measurement, loads its JavaScript library from a raw resource, and builds native
 * ad sessions from a VAST ad's verification entries. initialize reports through the callback and,
 * on success, stores the library text in jsLibraryContent. createSession needs that text and an
 * active SDK, so initialize must have succeeded first. Verification entries with error reasons are
 * reported through AdEventTracker instead of being measured. OmsdkClient wraps every call into the
 * OM SDK so that a different client can be passed to the package-private constructor.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

import com.iab.omid.library.fluctjp.Omid;
import com.iab.omid.library.fluctjp.adsession.AdSessionContext;
import com.iab.omid.library.fluctjp.adsession.Partner;
import com.iab.omid.library.fluctjp.adsession.VerificationScriptResource;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.ResourceIds;
import jp.lorlevik.fluctsdk.shared.network.AdEventTracker;
import jp.lorlevik.fluctsdk.shared.omsdk.LorlevikOpenMeasurement;
import jp.lorlevik.fluctsdk.shared.vast.MacroKeyValue;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;

public class OmsdkSessionManager {
    private final AdEventTracker tracker;
    private final LorlevikOpenMeasurement.Callback callback;
    private final Partner partner;
    private final Context context;
    /**
     * Null until the resource loader reports success. Both initialize and createSession use it to
     * decide whether initialization is complete.
     */
    String jsLibraryContent = null;

    interface OmsdkClient {
        boolean isActive();

        /**
         * Activate OMSDK to start verification
         * @param context application context
         * @throws IllegalArgumentException when OMSDK rejects the activation
         */
        void activate(Context context);

        StringResourceLoader createResourceLoader(Context context, int resId, StringResourceLoader.LoadCallback callback);

        List<OmVerificationSpec> getVerificationResources(VastAd ad);

        AdSessionContext createAdSessionContext(Partner partner, String content, List<VerificationScriptResource> resource);
    }

    private final OmsdkClient client;

    public OmsdkSessionManager(final Context context, final AdEventTracker tracker,
                               final LorlevikOpenMeasurement.Callback callback) {
        // Default client, calling the Omid statics, StringResourceLoader and
        // VastVerificationParser directly.
        this(new OmsdkClient() {
            @Override
            public boolean isActive() {
                return Omid.isActive();
            }

            @Override
            public void activate(Context context) {
                Omid.activate(context);
            }

            @Override
            public StringResourceLoader createResourceLoader(Context context, int resId, StringResourceLoader.LoadCallback callback) {
                return new StringResourceLoader(context, resId, callback);
            }

            @Override
            public List<OmVerificationSpec> getVerificationResources(VastAd ad) {
                return (new VastVerificationParser(ad)).getVerifications();
            }

            @Override
            public AdSessionContext createAdSessionContext(Partner partner, String content,
                                                            List<VerificationScriptResource> resources) {
                // Builds a native session context from the library text and resources, passing
                // null for the last two arguments.
                return AdSessionContext.createNativeAdSessionContext(partner, content, resources, null, null);
            }
        }, context, tracker, Partner.createPartner("Fluctjp", "9.9.2"), callback);
    }

    /**
     * Every path that returns early calls the callback once: null on success, or an exception on
     * failure. Otherwise the callback runs when the loader reports its result.
     */
    public void initialize() {
        // Skips activation and reloading once both the SDK and the library text are ready, and
        // reports success right away.
        if (this.client.isActive() && this.jsLibraryContent != null) {
            callback.onInitializeResult(null);
            return;
        }

        try {
            client.activate(this.context);
        } catch (IllegalArgumentException e) {
            // The original exception becomes the cause of the new IllegalArgumentException.
            callback.onInitializeResult(new IllegalArgumentException(e));
            return;
        }

        // Checked again after activate, because activate can return without throwing while the SDK
        // is still inactive.
        if (!this.client.isActive()) {
            callback.onInitializeResult(new IllegalStateException("Activation failed."));
            return;
        }

        StringResourceLoader loader = client.createResourceLoader(context, ResourceIds.raw.fluctsdk_omsdk_v1_1_3_19, new StringResourceLoader.LoadCallback() {
            @Override
            public void onResult(StringResourceLoader.LoadResult result) {
                if (result instanceof StringResourceLoader.LoadResult.ErrorResult) {
                    callback.onInitializeResult(new IllegalStateException(((StringResourceLoader.LoadResult.ErrorResult) result).error));
                } else {
                    // Any result that is not an ErrorResult is cast to SuccessResult, and its
                    // content is stored before success is reported.
                    jsLibraryContent = ((StringResourceLoader.LoadResult.SuccessResult) result).content;
                    callback.onInitializeResult(null);
                }
            }
        });
        loader.load();
    }

    OmsdkSessionManager(OmsdkClient client, Context context, AdEventTracker tracker, Partner partner,
                        LorlevikOpenMeasurement.Callback callback) {
        this.client = client;
        this.context = context;
        this.tracker = tracker;
        this.partner = partner;
        this.callback = callback;
    }

    /**
     * Returns null when the ad has no verification entries, and does so before the initialization
     * check, so an uninitialized manager returns null rather than throwing for such ads.
     */
    public LorlevikOpenMeasurement.NativeAdSession createSession(final VastAd ad) {
        List<OmVerificationSpec> v = client.getVerificationResources(ad);

        if (v.size() < 1) {
            return null;
        }

        if (!client.isActive() || jsLibraryContent == null) {
            throw new IllegalStateException("Not initialized.");
        }

        List<VerificationScriptResource> resources = new ArrayList<>();
        List<String> warnings = new ArrayList<>();

        for (int i = 0; i < v.size(); ++i) {
            OmVerificationSpec resource = v.get(i);
            // An entry with an error reason is left out of the session. Its not-executed tracking
            // events are sent with the basic macros plus that error reason.
            if (resource.hasErrorReasons()) {
                MacroKeyValue adVerification = new MacroKeyValue();
                MacroKeyValue.mergeBasic(adVerification);
                MacroKeyValue.mergeAdVerification(adVerification, resource.getErrorReason());
                tracker.sendTrackingEvents(resource.getNotExecutedEvents(), adVerification);
            } else {
                resources.add(resource.toScriptResource());
                // For entries that are used, their not-executed events are passed to the session
                // as warnings instead of being sent now.
                warnings.addAll(resource.getNotExecutedEvents());
            }
        }

        // resources can be empty when every entry had errors, and the session is still created.
        AdSessionContext context = client.createAdSessionContext(partner, jsLibraryContent, resources);
        return new LorlevikOpenMeasurement.NativeAdSession(context, warnings);
    }
}
