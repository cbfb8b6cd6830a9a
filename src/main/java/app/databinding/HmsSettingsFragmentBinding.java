/*
 * Data binding class for the tutor's live-class settings panel. The constructor finds nineteen
 * views by id on the root and keeps them as final fields. It declares no variables and no
 * observable fields, so every binding hook is a no-op and every change is made by calling the
 * widgets directly. Inflation goes through DataBindingUtil with the hms_settings_fragment layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import co.thor.irjez.R;

/** Data binding for the tutor's live-class settings panel (hms_settings_fragment). */
public class HmsSettingsFragmentBinding extends ViewDataBinding {

  /**
   * ConstraintLayout Group views: changing a group's visibility applies to every view it
   * references, so one call shows or hides several rows at once.
   */
  @NonNull public final Group groupRaiseHandRequest;
  @NonNull public final Group grpVideoAudio;
  @NonNull public final ImageView ivVideoAudioArrow;
  @NonNull public final LinearLayout layoutAdditionalSettings;
  /**
   * Spinners whose adapters and selections are set outside this class; nothing here fills them.
   */
  @NonNull public final Spinner spinnerCamera;
  @NonNull public final Spinner spinnerMic;
  /**
   * SwitchCompat from AppCompat rather than the framework Switch; a framework Switch at these ids
   * would fail the assignment with ClassCastException.
   */
  @NonNull public final SwitchCompat switchHandRaiseRequest;
  @NonNull public final SwitchCompat switchNotificationSound;
  @NonNull public final SwitchCompat switchPrivateChat;
  @NonNull public final SwitchCompat switchRaiseHandSound;
  @NonNull public final SwitchCompat switchRepliesChat;
  @NonNull public final TextView tvChatDescription;
  @NonNull public final TextView tvHandRaiseRequest;
  @NonNull public final TextView tvNotificationDescription;
  @NonNull public final TextView tvNotificationSound;
  @NonNull public final TextView tvPrivateChat;
  @NonNull public final TextView tvPrivateChatDescription;
  @NonNull public final View viewBorder;
  @NonNull public final View viewBorder1;

  public HmsSettingsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 tells the base class there are no observable fields to track, matching an
    // onFieldChange that handles none.
    super(bindingComponent, root, 0);
    groupRaiseHandRequest = root.findViewById(R.id.groupRaiseHandRequest);
    grpVideoAudio = root.findViewById(R.id.grpVideoAudio);
    ivVideoAudioArrow = root.findViewById(R.id.ivVideoAudioArrow);
    layoutAdditionalSettings = root.findViewById(R.id.layoutAdditionalSettings);
    spinnerCamera = root.findViewById(R.id.spinnerCamera);
    spinnerMic = root.findViewById(R.id.spinnerMic);
    switchHandRaiseRequest = root.findViewById(R.id.switchHandRaiseRequest);
    switchNotificationSound = root.findViewById(R.id.switchNotificationSound);
    switchPrivateChat = root.findViewById(R.id.switchPrivateChat);
    switchRaiseHandSound = root.findViewById(R.id.switchRaiseHandSound);
    switchRepliesChat = root.findViewById(R.id.switchRepliesChat);
    tvChatDescription = root.findViewById(R.id.tvChatDescription);
    tvHandRaiseRequest = root.findViewById(R.id.tvHandRaiseRequest);
    tvNotificationDescription = root.findViewById(R.id.tvNotificationDescription);
    tvNotificationSound = root.findViewById(R.id.tvNotificationSound);
    tvPrivateChat = root.findViewById(R.id.tvPrivateChat);
    tvPrivateChatDescription = root.findViewById(R.id.tvPrivateChatDescription);
    viewBorder = root.findViewById(R.id.viewBorder);
    viewBorder1 = root.findViewById(R.id.viewBorder1);
    // Removes the inflation tag from the root; setRootTag then stores this binding there so the
    // view can lead back to it.
    root.setTag(null);
    setRootTag(root);
  }

  /**
   * attachToRoot is passed straight to DataBindingUtil, which does any attaching itself.
   */
  @NonNull
  public static HmsSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.hms_settings_fragment, root, attachToRoot);
  }


  /**
   * This layout has no variable ids, so every id is refused.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
