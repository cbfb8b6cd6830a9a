/*
 * Holds the views of batch_test_header: a LinearLayout root with a divider and a create button.
 * The public constructor looks up both children with findViewById. bind therefore only casts the
 * root and passes it on, and a binding can also be built directly from an existing LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.thor.irjez.R;

/**
 * Binding for the header above a batch's tests, from batch_test_header.
 */
public final class BatchTestHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  // btests: the header's divider and its create button, found in the same layout.
  @NonNull
  public final View headerDivider;

  @NonNull
  public final TextView topCreateButton;

  /**
   * Looks up both children when it runs, so the root must already hold them.
   */
  public BatchTestHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.headerDivider = rootView.findViewById(R.id.headerDivider);
    this.topCreateButton = rootView.findViewById(R.id.topCreateButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatchTestHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatchTestHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent separately, so bind receives the header's own root.
    View root = inflater.inflate(R.layout.batch_test_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatchTestHeaderBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or this cast throws.
    return new BatchTestHeaderBinding((LinearLayout) rootView);
  }
}
