/*
 * Gives typed access to the views of the address_form layout. Either inflate overload inflates the
 * layout and hands the root to bind. bind finds each required child by ID in a fixed order and
 * stops at the first one that is absent. If all are found, it passes them to the private
 * constructor in one set order. The root must be a ConstraintLayout, and it also serves as
 * contentLayout. A failed lookup ends in a NullPointerException naming the missing ID, so no
 * binding is built with only some of its views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.valronex.absurvey.R;

/**
 * The constructor is private, so instances come only from bind, and every public field is set
 * once.
 */
public final class AddressFormBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind fills it with the same object it stores in contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView addressAutocomplete;

  @NonNull
  public final TextView addressAutocompleteUnsupportedMsg;

  @NonNull
  public final TextInputEditText addressInputCity;

  @NonNull
  public final TextInputLayout addressInputLayoutCity;

  @NonNull
  public final MaterialButton addressSubmit;

  @NonNull
  public final TextInputEditText addressInputLine1;

  @NonNull
  public final TextInputLayout addressInputLayoutLine1;

  @NonNull
  public final TextInputLayout addressInputLayoutAutocomplete;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so contentLayout and getRoot()
   * return one object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextInputEditText addressInputPhone;

  @NonNull
  public final TextInputLayout addressInputLayoutPhone;

  @NonNull
  public final ScrollView formLayout;

  @NonNull
  public final FrameLayout fullPageProgress;

  @NonNull
  public final Toolbar addressToolbar;

  @NonNull
  public final TextView addressToolbartitle;

  /**
   * Arguments are positional and several share a type: four TextInputLayout, three
   * TextInputEditText, two TextView and two ConstraintLayout. A swap in bind still compiles but
   * wires fields to the wrong views.
   */
  private AddressFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView addressAutocomplete,
      @NonNull TextView addressAutocompleteUnsupportedMsg,
      @NonNull TextInputEditText addressInputCity, @NonNull TextInputLayout addressInputLayoutCity,
      @NonNull MaterialButton addressSubmit, @NonNull TextInputEditText addressInputLine1,
      @NonNull TextInputLayout addressInputLayoutLine1,
      @NonNull TextInputLayout addressInputLayoutAutocomplete,
      @NonNull ConstraintLayout contentLayout,
      @NonNull TextInputEditText addressInputPhone,
      @NonNull TextInputLayout addressInputLayoutPhone, @NonNull ScrollView formLayout,
      @NonNull FrameLayout fullPageProgress, @NonNull Toolbar addressToolbar,
      @NonNull TextView addressToolbartitle) {
    this.rootView = rootView;
    this.addressAutocomplete = addressAutocomplete;
    this.addressAutocompleteUnsupportedMsg = addressAutocompleteUnsupportedMsg;
    this.addressInputCity = addressInputCity;
    this.addressInputLayoutCity = addressInputLayoutCity;
    this.addressSubmit = addressSubmit;
    this.addressInputLine1 = addressInputLine1;
    this.addressInputLayoutLine1 = addressInputLayoutLine1;
    this.addressInputLayoutAutocomplete = addressInputLayoutAutocomplete;
    this.contentLayout = contentLayout;
    this.addressInputPhone = addressInputPhone;
    this.addressInputLayoutPhone = addressInputLayoutPhone;
    this.formLayout = formLayout;
    this.fullPageProgress = fullPageProgress;
    this.addressToolbar = addressToolbar;
    this.addressToolbartitle = addressToolbartitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the caller places getRoot() itself.
   */
  @NonNull
  public static AddressFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so the returned
    // binding wraps the layout's own root rather than the parent. parent here only supplies layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.address_form, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view tree that already exists. Each lookup must find a view whose class fits the
   * local's declared type; a view of another type fails on the assignment with ClassCastException.
   */
  @NonNull
  public static AddressFormBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the ID of the first missing view.
    int id;
    // The block is left by return on success. Any break falls through to the error path, with id
    // still holding the ID that failed.
    missingId: {
      id = R.id.address_autocomplete;
      AutoCompleteTextView addressAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (addressAutocomplete == null) {
        break missingId;
      }

      id = R.id.address_autocomplete_unsupported_msg;
      TextView addressAutocompleteUnsupportedMsg = ViewBindings.findChildViewById(rootView, id);
      if (addressAutocompleteUnsupportedMsg == null) {
        break missingId;
      }

      id = R.id.address_input_city;
      TextInputEditText addressInputCity = ViewBindings.findChildViewById(rootView, id);
      if (addressInputCity == null) {
        break missingId;
      }

      id = R.id.address_input_layout_city;
      TextInputLayout addressInputLayoutCity = ViewBindings.findChildViewById(rootView, id);
      if (addressInputLayoutCity == null) {
        break missingId;
      }

      id = R.id.address_submit;
      MaterialButton addressSubmit = ViewBindings.findChildViewById(rootView, id);
      if (addressSubmit == null) {
        break missingId;
      }

      id = R.id.address_input_line1;
      TextInputEditText addressInputLine1 = ViewBindings.findChildViewById(rootView, id);
      if (addressInputLine1 == null) {
        break missingId;
      }

      id = R.id.address_input_layout_line1;
      TextInputLayout addressInputLayoutLine1 = ViewBindings.findChildViewById(rootView, id);
      if (addressInputLayoutLine1 == null) {
        break missingId;
      }

      id = R.id.address_input_layout_autocomplete;
      TextInputLayout addressInputLayoutAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (addressInputLayoutAutocomplete == null) {
        break missingId;
      }

      // The root view itself is the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The root cast just above runs after eight lookups have passed. A root of another type
      // throws ClassCastException there instead of the missing-view error.
      id = R.id.address_input_phone;
      TextInputEditText addressInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (addressInputPhone == null) {
        break missingId;
      }

      id = R.id.address_input_layout_phone;
      TextInputLayout addressInputLayoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (addressInputLayoutPhone == null) {
        break missingId;
      }

      id = R.id.form_layout;
      ScrollView formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.addressFullPageProgress;
      FrameLayout fullPageProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullPageProgress == null) {
        break missingId;
      }

      id = R.id.addressToolbar;
      Toolbar addressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addressToolbar == null) {
        break missingId;
      }

      id = R.id.addressToolbartitle;
      TextView addressToolbartitle = ViewBindings.findChildViewById(rootView, id);
      if (addressToolbartitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The root is cast again for rootView, the
      // same object as contentLayout.
      return new AddressFormBinding((ConstraintLayout) rootView, addressAutocomplete,
          addressAutocompleteUnsupportedMsg, addressInputCity,
          addressInputLayoutCity, addressSubmit, addressInputLine1, addressInputLayoutLine1,
          addressInputLayoutAutocomplete, contentLayout, addressInputPhone,
          addressInputLayoutPhone, formLayout, fullPageProgress,
          addressToolbar, addressToolbartitle);
    }
    // getResourceName gives the full resource name. Suppose only address_input_phone is absent:
    // eight lookups and the cast pass, id holds R.id.address_input_phone at the break, and the
    // message ends in id/address_input_phone. Later views are not checked, so a second missing
    // view shows up only after the first is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
