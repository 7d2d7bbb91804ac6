package jp.lorlevik.fluctsdk.shared;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Tells whether a browser can open web pages (a rewarded video's click-through needs one).
 */
public class BrowserDetector {
    private final Context context;

    public BrowserDetector(Context context) {
        // Holds the application context, so a passed Activity is not kept alive.
        this.context = context.getApplicationContext();
    }

    public boolean isBrowserInstalled() {
        // Only activities taking CATEGORY_DEFAULT count (MATCH_DEFAULT_ONLY); an empty result
        // means no app views https links.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
