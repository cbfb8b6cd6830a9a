/*
 * Binds the overview_buy_multiple_courses layout, whose single required child is the rvBundles
 * RecyclerView under a LinearLayout root. inflate builds the tree, and bind checks for that one
 * view before building the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * The bundles a course can be bought in, from overview_buy_multiple_courses.
 */
public final class BuyMultipleCoursesBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBundles;

  /**
   * Public, unlike the constructors of some sibling bindings, so code can build one from views it
   * already holds without the id check in bind.
   */
  public BuyMultipleCoursesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvBundles) {
    this.rootView = rootView;
    this.rvBundles = rvBundles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyMultipleCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyMultipleCoursesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached here even when attachToParent is true. The addView below does that, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.overview_buy_multiple_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyMultipleCoursesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvBundles;
      RecyclerView rvBundles = ViewBindings.findChildViewById(rootView, id);
      if (rvBundles == null) {
        break missingId;
      }

      return new BuyMultipleCoursesBinding((LinearLayout) rootView, rvBundles);
    }
    // Only one lookup can fail, so the message always names rvBundles.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
