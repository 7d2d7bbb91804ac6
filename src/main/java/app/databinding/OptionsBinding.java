/*
 * Binds a ScrollView-rooted layout that holds a toolbar, a title, a summary and a radio group of
 * three options. Both inflate overloads load the layout resource and hand the result to bind. bind
 * resolves each child in ascending ID order and builds the binding only if all seven are found;
 * otherwise it throws a NullPointerException naming the first missing resource. Fields are final,
 * so the binding reflects exactly the views present at bind time.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

public final class OptionsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialRadioButton option1;

    @NonNull
    public final MaterialRadioButton option2;

    @NonNull
    public final MaterialRadioButton option3;

    /**
     * optionGroup and option1 through option3 are looked up separately by ID; bind does not check
     * that the options actually sit inside the group.
     */
    @NonNull
    public final RadioGroup optionGroup;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The parameter order differs from bind's lookup order, so the call in bind must match this
     * list position by position. Swapping two radio-button arguments would compile but cross the
     * fields.
     */
    private OptionsBinding(@NonNull ScrollView rootView, @NonNull MaterialRadioButton option1,
                           @NonNull MaterialRadioButton option2, @NonNull MaterialRadioButton option3,
                           @NonNull RadioGroup optionGroup, @NonNull TextView summary,
                           @NonNull TextView title, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.optionGroup = optionGroup;
        this.summary = summary;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Form for callers with no parent: nothing is attached, and the inflater has no parent from
     * which to build layout parameters for the root.
     */
    @NonNull
    public static OptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Inflates without attaching and attaches separately afterward, so root is always the
        // ScrollView and never the parent; a true attachToParent requires a non-null parent.
        View root = inflater.inflate(2131558428, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The first failed lookup records its ID and leaves the block, and the later lookups
            // are skipped. If both summary and title are missing, only summary's ID is reported.
            TextView summary = ViewBindings.findChildViewById(rootView, 2131361978);
            if (summary == null) {
                id = 2131361978;
                break missingId;
            }
            RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, 2131361979);
            if (optionGroup == null) {
                id = 2131361979;
                break missingId;
            }
            MaterialRadioButton option1 = ViewBindings.findChildViewById(rootView, 2131362776);
            if (option1 == null) {
                id = 2131362776;
                break missingId;
            }
            MaterialRadioButton option2 = ViewBindings.findChildViewById(rootView, 2131362777);
            if (option2 == null) {
                id = 2131362777;
                break missingId;
            }
            MaterialRadioButton option3 = ViewBindings.findChildViewById(rootView, 2131362778);
            if (option3 == null) {
                id = 2131362778;
                break missingId;
            }
            // SelectionBinding looks up the same toolbar and title IDs. Lookups stay below
            // rootView, so the two layouts remain independent.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, 2131362982);
            if (toolbar == null) {
                id = 2131362982;
                break missingId;
            }
            TextView title = ViewBindings.findChildViewById(rootView, 2131362985);
            if (title == null) {
                id = 2131362985;
                break missingId;
            }

            // Runs only after all seven lookups succeed; the cast throws ClassCastException if the
            // root is not a ScrollView.
            return new OptionsBinding((ScrollView) rootView, option1, option2, option3, optionGroup,
                    summary, title, toolbar);
        }
        // Converts the recorded ID into its resource name so the exception message identifies
        // which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
