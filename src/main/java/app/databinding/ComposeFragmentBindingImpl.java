/*
 * Concrete holder for the Compose layout: the public constructor maps the root's views through the
 * library, and one flag word tracks whether a rebind is pending. The layout has no variables or
 * observed fields, so a rebind only clears that word.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;

public class ComposeFragmentBindingImpl extends ComposeFragmentBinding {

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first
     * executeBindings runs.
     */
    private long dirtyFlags = -1L;

    public ComposeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1,
                null, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Runs after the flag is set under the lock, so the scheduled rebind sees pending work.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private static final SparseIntArray sViewsWithIds = null;

    private ComposeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Index 0 of the mapped array is the ComposeView, and no observable local fields are
        // registered.
        super(bindingComponent, root, 0, (ComposeView) bindings[0]);
        composeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
