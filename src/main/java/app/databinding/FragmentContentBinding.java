/*
 * Gives typed access to the content fragment layout, whose root is a SwipeRefreshLayout. That
 * layout holds an app bar, a search include, a thumbnail and play area, purchase controls, tag and
 * remaining-count texts, a content list and empty or offline panels. inflate builds the tree and
 * passes its root to bind. bind resolves twenty-four child ids in a fixed order and wraps two
 * included layouts in their own binding types. It reuses the root itself as swipeRefresh. If any
 * required id is absent, bind throws and names the first missing one, so a layout edit that drops
 * or renames one of these ids fails as soon as the binding is created.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentContentBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to SwipeRefreshLayout; it is the same object as swipeRefresh.
   */
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnPurchase;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivThumbnail;

  /**
   * Holds the binding made from the view found under R.id.layout_search.
   */
  @NonNull
  public final LayoutSearchBinding searchLayout;

  @NonNull
  public final LinearLayout llDescription;

  @NonNull
  public final LinearLayout llDurationRemaining;

  @NonNull
  public final LinearLayout llHeaderTags;

  @NonNull
  public final LinearLayout llNoContent;

  /**
   * Holds the binding made from the view found under R.id.ll_no_internet_connection.
   */
  public final NoInternetConnectionBinding noInternetConnection;

  @NonNull
  public final LinearLayout llPlayBuy;

  @NonNull
  public final LinearLayout llPurchase;

  @NonNull
  public final LinearLayout llTopVideoView;

  @NonNull
  public final LinearLayout llViewsRemaining;

  @NonNull
  public final ProgressBar pbViewProgress;

  @NonNull
  public final RelativeLayout rlThumbnail;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Not found by id. bind casts the root itself to fill this field, so it always equals rootView.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDurationRemaining;

  @NonNull
  public final TextView tvPlayBuy;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final TextView tvThreshold;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewsRemaining;

  /**
   * Only stores the references it is given. Every lookup and failure check happens in bind.
   */
  public FragmentContentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnPurchase, @NonNull ImageView ivPlay,
      @NonNull ImageView ivThumbnail, @NonNull LayoutSearchBinding searchLayout,
      @NonNull LinearLayout llDescription, @NonNull LinearLayout llDurationRemaining,
      @NonNull LinearLayout llHeaderTags, @NonNull LinearLayout llNoContent,
      NoInternetConnectionBinding noInternetConnection, @NonNull LinearLayout llPlayBuy,
      @NonNull LinearLayout llPurchase, @NonNull LinearLayout llTopVideoView,
      @NonNull LinearLayout llViewsRemaining, @NonNull ProgressBar pbViewProgress,
      @NonNull RelativeLayout rlThumbnail, @NonNull RecyclerView rvContent,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvDescription,
      @NonNull TextView tvDurationRemaining, @NonNull TextView tvPlayBuy, @NonNull TextView tvTag1,
      @NonNull TextView tvTag2, @NonNull TextView tvThreshold, @NonNull TextView tvTitle,
      @NonNull TextView tvViewsRemaining) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnPurchase = btnPurchase;
    this.ivPlay = ivPlay;
    this.ivThumbnail = ivThumbnail;
    this.searchLayout = searchLayout;
    this.llDescription = llDescription;
    this.llDurationRemaining = llDurationRemaining;
    this.llHeaderTags = llHeaderTags;
    this.llNoContent = llNoContent;
    this.noInternetConnection = noInternetConnection;
    this.llPlayBuy = llPlayBuy;
    this.llPurchase = llPurchase;
    this.llTopVideoView = llTopVideoView;
    this.llViewsRemaining = llViewsRemaining;
    this.pbViewProgress = pbViewProgress;
    this.rlThumbnail = rlThumbnail;
    this.rvContent = rvContent;
    this.swipeRefresh = swipeRefresh;
    this.tvDescription = tvDescription;
    this.tvDurationRemaining = tvDurationRemaining;
    this.tvPlayBuy = tvPlayBuy;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvThreshold = tvThreshold;
    this.tvTitle = tvTitle;
    this.tvViewsRemaining = tvViewsRemaining;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no one-argument inflate, so callers always supply a parent, which may be null,
   * and the attach flag. With attachToParent true, the parent must not be null, because the root
   * is added by hand after inflating.
   */
  @NonNull
  public static FragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R is named by its full package here because this file does not import it.
    View root = inflater.inflate(co.thor.irjez.R.layout.fragment_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so the error can name the missing view.
    int id;
    // The order of the checks decides which id the error names. For example, if iv_play and
    // rv_content are both missing, the break happens at iv_play, and rv_content is never searched.
    missingId: {
      id = co.thor.irjez.R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.btn_purchase;
      Button btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.layout_search;
      // The include's root is found like any other view, and only a non-null result is passed on
      // to LayoutSearchBinding.bind.
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      LayoutSearchBinding searchLayout = LayoutSearchBinding.bind(searchView);

      id = co.thor.irjez.R.id.ll_description;
      LinearLayout llDescription = ViewBindings.findChildViewById(rootView, id);
      if (llDescription == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.ll_duration_remaining;
      LinearLayout llDurationRemaining = ViewBindings.findChildViewById(rootView, id);
      if (llDurationRemaining == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.ll_header_tags;
      LinearLayout llHeaderTags = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderTags == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.ll_no_content;
      LinearLayout llNoContent = ViewBindings.findChildViewById(rootView, id);
      if (llNoContent == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.ll_no_internet_connection;
      // Same pattern as the search include: look up the included root, stop if it is null, then
      // wrap it with NoInternetConnectionBinding.bind.
      View noInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnection == null) {
        break missingId;
      }
      NoInternetConnectionBinding binding_noInternetConnection = NoInternetConnectionBinding.bind(noInternetConnection);

      id = co.thor.irjez.R.id.ll_play_buy;
      LinearLayout llPlayBuy = ViewBindings.findChildViewById(rootView, id);
      if (llPlayBuy == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.ll_purchase;
      LinearLayout llPurchase = ViewBindings.findChildViewById(rootView, id);
      if (llPurchase == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.ll_top_video_view;
      LinearLayout llTopVideoView = ViewBindings.findChildViewById(rootView, id);
      if (llTopVideoView == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.ll_views_remaining;
      LinearLayout llViewsRemaining = ViewBindings.findChildViewById(rootView, id);
      if (llViewsRemaining == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.pb_view_progress;
      ProgressBar pbViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbViewProgress == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.rl_thumbnail;
      RelativeLayout rlThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (rlThumbnail == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // This step cannot break out, because nothing is searched. If the root is not a
      // SwipeRefreshLayout, though, the cast throws ClassCastException here, before any of the tv_
      // lookups below run.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = co.thor.irjez.R.id.tv_description;
      // findChildViewById returns whatever type the assignment expects. If the view under
      // tv_description is not a TextView, a ClassCastException is thrown here instead of the
      // missing-view error.
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.tv_duration_remaining;
      TextView tvDurationRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationRemaining == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.tv_play_buy;
      TextView tvPlayBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayBuy == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.tv_tag1;
      TextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.tv_tag2;
      TextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.tv_threshold;
      TextView tvThreshold = ViewBindings.findChildViewById(rootView, id);
      if (tvThreshold == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = co.thor.irjez.R.id.tv_views_remaining;
      TextView tvViewsRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvViewsRemaining == null) {
        break missingId;
      }

      // The root is cast again and passed twice, as rootView and as swipeRefresh. The arguments
      // must follow the constructor's parameter order, because many neighbours share a type and a
      // swap would still compile.
      return new FragmentContentBinding((SwipeRefreshLayout) rootView, appBarLayout, btnPurchase,
          ivPlay, ivThumbnail, searchLayout, llDescription, llDurationRemaining, llHeaderTags,
          llNoContent, binding_noInternetConnection, llPlayBuy, llPurchase, llTopVideoView,
          llViewsRemaining, pbViewProgress, rlThumbnail, rvContent, swipeRefresh, tvDescription,
          tvDurationRemaining, tvPlayBuy, tvTag1, tvTag2, tvThreshold, tvTitle, tvViewsRemaining);
    }
    // The message uses the full resource name of the first missing id, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
