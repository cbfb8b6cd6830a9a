/*
 * Wraps an inflated dialog_stats tree so callers reach its close icon and eighteen text views
 * through typed final fields. bind only forwards the root to the private constructor. The
 * constructor casts the root and fills each field in declaration order through the generic require
 * helper. require stops at the first view it cannot find and throws a NullPointerException
 * carrying the name string given in the call, not a resource name.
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
import co.thor.irjez.R;

/** Holds the views of the live stream's "stats for nerds" dialog (dialog_stats). */
public final class DialogStatsBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBitrateA;

  @NonNull
  public final TextView tvBitrateAValue;

  @NonNull
  public final TextView tvBitrateV;

  @NonNull
  public final TextView tvBitrateVValue;

  @NonNull
  public final TextView tvDownLink;

  @NonNull
  public final TextView tvDownLinkValue;

  @NonNull
  public final TextView tvFPSValue;

  @NonNull
  public final TextView tvFps;

  @NonNull
  public final TextView tvHeightValue;

  @NonNull
  public final TextView tvJitterA;

  @NonNull
  public final TextView tvJitterAValue;

  @NonNull
  public final TextView tvJitterV;

  @NonNull
  public final TextView tvJitterVValue;

  @NonNull
  public final TextView tvPacketsLostA;

  @NonNull
  public final TextView tvPacketsLostAValue;

  @NonNull
  public final TextView tvPacketsLostV;

  @NonNull
  public final TextView tvPacketsLostVValue;

  @NonNull
  public final TextView tvWidthValue;

  private DialogStatsBinding(@NonNull View root) {
    // The cast comes first, so a root that is not a LinearLayout throws ClassCastException before
    // any lookup.
    this.rootView = (LinearLayout) root;
    // The name string is used only in the error message, so it must be kept in step with the id by
    // hand; a mismatch still binds correctly but reports the wrong name.
    this.ivClose = require(root, R.id.ivClose, "ivClose");
    this.tvBitrateA = require(root, R.id.tvBitrateA, "tvBitrateA");
    this.tvBitrateAValue = require(root, R.id.tvBitrateAValue, "tvBitrateAValue");
    this.tvBitrateV = require(root, R.id.tvBitrateV, "tvBitrateV");
    this.tvBitrateVValue = require(root, R.id.tvBitrateVValue, "tvBitrateVValue");
    this.tvDownLink = require(root, R.id.tvDownLink, "tvDownLink");
    this.tvDownLinkValue = require(root, R.id.tvDownLinkValue, "tvDownLinkValue");
    this.tvFPSValue = require(root, R.id.tvFPSValue, "tvFPSValue");
    this.tvFps = require(root, R.id.tvFps, "tvFps");
    this.tvHeightValue = require(root, R.id.tvHeightValue, "tvHeightValue");
    this.tvJitterA = require(root, R.id.tvJitterA, "tvJitterA");
    this.tvJitterAValue = require(root, R.id.tvJitterAValue, "tvJitterAValue");
    this.tvJitterV = require(root, R.id.tvJitterV, "tvJitterV");
    this.tvJitterVValue = require(root, R.id.tvJitterVValue, "tvJitterVValue");
    this.tvPacketsLostA = require(root, R.id.tvPacketsLostA, "tvPacketsLostA");
    this.tvPacketsLostAValue = require(root, R.id.tvPacketsLostAValue, "tvPacketsLostAValue");
    this.tvPacketsLostV = require(root, R.id.tvPacketsLostV, "tvPacketsLostV");
    this.tvPacketsLostVValue = require(root, R.id.tvPacketsLostVValue, "tvPacketsLostVValue");
    this.tvWidthValue = require(root, R.id.tvWidthValue, "tvWidthValue");
  }

  /**
   * T is inferred from the field being assigned and no cast happens inside, so a view of the wrong
   * class fails with ClassCastException at the caller's assignment rather than here.
   */
  private static <T extends View> T require(View root, int id, String name) {
    T view = root.findViewById(id);
    if (view == null) {
      // Example: if tvJitterV is absent, the message ends with the literal text tvJitterV given by
      // the caller.
      throw new NullPointerException("Missing required view with ID: " + name);
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach false supplies its layout parameters; the root is added by
    // hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStatsBinding bind(@NonNull View rootView) {
    return new DialogStatsBinding(rootView);
  }
}
