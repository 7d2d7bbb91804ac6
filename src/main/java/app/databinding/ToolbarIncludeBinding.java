/*
 * Binds the toolbar_include layout, whose root must be a ConstraintLayout. bind finds a content
 * layout, a toolbar and a title by ID. It then finds one more view and binds it again through
 * IconTextItemBinding.bind, keeping the nested binding as statusInclude. The first ID not found is
 * named in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronex.absurvey.R;

public final class ToolbarIncludeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayoutMain;

  /**
   * Found by the ID toolbar_main.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Found by the ID toolbar_title.
   */
  @NonNull
  public final TextView title;

  /**
   * A nested binding built from the view with ID statusIcon, not that view itself.
   */
  @NonNull
  public final IconTextItemBinding statusInclude;

  private ToolbarIncludeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayoutMain, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull IconTextItemBinding statusIcon) {
    this.rootView = rootView;
    this.contentLayoutMain = contentLayoutMain;
    this.toolbar = toolbar;
    this.title = toolbarTitle;
    this.statusInclude = statusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done below so bind receives the layout root.
    View root = inflater.inflate(R.layout.toolbar_include, parent, false);
    // A null parent with attachToParent true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarIncludeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.contentLayoutMain;
      ConstraintLayout contentLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutMain == null) {
        break missingId;
      }

      id = R.id.toolbar_main;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      // Fetched as a plain View, since its own binding does the typed lookups.
      View statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }
      // Any exception thrown inside IconTextItemBinding.bind passes straight out of this method.
      // Such an error carries that call's own message, not the missing-view message below.
      IconTextItemBinding binding_statusIcon = IconTextItemBinding.bind(statusIcon);

      // The root cast comes last, after the nested bind, so a wrong root type throws
      // ClassCastException only once all children exist.
      return new ToolbarIncludeBinding((ConstraintLayout) rootView, contentLayoutMain,
          toolbar, toolbarTitle, binding_statusIcon);
    }
    // If contentLayoutMain is absent, no other lookup runs and the message ends in
    // id/contentLayoutMain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
