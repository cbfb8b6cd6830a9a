/*
 * Binds the Lottie message dialog layout, whose root is a CardView, to its animation view and
 * title text. inflate creates the tree and hands the root to bind. bind either returns both
 * children or throws, naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import co.thor.irjez.R;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLottieMessageBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final LottieAnimationView ivDialogLottie;

  @NonNull
  public final TextView tvDialogTitle;

  public DialogLottieMessageBinding(@NonNull CardView rootView,
      @NonNull LottieAnimationView ivDialogLottie, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.ivDialogLottie = ivDialogLottie;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLottieMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the card unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLottieMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_lottie_animation_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLottieMessageBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so the error can name the missing view.
    int id;
    // The Lottie view is checked before the title, so when both are missing the error names
    // ivDialogLottie.
    missingId: {
      id = R.id.ivDialogLottie;
      LottieAnimationView ivDialogLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogLottie == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // If the layout root is any other view type, casting it to CardView throws
      // ClassCastException.
      return new DialogLottieMessageBinding((CardView) rootView, ivDialogLottie, tvDialogTitle);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
