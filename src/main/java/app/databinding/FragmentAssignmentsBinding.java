/*
 * Wraps fragment_assignments, a FrameLayout root holding a SwipeRefreshLayout, the assignments
 * RecyclerView and an empty-state block. bind resolves the top-level views by ID. It then builds
 * the nested EmptyState from the empty_state container and the image and text found inside it.
 * Only the three-argument inflate exists, and its parent may be null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Holds the views of fragment_assignments: the profile's homework list and its empty state. */
public final class FragmentAssignmentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView assignmentsList;

  @NonNull
  public final EmptyState emptyState;

  private FragmentAssignmentsBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView assignmentsList, @NonNull EmptyState emptyState) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.assignmentsList = assignmentsList;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only. addView attaches on request and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_assignments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentsBinding bind(@NonNull View rootView) {
    // empty_state is resolved first because its two children are searched only within it. This
    // keeps them apart from any matching IDs elsewhere in the layout.
    LinearLayout empty = ViewBindings.findChildViewById(rootView, R.id.empty_state);
    return new FragmentAssignmentsBinding((FrameLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.swipe_refresh),
        ViewBindings.findChildViewById(rootView, R.id.assignments_list),
        new EmptyState(empty, ViewBindings.findChildViewById(empty, R.id.iv_hw_empty),
            ViewBindings.findChildViewById(empty, R.id.tv_hw_empty)));
  }

  /** The empty state inside fragment_assignments: a picture and a line of text. */
  public static final class EmptyState implements ViewBinding {
    /**
     * The empty_state container itself, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final TextView emptyText;

    /**
     * Package-private. bind fills emptyImage from iv_hw_empty and emptyText from tv_hw_empty.
     */
    EmptyState(@NonNull LinearLayout rootView, @NonNull ImageView emptyImage, @NonNull TextView emptyText) {
      this.rootView = rootView;
      this.emptyImage = emptyImage;
      this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }
  }
}
