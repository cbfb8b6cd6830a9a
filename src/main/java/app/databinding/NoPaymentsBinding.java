/*
 * Binds layout_no_payments, a LinearLayout root with a title, a subtitle and an action button. The
 * constructor is private and there is no inflate method, so calling bind on an already inflated
 * view is the only way to get an instance.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Holds the views of layout_no_payments: the payments tab's empty state. */
public final class NoPaymentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final Button btnAction;

  private NoPaymentsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle,
      @NonNull Button btnAction) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoPaymentsBinding bind(@NonNull View rootView) {
    // The three lookups are passed straight to the constructor with no missing-view check, so an
    // absent child arrives as null in its field instead of raising an exception.
    return new NoPaymentsBinding((LinearLayout) rootView, ViewBindings.findChildViewById(rootView, R.id.tv_title),
        ViewBindings.findChildViewById(rootView, R.id.tv_subtitle),
        ViewBindings.findChildViewById(rootView, R.id.btn_action));
  }
}
