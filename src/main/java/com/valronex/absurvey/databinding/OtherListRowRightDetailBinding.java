/*
 * Binds the other_list_row_right_detail row: its root plus two required TextViews, primaryText and
 * secondaryText. inflate takes the same inflate, optional attach, then bind path. bind looks each
 * view up in turn and returns the binding only when both are found.
 */
package com.valronex.absurvey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronex.absurvey.R;

/**
 * Binding for the other_list_row_right_detail layout: a row title with a value at its right.
 */
public final class OtherListRowRightDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private OtherListRowRightDetailBinding(@NonNull View rootView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherListRowRightDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.other_list_row_right_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherListRowRightDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets either lookup jump to one shared error path. id always holds the id
    // being looked up, so after a break it names the first view missing; when both are absent,
    // that is primaryText, because the search stops there.
    missingId: {
      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }
      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }
      return new OtherListRowRightDetailBinding(rootView, primaryText, secondaryText);
    }
    // This line is reached only through a break, and the exception carries the full resource name
    // of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
