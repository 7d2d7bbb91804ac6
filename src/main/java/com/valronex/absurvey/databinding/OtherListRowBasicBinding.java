/*
 * Wraps one other_list_row_basic row, keeping its root and the TextView with id message. bind
 * finds the TextView once, so callers can set the row text without looking it up again. inflate
 * follows the same path as the list binding: inflate unattached, add to parent on request, then
 * bind.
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
 * Binding for the other_list_row_basic layout: one row with its title.
 */
public final class OtherListRowBasicBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView message;

  private OtherListRowBasicBinding(@NonNull View rootView, @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherListRowBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent still supplies the layout parameters for the root here, even though attaching is left
    // to the check below.
    View root = inflater.inflate(R.layout.other_list_row_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherListRowBasicBinding bind(@NonNull View rootView) {
    int id = R.id.message;
    // findChildViewById searches only the root's descendants, not the root itself. A layout
    // without a message view fails here with its resource name in the exception, so the binding
    // never holds null.
    TextView message = ViewBindings.findChildViewById(rootView, id);
    if (message == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new OtherListRowBasicBinding(rootView, message);
  }
}
