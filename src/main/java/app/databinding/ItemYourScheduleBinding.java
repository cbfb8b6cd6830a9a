/*
 * Binds the item_your_schedule layout to typed fields: a card container, three emblem ImageViews,
 * a share ImageView and five TextViews. inflate builds the tree from the layout resource and
 * passes its root to bind. bind looks up each child by id in turn and throws a
 * NullPointerException carrying the resource name of the first one it cannot find. Unlike the
 * labeled-block form used in the other bindings, each check here throws at once. The order of
 * checks and the message text still give the same outcome.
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

/** Holds the views of item_your_schedule; every field is non-null once bind returns. */
public final class ItemYourScheduleBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final ImageView ivEmblem1;

  @NonNull
  public final ImageView ivEmblem2;

  @NonNull
  public final ImageView ivEmblem3;

  @NonNull
  public final ImageView shareView;

  @NonNull
  public final TextView tvCta;

  /**
   * tvEmblem4 is a TextView, while ivEmblem1 to ivEmblem3 are ImageViews. bind's assignments are
   * typed, so if the layout gives an id a view of a different type, bind fails with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final TextView tvEmblem4;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvSubHeading;

  /**
   * Private, so instances come only from bind, after every lookup there has returned a non-null
   * view.
   */
  private ItemYourScheduleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardLayout, @NonNull ImageView ivEmblem1, @NonNull ImageView ivEmblem2, @NonNull ImageView ivEmblem3, @NonNull ImageView shareView, @NonNull TextView tvCta, @NonNull TextView tvEmblem4, @NonNull TextView tvFooter, @NonNull TextView tvHeading, @NonNull TextView tvSubHeading) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.ivEmblem1 = ivEmblem1;
    this.ivEmblem2 = ivEmblem2;
    this.ivEmblem3 = ivEmblem3;
    this.shareView = shareView;
    this.tvCta = tvCta;
    this.tvEmblem4 = tvEmblem4;
    this.tvFooter = tvFooter;
    this.tvHeading = tvHeading;
    this.tvSubHeading = tvSubHeading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYourScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so that inflate returns this layout's root rather than parent. Attaching
   * happens through addView only when attachToParent is true, which then requires a non-null
   * parent.
   */
  @NonNull
  public static ItemYourScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_your_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before its lookup and reuses it in the message, so the reported name matches
   * the lookup that failed. Example: with card_layout present and iv_emblem_1 absent, the second
   * check throws with the full resource name of iv_emblem_1, and the remaining eight lookups never
   * run.
   */
  @NonNull
  public static ItemYourScheduleBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.card_layout;
    LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
    if (cardLayout == null) {
      // getResourceName turns id into its package:type/entry form. It is called only on failure,
      // so a successful bind performs no name lookups.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.iv_emblem_1;
    ImageView ivEmblem1 = ViewBindings.findChildViewById(rootView, id);
    if (ivEmblem1 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.iv_emblem_2;
    ImageView ivEmblem2 = ViewBindings.findChildViewById(rootView, id);
    if (ivEmblem2 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.iv_emblem_3;
    ImageView ivEmblem3 = ViewBindings.findChildViewById(rootView, id);
    if (ivEmblem3 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.share_view;
    ImageView shareView = ViewBindings.findChildViewById(rootView, id);
    if (shareView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.tv_cta;
    TextView tvCta = ViewBindings.findChildViewById(rootView, id);
    if (tvCta == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.tv_emblem_4;
    TextView tvEmblem4 = ViewBindings.findChildViewById(rootView, id);
    if (tvEmblem4 == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.tv_footer;
    TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
    if (tvFooter == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.tv_heading;
    TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
    if (tvHeading == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.tv_sub_heading;
    TextView tvSubHeading = ViewBindings.findChildViewById(rootView, id);
    if (tvSubHeading == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The cast requires the layout's root to be a LinearLayout. It comes last, so a root of
    // another type fails with a ClassCastException only after all ten lookups have passed.
    return new ItemYourScheduleBinding((LinearLayout) rootView, cardLayout, ivEmblem1, ivEmblem2, ivEmblem3, shareView, tvCta, tvEmblem4, tvFooter, tvHeading, tvSubHeading);
  }
}
