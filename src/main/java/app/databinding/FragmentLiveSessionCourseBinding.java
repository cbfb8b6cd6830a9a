/*
 * Binds the course sheet shown in a live class by resolving seventeen child views, one after
 * another, in the constructor. Each lookup goes through require, which throws on the first id not
 * found. bind and both inflate overloads all end in that constructor, so every lookup field of any
 * instance is set. Because lookups run in field order, that order decides which missing view is
 * reported when several are absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import co.thor.irjez.R;

/** Holds the views of the course sheet shown in a live class (fragment_live_session_course). */
public final class FragmentLiveSessionCourseBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView couponIcon;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView courseDescription;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView durationHeading;

  @NonNull
  public final ImageView durationIcon;

  @NonNull
  public final TextView durationSubHeading;

  /**
   * A ConstraintLayout Group: visibility set on it applies to every view it references.
   */
  @NonNull
  public final Group offerGroup;

  @NonNull
  public final TextView resourceHeading;

  @NonNull
  public final ImageView resourceIcon;

  @NonNull
  public final TextView resourceSubHeading;

  @NonNull
  public final Button trialButton;

  @NonNull
  public final TextView trialHeading;

  @NonNull
  public final TextView trialSubHeading;

  private FragmentLiveSessionCourseBinding(@NonNull View root) {
    // The cast comes first, so a root that is not a ConstraintLayout fails with ClassCastException
    // before any lookup.
    this.rootView = (ConstraintLayout) root;
    this.buyButton = require(root, R.id.buyButton, "buyButton");
    this.contentContainer = require(root, R.id.contentContainer, "contentContainer");
    this.couponIcon = require(root, R.id.couponIcon, "couponIcon");
    this.couponText = require(root, R.id.couponText, "couponText");
    this.courseDescription = require(root, R.id.courseDescription, "courseDescription");
    this.courseImage = require(root, R.id.courseImage, "courseImage");
    this.courseName = require(root, R.id.courseName, "courseName");
    this.durationHeading = require(root, R.id.durationHeading, "durationHeading");
    this.durationIcon = require(root, R.id.durationIcon, "durationIcon");
    this.durationSubHeading = require(root, R.id.durationSubHeading, "durationSubHeading");
    this.offerGroup = require(root, R.id.offerGroup, "offerGroup");
    this.resourceHeading = require(root, R.id.resourceHeading, "resourceHeading");
    this.resourceIcon = require(root, R.id.resourceIcon, "resourceIcon");
    this.resourceSubHeading = require(root, R.id.resourceSubHeading, "resourceSubHeading");
    this.trialButton = require(root, R.id.trialButton, "trialButton");
    this.trialHeading = require(root, R.id.trialHeading, "trialHeading");
    this.trialSubHeading = require(root, R.id.trialSubHeading, "trialSubHeading");
  }

  /**
   * T is inferred from the field being assigned, so a view of another class shows up as a
   * ClassCastException at that assignment, not here. The message uses the name string passed in.
   * Example: if courseImage is missing, the first five lookups pass and the message reads "Missing
   * required view with ID: courseImage".
   */
  private static <T extends View> T require(View root, int id, String name) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + name);
    }
    return view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveSessionCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the view comes back standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveSessionCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and adds the view by hand, so the binding always wraps the layout root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_session_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveSessionCourseBinding bind(@NonNull View rootView) {
    // Adopts an already inflated view; every check happens in the constructor.
    return new FragmentLiveSessionCourseBinding(rootView);
  }
}
