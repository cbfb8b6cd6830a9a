/*
 * Wraps an inflated dialog_two_option tree so callers reach its message, detail and two option
 * texts through typed final fields. Both inflate methods end in bind. bind looks up the four
 * children in turn and, at the first missing one, leaves the labelled block to throw a
 * NullPointerException built from that id's resource name. The private constructor runs only when
 * all four are found.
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

/** Holds the views of dialog_two_option: the message, its detail and the two options. */
public final class DialogTwoOptionBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvLeftOption;

  @NonNull
  public final TextView tvRightOption;

  /**
   * Called only from bind, with every argument already checked for null.
   */
  private DialogTwoOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessage, @NonNull TextView tvDetail, @NonNull TextView tvLeftOption, @NonNull TextView tvRightOption) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.tvDetail = tvDetail;
    this.tvLeftOption = tvLeftOption;
    this.tvRightOption = tvRightOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTwoOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTwoOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach false supplies its layout parameters; the root is added by
    // hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_two_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTwoOptionBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so after a break it names the missing view; for example, if only
    // the right option is absent, it is R.id.tv_right_option.
    int id;
    missingId: {
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_left_option;
      TextView tvLeftOption = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftOption == null) {
        break missingId;
      }

      id = R.id.tv_right_option;
      TextView tvRightOption = ViewBindings.findChildViewById(rootView, id);
      if (tvRightOption == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even though all four
      // children were found.
      return new DialogTwoOptionBinding((LinearLayout) rootView, tvMessage, tvDetail, tvLeftOption, tvRightOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
