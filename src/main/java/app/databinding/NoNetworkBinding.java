/*
 * Binds layout_no_network: a FrameLayout root holding the llNoNetwork panel with an error image, a
 * title, a description and the try-again and offline-downloads buttons. Both inflate methods end
 * in bind, which resolves all six child views in a fixed order. It stops at the first one absent
 * and throws with that view's resource name. A successful bind leaves every field non-null and
 * final, so callers can set listeners and text on them directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Binding for the no-network panel, from layout_no_network.
 */
public final class NoNetworkBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout llNoNetwork;

  @NonNull
  public final ImageView ivDialogError;

  @NonNull
  public final TextView tvDialogError;

  @NonNull
  public final TextView tvDialogErrorDescription;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final Button btnOfflineDownloads;

  public NoNetworkBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llNoNetwork, @NonNull ImageView ivDialogError, @NonNull TextView tvDialogError, @NonNull TextView tvDialogErrorDescription, @NonNull Button btnTryAgain, @NonNull Button btnOfflineDownloads) {
    this.rootView = rootView;
    this.llNoNetwork = llNoNetwork;
    this.ivDialogError = ivDialogError;
    this.tvDialogError = tvDialogError;
    this.tvDialogErrorDescription = tvDialogErrorDescription;
    this.btnTryAgain = btnTryAgain;
    this.btnOfflineDownloads = btnOfflineDownloads;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent provide layout params without attaching. The attach then
    // happens once through addView, which throws NullPointerException if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.layout_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetworkBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it names the view that failed. For
    // example, a layout without btnTryAgain exits after four checks pass, with id equal to
    // R.id.btnTryAgain.
    missingId: {
      id = R.id.llNoNetwork;
      LinearLayout llNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (llNoNetwork == null) {
        break missingId;
      }

      id = R.id.ivDialogError;
      ImageView ivDialogError = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogError == null) {
        break missingId;
      }

      id = R.id.tvDialogError;
      TextView tvDialogError = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogError == null) {
        break missingId;
      }

      id = R.id.tvDialogErrorDescription;
      TextView tvDialogErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogErrorDescription == null) {
        break missingId;
      }

      id = R.id.btnTryAgain;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.btnOfflineDownloads;
      Button btnOfflineDownloads = ViewBindings.findChildViewById(rootView, id);
      if (btnOfflineDownloads == null) {
        break missingId;
      }

      // The root cast comes last, so a layout whose root is not a FrameLayout passes every lookup
      // and then fails with ClassCastException.
      return new NoNetworkBinding((FrameLayout) rootView, llNoNetwork, ivDialogError, tvDialogError, tvDialogErrorDescription, btnTryAgain, btnOfflineDownloads);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
