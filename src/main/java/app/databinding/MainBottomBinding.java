/*
 * Holds typed references to the thirteen child views of the main_bottom layout, including Material
 * Components widgets and an AppCompat toolbar. Both inflate methods end in bind, which looks up
 * each child in a fixed order. bind returns an instance holding all of them, or throws
 * NullPointerException naming the first ID not found. The root must be a ConstraintLayout, and the
 * references never change after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.valronex.absurvey.R;

/**
 * MainBottomBinding
 *
 * View binding for the main bottom layout: holds the root view and its child views.
 */
public final class MainBottomBinding implements ViewBinding {
  /**
   * The view bind received, exposed only through getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a BottomNavigationView from the Material Components library; a plain view under this
   * ID would fail with ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final TextView centerTitle;

  /**
   * Typed as MaterialButton, so the view under continue_button must be that class or a subclass.
   */
  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final ImageView conversationImage;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final TextView dialogTitle;

  /**
   * An androidx.appcompat Toolbar, not the platform one, so the view under main_toolbar must be
   * the AppCompat class.
   */
  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final ImageView mainToolbarLogoImage;

  @NonNull
  public final TextView mainToolbarSubtitle;

  @NonNull
  public final FrameLayout mainToolbarSubtitleBackground;

  /**
   * Typed as LinearLayoutCompat, so an ordinary LinearLayout under nested_linear_layout would not
   * match.
   */
  @NonNull
  public final LinearLayoutCompat nestedLinearLayout;

  @NonNull
  public final TextView noNotificationsTextView;

  @NonNull
  public final ImageButton profilePicImageButton;

  /**
   * Private, so every instance comes from bind after all fourteen references have passed their
   * null checks.
   */
  private MainBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull TextView centerTitle,
      @NonNull MaterialButton continueButton, @NonNull ImageView conversationImage,
      @NonNull ImageView dialogImage, @NonNull TextView dialogTitle,
      @NonNull Toolbar mainToolbar, @NonNull ImageView mainToolbarLogoImage,
      @NonNull TextView mainToolbarSubtitle, @NonNull FrameLayout mainToolbarSubtitleBackground,
      @NonNull LinearLayoutCompat nestedLinearLayout,
      @NonNull TextView noNotificationsTextView, @NonNull ImageButton profilePicImageButton) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.centerTitle = centerTitle;
    this.continueButton = continueButton;
    this.conversationImage = conversationImage;
    this.dialogImage = dialogImage;
    this.dialogTitle = dialogTitle;
    this.mainToolbar = mainToolbar;
    this.mainToolbarLogoImage = mainToolbarLogoImage;
    this.mainToolbarSubtitle = mainToolbarSubtitle;
    this.mainToolbarSubtitleBackground = mainToolbarSubtitleBackground;
    this.nestedLinearLayout = nestedLinearLayout;
    this.noNotificationsTextView = noNotificationsTextView;
    this.profilePicImageButton = profilePicImageButton;
  }

  /**
   * Narrows ViewBinding.getRoot to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root; any attaching happens
    // explicitly below.
    View root = inflater.inflate(R.layout.main_bottom, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBottomBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Any failed check breaks to the throw after this block, leaving id at the ID that failed;
    // only the return avoids it.
    missingId: {
      id = R.id.bottom_navigation_view;
      // findChildViewById returns null when no view under the root has this ID; a view of another
      // class fails with ClassCastException on this assignment.
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.center_title;
      TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.conversation_image;
      ImageView conversationImage = ViewBindings.findChildViewById(rootView, id);
      if (conversationImage == null) {
        break missingId;
      }

      id = R.id.dialog_image;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.main_toolbar_logo_image;
      ImageView mainToolbarLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarLogoImage == null) {
        break missingId;
      }

      id = R.id.main_toolbar_subtitle;
      TextView mainToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.main_toolbar_subtitle_background;
      FrameLayout mainToolbarSubtitleBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbarSubtitleBackground == null) {
        break missingId;
      }

      id = R.id.nested_linear_layout;
      LinearLayoutCompat nestedLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedLinearLayout == null) {
        break missingId;
      }

      id = R.id.no_notifications_text_view;
      TextView noNotificationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noNotificationsTextView == null) {
        break missingId;
      }

      id = R.id.profile_pic_image_button;
      ImageButton profilePicImageButton = ViewBindings.findChildViewById(rootView, id);
      if (profilePicImageButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new MainBottomBinding((ConstraintLayout) rootView, bottomNavigationView, centerTitle,
          continueButton, conversationImage, dialogImage, dialogTitle, mainToolbar,
          mainToolbarLogoImage, mainToolbarSubtitle, mainToolbarSubtitleBackground,
          nestedLinearLayout, noNotificationsTextView, profilePicImageButton);
    }
    // Example: if dialog_image is absent, the four lookups before it succeed, id is left at that
    // ID, and the message ends in id/dialog_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
