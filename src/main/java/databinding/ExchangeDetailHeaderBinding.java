/*
 * Inflates or binds the exchange_detail_header layout and holds its four child views as fields,
 * failing at once when one is missing. Both inflate overloads end in bind, which looks up each
 * view under the root in turn and builds the binding only when all four are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronex.absurvey.R;

/**
 * Binding for exchange_detail_header: the exchange type's background, logo, title and subtitle.
 */
public final class ExchangeDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerBackground;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView headerSubtitle;

  /**
   * Private, so instances come only from bind and every field holds a view that was found.
   */
  private ExchangeDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerBackground, @NonNull ImageView headerIcon,
      @NonNull TextView headerTitle, @NonNull TextView headerSubtitle) {
    this.rootView = rootView;
    this.headerBackground = headerBackground;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
    this.headerSubtitle = headerSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent only for its layout parameters and not attached, so the returned
    // view is the layout's own root rather than the parent. With attachToParent true it is added
    // by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.exchange_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeDetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of the labeled block leaves the id of the
    // first missing view for the error below.
    missingId: {
      id = R.id.headerBackground;
      ImageView headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here with a
      // ClassCastException.
      return new ExchangeDetailHeaderBinding((ConstraintLayout) rootView, headerBackground,
          headerIcon, headerTitle, headerSubtitle);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
