/*
 * Reads the bundled MRAID script from a raw resource as UTF-8 and substitutes a JSON string for
 * its placeholder.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;

import jp.lorlevik.fluctsdk.ResourceIds;

public class MraidScriptLoader {
    private final Context context;

    public MraidScriptLoader(Context context) {
        super();
        this.context = context;
    }

    /**
     * Substitutes an empty JSON object.
     */
    public String getDefaultMraidScript() {
        return getMraidScript("{}");
    }

    /**
     * Copies the resource byte by byte into memory, then decodes the whole buffer as UTF-8, so
     * multi-byte characters are never split. Every literal "%@" is replaced with json, and any
     * resource or I/O failure is rethrown wrapped in an unchecked RuntimeException.
     */
    public String getMraidScript(String json) {
        String script;
        try {
            ByteArrayOutputStream scriptStream = new ByteArrayOutputStream();

            BufferedInputStream in = new BufferedInputStream(context.getResources().openRawResource(ResourceIds.raw.fluctsdk_mraid));
            try {
                int d = in.read();
                while (d != -1) {
                    scriptStream.write((byte) d);
                    d = in.read();
                }
            } finally {
                in.close();
            }

            script = scriptStream.toString("UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return script.replace("%@", json);
    }
}
