/*
 * Declares the typed views of the live class screen and its one viewModel variable, and leaves the
 * wiring to a subclass. The subclass passes each view to the protected constructor and implements
 * setViewModel. Callers get an instance through inflate or bind, which hand off to DataBindingUtil
 * and so return the concrete binding the data binding library has registered for the live_session
 * layout. A variable set by id arrives through setVariable, which recognizes only BR.viewModel and
 * forwards it to setViewModel. Fields typed as other bindings hold the bindings of included
 * layouts rather than plain views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.media3.ui.PlayerView;

import co.thor.irjez.BR;
import co.thor.irjez.R;

import org.webrtc.SurfaceViewRenderer;

import meltedor.session.viewmodel.LiveSessionViewModel;

/**
 * Data-binding base for the live class screen (live_session): its views, the included layouts'
 * bindings and the session's view model variable; LiveSessionBinding maps the views.
 */
public abstract class LiveSessionBaseBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierLivesessionVideoSize;
  @NonNull
  public final ConstraintLayout clChatPollNotificationContainer;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final ConstraintLayout clLivesessionSideMenu;
  /**
   * exoPlayerAm is a Media3 PlayerView; nothing in this class attaches a player to it.
   */
  @NonNull
  public final PlayerView exoPlayerAm;
  @NonNull
  public final FrameLayout frameContainer;
  @NonNull
  public final FragmentContainerView fragmentContainer;
  @Nullable
  public final NetworkBinding includeConnectedToast;
  @Nullable
  public final LiveClassStudentFailedBinding includeLiveClassStudentFailed;
  @Nullable
  public final LiveClassStudentLoaderBinding includeLiveClassStudentLoader;
  @Nullable
  public final NetworkToastBinding includeNetworkToast;
  @Nullable
  public final PortraitHeaderBinding includePortraitHeader;
  @Nullable
  public final TappingVideoSectionBinding includeTappingVideoSection;
  @Nullable
  public final TutorNotJoinedBinding includeTutorNotJoined;
  @Nullable
  public final TutorVideoDisabledLayoutBinding includeTutorVideoDisabledLayout;
  @Nullable
  public final MusicPlayerBinding includeVolumeSeekbarLayout;
  @NonNull
  public final ImageView ivChatNotifier;
  @NonNull
  public final ImageView ivHandRaise;
  @NonNull
  public final ImageView ivLogo;
  @NonNull
  public final ImageView ivPeople;
  @NonNull
  public final ImageView ivPollNotifier;
  @NonNull
  public final ImageView ivToastMessages;
  @NonNull
  public final ImageView ivTutorMuteStatus;
  @NonNull
  public final ImageView ivTutorVideoStatus;
  @NonNull
  public final LinearLayout llFloatingView;
  @NonNull
  public final ConstraintLayout llLiveMessages;
  @NonNull
  public final LinearLayout llProgressBar;
  @NonNull
  public final LinearLayout llText;
  /**
   * llTimer is an included layout's binding, not a LinearLayout as its name might suggest, so its
   * views are reached through TimerBinding's own fields.
   */
  @Nullable
  public final TimerBinding llTimer;
  @NonNull
  public final ConstraintLayout llToastMessages;
  /**
   * localGLSurfaceView and svrScreenShare are WebRTC SurfaceViewRenderer views. This class only
   * exposes them and does not initialize them.
   */
  @NonNull
  public final SurfaceViewRenderer localGLSurfaceView;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final ProgressBar progressBar2;
  @NonNull
  public final SurfaceViewRenderer svrScreenShare;
  @NonNull
  public final TextView tvBuyCourse;
  @NonNull
  public final TextView tvConnecting;
  @NonNull
  public final TextView tvLiveMessages;
  @NonNull
  public final TextView tvLiveNotifications;
  @NonNull
  public final TextView tvLiveSessionChat;
  @NonNull
  public final TextView tvMessageCountNotifier;
  @NonNull
  public final TextView tvNewMessageCount;
  @NonNull
  public final TextView tvPeople;
  @NonNull
  public final TextView tvPollCount;
  @NonNull
  public final TextView tvPollNotifier;
  @NonNull
  public final TextView tvPolls;
  @NonNull
  public final TextView tvSettings;
  @NonNull
  public final TextView tvToastMessages;
  @NonNull
  public final TextView tvUserID;
  @NonNull
  public final TextView tvUserName;
  @NonNull
  public final TextView tvVideoMessage;
  @Bindable
  protected LiveSessionViewModel viewModel;

  protected LiveSessionBaseBinding(Object bindingComponent, View root, int localFieldCount,
      Barrier barrierLivesessionVideoSize,
      ConstraintLayout clChatPollNotificationContainer,
      ConstraintLayout rootLayout,
      ConstraintLayout clLivesessionSideMenu,
      PlayerView exoPlayerAm,
      FrameLayout frameContainer,
      FragmentContainerView fragmentContainer,
      NetworkBinding includeConnectedToast,
      LiveClassStudentFailedBinding includeLiveClassStudentFailed,
      LiveClassStudentLoaderBinding includeLiveClassStudentLoader,
      NetworkToastBinding includeNetworkToast,
      PortraitHeaderBinding includePortraitHeader,
      TappingVideoSectionBinding includeTappingVideoSection,
      TutorNotJoinedBinding includeTutorNotJoined,
      TutorVideoDisabledLayoutBinding includeTutorVideoDisabledLayout,
      MusicPlayerBinding includeVolumeSeekbarLayout,
      ImageView ivChatNotifier,
      ImageView ivHandRaise,
      ImageView ivLogo,
      ImageView ivPeople,
      ImageView ivPollNotifier,
      ImageView ivToastMessages,
      ImageView ivTutorMuteStatus,
      ImageView ivTutorVideoStatus,
      LinearLayout llFloatingView,
      ConstraintLayout llLiveMessages,
      LinearLayout llProgressBar,
      LinearLayout llText,
      TimerBinding llTimer,
      ConstraintLayout llToastMessages,
      SurfaceViewRenderer localGLSurfaceView,
      ProgressBar progressBar,
      ProgressBar progressBar2,
      SurfaceViewRenderer svrScreenShare,
      TextView tvBuyCourse,
      TextView tvConnecting,
      TextView tvLiveMessages,
      TextView tvLiveNotifications,
      TextView tvLiveSessionChat,
      TextView tvMessageCountNotifier,
      TextView tvNewMessageCount,
      TextView tvPeople,
      TextView tvPollCount,
      TextView tvPollNotifier,
      TextView tvPolls,
      TextView tvSettings,
      TextView tvToastMessages,
      TextView tvUserID,
      TextView tvUserName,
      TextView tvVideoMessage) {
    // localFieldCount goes straight to ViewDataBinding, where it sizes the table of observed
    // objects.
    super(bindingComponent, root, localFieldCount);
    this.barrierLivesessionVideoSize = barrierLivesessionVideoSize;
    this.clChatPollNotificationContainer = clChatPollNotificationContainer;
    this.rootLayout = rootLayout;
    this.clLivesessionSideMenu = clLivesessionSideMenu;
    this.exoPlayerAm = exoPlayerAm;
    this.frameContainer = frameContainer;
    this.fragmentContainer = fragmentContainer;
    this.includeConnectedToast = includeConnectedToast;
    this.includeLiveClassStudentFailed = includeLiveClassStudentFailed;
    this.includeLiveClassStudentLoader = includeLiveClassStudentLoader;
    this.includeNetworkToast = includeNetworkToast;
    this.includePortraitHeader = includePortraitHeader;
    this.includeTappingVideoSection = includeTappingVideoSection;
    this.includeTutorNotJoined = includeTutorNotJoined;
    this.includeTutorVideoDisabledLayout = includeTutorVideoDisabledLayout;
    this.includeVolumeSeekbarLayout = includeVolumeSeekbarLayout;
    this.ivChatNotifier = ivChatNotifier;
    this.ivHandRaise = ivHandRaise;
    this.ivLogo = ivLogo;
    this.ivPeople = ivPeople;
    this.ivPollNotifier = ivPollNotifier;
    this.ivToastMessages = ivToastMessages;
    this.ivTutorMuteStatus = ivTutorMuteStatus;
    this.ivTutorVideoStatus = ivTutorVideoStatus;
    this.llFloatingView = llFloatingView;
    this.llLiveMessages = llLiveMessages;
    this.llProgressBar = llProgressBar;
    this.llText = llText;
    this.llTimer = llTimer;
    this.llToastMessages = llToastMessages;
    this.localGLSurfaceView = localGLSurfaceView;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.svrScreenShare = svrScreenShare;
    this.tvBuyCourse = tvBuyCourse;
    this.tvConnecting = tvConnecting;
    this.tvLiveMessages = tvLiveMessages;
    this.tvLiveNotifications = tvLiveNotifications;
    this.tvLiveSessionChat = tvLiveSessionChat;
    this.tvMessageCountNotifier = tvMessageCountNotifier;
    this.tvNewMessageCount = tvNewMessageCount;
    this.tvPeople = tvPeople;
    this.tvPollCount = tvPollCount;
    this.tvPollNotifier = tvPollNotifier;
    this.tvPolls = tvPolls;
    this.tvSettings = tvSettings;
    this.tvToastMessages = tvToastMessages;
    this.tvUserID = tvUserID;
    this.tvUserName = tvUserName;
    this.tvVideoMessage = tvVideoMessage;
  }

  /**
   * Implemented by the concrete binding, and setVariable forwards here. Per its annotation it must
   * accept null.
   */
  public abstract void setViewModel(@Nullable LiveSessionViewModel viewModel);

  @Nullable
  public LiveSessionViewModel getViewModel() {
    return viewModel;
  }

  /** Sets the variable with the given property id; false for an id this layout has no variable for. */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Matching by property id lets code that knows only a variable id set the model without
    // knowing this type. A value of another type passed under BR.viewModel fails the cast with
    // ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((LiveSessionViewModel) variable);
      return true;
    }
    return false;
  }

  /** The layout observes no observable fields of its variables. */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @NonNull
  public static LiveSessionBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // DataBindingUtil inflates the layout and picks the binding class registered for it, which is
    // why a subclass instance comes back typed as this abstract class. With attachToRoot true the
    // view is also added to root.
    return DataBindingUtil.inflate(inflater, R.layout.live_session, root, attachToRoot);
  }

  @NonNull
  public static LiveSessionBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the root have no parent LayoutParams to turn
    // into until the view is added to a container.
    return DataBindingUtil.inflate(inflater, R.layout.live_session, null, false);
  }

  public static LiveSessionBaseBinding bind(@NonNull View view) {
    // Binds a view already inflated from live_session, using DataBindingUtil's lookup of the
    // binding class registered for that layout.
    return DataBindingUtil.bind(view);
  }
}
