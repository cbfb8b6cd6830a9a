/*
 * Binds content_lock, whose LinearLayout root must contain a TextView with id x and a Button with
 * id y. inflate builds the tree, and bind checks both views before calling the private
 * constructor.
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
import co.thor.irjez.R;

/**
 * Holds the views of content_lock: the locked content's availability (x) and its close button (y).
 */
public final class ContentLockBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView x;

  @NonNull
  public final Button y;

  /**
   * Private, so instances come only from bind after both views were found.
   */
  private ContentLockBinding(@NonNull LinearLayout rootView, @NonNull TextView x, @NonNull Button y) {
    this.rootView = rootView;
    this.x = x;
    this.y = y;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added to parent below only if attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.content_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // x is looked up before y, so when both are absent the message names x.
      id = R.id.x;
      TextView x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = R.id.y;
      Button y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ContentLockBinding((LinearLayout) rootView, x, y);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
