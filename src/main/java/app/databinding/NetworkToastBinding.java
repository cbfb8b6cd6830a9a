/*
 * Wraps the network_toast layout, whose root LinearLayout is its only bound view. Both inflate
 * methods create the layout and end in bind, which casts the root and stores it, so an existing
 * view can also be bound directly.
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
 * Binding for the weak network notice over the live session, from network_toast.
 */
public final class NetworkToastBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public NetworkToastBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced off, so the parent only supplies layout params. The addView
    // below attaches it and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.network_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkToastBinding bind(@NonNull View rootView) {
    return new NetworkToastBinding((LinearLayout) rootView);
  }
}
