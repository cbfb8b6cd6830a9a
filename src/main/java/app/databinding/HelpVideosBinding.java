/*
 * Holds the help videos banner: a card container, a text button and a description label under a
 * LinearLayout root. The inflate overloads lead to bind, which looks up the three children in
 * order and throws for the first one it cannot find. Only a full set yields a binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Binding for the help videos banner, from help_videos.
 */
public final class HelpVideosBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnHelpVideos;

  /**
   * Card around the banner's content. The lookup matches any descendant of the root, so the text
   * views can sit inside the card rather than beside it.
   */
  @NonNull
  public final CardView cvHelpVideosParent;

  @NonNull
  public final TextView tvHelpText;

  public HelpVideosBinding(@NonNull LinearLayout rootView, @NonNull TextView btnHelpVideos, @NonNull CardView cvHelpVideosParent, @NonNull TextView tvHelpText) {
    this.rootView = rootView;
    this.btnHelpVideos = btnHelpVideos;
    this.cvHelpVideosParent = cvHelpVideosParent;
    this.tvHelpText = tvHelpText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params; the explicit
    // addView then attaches the view when asked.
    View root = inflater.inflate(R.layout.help_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpVideosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run button, card, then label. The id variable holds the id currently being
      // searched, so the error names that one.
      id = R.id.btnHelpVideos;
      TextView btnHelpVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpVideos == null) {
        break missingId;
      }

      id = R.id.cvHelpVideosParent;
      CardView cvHelpVideosParent = ViewBindings.findChildViewById(rootView, id);
      if (cvHelpVideosParent == null) {
        break missingId;
      }

      id = R.id.tvHelpText;
      TextView tvHelpText = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpText == null) {
        break missingId;
      }

      return new HelpVideosBinding((LinearLayout) rootView, btnHelpVideos, cvHelpVideosParent, tvHelpText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
