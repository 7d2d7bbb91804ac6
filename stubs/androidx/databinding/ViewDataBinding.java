/*
 * Stand-in for androidx.databinding:databinding-runtime (not served by the registry here): the
 * base of app.databinding.ComposeFragmentBinding(Impl), with the members they call. Data binding
 * normally maps a layout to its binding class through a mapper its annotation processor
 * generates; this build runs no such processor, so inflateInternal has no class to create and
 * throws. mapBindings collects the views in a layout's tree that carry an id.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {

    /** Layouts included by a data-binding layout; the project's layouts have none. */
    protected static class IncludedLayouts {
    }

    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    public abstract boolean setVariable(int variableId, @Nullable Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Runs the pending bindings at once (the library posts them to the next frame). */
    protected void requestRebind() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Keeps this binding on the root view, where the library looks it up again. */
    protected void setRootTag(View view) {
        // This uses the view's plain tag, replacing any tag the app set on the root; the library
        // stores the binding under its own tag id.
        view.setTag(this);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        throw new IllegalStateException("No data-binding mapper for layout 0x" + Integer.toHexString(layoutId));
    }

    /**
     * Slot 0 holds the root; each later slot the view whose id viewsWithIds maps to that index.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            @Nullable IncludedLayouts includes, @Nullable SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if (viewsWithIds != null) {
            for (int i = 0; i < viewsWithIds.size(); i++) {
                View view = root.findViewById(viewsWithIds.keyAt(i));
                int index = viewsWithIds.valueAt(i);
                if (index < numBindings) {
                    bindings[index] = view;
                }
            }
        }
        return bindings;
    }
}
