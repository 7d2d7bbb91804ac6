/*
 * Binds a LinearLayout-rooted layout to its title text view and list view. Callers either inflate
 * the layout resource first or bind a view already inflated; a missing child stops construction
 * with a NullPointerException naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final ListView list;

    private ListPanelBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
                             @NonNull ListView list) {
        this.rootView = rootView;
        this.title = title;
        this.list = list;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The inflater never attaches, so root is the inflated view even when attachToParent is
        // true; in that case parent must be non-null for addView.
        View root = inflater.inflate(2131558550, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // title is checked before list, so if both are missing the message names title's ID.
            TextView title = ViewBindings.findChildViewById(rootView, 2131362248);
            if (title == null) {
                id = 2131362248;
                break missingId;
            }
            ListView list = ViewBindings.findChildViewById(rootView, 2131362991);
            if (list == null) {
                id = 2131362991;
                break missingId;
            }

            // The cast requires a LinearLayout root; any other type throws ClassCastException.
            return new ListPanelBinding((LinearLayout) rootView, title, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
