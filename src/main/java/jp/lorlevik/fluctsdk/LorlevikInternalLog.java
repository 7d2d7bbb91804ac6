package jp.lorlevik.fluctsdk;

import android.util.Log;
import java.util.Locale;

/**
 * The SDK's internal debug log (logcat).
 */
public class LorlevikInternalLog {
    /** logcat cuts a line at about 4000 characters. */
    private static final int MAX_LINE = 4000;

    public static void d(String tag, String format, Object... args) {
        // With no args the text is logged as is, so a '%' in it is not parsed. Locale.ROOT keeps
        // numbers free of locale formatting.
        Log.d(tag, args.length == 0 ? format : String.format(Locale.ROOT, format, args));
    }

    /** Logs a long text in chunks so that nothing is cut. */
    public static void dLarge(String tag, String text) {
        // For example, 9000 characters log as three lines of 4000, 4000 and 1000. Empty text logs
        // nothing.
        for (int i = 0; i < text.length(); i += MAX_LINE) {
            Log.d(tag, text.substring(i, Math.min(text.length(), i + MAX_LINE)));
        }
    }

    public static void w(String tag, Throwable t) {
        Log.w(tag, t);
    }
}
