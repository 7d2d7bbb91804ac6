/*
 * Defines the data-binding holder for a layout whose single bound view is a ComposeView. The
 * static inflate overloads hand inflation to the data-binding library, which builds the concrete
 * subclass and returns it typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

public abstract class ComposeFragmentBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Set once in the constructor and never reassigned, so callers can set Compose content on it
     * directly.
     */
    @NonNull
    public final ComposeView composeView;

    protected ComposeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }

    @NonNull
    public static ComposeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched but not passed on; inflation uses no component.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ComposeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component argument may be null, which is what the three-argument overload passes.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558731, root, attachToRoot, component);
    }
}
