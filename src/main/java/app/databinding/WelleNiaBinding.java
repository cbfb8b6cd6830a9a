/*
 * Binds the fragment_dynamic_cards layout, whose root is a RelativeLayout, to typed fields.
 * inflate produces the root view and hands it to bind, which also accepts a view inflated
 * elsewhere. bind resolves each required child beneath the root in order, wraps the course and
 * search includes in their own binding classes, and throws an exception naming the first child it
 * cannot find. rootView and contentRoot end up referring to the same root object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

public final class WelleNiaBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  /**
   * Refers to the root view itself, not a separate child; bind fills it from a cast of the root.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final CardView fixedContent;

  @NonNull
  public final ImageView imgFooter;

  /**
   * The binding of an included layout, built by CourseLayoutBinding.bind from the view with id
   * layout_course; searchView is built the same way through SearchLayoutBinding.
   */
  @NonNull
  public final CourseLayoutBinding layoutCourse;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llTextContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchLayoutBinding searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvEmblem;

  @NonNull
  public final TextView tvHeadingText;

  public WelleNiaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentRoot, @NonNull CardView fixedContent,
      @NonNull ImageView imgFooter, @NonNull CourseLayoutBinding layoutCourse,
      @NonNull LinearLayout llFooter, @NonNull LinearLayout llTextContainer,
      @NonNull RecyclerView recyclerView, @NonNull SearchLayoutBinding searchView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvEmblem,
      @NonNull TextView tvHeadingText) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.fixedContent = fixedContent;
    this.imgFooter = imgFooter;
    this.layoutCourse = layoutCourse;
    this.llFooter = llFooter;
    this.llTextContainer = llTextContainer;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvEmblem = tvEmblem;
    this.tvHeadingText = tvHeadingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelleNiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root and not parent comes back for bind. parent only
    // lends layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dynamic_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelleNiaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException at
      // once, before any missing-view check.
      RelativeLayout contentRoot = (RelativeLayout) rootView;

      id = R.id.fixed_content;
      // Each typed assignment from the generic lookup is also a cast: a view found under this id
      // but of another class throws ClassCastException instead of breaking out of the block.
      CardView fixedContent = ViewBindings.findChildViewById(rootView, id);
      if (fixedContent == null) {
        break missingId;
      }

      id = R.id.img_footer;
      ImageView imgFooter = ViewBindings.findChildViewById(rootView, id);
      if (imgFooter == null) {
        break missingId;
      }

      id = R.id.layout_course;
      View layoutCourse = ViewBindings.findChildViewById(rootView, id);
      if (layoutCourse == null) {
        break missingId;
      }
      CourseLayoutBinding binding_layoutCourse = CourseLayoutBinding.bind(layoutCourse);

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_textContainer;
      LinearLayout llTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTextContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      // Kept as a plain View and passed to SearchLayoutBinding.bind, whose result fills
      // searchView.
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      SearchLayoutBinding binding_searchView = SearchLayoutBinding.bind(searchView);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_emblem;
      TextView tvEmblem = ViewBindings.findChildViewById(rootView, id);
      if (tvEmblem == null) {
        break missingId;
      }

      id = R.id.tv_heading_text;
      TextView tvHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadingText == null) {
        break missingId;
      }

      return new WelleNiaBinding((RelativeLayout) rootView, contentRoot, fixedContent,
          imgFooter, binding_layoutCourse, llFooter, llTextContainer, recyclerView,
          binding_searchView, swipeRefreshLayout, tvEmblem, tvHeadingText);
    }
    // Reached only by a break, when id holds the first id in the sequence above whose view was not
    // found. For example, a missing tv_emblem yields the message prefix followed by its full
    // package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
