/*
 * Binds a layout with a LinearLayout root and two required Buttons, found by the ids
 * button_impression_good and button_impression_great. inflate builds the view and defers to bind,
 * so both entry points apply the same check. Each button is looked up in turn, and the binding is
 * created only when both exist.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronex.absurvey.R;

/**
 * Binding for review_banner: the My Page review sheet's two impression buttons.
 */
public final class ReviewBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonImpressionGood;

  @NonNull
  public final Button buttonImpressionGreat;

  private ReviewBannerBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonImpressionGood,
      @NonNull Button buttonImpressionGreat) {
    this.rootView = rootView;
    this.buttonImpressionGood = buttonImpressionGood;
    this.buttonImpressionGreat = buttonImpressionGreat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching happens below when asked, and asking with a
    // null parent throws.
    View root = inflater.inflate(R.layout.review_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewBannerBinding bind(@NonNull View rootView) {
    int id;
    // Ids are resolved in declaration order, so if both buttons are missing the exception names
    // button_impression_good alone.
    missingId: {
      id = R.id.button_impression_good;
      Button buttonImpressionGood = ViewBindings.findChildViewById(rootView, id);
      if (buttonImpressionGood == null) {
        break missingId;
      }

      id = R.id.button_impression_great;
      Button buttonImpressionGreat = ViewBindings.findChildViewById(rootView, id);
      if (buttonImpressionGreat == null) {
        break missingId;
      }

      return new ReviewBannerBinding((LinearLayout) rootView, buttonImpressionGood, buttonImpressionGreat);
    }
    // getResourceName turns the failed id into its full package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
