/*
 * Wraps the emblem_item layout, a LinearLayout root holding one TextView, so callers can reach
 * that text without their own lookups. inflate builds the view tree and hands it to bind, which
 * checks for the child and stores both views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/** Holds the views of emblem_item; every field is non-null once bind returns. */
public final class EmblemItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmblem;

  private EmblemItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmblem) {
    this.rootView = rootView;
    this.tvEmblem = tvEmblem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmblemItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmblemItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it. Attaching happens
    // separately below, and when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.emblem_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmblemItemBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.tv_emblem;
    TextView tvEmblem = ViewBindings.findChildViewById(rootView, id);
    if (tvEmblem == null) {
      // getResourceName turns the int ID into readable package:id/name text for the message.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return new EmblemItemBinding((LinearLayout) rootView, tvEmblem);
  }
}
