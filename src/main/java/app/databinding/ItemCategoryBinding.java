/*
 * Binds a category tile: an icon, a selection indicator and a title under a LinearLayout root.
 * bind checks each lookup at once and throws with the missing id's resource name. Because the
 * constructor is private, bind is the only factory, whether it is called directly or through
 * inflate.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Holds the views of item_category; every field is non-null once bind returns. */
public final class ItemCategoryBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Plain View type, so bind needs only some view with id selected_indicator, of any widget class.
   */
  @NonNull
  public final View selectedIndicator;

  @NonNull
  public final TextView title;

  private ItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull View selectedIndicator, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.selectedIndicator = selectedIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params, and insertion happens by hand below; a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.icon;
    ImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon == null) {
      // getResourceName runs only on this failure path, to label the message.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.selected_indicator;
    View selectedIndicator = ViewBindings.findChildViewById(rootView, id);
    if (selectedIndicator == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // All three views exist here; a root that is not a LinearLayout throws ClassCastException at
    // this cast.
    return new ItemCategoryBinding((LinearLayout) rootView, icon, selectedIndicator, title);
  }
}
