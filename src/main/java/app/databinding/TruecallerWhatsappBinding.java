/*
 * Keeps only the root LinearLayout of its inflated layout. No child ids are looked up, so nothing
 * here throws for a missing view; only a root of the wrong type fails.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.thor.irjez.R;

/**
 * Binding for the quick sign-in options under the login form, from truecaller_whatsapp.
 */
public final class TruecallerWhatsappBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Public; takes the root as is, with no cast and no check.
   */
  public TruecallerWhatsappBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TruecallerWhatsappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TruecallerWhatsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the root is added to the parent only when asked, and a null
    // parent then fails at addView.
    View root = inflater.inflate(R.layout.truecaller_whatsapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TruecallerWhatsappBinding bind(@NonNull View rootView) {
    // The cast is the only check: any root other than a LinearLayout throws ClassCastException.
    return new TruecallerWhatsappBinding((LinearLayout) rootView);
  }
}
