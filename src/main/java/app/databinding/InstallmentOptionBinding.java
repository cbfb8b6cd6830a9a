/*
 * Binds the five named children of an instalment row, rooted in a LinearLayout, into final fields.
 * Callers either inflate the layout through one of the two inflate overloads, both of which end in
 * bind, or call bind on a view they already hold. bind searches the root's children by id in field
 * order and fails on the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * One instalment row of the course overview (buy, pay or track instalments), from overview_installment_option.
 */
public final class InstallmentOptionBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flInstallmentEmblem;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvSubHeading;

  /**
   * Accepts any views without checks; presence is verified only in bind.
   */
  public InstallmentOptionBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flInstallmentEmblem, @NonNull ImageView imgIcon, @NonNull ImageView ivRightArrow, @NonNull TextView tvHeading, @NonNull TextView tvSubHeading) {
    this.rootView = rootView;
    this.flInstallmentEmblem = flInstallmentEmblem;
    this.imgIcon = imgIcon;
    this.ivRightArrow = ivRightArrow;
    this.tvHeading = tvHeading;
    this.tvSubHeading = tvSubHeading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallmentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached row with no parent, for example one to be added to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstallmentOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the root's layout params be built
    // for that parent type, while insertion is left to the check below.
    View root = inflater.inflate(R.layout.overview_installment_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstallmentOptionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block replaces five separate throws: a failed lookup breaks out with id still
    // naming the missing view.
    missingId: {
      id = R.id.flInstallmentEmblem;
      FrameLayout flInstallmentEmblem = ViewBindings.findChildViewById(rootView, id);
      if (flInstallmentEmblem == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.ivRightArrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvSubHeading;
      TextView tvSubHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHeading == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the root cast requires the layout root to
      // be a LinearLayout.
      return new InstallmentOptionBinding((LinearLayout) rootView, flInstallmentEmblem, imgIcon, ivRightArrow, tvHeading, tvSubHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name, for example one ending in id/tvHeading when that
    // view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
