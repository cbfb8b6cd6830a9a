/*
 * Holds the image and two text views of a course empty-state layout; bind looks up all three
 * children by ID in an already inflated tree and casts that tree's root to FrameLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.thor.irjez.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoursesEmptyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptySubtitle;

  @NonNull
  public final TextView emptyTitle;

  public CoursesEmptyBinding(@NonNull FrameLayout root, @NonNull ImageView emptyImage,
      @NonNull TextView emptySubtitle, @NonNull TextView emptyTitle) {
    this.root = root;
    this.emptyImage = emptyImage;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Lookups run image, then subtitle, then title. The first missing one stops the search, and its
   * resource name goes into the NullPointerException. The subtitle's ID is
   * courses__empty_subtitle_text, with a double underscore, so searching the layout for the
   * single-underscore form finds nothing.
   */
  @NonNull
  public static CoursesEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.courses_empty_imageView;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.courses__empty_subtitle_text;
      TextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.courses_empty_title_text;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      return new CoursesEmptyBinding((FrameLayout) rootView, emptyImage, emptySubtitle, emptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
