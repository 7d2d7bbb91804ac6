/*
 * Holds a root view and the ListView found in it by R.id.listView. inflate builds other_list
 * without attaching it, adds the root to parent only when attachToParent is set, then calls bind.
 * bind looks the list up among the root's descendants and throws a NullPointerException naming the
 * missing id when it is absent.
 */
package com.valronex.absurvey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronex.absurvey.R;

/**
 * Binding for the other_list layout: the list of the "Other" menu.
 */
public final class OtherListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ListView listView;

  private OtherListBinding(@NonNull View rootView, @NonNull ListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand means bind always gets the layout's own root, rather
    // than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.other_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherListBinding bind(@NonNull View rootView) {
    int id = R.id.listView;
    ListView listView = ViewBindings.findChildViewById(rootView, id);
    if (listView == null) {
      // getResourceName gives the full name, in the form package:id/listView, so the message says
      // which view is missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new OtherListBinding(rootView, listView);
  }
}
