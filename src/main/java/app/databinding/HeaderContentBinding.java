/*
 * Binds the header_content layout to typed fields for its content row, description text, header
 * row, icon and title. Both inflate overloads produce a fresh root and pass it to bind. bind looks
 * up the five ids in a set order and builds the binding only when every one is found; otherwise it
 * throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valronex.absurvey.R;

/**
 * View binding for header_content: a comment row of answer A (left bubble, like button and count).
 */
public final class HeaderContentBinding implements ViewBinding {
  /**
   * This is the inflated LinearLayout itself, returned by getRoot. header and contentRow are
   * separate rows found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentRow;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  private HeaderContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentRow,
      @NonNull TextView descriptionText,
      @NonNull LinearLayout header,
      @NonNull ImageView icon,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentRow = contentRow;
    this.descriptionText = descriptionText;
    this.header = header;
    this.icon = icon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is this layout's root. Attaching is
    // done by addView when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.header_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderContentBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the block and is reported below.
    int id;
    missingId: {
      id = R.id.contentRow;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all five views exist. The cast needs a LinearLayout root.
      return new HeaderContentBinding((LinearLayout) rootView, contentRow, descriptionText, header, icon, titleText);
    }
    // The numeric id from the failed step becomes a readable resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
