/*
 * Binds the views of the row_credit_history layout: three text views and a plain View, under a
 * LinearLayout root. There is no one-argument inflate, so callers always pass a parent (or null)
 * and an attach flag. bind looks up tv_action, tv_points, tv_time and view_circle in that order
 * and throws NullPointerException naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.thor.irjez.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowCreditHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed only as View, so any widget may sit at this id without failing a cast.
   */
  @NonNull
  public final View viewCircle;

  public RowCreditHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAction,
      @NonNull TextView tvPoints, @NonNull TextView tvTime, @NonNull View viewCircle) {
    this.rootView = rootView;
    this.tvAction = tvAction;
    this.tvPoints = tvPoints;
    this.tvTime = tvTime;
    this.viewCircle = viewCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: attachToParent true requires a non-null parent.
   */
  @NonNull
  public static RowCreditHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so root is always this row's own LinearLayout.
    View root = inflater.inflate(R.layout.row_credit_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCreditHistoryBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.tv_action;
      TextView tvAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_circle;
      View viewCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle == null) {
        break missingId;
      }

      // Reached only if all four views were found; the root cast needs a LinearLayout at the top
      // of the layout.
      return new RowCreditHistoryBinding((LinearLayout) rootView, tvAction, tvPoints, tvTime,
          viewCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
