/*
 * Builds a VIEW intent for one URI and checks through the package manager that some installed
 * activity can handle it. The result is either a Succeeded that can start that intent from the
 * stored context, or an empty Failed. Callers call prepare first and launch only when they got a
 * Succeeded.
 */
package jp.lorlevik.fluctsdk.shared;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class ActivityStarter {
    private final Context context;
    private final Uri uri;
    private PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    public ActivityStarter(final Context context,
                           final Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /**
     * A null intentFlags adds no flags. When resolveActivity returns null, no activity handles the
     * URI, so Failed is returned and nothing is started.
     */
    public Result prepare(final Integer intentFlags) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, this.uri);

        if (intentFlags != null) {
            intent.addFlags(intentFlags);
        }

        if (intent.resolveActivity(this.getPackageManager()) != null) {
            return new ActivityStarter.Succeeded(this.context, intent);
        }

        return new ActivityStarter.Failed();
    }

    public abstract class Result {
        /**
         * The private constructor leaves the classes nested here as the only subclasses, so a
         * Result is always either Succeeded or Failed.
         */
        private Result() { }
    }

    public class Succeeded extends Result {
        private final Intent intent;
        private final Context launchFrom;
        public void launch() {
            this.launchFrom.startActivity(this.intent);
        }

        private Succeeded(Context launchFrom,
                         Intent intent) {
            this.launchFrom = launchFrom;
            this.intent = intent;
        }
    }

    public class Failed extends Result {
        private Failed() { }
    }
}
