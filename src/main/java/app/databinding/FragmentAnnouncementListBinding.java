/*
 * Gives access to fragment_announcement_list, whose SwipeRefreshLayout root holds a search row, a
 * help-video row, an announcements RecyclerView, a no-announcements block and three text views.
 * inflate creates the tree and hands it to bind. bind builds two small holder classes for the
 * included rows and looks up the remaining views by ID. The root doubles as srLayout, so both
 * fields refer to one SwipeRefreshLayout. Each holder finds its own children with findViewById
 * inside the view passed to it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/** Holds the views of fragment_announcement_list (a batch's or course's announcements). */
public final class FragmentAnnouncementListBinding implements ViewBinding {

  @NonNull
  private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView;

  @NonNull
  public final ContainerSearchHolder containerSearch;

  @NonNull
  public final HelpVideoHolder customHelpVideoM;

  @NonNull
  public final android.widget.LinearLayout layoutNoAnnouncements;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAnnouncements;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout srLayout;

  @NonNull
  public final android.widget.TextView tvEmptyDesc;

  @NonNull
  public final android.widget.TextView tvEmptyTitle;

  @NonNull
  public final android.widget.TextView tvMakeAnnouncement;

  private FragmentAnnouncementListBinding(@NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView, @NonNull ContainerSearchHolder containerSearch, @NonNull HelpVideoHolder customHelpVideoM, @NonNull android.widget.LinearLayout layoutNoAnnouncements, @NonNull androidx.recyclerview.widget.RecyclerView rvAnnouncements, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout srLayout, @NonNull android.widget.TextView tvEmptyDesc, @NonNull android.widget.TextView tvEmptyTitle, @NonNull android.widget.TextView tvMakeAnnouncement) {
    this.rootView = rootView;
    this.containerSearch = containerSearch;
    this.customHelpVideoM = customHelpVideoM;
    this.layoutNoAnnouncements = layoutNoAnnouncements;
    this.rvAnnouncements = rvAnnouncements;
    this.srLayout = srLayout;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvMakeAnnouncement = tvMakeAnnouncement;
  }

  @Override
  @NonNull
  public androidx.swiperefreshlayout.widget.SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnouncementListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnnouncementListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while not attaching lets the root take layout params for that parent. addView
    // attaches it only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_announcement_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnouncementListBinding bind(@NonNull View rootView) {
    // The two included rows are found with View.findViewById and wrapped in holders. If either
    // include is absent, the holder's constructor calls findViewById on null and throws
    // NullPointerException before any other view is looked up.
    return new FragmentAnnouncementListBinding((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView,
        new ContainerSearchHolder(rootView.findViewById(R.id.container_search)),
        new HelpVideoHolder(rootView.findViewById(R.id.custom_help_video_m)),
        ViewBindings.findChildViewById(rootView, R.id.layout_no_announcements),
        ViewBindings.findChildViewById(rootView, R.id.rv_announcements),
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.tv_empty_desc),
        ViewBindings.findChildViewById(rootView, R.id.tv_empty_title),
        ViewBindings.findChildViewById(rootView, R.id.tv_make_announcement));
  }

  /** The search row included in the list (search icon, search box, search button). */
  public static final class ContainerSearchHolder {
    @NonNull public final android.widget.LinearLayout root;
    @NonNull public final android.widget.ImageView ivSearch;
    @NonNull public final androidx.appcompat.widget.SearchView etSearch;
    @NonNull public final android.widget.ImageView fabSearch;

    /**
     * view must be the included search row's root. The three children are searched only inside it,
     * so matching IDs elsewhere in the fragment are not picked up.
     */
    ContainerSearchHolder(@NonNull View view) {
      root = (android.widget.LinearLayout) view;
      ivSearch = view.findViewById(R.id.iv_search);
      etSearch = view.findViewById(R.id.et_search);
      fabSearch = view.findViewById(R.id.fab_search);
    }
  }

  /** The help-video button included in the list. */
  public static final class HelpVideoHolder {
    @NonNull public final android.widget.LinearLayout llHelpVideo;
    @NonNull public final android.widget.TextView tvHelpVideo;

    /**
     * The view passed in is itself the help-video row, cast to LinearLayout, and only its label is
     * looked up inside it.
     */
    HelpVideoHolder(@NonNull View view) {
      llHelpVideo = (android.widget.LinearLayout) view;
      tvHelpVideo = view.findViewById(R.id.tv_help_video);
    }
  }
}
