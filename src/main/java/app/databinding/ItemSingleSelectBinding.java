/*
 * Binds the item_single_select layout. bind looks up a LinearLayout container, a RadioButton and a
 * TextView by id, throws a NullPointerException naming the first one missing, and otherwise wraps
 * the three with the LinearLayout root. The inflate methods build the tree from the layout
 * resource and pass its root to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/** Holds the views of item_single_select: one option of a single-choice question. */
public final class ItemSingleSelectBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout optionContainer;

  /**
   * The RadioButton and tvOption are separate views. Setting the label on one, or the checked
   * state on the other, leaves the other view unchanged.
   */
  @NonNull
  public final RadioButton rbOption;

  @NonNull
  public final TextView tvOption;

  private ItemSingleSelectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout optionContainer, @NonNull RadioButton rbOption, @NonNull TextView tvOption) {
    this.rootView = rootView;
    this.optionContainer = optionContainer;
    this.rbOption = rbOption;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that this returns the layout's own root rather than parent. The
    // addView below attaches it only when asked, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleSelectBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break it names the missing view. Example: when
    // option_container exists but rb_option does not, the second check breaks and the error names
    // rb_option.
    missingId: {
      id = R.id.option_container;
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.rb_option;
      RadioButton rbOption = ViewBindings.findChildViewById(rootView, id);
      if (rbOption == null) {
        break missingId;
      }

      id = R.id.tv_option;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      return new ItemSingleSelectBinding((LinearLayout) rootView, optionContainer, rbOption, tvOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
