/*
 * Binds exchange_detail_status. Both inflate overloads delegate to bind, which requires the point
 * text, the message text and the exchange button under the root, in that order, and throws naming
 * the first one that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.valronex.absurvey.R;

/**
 * Binding for exchange_detail_status: the user's points, the state message and the exchange
 * button.
 */
public final class ExchangeDetailStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pointText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final MaterialButton exchangeButton;

  private ExchangeDetailStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView pointText,
      @NonNull TextView messageText, @NonNull MaterialButton exchangeButton) {
    this.rootView = rootView;
    this.pointText = pointText;
    this.messageText = messageText;
    this.exchangeButton = exchangeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeDetailStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeDetailStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the layout's root and not the parent;
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.exchange_detail_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeDetailStatusBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view.
    missingId: {
      id = R.id.pointText;
      TextView pointText = ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.exchangeButton;
      // The view with this id must be a MaterialButton; a plain Button there fails the typed
      // assignment with a ClassCastException.
      MaterialButton exchangeButton = ViewBindings.findChildViewById(rootView, id);
      if (exchangeButton == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new ExchangeDetailStatusBinding((LinearLayout) rootView, pointText, messageText,
          exchangeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
