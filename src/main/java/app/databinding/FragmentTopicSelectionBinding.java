/*
 * Gives typed access to a topic-selection screen: a TabLayout and ViewPager for the topic pages, a
 * submit button, and an included progress view wrapped in LayoutProgressViewBinding. bind finds
 * the four children of fragment_topic_selection in order and throws NullPointerException naming
 * the first missing id. inflate builds the layout and delegates to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import co.thor.irjez.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the fragment_topic_selection layout, each looked up once in bind.
 */
public final class FragmentTopicSelectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding rather than a View; its root is the view found under R.id.progress_layout.
   */
  @NonNull
  public final LayoutProgressViewBinding progressLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentTopicSelectionBinding(@NonNull LinearLayout rootView, @NonNull LayoutProgressViewBinding progressLayout, @NonNull Button submitButton, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
    this.submitButton = submitButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. The view is inflated detached, using parent only
   * for LayoutParams, and then added with addView.
   */
  @NonNull
  public static FragmentTopicSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_topic_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicSelectionBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, the error message names the id that was not
    // found.
    int id;
    missingId: {
      id = R.id.progress_layout;
      // Only the include's root is looked up here; LayoutProgressViewBinding.bind runs after the
      // null check, so it never gets null.
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      LayoutProgressViewBinding binding_progressLayout = LayoutProgressViewBinding.bind(progressLayout);

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, else ClassCastException.
      return new FragmentTopicSelectionBinding((LinearLayout) rootView, binding_progressLayout, submitButton, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
