/*
 * Inflates or adopts the free-tests layout and resolves its ten required children, three of them
 * included layouts that get their own bindings. Both inflate overloads end in bind, which walks
 * the ids in field order and builds the instance only after every id resolved. A missing id stops
 * the walk at the first gap and throws with that id's resource name. Every field is final and is
 * set once by the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * Holds the views of fragment_free_test (the free-tests library), each looked up once in bind.
 */
public final class FragmentFreeTestBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts the view it is given to LinearLayout, so the
   * layout's root must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Sub-binding built by FreeTestHeaderBinding.bind from the view carrying R.id.layout_header, not
   * a raw view.
   */
  @NonNull
  public final FreeTestHeaderBinding layoutHeader;

  @NonNull
  public final FreeTestSearchBinding llCommonSearchView;

  @NonNull
  public final FreeTestSectionBinding layoutSection;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout llNoResources;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvNoResults;

  private FragmentFreeTestBinding(@NonNull LinearLayout rootView, @NonNull FreeTestHeaderBinding layoutHeader, @NonNull FreeTestSearchBinding llCommonSearchView, @NonNull FreeTestSectionBinding layoutSection, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout llNoResources, @NonNull ImageView ivEmpty, @NonNull TextView tvEmptyMessage, @NonNull TextView tvNoResults) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.llCommonSearchView = llCommonSearchView;
    this.layoutSection = layoutSection;
    this.swipeRefresh = swipeRefresh;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.llNoResources = llNoResources;
    this.ivEmpty = ivEmpty;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvNoResults = tvNoResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and adds the view by hand, so the binding always wraps the layout root
    // itself. attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_free_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeTestBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id that was not
    // found.
    int id;
    // A full pass returns from inside this block, so leaving it through a break is the only way to
    // reach the throw below.
    missingId: {
      id = R.id.layout_header;
      View layoutHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderView == null) {
        break missingId;
      }
      // Nested bindings are built as soon as their view is found, so anything one of them throws
      // leaves this method before later ids are checked.
      FreeTestHeaderBinding layoutHeader = FreeTestHeaderBinding.bind(layoutHeaderView);

      id = R.id.ll_common_search_view;
      View llCommonSearchViewView = ViewBindings.findChildViewById(rootView, id);
      if (llCommonSearchViewView == null) {
        break missingId;
      }
      FreeTestSearchBinding llCommonSearchView = FreeTestSearchBinding.bind(llCommonSearchViewView);

      id = R.id.layout_section;
      View layoutSectionView = ViewBindings.findChildViewById(rootView, id);
      if (layoutSectionView == null) {
        break missingId;
      }
      FreeTestSectionBinding layoutSection = FreeTestSectionBinding.bind(layoutSectionView);

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ll_no_resources;
      LinearLayout llNoResources = ViewBindings.findChildViewById(rootView, id);
      if (llNoResources == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tv_no_results;
      TextView tvNoResults = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResults == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeded, so a missing view is reported ahead of
      // any ClassCastException.
      return new FragmentFreeTestBinding((LinearLayout) rootView, layoutHeader, llCommonSearchView, layoutSection, swipeRefresh, nestedScrollView, recyclerView, llNoResources, ivEmpty, tvEmptyMessage, tvNoResults);
    }
    // Example: if swipe_refresh is absent, the first three lookups pass and id still holds
    // R.id.swipe_refresh. getResourceName turns it into a package:id/swipe_refresh form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
