/*
 * Stand-in for androidx.databinding:databinding-runtime (not served by the registry here): only
 * getDefaultComponent(), which app.databinding.ComposeFragmentBinding calls.
 */
package androidx.databinding;

import androidx.annotation.Nullable;

public class DataBindingUtil {

    @Nullable
    private static DataBindingComponent defaultComponent = null;

    private DataBindingUtil() {
    }

    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        // Always null in this stub, which has no setDefaultComponent; the library returns whatever
        // that setter last stored.
        return defaultComponent;
    }
}
