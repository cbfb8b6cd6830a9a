/*
 * Wraps one inflated fragment_calsa_lor tree whose root is a SwipeRefreshLayout, exposing its
 * rows, counters, coin and credit figures, user name and image through short fields. Only the
 * three-argument inflate exists here; it builds the tree and passes it to bind. bind just casts
 * the root and hands it to the private constructor, which fills each field by searching the root's
 * subtree for one id, with no check of the results.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


/**
 * Holds the views of fragment_calsa_lor, the tutor's dashboard. The fields keep the short names the
 * dashboard's code uses (so the app R is named in full here); each one's layout id says what it shows.
 */
public final class FragmentCalsaLorBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. H refers to the same object.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /** ll_coins */
  @NonNull
  public final LinearLayout R;

  /** ll_projected */
  @NonNull
  public final LinearLayout X;

  /** ll_sms_credits */
  @NonNull
  public final LinearLayout C;

  /** ll_live_credits */
  @NonNull
  public final LinearLayout A;

  /** ll_profile */
  @NonNull
  public final LinearLayout S;

  /** swipe_refresh_layout */
  @NonNull
  public final SwipeRefreshLayout H;

  /** tv_batches */
  @NonNull
  public final TextView P;

  /** tv_students */
  @NonNull
  public final TextView d0;

  /** tv_signed_up */
  @NonNull
  public final TextView V;

  /** tv_students_on_app */
  @NonNull
  public final TextView W;

  /** tv_attendances */
  @NonNull
  public final TextView I;

  /** tv_classes */
  @NonNull
  public final TextView c0;

  /** tv_tests */
  @NonNull
  public final TextView b0;

  /** tv_sms_sent */
  @NonNull
  public final TextView Z;

  /** tv_total_coins */
  @NonNull
  public final TextView Q;

  /** tv_last_month_coins */
  @NonNull
  public final TextView M;

  /** tv_projected_coins */
  @NonNull
  public final TextView U;

  /** tv_projected_trend */
  @NonNull
  public final TextView y;

  /** tv_live_credits_left */
  @NonNull
  public final TextView N;

  /** tv_sms_left */
  @NonNull
  public final TextView Y;

  /** tv_user_name */
  @NonNull
  public final TextView O;

  /** iv_user */
  @NonNull
  public final ImageView v;

  /**
   * Does the lookups itself instead of taking views as arguments, so bind only casts and
   * delegates. Each lookup is independent, so the order of the assignments has no effect on the
   * result.
   */
  private FragmentCalsaLorBinding(@NonNull SwipeRefreshLayout rootView) {
    this.rootView = rootView;
    // The app's R class is spelled out in full on every lookup. Inside this class the simple name
    // R resolves to the field, because Java prefers a variable over a type of the same name.
    this.R = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.ll_coins);
    this.X = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.ll_projected);
    this.C = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.ll_sms_credits);
    this.A = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.ll_live_credits);
    this.S = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.ll_profile);
    // Taken from the root rather than a child lookup, so H and getRoot return one object.
    this.H = rootView;
    this.P = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.tv_batches);
    this.d0 = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.tv_students);
    this.V = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.tv_signed_up);
    this.W = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.tv_students_on_app);
    this.I = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.tv_attendances);
    this.c0 = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.tv_classes);
    this.b0 = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.tv_tests);
    this.Z = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.tv_sms_sent);
    this.Q = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.tv_total_coins);
    this.M = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.tv_last_month_coins);
    this.U = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.tv_projected_coins);
    this.y = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.tv_projected_trend);
    this.N = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.tv_live_credits_left);
    this.Y = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.tv_sms_left);
    this.O = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.tv_user_name);
    this.v = ViewBindings.findChildViewById(rootView, co.thor.irjez.R.id.iv_user);
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalsaLorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only resolves layout params, and attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(co.thor.irjez.R.layout.fragment_calsa_lor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalsaLorBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is not a SwipeRefreshLayout; no
    // other check happens before the fields are filled.
    return new FragmentCalsaLorBinding((SwipeRefreshLayout) rootView);
  }
}
