/*
 * Holds the views of batch_list. Its root is a SwipeRefreshLayout that contains a RecyclerView and
 * an included empty-state layout. bind builds the instance in one step from two id lookups and
 * wraps the empty view in LayoutBatchListEmptyBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/** Holds the views of batch_list: the profile's batches tab. */
public final class BatchListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The same object as rootView, exposed as a public field under a second name.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView rvBatchList;

  @NonNull
  public final LayoutBatchListEmptyBinding emptyView;

  private BatchListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull RecyclerView rvBatchList, @NonNull LayoutBatchListEmptyBinding emptyView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = rootView;
    this.rvBatchList = rvBatchList;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false and the view is added below, so bind receives the SwipeRefreshLayout and not
    // the parent.
    View root = inflater.inflate(R.layout.batch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatchListBinding bind(@NonNull View rootView) {
    // The root must be a SwipeRefreshLayout, or this cast throws.
    return new BatchListBinding((SwipeRefreshLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.rv_batch_list),
        LayoutBatchListEmptyBinding.bind(ViewBindings.findChildViewById(rootView, R.id.empty_view)));
  }
}
