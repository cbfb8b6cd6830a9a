/*
 * Gives typed access to the fragment_tests layout, whose root is a SwipeRefreshLayout. Callers
 * inflate it, optionally attaching it to a parent, or pass an already inflated root to bind; both
 * paths end in bind. bind looks up each required child beneath the root in a fixed order, wraps
 * five included layouts in their own binding classes, and throws on the first child not found. The
 * root is exposed twice, as rootView and as swipeRefresh, while rvSwipeRefresh is a separate
 * nested refresh layout found by its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

import com.google.android.material.appbar.AppBarLayout;

public final class TestsBinding implements ViewBinding {

  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnAddTest;

  @NonNull
  public final CoordinatorLayout clHeader;

  @NonNull
  public final BatchTestHeaderBinding layoutBatchTestHeader;

  @NonNull
  public final LayoutSearchBinding layoutSearch;

  /**
   * Despite the ll prefix, this holds the ChallengesBinding of an included layout, not a
   * LinearLayout; llHelpVideos and llWinCard follow the same pattern.
   */
  @NonNull
  public final ChallengesBinding llChallenges;

  @NonNull
  public final HelpVideosBinding llHelpVideos;

  @NonNull
  public final LinearLayout llNoTests;

  @NonNull
  public final LinearLayout llUpperData;

  @NonNull
  public final WinCardBinding llWinCard;

  @NonNull
  public final RelativeLayout rlTestsPresent;

  /**
   * A nested SwipeRefreshLayout inside the root, found by its own id; it is a different object
   * from rootView and swipeRefresh.
   */
  @NonNull
  public final SwipeRefreshLayout rvSwipeRefresh;

  @NonNull
  public final RecyclerView rvTests;

  /**
   * The same object as rootView; bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvChallenges;

  @NonNull
  public final TextView tvEmptySubMsg;

  public TestsBinding(@NonNull SwipeRefreshLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull Button btnAddTest, @NonNull CoordinatorLayout clHeader,
      @NonNull BatchTestHeaderBinding layoutBatchTestHeader,
      @NonNull LayoutSearchBinding layoutSearch, @NonNull ChallengesBinding llChallenges,
      @NonNull HelpVideosBinding llHelpVideos, @NonNull LinearLayout llNoTests,
      @NonNull LinearLayout llUpperData, @NonNull WinCardBinding llWinCard,
      @NonNull RelativeLayout rlTestsPresent, @NonNull SwipeRefreshLayout rvSwipeRefresh,
      @NonNull RecyclerView rvTests, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvChallenges, @NonNull TextView tvEmptySubMsg) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnAddTest = btnAddTest;
    this.clHeader = clHeader;
    this.layoutBatchTestHeader = layoutBatchTestHeader;
    this.layoutSearch = layoutSearch;
    this.llChallenges = llChallenges;
    this.llHelpVideos = llHelpVideos;
    this.llNoTests = llNoTests;
    this.llUpperData = llUpperData;
    this.llWinCard = llWinCard;
    this.rlTestsPresent = rlTestsPresent;
    this.rvSwipeRefresh = rvSwipeRefresh;
    this.rvTests = rvTests;
    this.swipeRefresh = swipeRefresh;
    this.tvChallenges = tvChallenges;
    this.tvEmptySubMsg = tvEmptySubMsg;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation, so the returned view is this layout's root and not parent;
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_tests, parent, false);
    // parent must be non-null on this path. The view is added before bind runs, so a missing child
    // still throws after the view is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, and a break keeps its value for the exception message.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // Each typed assignment is an implicit cast from the generic lookup, so a view with the
      // right id but another class throws ClassCastException rather than taking the missing-id
      // path.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_add_test;
      Button btnAddTest = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTest == null) {
        break missingId;
      }

      id = R.id.cl_header;
      CoordinatorLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.layoutBatchTestHeader;
      // Included layouts are found as plain Views and handed to the matching binding's bind; the
      // same happens for layout_search, ll_challenges, ll_help_videos and ll_win_card.
      View layoutBatchTestHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutBatchTestHeader == null) {
        break missingId;
      }
      BatchTestHeaderBinding binding_layoutBatchTestHeader = BatchTestHeaderBinding.bind(layoutBatchTestHeader);

      id = R.id.layout_search;
      View layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }
      LayoutSearchBinding binding_layoutSearch = LayoutSearchBinding.bind(layoutSearch);

      id = R.id.ll_challenges;
      View llChallenges = ViewBindings.findChildViewById(rootView, id);
      if (llChallenges == null) {
        break missingId;
      }
      ChallengesBinding binding_llChallenges = ChallengesBinding.bind(llChallenges);

      id = R.id.ll_help_videos;
      View llHelpVideos = ViewBindings.findChildViewById(rootView, id);
      if (llHelpVideos == null) {
        break missingId;
      }
      HelpVideosBinding binding_llHelpVideos = HelpVideosBinding.bind(llHelpVideos);

      id = R.id.ll_no_tests;
      LinearLayout llNoTests = ViewBindings.findChildViewById(rootView, id);
      if (llNoTests == null) {
        break missingId;
      }

      id = R.id.ll_upper_data;
      LinearLayout llUpperData = ViewBindings.findChildViewById(rootView, id);
      if (llUpperData == null) {
        break missingId;
      }

      id = R.id.ll_win_card;
      View llWinCard = ViewBindings.findChildViewById(rootView, id);
      if (llWinCard == null) {
        break missingId;
      }
      WinCardBinding binding_llWinCard = WinCardBinding.bind(llWinCard);

      id = R.id.rl_tests_present;
      RelativeLayout rlTestsPresent = ViewBindings.findChildViewById(rootView, id);
      if (rlTestsPresent == null) {
        break missingId;
      }

      id = R.id.rv_swipe_refresh;
      SwipeRefreshLayout rvSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (rvSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.rv_tests;
      RecyclerView rvTests = ViewBindings.findChildViewById(rootView, id);
      if (rvTests == null) {
        break missingId;
      }

      // The root itself serves as swipeRefresh, so no id is looked up and id still holds rv_tests
      // at this point. A failing cast here throws ClassCastException, not the missing-view
      // exception.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_challenges;
      TextView tvChallenges = ViewBindings.findChildViewById(rootView, id);
      if (tvChallenges == null) {
        break missingId;
      }

      id = R.id.tv_empty_sub_msg;
      TextView tvEmptySubMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySubMsg == null) {
        break missingId;
      }

      return new TestsBinding((SwipeRefreshLayout) rootView, appBarLayout, btnAddTest, clHeader,
          binding_layoutBatchTestHeader, binding_layoutSearch, binding_llChallenges,
          binding_llHelpVideos, llNoTests, llUpperData, binding_llWinCard, rlTestsPresent,
          rvSwipeRefresh, rvTests, swipeRefresh, tvChallenges, tvEmptySubMsg);
    }
    // For example, if ll_no_tests is absent, the earlier lookups succeed, the break leaves id at
    // ll_no_tests, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
