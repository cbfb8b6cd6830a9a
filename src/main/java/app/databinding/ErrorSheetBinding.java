/*
 * Wraps error_sheet, whose LinearLayout root holds an error image, a heading, a description and
 * two action rows, each with its own label. inflate creates the tree and passes it to bind. bind
 * resolves all seven children in a fixed order and builds the binding only when every one is
 * present. There is no single-argument inflate, so callers always supply a parent argument, which
 * may be null.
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

/** Holds the views of error_sheet: the error's image, heading, description and its two actions. */
public final class ErrorSheetBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCta1;

  @NonNull
  public final LinearLayout btnCta2;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvCta1;

  @NonNull
  public final TextView tvCta2;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHeading;

  public ErrorSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnCta1,
      @NonNull LinearLayout btnCta2, @NonNull ImageView ivError, @NonNull TextView tvCta1,
      @NonNull TextView tvCta2, @NonNull TextView tvDescription, @NonNull TextView tvHeading) {
    this.rootView = rootView;
    this.btnCta1 = btnCta1;
    this.btnCta2 = btnCta2;
    this.ivError = ivError;
    this.tvCta1 = tvCta1;
    this.tvCta2 = tvCta2;
    this.tvDescription = tvDescription;
    this.tvHeading = tvHeading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params sized for that parent.
    // Attaching is left to the addView call, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.error_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorSheetBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in the order btn_cta1, btn_cta2, iv_error, tv_cta1, tv_cta2,
    // tv_description, tv_heading. The first one that returns null breaks out with id holding that
    // ID, and the views found before it are dropped.
    missingId: {
      id = R.id.btn_cta1;
      LinearLayout btnCta1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCta1 == null) {
        break missingId;
      }

      id = R.id.btn_cta2;
      LinearLayout btnCta2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCta2 == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tv_cta1;
      TextView tvCta1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCta1 == null) {
        break missingId;
      }

      id = R.id.tv_cta2;
      TextView tvCta2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCta2 == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_heading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      return new ErrorSheetBinding((LinearLayout) rootView, btnCta1, btnCta2, ivError, tvCta1,
          tvCta2, tvDescription, tvHeading);
    }
    // Reached only through a break. For example, if btn_cta1 and btn_cta2 resolve but iv_error
    // does not, the message names the iv_error resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
