/*
 * Binds a ConstraintLayout-rooted layout that holds two row containers, four text views, a button,
 * an inner panel and an included sub-layout. bind resolves the direct views by ID in ascending
 * order. It then finds the included layout's root, binds it through ImageActionBinding.bind, and
 * stores that nested binding instead of the raw view. A missing view at this level aborts with a
 * NullPointerException naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class PanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ConstraintLayout panel;

    /**
     * A nested binding rather than a view: callers reach the included layout's children through
     * this object.
     */
    @NonNull
    public final ImageActionBinding item;

    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final LinearLayout row2;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    /**
     * Parameters follow bind's lookup order, while the assignments below follow field order. The
     * names pair them, so either side can be reordered as long as the names still match; the
     * positional call in bind must follow this list.
     */
    private PanelBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout row1,
                         @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
                         @NonNull TextView text4, @NonNull LinearLayout row2,
                         @NonNull MaterialButton actionButton, @NonNull ConstraintLayout panel,
                         @NonNull ImageActionBinding item) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.panel = panel;
        this.item = item;
        this.row1 = row1;
        this.row2 = row2;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // Inflates without attaching and attaches afterward if asked, so root is the inflated
        // layout; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(2131558552, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PanelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The checks run in ascending ID order, and the first one that fails decides the
            // reported ID; row1 is checked first, so it is reported even when text views are
            // missing too.
            LinearLayout row1 = ViewBindings.findChildViewById(rootView, 2131362382);
            if (row1 == null) {
                id = 2131362382;
                break missingId;
            }
            TextView text1 = ViewBindings.findChildViewById(rootView, 2131362748);
            if (text1 == null) {
                id = 2131362748;
                break missingId;
            }
            TextView text2 = ViewBindings.findChildViewById(rootView, 2131362913);
            if (text2 == null) {
                id = 2131362913;
                break missingId;
            }
            TextView text3 = ViewBindings.findChildViewById(rootView, 2131363025);
            if (text3 == null) {
                id = 2131363025;
                break missingId;
            }
            TextView text4 = ViewBindings.findChildViewById(rootView, 2131363026);
            if (text4 == null) {
                id = 2131363026;
                break missingId;
            }
            LinearLayout row2 = ViewBindings.findChildViewById(rootView, 2131363027);
            if (row2 == null) {
                id = 2131363027;
                break missingId;
            }
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, 2131363028);
            if (actionButton == null) {
                id = 2131363028;
                break missingId;
            }
            // FormBinding looks up the same ID for panelFirst; each binding searches only below
            // its own root, so the two layouts do not interfere.
            ConstraintLayout panel = ViewBindings.findChildViewById(rootView, 2131363029);
            if (panel == null) {
                id = 2131363029;
                break missingId;
            }
            // The include root is fetched as a plain View because only its presence matters at
            // this level. The null check covers only that root; its children are resolved by the
            // nested bind.
            View item = ViewBindings.findChildViewById(rootView, 2131363032);
            if (item == null) {
                id = 2131363032;
                break missingId;
            }
            // Runs only after every direct view was found. If the nested bind throws, the
            // exception leaves this method and no PanelBinding is created.
            ImageActionBinding binding_item = ImageActionBinding.bind(item);

            // The cast requires a ConstraintLayout root; the arguments follow the constructor's
            // parameter order.
            return new PanelBinding((ConstraintLayout) rootView, row1, text1, text2, text3, text4, row2,
                    actionButton, panel, binding_item);
        }
        // Turns the recorded numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
