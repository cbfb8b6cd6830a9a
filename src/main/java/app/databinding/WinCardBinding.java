/*
 * Binds the win_card layout: a LinearLayout root containing the points row, its text and an icon.
 * bind requires llWinPoints and winText and throws, naming the first one missing; the icon is not
 * checked there but fetched in the constructor, so it is looked up on every construction,
 * including direct calls to the public constructor.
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
 * Binding for the win points card, from win_card.
 */
public final class WinCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llWinPoints;

  @NonNull
  public final TextView winText;

  // btests: the win card's icon, found in the same layout.
  @NonNull
  public final ImageView winIcon;

  public WinCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llWinPoints, @NonNull TextView winText) {
    this.rootView = rootView;
    this.llWinPoints = llWinPoints;
    this.winText = winText;
    // findViewById searches the root and its descendants; if the layout has no winIcon, the field
    // stays null despite its annotation and no exception is raised.
    this.winIcon = rootView.findViewById(R.id.winIcon);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WinCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WinCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.win_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WinCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llWinPoints is checked first, so when both required views are missing the message names
      // llWinPoints.
      id = R.id.llWinPoints;
      LinearLayout llWinPoints = ViewBindings.findChildViewById(rootView, id);
      if (llWinPoints == null) {
        break missingId;
      }

      id = R.id.winText;
      TextView winText = ViewBindings.findChildViewById(rootView, id);
      if (winText == null) {
        break missingId;
      }

      return new WinCardBinding((LinearLayout) rootView, llWinPoints, winText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
