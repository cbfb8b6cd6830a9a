/*
 * Gives typed access to the fourteen required children of a study_material tree: a header, a
 * section bar and a search bar as nested bindings, plus eleven plain views. inflate creates the
 * tree and always ends in bind, and bind can also be called on a tree inflated elsewhere. bind
 * checks the ids one by one in a fixed order. It either returns a fully filled binding or throws
 * NullPointerException naming the first missing id. The constructor is private, so bind is the
 * only way to get an instance.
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
 * Binding for a study material screen: folders, files and the batch's external link, from study_material.
 */
public final class StudyMaterialBinding implements ViewBinding {
  /**
   * Private, unlike the other fields; callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLinkOptions;

  /**
   * layoutHeader, layoutSection and llCommonSearchView hold nested bindings, not views; each is
   * built by passing the found child view to that binding type's bind.
   */
  @NonNull
  public final HeaderBinding layoutHeader;

  @NonNull
  public final SectionLayoutBinding layoutSection;

  @NonNull
  public final LinearLayout llAddOption;

  @NonNull
  public final LayoutSearchBinding llCommonSearchView;

  @NonNull
  public final LinearLayout llEmptyState;

  /**
   * The external-link row and its parts (tvLinkName, tvLinkUrl, tvLinkCreatedBy, ivLinkOptions)
   * are each looked up separately from the root. bind checks only that each exists, not that they
   * sit inside llExternalLink.
   */
  @NonNull
  public final LinearLayout llExternalLink;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvStudyMaterial;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvEmptyState;

  @NonNull
  public final TextView tvLinkCreatedBy;

  @NonNull
  public final TextView tvLinkName;

  @NonNull
  public final TextView tvLinkUrl;

  /**
   * Private, so instances only come from bind, which has already found every argument before
   * calling it.
   */
  private StudyMaterialBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLinkOptions, @NonNull HeaderBinding layoutHeader, @NonNull SectionLayoutBinding layoutSection, @NonNull LinearLayout llAddOption, @NonNull LayoutSearchBinding llCommonSearchView, @NonNull LinearLayout llEmptyState, @NonNull LinearLayout llExternalLink, @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvStudyMaterial, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvEmptyState, @NonNull TextView tvLinkCreatedBy, @NonNull TextView tvLinkName, @NonNull TextView tvLinkUrl) {
    this.rootView = rootView;
    this.ivLinkOptions = ivLinkOptions;
    this.layoutHeader = layoutHeader;
    this.layoutSection = layoutSection;
    this.llAddOption = llAddOption;
    this.llCommonSearchView = llCommonSearchView;
    this.llEmptyState = llEmptyState;
    this.llExternalLink = llExternalLink;
    this.nestedScrollView = nestedScrollView;
    this.rvStudyMaterial = rvStudyMaterial;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvEmptyState = tvEmptyState;
    this.tvLinkCreatedBy = tvLinkCreatedBy;
    this.tvLinkName = tvLinkName;
    this.tvLinkUrl = tvLinkUrl;
  }

  /**
   * Returns the root given to bind, narrowed to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attaching; the new tree then goes through the
   * same checks in bind.
   */
  @NonNull
  public static StudyMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does, only when asked. This keeps the root returned
    // by inflate as the tree's own root, which is what bind casts. A true attachToParent with a
    // null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.study_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyMaterialBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so that after a failed lookup it still names the
    // missing view for the message below.
    int id;
    // A null from any lookup breaks out of this block; only a run with all fourteen found reaches
    // the return. Because the order is fixed, if both iv_link_options and tv_link_url are missing,
    // the message names iv_link_options.
    missingId: {
      id = R.id.iv_link_options;
      // The lookup's result type is generic, so the real class is only checked at this assignment:
      // a view of another class under this id throws ClassCastException, not NullPointerException.
      ImageView ivLinkOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkOptions == null) {
        break missingId;
      }

      id = R.id.layout_header;
      // The trailing underscore separates the raw child from the nested binding built from it two
      // lines down. A null here stops bind before HeaderBinding.bind is ever called.
      View layoutHeader_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader_ == null) {
        break missingId;
      }
      HeaderBinding layoutHeader = HeaderBinding.bind(layoutHeader_);

      id = R.id.layout_section;
      View layoutSection_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutSection_ == null) {
        break missingId;
      }
      SectionLayoutBinding layoutSection = SectionLayoutBinding.bind(layoutSection_);

      id = R.id.ll_add_option;
      LinearLayout llAddOption = ViewBindings.findChildViewById(rootView, id);
      if (llAddOption == null) {
        break missingId;
      }

      id = R.id.ll_common_search_view;
      View llCommonSearchView_ = ViewBindings.findChildViewById(rootView, id);
      if (llCommonSearchView_ == null) {
        break missingId;
      }
      LayoutSearchBinding llCommonSearchView = LayoutSearchBinding.bind(llCommonSearchView_);

      id = R.id.ll_empty_state;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.ll_external_link;
      LinearLayout llExternalLink = ViewBindings.findChildViewById(rootView, id);
      if (llExternalLink == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_study_material;
      RecyclerView rvStudyMaterial = ViewBindings.findChildViewById(rootView, id);
      if (rvStudyMaterial == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty_state;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.tv_link_created_by;
      TextView tvLinkCreatedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkCreatedBy == null) {
        break missingId;
      }

      id = R.id.tv_link_name;
      TextView tvLinkName = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkName == null) {
        break missingId;
      }

      id = R.id.tv_link_url;
      TextView tvLinkUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkUrl == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout; any other type throws ClassCastException
      // here after all lookups have passed.
      return new StudyMaterialBinding((LinearLayout) rootView, ivLinkOptions, layoutHeader, layoutSection, llAddOption, llCommonSearchView, llEmptyState, llExternalLink, nestedScrollView, rvStudyMaterial, swipeRefreshLayout, tvEmptyState, tvLinkCreatedBy, tvLinkName, tvLinkUrl);
    }
    // Converts the saved id into its resource name for the exception text; the local variable may
    // share the label's name because Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
