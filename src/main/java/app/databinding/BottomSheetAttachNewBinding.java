/*
 * Holds typed references to the bottom_sheet_attach_new layout: audio, camera, document and photo
 * options, a cancel text and a close icon, all under a LinearLayout root. inflate creates the
 * layout and passes the root to bind. bind looks up the six children by id in a fixed order and
 * returns the binding only if each one is found. Otherwise it throws a NullPointerException naming
 * the first missing id.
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

/**
 * Holds the views of the bottom_sheet_attach_new layout, each looked up once in bind.
 */
public final class BottomSheetAttachNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView audioOption;

  @NonNull
  public final TextView cameraOption;

  @NonNull
  public final TextView cancelOption;

  /**
   * The close control is an ImageView, unlike the option fields, which are TextViews.
   */
  @NonNull
  public final ImageView closeOption;

  @NonNull
  public final TextView documentOption;

  @NonNull
  public final TextView photoOption;

  /**
   * Private, so instances come only from bind once all six lookups have succeeded.
   */
  private BottomSheetAttachNewBinding(@NonNull LinearLayout rootView, @NonNull TextView audioOption, @NonNull TextView cameraOption, @NonNull TextView cancelOption, @NonNull ImageView closeOption, @NonNull TextView documentOption, @NonNull TextView photoOption) {
    this.rootView = rootView;
    this.audioOption = audioOption;
    this.cameraOption = cameraOption;
    this.cancelOption = cancelOption;
    this.closeOption = closeOption;
    this.documentOption = documentOption;
    this.photoOption = photoOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAttachNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAttachNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is added to the parent separately, so bind always receives the sheet's root view.
    View root = inflater.inflate(R.layout.bottom_sheet_attach_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAttachNewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the exception can name the view that failed.
    int id;
    // A failed lookup breaks out of this block, and reaching its end returns the binding.
    missingId: {
      id = R.id.audio_option;
      TextView audioOption = ViewBindings.findChildViewById(rootView, id);
      if (audioOption == null) {
        break missingId;
      }

      id = R.id.camera_option;
      TextView cameraOption = ViewBindings.findChildViewById(rootView, id);
      if (cameraOption == null) {
        break missingId;
      }

      id = R.id.cancel_option;
      TextView cancelOption = ViewBindings.findChildViewById(rootView, id);
      if (cancelOption == null) {
        break missingId;
      }

      id = R.id.close_option;
      ImageView closeOption = ViewBindings.findChildViewById(rootView, id);
      if (closeOption == null) {
        break missingId;
      }

      id = R.id.document_option;
      TextView documentOption = ViewBindings.findChildViewById(rootView, id);
      if (documentOption == null) {
        break missingId;
      }

      id = R.id.photo_option;
      TextView photoOption = ViewBindings.findChildViewById(rootView, id);
      if (photoOption == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new BottomSheetAttachNewBinding((LinearLayout) rootView, audioOption, cameraOption, cancelOption, closeOption, documentOption, photoOption);
    }
    // The message carries the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
