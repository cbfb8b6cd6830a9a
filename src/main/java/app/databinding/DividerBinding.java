/*
 * Binds the divider layout, whose top view is a LinearLayout with one required child found by id.
 * inflate builds the tree and delegates to bind, which checks for that child and wraps the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

public final class DividerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public final View divider;

  @NonNull
  public final LinearLayout linearLayout;

  public DividerBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.divider, parent, false);
    if (attachToParent) {
      // This call throws NullPointerException when attaching is requested with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerBinding bind(@NonNull View rootView) {
    View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
      rootView.getResources().getResourceName(R.id.divider)));
    }

    // linearLayout is the root itself, so it, rootView and getRoot all refer to one object. The
    // cast throws ClassCastException if the top view is of another type.
    LinearLayout linearLayout = (LinearLayout) rootView;

    return new DividerBinding((LinearLayout) rootView, divider, linearLayout);
  }
}
