/*
 * Gives typed access to the views of the rank_info_dialog layout. inflate() builds the layout and
 * hands its root to bind(), which looks up seven child views by id and passes them, with the root,
 * to the private constructor. A binding is only created when all seven views are found, so its
 * public fields can be read without null checks once inflate() or bind() has returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronex.absurvey.R;

/**
 * Binding for rank_info_dialog: the trainer rank dialog with its icon, bonus, answer count, link and share button.
 */
public final class RankInfoDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot(); bind() casts the view it gets to
   * LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView rankName;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final TextView bonusText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView rankFixDescriptionLink;

  @NonNull
  public final MaterialButton shareButton;

  private RankInfoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeButton,
      @NonNull TextView rankName,
      @NonNull ImageView rankIcon,
      @NonNull TextView bonusText,
      @NonNull TextView countText,
      @NonNull TextView rankFixDescriptionLink,
      @NonNull MaterialButton shareButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.rankName = rankName;
    this.rankIcon = rankIcon;
    this.bonusText = bonusText;
    this.countText = countText;
    this.rankFixDescriptionLink = rankFixDescriptionLink;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, but it still
    // gets the parent so the root's layout parameters are worked out against it; any attach is
    // then done by hand with addView().
    View root = inflater.inflate(R.layout.rank_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankInfoDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so after a failed lookup it names exactly the view that was
    // missing.
    int id;
    // The first null lookup leaves this labelled block; views are checked in declared order, so if
    // both rank_name and share_button are missing, only rank_name is reported.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rank_name;
      TextView rankName = ViewBindings.findChildViewById(rootView, id);
      if (rankName == null) {
        break missingId;
      }

      id = R.id.rank_icon;
      ImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankIcon == null) {
        break missingId;
      }

      id = R.id.bonus_text;
      TextView bonusText = ViewBindings.findChildViewById(rootView, id);
      if (bonusText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.rank_fix_description_link;
      TextView rankFixDescriptionLink = ViewBindings.findChildViewById(rootView, id);
      if (rankFixDescriptionLink == null) {
        break missingId;
      }

      id = R.id.share_button;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new RankInfoDialogBinding((LinearLayout) rootView, closeButton, rankName, rankIcon, bonusText, countText, rankFixDescriptionLink, shareButton);
    }
    // Reached only through a break: the numeric id is turned into its resource name, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
