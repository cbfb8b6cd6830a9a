/*
 * Binds the item_your_schedule_card layout. bind looks up a TextView and a plain View by id,
 * throws a NullPointerException with the resource name of whichever is missing first, and
 * otherwise wraps both with the LinearLayout root. inflate builds the tree from the layout
 * resource and passes its root to bind.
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

import co.thor.irjez.R;

/** Holds the views of item_your_schedule_card; every field is non-null once bind returns. */
public final class ItemYourScheduleCardBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed only as View, so any view class the layout uses for this id binds without a cast
   * failure. Callers get only the methods of View on it.
   */
  @NonNull
  public final View tvContentDot;

  private ItemYourScheduleCardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent, @NonNull View tvContentDot) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvContentDot = tvContentDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYourScheduleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYourScheduleCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root. addView runs only
    // when attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_your_schedule_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYourScheduleCardBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.tv_content;
    TextView tvContent = ViewBindings.findChildViewById(rootView, id);
    if (tvContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.tv_content_dot;
    View tvContentDot = ViewBindings.findChildViewById(rootView, id);
    if (tvContentDot == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return new ItemYourScheduleCardBinding((LinearLayout) rootView, tvContent, tvContentDot);
  }
}
