/*
 * Wraps the inflated tutor_not_joined layout so callers reach its LinearLayout root through
 * getRoot. Both inflate overloads build the view and pass it to bind, which checks nothing but the
 * root's type; no child views are looked up.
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
 * Binding for the notice shown until the tutor joins, from tutor_not_joined.
 */
public final class TutorNotJoinedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public TutorNotJoinedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorNotJoinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorNotJoinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends the inflater its layout params here; attaching is a separate step, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.tutor_not_joined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorNotJoinedBinding bind(@NonNull View rootView) {
    return new TutorNotJoinedBinding((LinearLayout) rootView);
  }
}
