/*
 * Holds typed references to the views of the apk_install_bottom_sheet layout: three buttons, an
 * animation view and three texts under a LinearLayout root. inflate creates the layout and passes
 * its root to bind. bind finds each child by id in turn and builds the instance only when all
 * seven are present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

import co.thor.irjez.R;

/**
 * Binding for apk_install_bottom_sheet, the app-update sheet.
 */
public final class ApkInstallBottomSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnDone;

  /**
   * A Lottie animation view, looked up the same way as the plain views.
   */
  @NonNull
  public final LottieAnimationView ivAnimation;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind builds instances, and every reference has already been checked for null.
   */
  private ApkInstallBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull Button btnClose, @NonNull Button btnDone, @NonNull LottieAnimationView ivAnimation, @NonNull TextView tvDetail, @NonNull TextView tvHelp, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnDone = btnDone;
    this.ivAnimation = ivAnimation;
    this.tvDetail = tvDetail;
    this.tvHelp = tvHelp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApkInstallBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout params of the root are not applied. Use the three-argument form
    // to inflate against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApkInstallBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and the view is added below, so the value returned and passed to bind
    // is the sheet's root, not the parent.
    View root = inflater.inflate(R.layout.apk_install_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by its id; the first one missing is named in the exception. */
  @NonNull
  public static ApkInstallBottomSheetBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so after a break it names the missing view.
    int id;
    // Each failed lookup breaks out here and falls through to the throw after the block.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.iv_animation;
      LottieAnimationView ivAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (ivAnimation == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ApkInstallBottomSheetBinding((LinearLayout) rootView, btnCancel, btnClose, btnDone, ivAnimation, tvDetail, tvHelp, tvTitle);
    }
    // The message uses the full resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
