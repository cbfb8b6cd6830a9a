/*
 * Wraps the layout_retry tree: a LinearLayout root with two buttons, an image and two text views.
 * inflate builds the tree, then bind looks up all five children by id and passes them to the
 * private constructor. A binding therefore exists only when every child was found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Binding for layout_retry, the home's retry screen.
 */
public final class LayoutRetryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnOfflineDownloads;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final TextView tvRetryMessage;

  @NonNull
  public final TextView tvRetryTitle;

  private LayoutRetryBinding(@NonNull LinearLayout rootView, @NonNull Button btnOfflineDownloads, @NonNull Button btnRetry, @NonNull ImageView ivRetry, @NonNull TextView tvRetryMessage, @NonNull TextView tvRetryTitle) {
    this.rootView = rootView;
    this.btnOfflineDownloads = btnOfflineDownloads;
    this.btnRetry = btnRetry;
    this.ivRetry = ivRetry;
    this.tvRetryMessage = tvRetryMessage;
    this.tvRetryTitle = tvRetryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRetryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with a null parent and attachToParent false, giving a root with no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so inflate returns the layout root itself, which bind needs; when
    // attaching is asked for, addView does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up each child by its id; the first one missing is named in the exception. */
  @NonNull
  public static LayoutRetryBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id of the view that was missing.
    int id;
    missingId: {
      id = R.id.btn_offline_downloads;
      // The explicit casts are to the field types; a view with this id but another type throws
      // ClassCastException here.
      Button btnOfflineDownloads = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOfflineDownloads == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_retry;
      ImageView ivRetry = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRetry == null) {
        break missingId;
      }

      // For example, if this view is absent, the three before it were found, id stays at
      // tv_retry_message for the message, and tv_retry_title is never looked up.
      id = R.id.tv_retry_message;
      TextView tvRetryMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRetryMessage == null) {
        break missingId;
      }

      id = R.id.tv_retry_title;
      TextView tvRetryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRetryTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutRetryBinding((LinearLayout) rootView, btnOfflineDownloads, btnRetry, ivRetry, tvRetryMessage, tvRetryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
