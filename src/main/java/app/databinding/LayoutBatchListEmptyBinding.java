/*
 * Wraps an inflated layout_batch_list_empty view tree and exposes its LinearLayout root and three
 * TextViews as fields. inflate creates the tree and hands its root to bind, which looks each child
 * up by id once and passes the results to the private constructor.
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
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/** Holds the views of layout_batch_list_empty: the profile batches tab's empty state and its action. */
public final class LayoutBatchListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvRequestToJoin;

  @NonNull
  public final TextView ivEmpty;

  private LayoutBatchListEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmpty, @NonNull TextView tvRequestToJoin, @NonNull TextView ivEmpty) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
    this.tvRequestToJoin = tvRequestToJoin;
    this.ivEmpty = ivEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBatchListEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout's own root rather than
    // the parent, while parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_batch_list_empty, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBatchListEmptyBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new LayoutBatchListEmptyBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.tv_empty),
        ViewBindings.findChildViewById(rootView, R.id.tv_request_to_join),
        ViewBindings.findChildViewById(rootView, R.id.iv_empty));
  }
}
