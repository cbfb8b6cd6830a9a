/*
 * Gives typed access to the upgrade_dialog views: the LinearLayout root, a framed banner image,
 * title and description texts, and call-to-action and cancel buttons. Instances come only from
 * bind, reached directly or through inflate, because the constructor is private; the root itself
 * is reachable only through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Holds the views of upgrade_dialog: the upgrade-to-Pro upsell's banner, texts and buttons. */
public final class UpgradeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutBanner;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final Button btnCancel;

  private UpgradeDialogBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layoutBanner,
      @NonNull ImageView ivBanner, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull Button btnCta,
      @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.layoutBanner = layoutBanner;
    this.ivBanner = ivBanner;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.btnCta = btnCta;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the add below happens only when asked; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.upgrade_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeDialogBinding bind(@NonNull View rootView) {
    // The lookups go straight into the constructor without being checked: a view missing from the
    // layout leaves its field null instead of throwing here, and the problem shows only where that
    // field is first used. The root cast still throws ClassCastException for a root that is not a
    // LinearLayout.
    return new UpgradeDialogBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.layout_banner),
        ViewBindings.findChildViewById(rootView, R.id.iv_banner),
        ViewBindings.findChildViewById(rootView, R.id.tv_title),
        ViewBindings.findChildViewById(rootView, R.id.tv_description),
        ViewBindings.findChildViewById(rootView, R.id.btn_cta),
        ViewBindings.findChildViewById(rootView, R.id.btn_cancel));
  }
}
