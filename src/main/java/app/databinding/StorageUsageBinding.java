/*
 * Gives typed access to the views of the layout_storage_usage layout. It holds a storage progress
 * bar, text views for content, file, video and unused storage, a close icon, a done control and a
 * divider. inflate creates the hierarchy and passes its root to bind, which finds the eight
 * required children by ID and builds the object. If any is missing, bind throws a
 * NullPointerException naming the first ID it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

public final class StorageUsageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Declared as a TextView; the layout view under R.id.btn_done must be a TextView or a subclass
   * of it.
   */
  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as a plain View, so any view class is accepted; it is found under R.id.line_14, whose
   * name does not match the field's.
   */
  @NonNull
  public final View lineDivider;

  @NonNull
  public final ProgressBar pbStorage;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFilesStorage;

  @NonNull
  public final TextView tvUnusedStorage;

  @NonNull
  public final TextView tvVideoStorage;

  public StorageUsageBinding(@NonNull LinearLayout root, @NonNull TextView btnDone,
      @NonNull ImageView ivClose, @NonNull View lineDivider, @NonNull ProgressBar pbStorage,
      @NonNull TextView tvContent, @NonNull TextView tvFilesStorage,
      @NonNull TextView tvUnusedStorage, @NonNull TextView tvVideoStorage) {
    this.root = root;
    this.btnDone = btnDone;
    this.ivClose = ivClose;
    this.lineDivider = lineDivider;
    this.pbStorage = pbStorage;
    this.tvContent = tvContent;
    this.tvFilesStorage = tvFilesStorage;
    this.tvUnusedStorage = tvUnusedStorage;
    this.tvVideoStorage = tvVideoStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StorageUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are dropped rather than turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name differs from this class's name; attaching is left to the step below
    // so the returned view is the layout's root.
    View root = inflater.inflate(R.layout.layout_storage_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageUsageBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the error path with id still holding the ID that
    // failed.
    missingId: {
      id = R.id.btn_done;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line_14;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.pb_storage;
      ProgressBar pbStorage = ViewBindings.findChildViewById(rootView, id);
      if (pbStorage == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_files_storage;
      TextView tvFilesStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvFilesStorage == null) {
        break missingId;
      }

      id = R.id.tv_unused_storage;
      TextView tvUnusedStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvUnusedStorage == null) {
        break missingId;
      }

      id = R.id.tv_video_storage;
      TextView tvVideoStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoStorage == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes that root type; the remaining views are passed in the
      // constructor's order.
      return new StorageUsageBinding((LinearLayout) rootView, btnDone, ivClose, lineDivider,
          pbStorage, tvContent, tvFilesStorage, tvUnusedStorage, tvVideoStorage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
