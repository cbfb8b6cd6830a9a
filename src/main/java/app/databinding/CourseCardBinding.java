/*
 * Binds course_card, a LinearLayout root with fourteen required children: images, text views, two
 * emblem rows and a RecyclerView of tags. inflate creates the tree and passes its root to bind,
 * which looks children up one at a time in a fixed order and gives up at the first one absent,
 * throwing with its id. When all are present they go to the private constructor. Callers then fill
 * the card through the public final fields; the root is reached only through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Holds the views of course_card. */
public final class CourseCardBinding implements ViewBinding {

  /**
   * Private here, so outside code gets the root only via getRoot, which returns this same
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCourse;

  @NonNull
  public final LinearLayout llEmblem;

  @NonNull
  public final ImageView ivEmblemIcon;

  @NonNull
  public final TextView tvEmblem;

  @NonNull
  public final TextView tvEmblemValue;

  @NonNull
  public final TextView tvHeading;

  /**
   * RecyclerView inside the card; this binding sets neither its adapter nor its layout manager.
   */
  @NonNull
  public final RecyclerView rvTags;

  /**
   * Second emblem row, separate from llEmblem and found by its own id.
   */
  @NonNull
  public final LinearLayout llEmblem1;

  @NonNull
  public final ImageView ivEmblem1Icon;

  @NonNull
  public final TextView tvEmblem1;

  @NonNull
  public final TextView tvEmblem2;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvEmblem4;

  @NonNull
  public final TextView tvCta;

  /**
   * Parameters follow the same order as bind's lookups. Any reordering must match the call at the
   * end of bind, since several neighbours share a type and would swap without a compile error.
   */
  private CourseCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCourse, @NonNull LinearLayout llEmblem, @NonNull ImageView ivEmblemIcon, @NonNull TextView tvEmblem, @NonNull TextView tvEmblemValue, @NonNull TextView tvHeading, @NonNull RecyclerView rvTags, @NonNull LinearLayout llEmblem1, @NonNull ImageView ivEmblem1Icon, @NonNull TextView tvEmblem1, @NonNull TextView tvEmblem2, @NonNull TextView tvPrice, @NonNull TextView tvEmblem4, @NonNull TextView tvCta) {
    this.rootView = rootView;
    this.ivCourse = ivCourse;
    this.llEmblem = llEmblem;
    this.ivEmblemIcon = ivEmblemIcon;
    this.tvEmblem = tvEmblem;
    this.tvEmblemValue = tvEmblemValue;
    this.tvHeading = tvHeading;
    this.rvTags = rvTags;
    this.llEmblem1 = llEmblem1;
    this.ivEmblem1Icon = ivEmblem1Icon;
    this.tvEmblem1 = tvEmblem1;
    this.tvEmblem2 = tvEmblem2;
    this.tvPrice = tvPrice;
    this.tvEmblem4 = tvEmblem4;
    this.tvCta = tvCta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes the call return the card root rather than the parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.course_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseCardBinding bind(@NonNull View rootView) {
    // Holds the id being tried. For example, with tvEmblem2 and tvPrice both absent, the block
    // breaks at tvEmblem2 and the message names it, never tvPrice.
    int id;
    missingId: {
      id = R.id.ivCourse;
      ImageView ivCourse = ViewBindings.findChildViewById(rootView, id);
      if (ivCourse == null) {
        break missingId;
      }

      id = R.id.llEmblem;
      LinearLayout llEmblem = ViewBindings.findChildViewById(rootView, id);
      if (llEmblem == null) {
        break missingId;
      }

      id = R.id.ivEmblemIcon;
      ImageView ivEmblemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmblemIcon == null) {
        break missingId;
      }

      id = R.id.tvEmblem;
      TextView tvEmblem = ViewBindings.findChildViewById(rootView, id);
      if (tvEmblem == null) {
        break missingId;
      }

      id = R.id.tvEmblemValue;
      TextView tvEmblemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEmblemValue == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view of another type with this id fails at this
      // assignment with a ClassCastException.
      id = R.id.rvTags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.llEmblem1;
      LinearLayout llEmblem1 = ViewBindings.findChildViewById(rootView, id);
      if (llEmblem1 == null) {
        break missingId;
      }

      id = R.id.ivEmblem1Icon;
      ImageView ivEmblem1Icon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmblem1Icon == null) {
        break missingId;
      }

      id = R.id.tvEmblem1;
      TextView tvEmblem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmblem1 == null) {
        break missingId;
      }

      id = R.id.tvEmblem2;
      TextView tvEmblem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmblem2 == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvEmblem4;
      TextView tvEmblem4 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmblem4 == null) {
        break missingId;
      }

      id = R.id.tvCta;
      TextView tvCta = ViewBindings.findChildViewById(rootView, id);
      if (tvCta == null) {
        break missingId;
      }

      // Reached only once all fourteen lookups returned non-null.
      return new CourseCardBinding((LinearLayout) rootView, ivCourse, llEmblem, ivEmblemIcon, tvEmblem, tvEmblemValue, tvHeading, rvTags, llEmblem1, ivEmblem1Icon, tvEmblem1, tvEmblem2, tvPrice, tvEmblem4, tvCta);
    }
    // Turns the numeric id into its full resource name for the message; a missing tvCta yields one
    // ending in id/tvCta.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

