/*
 * Binds one inflated layout to typed references for its ConstraintLayout root and twenty-six named
 * child views. Callers either use inflate, which loads the layout resource and then passes the
 * result to bind, or call bind directly on a view they already hold. bind looks up every required
 * child in a fixed order and builds the binding only when all of them are present. The first
 * missing child ends the call with a NullPointerException that names its resource. After
 * construction no field changes, so the object holds exactly the views found at bind time.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Every public field is
 * final and marked non-null, and bind keeps that promise by never calling the constructor while
 * any lookup has returned null.
 */
public final class FormBinding implements ViewBinding {
    /**
     * Holds the view handed to bind and is exposed only through getRoot; bind casts it to
     * ConstraintLayout, so the layout's root must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ImageButton button1;

    @NonNull
    public final ImageButton button2;

    @NonNull
    public final ImageButton button3;

    @NonNull
    public final ImageButton button4;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView footerOne;

    @NonNull
    public final TextView footerThree;

    @NonNull
    public final TextView footerTwo;

    @NonNull
    public final TextView hintOne;

    @NonNull
    public final TextView hintTwo;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView noteOne;

    @NonNull
    public final TextView noteThree;

    @NonNull
    public final TextView noteTwo;

    /**
     * panelFirst and panelSecond are inner ConstraintLayouts found by ID below the root, separate
     * from rootView itself.
     */
    @NonNull
    public final ConstraintLayout panelFirst;

    @NonNull
    public final ConstraintLayout panelSecond;

    /**
     * The three switches are only looked up and stored here; nothing in this class reads or sets
     * their checked state.
     */
    @NonNull
    public final SwitchCompat switchFirst;

    @NonNull
    public final SwitchCompat switchSecond;

    @NonNull
    public final SwitchCompat switchThird;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final TextView valueTwo;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     * Parameters are in alphabetical field order, not bind's lookup order, so the positional call
     * in bind must follow this list exactly. Many parameters share a type, so two swapped TextView
     * arguments would compile and quietly bind the wrong views.
     */
    private FormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton,
                        @NonNull ImageButton button1, @NonNull ImageButton button2,
                        @NonNull ImageButton button3, @NonNull ImageButton button4,
                        @NonNull TextView caption, @NonNull TextView footerOne,
                        @NonNull TextView footerThree, @NonNull TextView footerTwo,
                        @NonNull TextView hintOne, @NonNull TextView hintTwo,
                        @NonNull ImageView icon, @NonNull TextView labelOne,
                        @NonNull TextView labelThree, @NonNull TextView labelTwo,
                        @NonNull TextView noteOne, @NonNull TextView noteThree,
                        @NonNull TextView noteTwo, @NonNull ConstraintLayout panelFirst,
                        @NonNull ConstraintLayout panelSecond, @NonNull SwitchCompat switchFirst,
                        @NonNull SwitchCompat switchSecond, @NonNull SwitchCompat switchThird,
                        @NonNull TextView valueOne, @NonNull TextView valueThree,
                        @NonNull TextView valueTwo) {
        // Plain assignments with no validation; the checks in bind are the only guard on these
        // values.
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.caption = caption;
        this.footerOne = footerOne;
        this.footerThree = footerThree;
        this.footerTwo = footerTwo;
        this.hintOne = hintOne;
        this.hintTwo = hintTwo;
        this.icon = icon;
        this.labelOne = labelOne;
        this.labelThree = labelThree;
        this.labelTwo = labelTwo;
        this.noteOne = noteOne;
        this.noteThree = noteThree;
        this.noteTwo = noteTwo;
        this.panelFirst = panelFirst;
        this.panelSecond = panelSecond;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.switchThird = switchThird;
        this.valueOne = valueOne;
        this.valueThree = valueThree;
        this.valueTwo = valueTwo;
    }

    /**
     * Returns the root with its concrete ConstraintLayout type, narrowing ViewBinding's View
     * return so callers can use layout methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates this layout and binds it. parent may be null only when attachToParent is false,
     * because the attach step calls addView on it.
     */
    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // Passing false keeps the inflater from attaching, while a non-null parent still supplies
        // layout parameters for the root. Attaching separately below means root is always the
        // inflated view, not the parent that an attaching inflate would return.
        View root = inflater.inflate(2131558551, parent, false);
        if (attachToParent) {
            // Attaching happens before bind runs; bind only reads the hierarchy under root, so it
            // finds the same views either way.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree whose IDs and view types match, not only one produced by inflate.
     */
    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // Holds the ID of the first view not found. It is set only on paths that break out of the
        // labeled block, so the code after the block always sees a value.
        int id;
        // The labeled block gives every failure one exit: a full success returns from inside it,
        // and each break jumps to the shared error path below.
        missingId: {
            // Lookups run in ascending ID order, not field order, so when several views are absent
            // the exception names the lowest-numbered one. For example, if both caption and icon
            // are missing, the run stops here at caption and never reaches icon. The result is
            // assigned to TextView without an explicit check, so a view of another class under
            // this ID fails with a ClassCastException instead.
            TextView caption = ViewBindings.findChildViewById(rootView, 2131361957);
            if (caption == null) {
                id = 2131361957;
                break missingId;
            }
            TextView footerOne = ViewBindings.findChildViewById(rootView, 2131361958);
            if (footerOne == null) {
                id = 2131361958;
                break missingId;
            }
            TextView footerTwo = ViewBindings.findChildViewById(rootView, 2131362118);
            if (footerTwo == null) {
                id = 2131362118;
                break missingId;
            }
            SwitchCompat switchFirst = ViewBindings.findChildViewById(rootView, 2131362119);
            if (switchFirst == null) {
                id = 2131362119;
                break missingId;
            }
            ImageView icon = ViewBindings.findChildViewById(rootView, 2131362161);
            if (icon == null) {
                id = 2131362161;
                break missingId;
            }
            TextView footerThree = ViewBindings.findChildViewById(rootView, 2131362162);
            if (footerThree == null) {
                id = 2131362162;
                break missingId;
            }
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, 2131362186);
            if (actionButton == null) {
                id = 2131362186;
                break missingId;
            }
            TextView hintOne = ViewBindings.findChildViewById(rootView, 2131362187);
            if (hintOne == null) {
                id = 2131362187;
                break missingId;
            }
            TextView hintTwo = ViewBindings.findChildViewById(rootView, 2131362188);
            if (hintTwo == null) {
                id = 2131362188;
                break missingId;
            }
            TextView labelOne = ViewBindings.findChildViewById(rootView, 2131362239);
            if (labelOne == null) {
                id = 2131362239;
                break missingId;
            }
            SwitchCompat switchSecond = ViewBindings.findChildViewById(rootView, 2131362240);
            if (switchSecond == null) {
                id = 2131362240;
                break missingId;
            }
            TextView labelTwo = ViewBindings.findChildViewById(rootView, 2131362241);
            if (labelTwo == null) {
                id = 2131362241;
                break missingId;
            }
            TextView labelThree = ViewBindings.findChildViewById(rootView, 2131362242);
            if (labelThree == null) {
                id = 2131362242;
                break missingId;
            }
            TextView noteOne = ViewBindings.findChildViewById(rootView, 2131362245);
            if (noteOne == null) {
                id = 2131362245;
                break missingId;
            }
            ImageButton button1 = ViewBindings.findChildViewById(rootView, 2131362383);
            if (button1 == null) {
                id = 2131362383;
                break missingId;
            }
            ImageButton button2 = ViewBindings.findChildViewById(rootView, 2131362384);
            if (button2 == null) {
                id = 2131362384;
                break missingId;
            }
            ImageButton button3 = ViewBindings.findChildViewById(rootView, 2131362385);
            if (button3 == null) {
                id = 2131362385;
                break missingId;
            }
            ImageButton button4 = ViewBindings.findChildViewById(rootView, 2131362386);
            if (button4 == null) {
                id = 2131362386;
                break missingId;
            }
            TextView noteTwo = ViewBindings.findChildViewById(rootView, 2131362744);
            if (noteTwo == null) {
                id = 2131362744;
                break missingId;
            }
            TextView noteThree = ViewBindings.findChildViewById(rootView, 2131362759);
            if (noteThree == null) {
                id = 2131362759;
                break missingId;
            }
            SwitchCompat switchThird = ViewBindings.findChildViewById(rootView, 2131362761);
            if (switchThird == null) {
                id = 2131362761;
                break missingId;
            }
            TextView valueOne = ViewBindings.findChildViewById(rootView, 2131362780);
            if (valueOne == null) {
                id = 2131362780;
                break missingId;
            }
            TextView valueTwo = ViewBindings.findChildViewById(rootView, 2131362788);
            if (valueTwo == null) {
                id = 2131362788;
                break missingId;
            }
            // PanelBinding looks up this same ID for its panel field. Each binding searches only
            // below its own root, so sharing an ID across layouts does not mix the two bindings'
            // views.
            ConstraintLayout panelFirst = ViewBindings.findChildViewById(rootView, 2131363029);
            if (panelFirst == null) {
                id = 2131363029;
                break missingId;
            }
            TextView valueThree = ViewBindings.findChildViewById(rootView, 2131363031);
            if (valueThree == null) {
                id = 2131363031;
                break missingId;
            }
            ConstraintLayout panelSecond = ViewBindings.findChildViewById(rootView, 2131363032);
            if (panelSecond == null) {
                id = 2131363032;
                break missingId;
            }

            // Reached only after all twenty-six lookups succeed. The cast assumes the layout root
            // is a ConstraintLayout and throws ClassCastException if it is not.
            return new FormBinding((ConstraintLayout) rootView, actionButton, button1, button2,
                    button3, button4, caption, footerOne, footerThree, footerTwo, hintOne, hintTwo,
                    icon, labelOne, labelThree, labelTwo, noteOne, noteThree, noteTwo, panelFirst,
                    panelSecond, switchFirst, switchSecond, switchThird, valueOne, valueThree,
                    valueTwo);
        }
        // getResourceName turns the numeric ID into its package-qualified resource name, so the
        // message shows a name rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A required view missing from the hierarchy is reported as a NullPointerException.
        // Callers that must tolerate incomplete layouts have to catch it around bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
