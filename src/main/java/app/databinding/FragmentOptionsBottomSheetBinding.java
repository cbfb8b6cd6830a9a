/*
 * Binds the options bottom sheet layout, whose root is a RelativeLayout. It exposes the header
 * with a back icon, a title and subtitle, a categories list, a progress bar and an apply button
 * inside a card. inflate creates the tree and hands the root to bind. bind checks nine ids in a
 * fixed order and returns an instance only when all of them are present; otherwise it throws and
 * names the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.thor.irjez.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentOptionsBottomSheetBinding implements ViewBinding {
  /**
   * The root received by bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnApplyFilter;

  @NonNull
  public final CardView buttonCardview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public FragmentOptionsBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnApplyFilter, @NonNull CardView buttonCardview, @NonNull ImageView ivBack,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llHeader, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvCategories, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnApplyFilter = btnApplyFilter;
    this.buttonCardview = buttonCardview;
    this.ivBack = ivBack;
    this.llContent = llContent;
    this.llHeader = llHeader;
    this.progressBar = progressBar;
    this.rvCategories = rvCategories;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No one-argument overload exists, so callers pass a parent, which may be null, and must not
   * request attaching with a null parent.
   */
  @NonNull
  public static FragmentOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that any attach happens once, by hand, after the layout params
    // are set from the parent.
    View root = inflater.inflate(R.layout.fragment_options_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionsBottomSheetBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so the error can name the missing view.
    int id;
    // The button is checked first and the title last, so with several ids missing, the message
    // names the earliest in this sequence.
    missingId: {
      id = R.id.btn_apply_filter;
      Button btnApplyFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFilter == null) {
        break missingId;
      }

      // The card found here is the androidx CardView type; a view of another class under this id
      // throws ClassCastException at this assignment.
      id = R.id.button_cardview;
      CardView buttonCardview = ViewBindings.findChildViewById(rootView, id);
      if (buttonCardview == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The layout must use this title id or the lookup returns null.
      id = R.id.title;
      // A view found under this id that is not a TextView throws ClassCastException at this line
      // rather than giving the missing-view error.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All nine children were found at this point; only the cast of the root to RelativeLayout
      // can still fail.
      return new FragmentOptionsBottomSheetBinding((RelativeLayout) rootView, btnApplyFilter,
          buttonCardview, ivBack, llContent, llHeader, progressBar, rvCategories, subTitle, title);
    }
    // The int id is turned into its package:type/entry resource name so the thrown message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
