/*
 * Binds a ConstraintLayout-rooted screen to thirteen children: a toolbar, a heading, seven radio
 * buttons, a radio group, a footer text, a confirm button and an inner container. Both inflate
 * overloads end in bind, which looks up every child in ascending ID order and builds the binding
 * only when all are present. The first absent ID produces a NullPointerException carrying its
 * resource name. Fields are final, so the binding reflects the views found at bind time.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The seven buttons are stored separately from radioGroup. bind checks each one only by ID,
     * not whether it belongs to the group, so group membership comes from the layout alone.
     */
    @NonNull
    public final RadioButton btn1;

    @NonNull
    public final RadioButton btn2;

    @NonNull
    public final RadioButton btn3;

    @NonNull
    public final RadioButton btn4;

    @NonNull
    public final RadioButton btn5;

    @NonNull
    public final RadioButton btn6;

    @NonNull
    public final RadioButton btn7;

    @NonNull
    public final Button confirmButton;

    /**
     * An inner ConstraintLayout found by ID below the root, separate from rootView.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView footer;

    @NonNull
    public final TextView heading;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameters list the buttons first, then the remaining fields alphabetically, and bind's
     * positional call must follow this order. btn1 through btn7 share a type, so a misplaced
     * argument would compile and silently swap buttons.
     */
    private SelectionBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton btn1,
                             @NonNull RadioButton btn2, @NonNull RadioButton btn3,
                             @NonNull RadioButton btn4, @NonNull RadioButton btn5,
                             @NonNull RadioButton btn6, @NonNull RadioButton btn7,
                             @NonNull Button confirmButton, @NonNull ConstraintLayout container,
                             @NonNull TextView footer, @NonNull TextView heading,
                             @NonNull RadioGroup radioGroup, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.confirmButton = confirmButton;
        this.container = container;
        this.footer = footer;
        this.heading = heading;
        this.radioGroup = radioGroup;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so nothing is attached and the root gets no layout
     * parameters from a parent.
     */
    @NonNull
    public static SelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflates without attaching, then attaches separately, so root is always the inflated
        // layout; a true attachToParent requires a non-null parent.
        View root = inflater.inflate(2131558429, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // container has the lowest ID, so it is checked first. If both container and btn3 are
            // missing, the message names container.
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, 2131362111);
            if (container == null) {
                id = 2131362111;
                break missingId;
            }
            RadioButton btn1 = ViewBindings.findChildViewById(rootView, 2131362769);
            if (btn1 == null) {
                id = 2131362769;
                break missingId;
            }
            RadioButton btn2 = ViewBindings.findChildViewById(rootView, 2131362770);
            if (btn2 == null) {
                id = 2131362770;
                break missingId;
            }
            RadioButton btn3 = ViewBindings.findChildViewById(rootView, 2131362771);
            if (btn3 == null) {
                id = 2131362771;
                break missingId;
            }
            RadioButton btn4 = ViewBindings.findChildViewById(rootView, 2131362772);
            if (btn4 == null) {
                id = 2131362772;
                break missingId;
            }
            RadioButton btn5 = ViewBindings.findChildViewById(rootView, 2131362773);
            if (btn5 == null) {
                id = 2131362773;
                break missingId;
            }
            RadioButton btn6 = ViewBindings.findChildViewById(rootView, 2131362774);
            if (btn6 == null) {
                id = 2131362774;
                break missingId;
            }
            RadioButton btn7 = ViewBindings.findChildViewById(rootView, 2131362775);
            if (btn7 == null) {
                id = 2131362775;
                break missingId;
            }
            // radioGroup's ID comes after all seven buttons, so a layout missing only the group
            // passes every button check before failing here.
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, 2131362779);
            if (radioGroup == null) {
                id = 2131362779;
                break missingId;
            }
            TextView footer = ViewBindings.findChildViewById(rootView, 2131362798);
            if (footer == null) {
                id = 2131362798;
                break missingId;
            }
            // The result is assigned to Button without an explicit check, so a view of another
            // class under this ID throws ClassCastException rather than the missing-view
            // exception.
            Button confirmButton = ViewBindings.findChildViewById(rootView, 2131362856);
            if (confirmButton == null) {
                id = 2131362856;
                break missingId;
            }
            // OptionsBinding looks up the same toolbar ID; lookups stay below this root, so the
            // bindings stay independent.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, 2131362982);
            if (toolbar == null) {
                id = 2131362982;
                break missingId;
            }
            TextView heading = ViewBindings.findChildViewById(rootView, 2131362985);
            if (heading == null) {
                id = 2131362985;
                break missingId;
            }

            // Runs only after all thirteen lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new SelectionBinding((ConstraintLayout) rootView, btn1, btn2, btn3, btn4, btn5,
                    btn6, btn7, confirmButton, container, footer, heading, radioGroup, toolbar);
        }
        // Resolves the recorded ID to its resource name so the exception identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
