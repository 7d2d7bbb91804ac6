/*
 * Binds the six child views of the guide_layout layout to typed fields. Either inflate method
 * leads to bind, which checks the children in a fixed order. bind returns an instance only when
 * all six are present; otherwise it throws NullPointerException naming the first missing ID. The
 * root must be a ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronex.absurvey.R;

/**
 * GuideLayoutBinding
 *
 * View binding for the guide layout: holds the root view and its child views.
 */
public final class GuideLayoutBinding implements ViewBinding {
  /**
   * The root passed to bind; guidelineBackground is a separate ConstraintLayout nested inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout guidelineBackground;

  @NonNull
  public final TextView guidelineDescription;

  @NonNull
  public final ImageView guidelineImage;

  @NonNull
  public final TextView guidelineTitle;

  @NonNull
  public final LinearLayout guidelinesButtonsContainer;

  /**
   * Despite its name, this field holds a Guideline, a ConstraintLayout positioning helper that
   * draws nothing.
   */
  @NonNull
  public final Guideline verticalNavButton;

  /**
   * Private, so only bind creates instances, after every reference has passed its null check.
   */
  private GuideLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout guidelineBackground, @NonNull TextView guidelineDescription,
      @NonNull ImageView guidelineImage, @NonNull TextView guidelineTitle,
      @NonNull LinearLayout guidelinesButtonsContainer, @NonNull Guideline verticalNavButton) {
    this.rootView = rootView;
    this.guidelineBackground = guidelineBackground;
    this.guidelineDescription = guidelineDescription;
    this.guidelineImage = guidelineImage;
    this.guidelineTitle = guidelineTitle;
    this.guidelinesButtonsContainer = guidelinesButtonsContainer;
    this.verticalNavButton = verticalNavButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes yield no LayoutParams and the root is not
   * attached to anything.
   */
  @NonNull
  public static GuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, not the parent.
    View root = inflater.inflate(R.layout.guide_layout, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideLayoutBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed check breaks to the throw after this block, with id holding the ID that failed.
    missingId: {
      id = R.id.guideline_background;
      ConstraintLayout guidelineBackground = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBackground == null) {
        break missingId;
      }

      id = R.id.guideline_description;
      TextView guidelineDescription = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDescription == null) {
        break missingId;
      }

      id = R.id.guideline_image;
      ImageView guidelineImage = ViewBindings.findChildViewById(rootView, id);
      if (guidelineImage == null) {
        break missingId;
      }

      id = R.id.guideline_title;
      TextView guidelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTitle == null) {
        break missingId;
      }

      id = R.id.guidelines_buttons_container;
      LinearLayout guidelinesButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (guidelinesButtonsContainer == null) {
        break missingId;
      }

      id = R.id.vertical_nav_button;
      Guideline verticalNavButton = ViewBindings.findChildViewById(rootView, id);
      if (verticalNavButton == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException.
      return new GuideLayoutBinding((ConstraintLayout) rootView, guidelineBackground,
          guidelineDescription, guidelineImage, guidelineTitle, guidelinesButtonsContainer,
          verticalNavButton);
    }
    // Example: if guideline_image is absent, the first two lookups succeed and the message ends in
    // id/guideline_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
