/*
 * Binds an announcement card: seven child views of a LinearLayout root, found by id. bind checks
 * each lookup at once and throws a NullPointerException carrying that id's resource name, so the
 * first missing view in field order stops binding. The constructor is private, so bind is the only
 * way to get an instance, whether it is called directly or through either inflate overload.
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

/** Holds the views of item_announcement; every field is non-null once bind returns. */
public final class ItemAnnouncementBinding implements ViewBinding {

  /**
   * Private, unlike the child fields, so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView quoteIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView labelText;

  private ItemAnnouncementBinding(@NonNull LinearLayout rootView, @NonNull ImageView thumbnail, @NonNull TextView title, @NonNull ImageView quoteIcon, @NonNull TextView description, @NonNull ImageView timeIcon, @NonNull TextView timeText, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.title = title;
    this.quoteIcon = quoteIcon;
    this.description = description;
    this.timeIcon = timeIcon;
    this.timeText = timeText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to resolve the root's layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params; the inflater never attaches, so the returned root
    // is always the inflated view itself.
    View root = inflater.inflate(R.layout.item_announcement, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnouncementBinding bind(@NonNull View rootView) {
    int id;
    // Snake-case ids such as quote_icon and time_icon feed camelCase fields, so renaming an id in
    // the XML means changing the matching line here.
    id = R.id.thumbnail;
    ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
    if (thumbnail == null) {
      // The message is built only on failure; for this lookup the resource name ends in
      // id/thumbnail.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.quote_icon;
    ImageView quoteIcon = ViewBindings.findChildViewById(rootView, id);
    if (quoteIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.description;
    TextView description = ViewBindings.findChildViewById(rootView, id);
    if (description == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.time_icon;
    ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
    if (timeIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.time_text;
    TextView timeText = ViewBindings.findChildViewById(rootView, id);
    if (timeText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.label_text;
    TextView labelText = ViewBindings.findChildViewById(rootView, id);
    if (labelText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // All seven views are non-null here; the cast throws ClassCastException if the root of
    // item_announcement is not a LinearLayout.
    return new ItemAnnouncementBinding((LinearLayout) rootView, thumbnail, title, quoteIcon, description, timeIcon, timeText, labelText);
  }
}
