package a5;

/**
 * Stand-in for the obfuscated ad-SDK init config that MyApplication builds. The SDK it belongs to
 * is not served by any registry, so this holds only what MyApplication sets: the app id and the
 * flag {@code c}.
 */
public class g_2 {
    public final String a;
    public boolean c = true;

    public g_2(String appId) {
        this.a = appId;
    }
}
