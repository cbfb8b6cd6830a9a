/*
 * Binds the activity_session_preview layout to typed fields: a ConstraintLayout root, two
 * ConstraintLayout menus, a CameraX PreviewView, an EditText, two ImageButtons, several
 * ImageViews, two Spinners, a StepProgressBar, a SwitchMaterial, several TextViews and a nested
 * TutorVideoDisabledLayoutBinding for an included sub-layout. inflate builds the tree and passes
 * its root to bind, which looks up twenty-four children in a fixed order. Twenty-three are cast
 * directly, while the include is wrapped by its own binding's bind before the remaining lookups
 * continue. Any absent ID aborts the whole bind with an exception naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.classplus.app.ui.meltedor.ui.session.views.StepProgressBar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import co.thor.irjez.R;

/**
 * Implements ViewBinding so generic code can fetch the root via getRoot without knowing this
 * concrete type.
 */
public final class SessionPreviewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomConfigurationMenu;

  @NonNull
  public final PreviewView cameraPreviewView;

  @NonNull
  public final EditText etTickerMessage;

  @NonNull
  public final ImageButton ibMicControl;

  @NonNull
  public final ImageButton ibVideoControl;

  @NonNull
  public final ImageView icCamera;

  @NonNull
  public final ImageView icCameraDownArrow;

  @NonNull
  public final ImageView icMic;

  @NonNull
  public final ImageView icMicDownArrow;

  /**
   * Unlike the other fields, this holds another binding object rather than a view, so the included
   * layout's widgets are reached through it.
   */
  @NonNull
  public final TutorVideoDisabledLayoutBinding includeTutorVideoDisabledLayout;

  @NonNull
  public final ImageView ivInfoTooltip;

  @NonNull
  public final ConstraintLayout sideConfigurationMenu;

  @NonNull
  public final ScrollView sideMenuScrollView;

  @NonNull
  public final Spinner spCameraType;

  @NonNull
  public final Spinner spMicType;

  @NonNull
  public final StepProgressBar spbVoiceStrength;

  @NonNull
  public final TextView startSession;

  @NonNull
  public final SwitchMaterial switchPrivateChat;

  @NonNull
  public final TextView tvCustomisations;

  @NonNull
  public final TextView tvGoBack;

  @NonNull
  public final TextView tvMovingText;

  @NonNull
  public final TextView tvPrivateChat;

  @NonNull
  public final TextView tvPrivateChatDescription;

  @NonNull
  public final TextView tvSessionName;

  /**
   * The constructor stores the twenty-four references unchecked. bind is the only place that
   * verifies them, so direct construction depends on the caller supplying views from one tree.
   */
  public SessionPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomConfigurationMenu, @NonNull PreviewView cameraPreviewView,
      @NonNull EditText etTickerMessage, @NonNull ImageButton ibMicControl,
      @NonNull ImageButton ibVideoControl, @NonNull ImageView icCamera,
      @NonNull ImageView icCameraDownArrow, @NonNull ImageView icMic,
      @NonNull ImageView icMicDownArrow,
      @NonNull TutorVideoDisabledLayoutBinding includeTutorVideoDisabledLayout,
      @NonNull ImageView ivInfoTooltip, @NonNull ConstraintLayout sideConfigurationMenu,
      @NonNull ScrollView sideMenuScrollView, @NonNull Spinner spCameraType,
      @NonNull Spinner spMicType, @NonNull StepProgressBar spbVoiceStrength,
      @NonNull TextView startSession, @NonNull SwitchMaterial switchPrivateChat,
      @NonNull TextView tvCustomisations, @NonNull TextView tvGoBack,
      @NonNull TextView tvMovingText, @NonNull TextView tvPrivateChat,
      @NonNull TextView tvPrivateChatDescription, @NonNull TextView tvSessionName) {
    this.rootView = rootView;
    this.bottomConfigurationMenu = bottomConfigurationMenu;
    this.cameraPreviewView = cameraPreviewView;
    this.etTickerMessage = etTickerMessage;
    this.ibMicControl = ibMicControl;
    this.ibVideoControl = ibVideoControl;
    this.icCamera = icCamera;
    this.icCameraDownArrow = icCameraDownArrow;
    this.icMic = icMic;
    this.icMicDownArrow = icMicDownArrow;
    this.includeTutorVideoDisabledLayout = includeTutorVideoDisabledLayout;
    this.ivInfoTooltip = ivInfoTooltip;
    this.sideConfigurationMenu = sideConfigurationMenu;
    this.sideMenuScrollView = sideMenuScrollView;
    this.spCameraType = spCameraType;
    this.spMicType = spMicType;
    this.spbVoiceStrength = spbVoiceStrength;
    this.startSession = startSession;
    this.switchPrivateChat = switchPrivateChat;
    this.tvCustomisations = tvCustomisations;
    this.tvGoBack = tvGoBack;
    this.tvMovingText = tvMovingText;
    this.tvPrivateChat = tvPrivateChat;
    this.tvPrivateChatDescription = tvPrivateChatDescription;
    this.tvSessionName = tvSessionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind cast. It is typed narrower than View, so callers
    // need no cast of their own.
    return rootView;
  }

  @NonNull
  public static SessionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is created without container layout parameters and left
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters. Attaching is the separate
    // addView step, which throws NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.activity_session_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the error path: every lookup first records its ID in id, then breaks
    // out on null, leaving id on the first missing view. For example, if icMic and tvSessionName
    // are both absent, the break occurs at icMic after seven successful lookups, and tvSessionName
    // is never searched.
    missingId: {
      id = R.id.bottomConfigurationMenu;
      // findChildViewById searches the views below rootView, not rootView itself, so the root
      // cannot satisfy any of these IDs.
      ConstraintLayout bottomConfigurationMenu = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomConfigurationMenu == null) {
        break missingId;
      }

      id = R.id.cameraPreviewView;
      // Each cast assumes the view with this ID has the declared class. A mismatch throws
      // ClassCastException, which bypasses the missing-ID message.
      PreviewView cameraPreviewView = (PreviewView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewView == null) {
        break missingId;
      }

      id = R.id.etTickerMessage;
      EditText etTickerMessage = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etTickerMessage == null) {
        break missingId;
      }

      id = R.id.ibMicControl;
      ImageButton ibMicControl = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ibMicControl == null) {
        break missingId;
      }

      id = R.id.ibVideoControl;
      ImageButton ibVideoControl = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ibVideoControl == null) {
        break missingId;
      }

      id = R.id.icCamera;
      ImageView icCamera = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icCamera == null) {
        break missingId;
      }

      id = R.id.icCameraDownArrow;
      ImageView icCameraDownArrow = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icCameraDownArrow == null) {
        break missingId;
      }

      id = R.id.icMic;
      ImageView icMic = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icMic == null) {
        break missingId;
      }

      id = R.id.icMicDownArrow;
      ImageView icMicDownArrow = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icMicDownArrow == null) {
        break missingId;
      }

      id = R.id.include_tutor_video_disabled_layout;
      // There is no cast here: the include's root is kept as a plain View and handed to the nested
      // binding below.
      View includeTutorVideoDisabledLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includeTutorVideoDisabledLayout == null) {
        break missingId;
      }
      // This nested bind runs before ivInfoTooltip and the later lookups, so anything it throws
      // surfaces ahead of a missing-ID error for those views.
      TutorVideoDisabledLayoutBinding binding_includeTutorVideoDisabledLayout = TutorVideoDisabledLayoutBinding.bind(includeTutorVideoDisabledLayout);

      id = R.id.ivInfoTooltip;
      ImageView ivInfoTooltip = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivInfoTooltip == null) {
        break missingId;
      }

      id = R.id.sideConfigurationMenu;
      ConstraintLayout sideConfigurationMenu = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sideConfigurationMenu == null) {
        break missingId;
      }

      id = R.id.sideMenuScrollView;
      ScrollView sideMenuScrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sideMenuScrollView == null) {
        break missingId;
      }

      id = R.id.spCameraType;
      Spinner spCameraType = (Spinner) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spCameraType == null) {
        break missingId;
      }

      id = R.id.spMicType;
      Spinner spMicType = (Spinner) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spMicType == null) {
        break missingId;
      }

      id = R.id.spbVoiceStrength;
      // StepProgressBar is a project class. Its cast follows the same rule as the platform widgets
      // and requires the found view to be that class or a subclass.
      StepProgressBar spbVoiceStrength = (StepProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (spbVoiceStrength == null) {
        break missingId;
      }

      id = R.id.startSession;
      TextView startSession = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (startSession == null) {
        break missingId;
      }

      id = R.id.switchPrivateChat;
      // SwitchMaterial comes from the Material Components library, so a plain Switch under this ID
      // would fail the cast.
      SwitchMaterial switchPrivateChat = (SwitchMaterial) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchPrivateChat == null) {
        break missingId;
      }

      id = R.id.tvCustomisations;
      TextView tvCustomisations = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCustomisations == null) {
        break missingId;
      }

      id = R.id.tvGoBack;
      TextView tvGoBack = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvGoBack == null) {
        break missingId;
      }

      id = R.id.tvMovingText;
      TextView tvMovingText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMovingText == null) {
        break missingId;
      }

      id = R.id.tvPrivateChat;
      TextView tvPrivateChat = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateChat == null) {
        break missingId;
      }

      id = R.id.tvPrivateChatDescription;
      TextView tvPrivateChatDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateChatDescription == null) {
        break missingId;
      }

      id = R.id.tvSessionName;
      TextView tvSessionName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSessionName == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed. The nested binding, not the raw
      // include view, goes to the constructor, and the root cast throws ClassCastException if the
      // bound view is not a ConstraintLayout.
      return new SessionPreviewBinding((ConstraintLayout) rootView, bottomConfigurationMenu,
          cameraPreviewView, etTickerMessage, ibMicControl, ibVideoControl, icCamera,
          icCameraDownArrow, icMic, icMicDownArrow, binding_includeTutorVideoDisabledLayout,
          ivInfoTooltip, sideConfigurationMenu, sideMenuScrollView, spCameraType, spMicType,
          spbVoiceStrength, startSession, switchPrivateChat, tvCustomisations, tvGoBack, tvMovingText,
          tvPrivateChat, tvPrivateChatDescription, tvSessionName);
    }
    // getResourceName converts the int ID into a package:type/name string for the message. The
    // local reuses the label's name, which Java permits because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // It is thrown as a NullPointerException, so callers catching that type also catch the missing
    // views detected here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
