/*
 * Binds the exchange_sheet layout, a LinearLayout root with one close button, to typed fields.
 * Both inflate overloads end in bind, which fetches the button by id and throws a
 * NullPointerException naming the id if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronex.absurvey.R;

/**
 * View binding for the age-check bottom sheet (layout exchange_sheet): the root and its close
 * button.
 */
public final class ExchangeSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  private ExchangeSheetBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's root for bind. The root is added to parent
    // only when asked, and a true flag with a null parent fails.
    View root = inflater.inflate(R.layout.exchange_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeSheetBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed, so the check and the throw sit
    // inline.
    int id = R.id.close_button;
    Button closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ExchangeSheetBinding((LinearLayout) rootView, closeButton);
  }
}
