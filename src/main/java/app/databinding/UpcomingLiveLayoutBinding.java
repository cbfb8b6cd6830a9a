/*
 * Binds the overview_upcoming_live layout: a LinearLayout root holding title, subtitle and
 * view-all texts, a tab strip, a pager and a container. bind looks up the six children by id in a
 * fixed order and returns a binding only if all are found; otherwise it throws, naming the first
 * missing id. Both inflate overloads go through bind, so every binding handed out has its fields
 * filled.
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
import androidx.viewpager.widget.ViewPager;
import co.thor.irjez.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The upcoming live classes pager of the course overview, from overview_upcoming_live.
 */
public final class UpcomingLiveLayoutBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewAll;

  @NonNull
  public final LinearLayout upcomingLiveContainer;

  @NonNull
  public final ViewPager viewPager;

  public UpcomingLiveLayoutBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvViewAll, @NonNull LinearLayout upcomingLiveContainer, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvViewAll = tvViewAll;
    this.upcomingLiveContainer = upcomingLiveContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingLiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcomingLiveLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater use the parent's layout params for the
    // root, while the add below stays under the caller's flag; a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.overview_upcoming_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcomingLiveLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup so a break carries it out: if tvSubtitle is
    // present but tvTitle is absent, id is R.id.tvTitle when the block ends, and the later lookups
    // are never tried.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      id = R.id.upcomingLiveContainer;
      LinearLayout upcomingLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (upcomingLiveContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new UpcomingLiveLayoutBinding((LinearLayout) rootView, tabLayout, tvSubtitle, tvTitle, tvViewAll, upcomingLiveContainer, viewPager);
    }
    // The resource name rather than the raw int goes into the message, so the failure reads as the
    // view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
