/*
 * Wraps one inflated fragment_course_updates tree whose root is a SwipeRefreshLayout holding
 * content, empty and header rows, a scroll view, a list and four count or date labels. inflate
 * builds the tree and hands it to bind, which resolves the children in a fixed order. If any is
 * missing, bind throws naming the first absent id, so a binding from bind always holds every view.
 * The progress overlay is an included layout wrapped in ProgressContainerBinding, and
 * swipeRefreshLayout is the root itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Binding for a course's updates, from fragment_course_updates.
 */
public final class FragmentCourseUpdatesBinding implements ViewBinding {
  /**
   * Public and typed as SwipeRefreshLayout because bind casts the root to that type. getRoot
   * returns this same object.
   */
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutHeader;

  /**
   * A nested binding over the included progress layout, not a view, so its children are reached
   * through it.
   */
  @NonNull
  public final ProgressContainerBinding layoutProgress;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvContentUpdates;

  /**
   * The same object as rootView; bind takes it from the root rather than from a lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvFilesCount;

  @NonNull
  public final TextView tvLastUpdated;

  @NonNull
  public final TextView tvTestsCount;

  @NonNull
  public final TextView tvVideosCount;

  /**
   * Only stores the given views and checks nothing; bind is the path that verifies each one
   * exists.
   */
  public FragmentCourseUpdatesBinding(@NonNull SwipeRefreshLayout rootView, @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutHeader, @NonNull ProgressContainerBinding layoutProgress, @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvContentUpdates, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvFilesCount, @NonNull TextView tvLastUpdated, @NonNull TextView tvTestsCount, @NonNull TextView tvVideosCount) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.layoutEmpty = layoutEmpty;
    this.layoutHeader = layoutHeader;
    this.layoutProgress = layoutProgress;
    this.nestedScrollView = nestedScrollView;
    this.rvContentUpdates = rvContentUpdates;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvFilesCount = tvFilesCount;
    this.tvLastUpdated = tvLastUpdated;
    this.tvTestsCount = tvTestsCount;
    this.tvVideosCount = tvVideosCount;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params, and attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_course_updates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseUpdatesBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      // The ids here are mostly camelCase, with rv_content_updates as the one snake_case name, and
      // each must match the layout's spelling exactly or its lookup breaks out.
      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      // The include is found as a plain View and checked before ProgressContainerBinding.bind
      // wraps it, so that bind never receives null from here.
      View layoutProgressView = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressView == null) {
        break missingId;
      }
      ProgressContainerBinding layoutProgress = ProgressContainerBinding.bind(layoutProgressView);

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_content_updates;
      RecyclerView rvContentUpdates = ViewBindings.findChildViewById(rootView, id);
      if (rvContentUpdates == null) {
        break missingId;
      }

      // Cast from the root with no lookup, and it leaves id untouched, so a later break still
      // reports the view that failed. The cast throws ClassCastException if the root is another
      // type.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.tvFilesCount;
      TextView tvFilesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFilesCount == null) {
        break missingId;
      }

      id = R.id.tvLastUpdated;
      TextView tvLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdated == null) {
        break missingId;
      }

      id = R.id.tvTestsCount;
      TextView tvTestsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTestsCount == null) {
        break missingId;
      }

      id = R.id.tvVideosCount;
      TextView tvVideosCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideosCount == null) {
        break missingId;
      }

      // Reached only after all ten child lookups succeed.
      return new FragmentCourseUpdatesBinding((SwipeRefreshLayout) rootView, layoutContent, layoutEmpty, layoutHeader, layoutProgress, nestedScrollView, rvContentUpdates, swipeRefreshLayout, tvFilesCount, tvLastUpdated, tvTestsCount, tvVideosCount);
    }
    // For example, if every view but tvLastUpdated exists, the block breaks with id set to
    // R.id.tvLastUpdated and the resource name ends in id/tvLastUpdated.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails immediately instead of building a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
