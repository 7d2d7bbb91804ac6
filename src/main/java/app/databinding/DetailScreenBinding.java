/*
 * Gives typed access to the views of the detail_screen layout, whose root must be a ScrollView.
 * The inflate overloads inflate that layout and delegate to bind. bind looks up seventeen child
 * views by ID, in order, and builds the binding only when every one is found. Otherwise it throws
 * a NullPointerException naming the first absent ID. Several public fields carry names that differ
 * from the IDs they are found by, so search for the ID, not the field name, when the layout
 * changes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.valronex.absurvey.R;

/**
 * The constructor is private, so bind is the only way to get an instance; every public field is
 * final.
 */
public final class DetailScreenBinding implements ViewBinding {
  /**
   * The ScrollView root returned by getRoot; bind casts the incoming view to this type last.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView addressValue;

  /**
   * Found by the ID appointmentLeaveSession.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout appointmentLayout;

  /**
   * Found by the ID headertitleappointment.
   */
  @NonNull
  public final TextView header;

  /**
   * Found by the ID appointmentActionButton.
   */
  @NonNull
  public final MaterialButton actionButton;

  /**
   * Found by the ID appointment_details_by_row.
   */
  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final TextView appointmentAmountValue;

  @NonNull
  public final TextView appointmentCityValue;

  @NonNull
  public final TextView appointmentCountryValue;

  @NonNull
  public final TextView appointmentDateValue;

  @NonNull
  public final TextView appointmentEmailValue;

  @NonNull
  public final TextView appointmentNameValue;

  @NonNull
  public final TextView appointmentPhoneValue;

  @NonNull
  public final TextView appointmentPostalValue;

  @NonNull
  public final TextView appointmentRegionValue;

  @NonNull
  public final TextView appointmentrequestValue;

  /**
   * Found by the ID toolbartitleappointment.
   */
  @NonNull
  public final TextView title;

  /**
   * Parameter names follow the layout IDs while several fields use other names, so this
   * constructor is where the two are matched. There are thirteen positional TextView parameters,
   * and a reordering in bind compiles but shows values in the wrong views.
   */
  private DetailScreenBinding(@NonNull ScrollView rootView, @NonNull TextView addressValue,
      @NonNull ImageButton appointmentLeaveSession, @NonNull ConstraintLayout appointmentLayout,
      @NonNull TextView headertitleappointment,
      @NonNull MaterialButton appointmentActionButton,
      @NonNull LinearLayout appointmentDetailsByRow,
      @NonNull TextView appointmentAmountValue, @NonNull TextView appointmentCityValue,
      @NonNull TextView appointmentCountryValue, @NonNull TextView appointmentDateValue,
      @NonNull TextView appointmentEmailValue, @NonNull TextView appointmentNameValue,
      @NonNull TextView appointmentPhoneValue, @NonNull TextView appointmentPostalValue,
      @NonNull TextView appointmentRegionValue, @NonNull TextView appointmentrequestValue,
      @NonNull TextView toolbartitleappointment) {
    this.rootView = rootView;
    this.addressValue = addressValue;
    this.closeButton = appointmentLeaveSession;
    this.appointmentLayout = appointmentLayout;
    this.header = headertitleappointment;
    this.actionButton = appointmentActionButton;
    this.infoRow = appointmentDetailsByRow;
    this.appointmentAmountValue = appointmentAmountValue;
    this.appointmentCityValue = appointmentCityValue;
    this.appointmentCountryValue = appointmentCountryValue;
    this.appointmentDateValue = appointmentDateValue;
    this.appointmentEmailValue = appointmentEmailValue;
    this.appointmentNameValue = appointmentNameValue;
    this.appointmentPhoneValue = appointmentPhoneValue;
    this.appointmentPostalValue = appointmentPostalValue;
    this.appointmentRegionValue = appointmentRegionValue;
    this.appointmentrequestValue = appointmentrequestValue;
    this.title = toolbartitleappointment;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the caller must add getRoot() to a container.
   */
  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added by hand below, so bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.detail_screen, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view tree inflated elsewhere. Each found view must also match the declared local type,
   * or the assignment throws ClassCastException.
   */
  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the ID of the first missing view.
    int id;
    // Success leaves the block through return. Every break lands on the error path with id set to
    // the ID that was not found.
    missingId: {
      id = R.id.address_value;
      TextView addressValue = ViewBindings.findChildViewById(rootView, id);
      if (addressValue == null) {
        break missingId;
      }

      // The view behind this ID becomes the closeButton field.
      id = R.id.appointmentLeaveSession;
      ImageButton appointmentLeaveSession = ViewBindings.findChildViewById(rootView, id);
      if (appointmentLeaveSession == null) {
        break missingId;
      }

      id = R.id.appointmentLayout;
      ConstraintLayout appointmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (appointmentLayout == null) {
        break missingId;
      }

      id = R.id.headertitleappointment;
      TextView headertitleappointment = ViewBindings.findChildViewById(rootView, id);
      if (headertitleappointment == null) {
        break missingId;
      }

      id = R.id.appointmentActionButton;
      MaterialButton appointmentActionButton = ViewBindings.findChildViewById(rootView, id);
      if (appointmentActionButton == null) {
        break missingId;
      }

      id = R.id.appointment_details_by_row;
      LinearLayout appointmentDetailsByRow = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDetailsByRow == null) {
        break missingId;
      }

      id = R.id.appointmentAmountValue;
      TextView appointmentAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (appointmentAmountValue == null) {
        break missingId;
      }

      id = R.id.appointmentCityValue;
      TextView appointmentCityValue = ViewBindings.findChildViewById(rootView, id);
      if (appointmentCityValue == null) {
        break missingId;
      }

      id = R.id.appointmentCountryValue;
      TextView appointmentCountryValue = ViewBindings.findChildViewById(rootView, id);
      if (appointmentCountryValue == null) {
        break missingId;
      }

      id = R.id.appointmentDateValue;
      TextView appointmentDateValue = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDateValue == null) {
        break missingId;
      }

      id = R.id.appointmentEmailValue;
      TextView appointmentEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (appointmentEmailValue == null) {
        break missingId;
      }

      id = R.id.appointmentNameValue;
      TextView appointmentNameValue = ViewBindings.findChildViewById(rootView, id);
      if (appointmentNameValue == null) {
        break missingId;
      }

      id = R.id.appointmentPhoneValue;
      TextView appointmentPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (appointmentPhoneValue == null) {
        break missingId;
      }

      id = R.id.appointmentPostalValue;
      TextView appointmentPostalValue = ViewBindings.findChildViewById(rootView, id);
      if (appointmentPostalValue == null) {
        break missingId;
      }

      id = R.id.appointmentRegionValue;
      TextView appointmentRegionValue = ViewBindings.findChildViewById(rootView, id);
      if (appointmentRegionValue == null) {
        break missingId;
      }

      id = R.id.appointmentrequestValue;
      TextView appointmentrequestValue = ViewBindings.findChildViewById(rootView, id);
      if (appointmentrequestValue == null) {
        break missingId;
      }

      id = R.id.toolbartitleappointment;
      TextView toolbartitleappointment = ViewBindings.findChildViewById(rootView, id);
      if (toolbartitleappointment == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all seventeen lookups pass. So a root of another type
      // that also lacks a child reports the missing child first, and ClassCastException appears
      // only once all children exist. Argument order must match the constructor exactly.
      return new DetailScreenBinding((ScrollView) rootView, addressValue, appointmentLeaveSession,
          appointmentLayout, headertitleappointment, appointmentActionButton,
          appointmentDetailsByRow, appointmentAmountValue, appointmentCityValue,
          appointmentCountryValue, appointmentDateValue, appointmentEmailValue,
          appointmentNameValue, appointmentPhoneValue, appointmentPostalValue,
          appointmentRegionValue, appointmentrequestValue, toolbartitleappointment);
    }
    // Only the first gap is reported. If appointmentEmailValue and appointmentPhoneValue were both
    // absent, ten lookups pass, id is R.id.appointmentEmailValue at the break, and the message
    // ends in id/appointmentEmailValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
