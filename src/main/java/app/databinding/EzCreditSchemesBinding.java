/*
 * Holds typed references into the activity_ezcredit_schemes layout: a CoordinatorLayout root, an
 * ImageView, a LinearLayout, a RecyclerView and a Toolbar. inflate creates the tree and defers to
 * bind. bind resolves the four children by ID in a fixed order and constructs the binding only
 * once all are present; otherwise it throws with the missing ID's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import co.thor.irjez.R;

public final class EzCreditSchemesBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivCloseHint;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final RecyclerView rvSchemes;

  @NonNull
  public final Toolbar toolbar;

  public EzCreditSchemesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView ivCloseHint, @NonNull LinearLayout llHint,
      @NonNull RecyclerView rvSchemes, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ivCloseHint = ivCloseHint;
    this.llHint = llHint;
    this.rvSchemes = rvSchemes;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EzCreditSchemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EzCreditSchemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here and attaching happens below, so a true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_ezcredit_schemes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EzCreditSchemesBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error path
    // with id still set to the view that was not found. For example, it holds R.id.ll_hint when
    // ivCloseHint was found but llHint was not.
    missingId: {
      id = R.id.iv_close_hint;
      ImageView ivCloseHint = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivCloseHint == null) {
        break missingId;
      }

      id = R.id.ll_hint;
      LinearLayout llHint = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }

      id = R.id.rvSchemes;
      RecyclerView rvSchemes = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvSchemes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new EzCreditSchemesBinding((CoordinatorLayout) rootView, ivCloseHint, llHint,
          rvSchemes, toolbar);
    }
    // getResourceName expands the int ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
