/*
 * Binds the views of the settings_fragment layout to final fields and holds one nullable view
 * model. The views are two Spinners, five SwitchCompat switches, a Button, and their labels and
 * borders. Each view is found by id once, in the constructor. setViewModel and invalidateAll set a
 * dirty flag under the binding's lock and request a rebind. executeBindings only clears that flag,
 * so switches and spinners keep whatever state the code that owns them sets; the binding does not
 * copy it from the view model. inflate and bind both go through DataBindingUtil with this layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import co.thor.irjez.R;

/** Data binding of settings_fragment, the tutor's live class settings: devices, chat, hand-raise requests and sound, private chat and stopping a poll; its variable is the panel's view model. */
public class SettingsFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout grpVideoAudio;

  @NonNull
  public final Spinner spinnerCamera;

  @NonNull
  public final Spinner spinnerMic;

  @NonNull
  public final SwitchCompat switchRepliesChat;

  @NonNull
  public final TextView tvChatDescription;

  @NonNull
  public final SwitchCompat switchHandRaisedSound;

  @NonNull
  public final LinearLayout groupRaiseHandRequest;

  @NonNull
  public final TextView tvHandRaiseRequest;

  @NonNull
  public final SwitchCompat switchHandRaiseRequest;

  @NonNull
  public final View viewBorder;

  @NonNull
  public final TextView tvNotificationSound;

  @NonNull
  public final TextView tvHandRaiseNotificationDescription;

  @NonNull
  public final SwitchCompat switchNotificationSound;

  @NonNull
  public final View viewBorder1;

  @NonNull
  public final TextView tvPrivateChat;

  @NonNull
  public final TextView tvPrivateChatDescription;

  @NonNull
  public final SwitchCompat switchPrivateChat;

  @NonNull
  public final Button btnStopPoll;

  /**
   * Set through setViewModel and read back by getViewModel. No binding expression here reads it.
   */
  @Nullable
  protected meltedor.session.viewmodel.SettingsViewModel viewModel;

  /**
   * True from construction, so hasPendingBindings answers true until the first executeBindings.
   * Guarded by synchronized(this) wherever it is touched.
   */
  private boolean dirty = true;

  public SettingsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed fields, so onFieldChange is never called for this binding.
    super(bindingComponent, root, 0);
    // Each view is looked up once and kept. A view missing from settings_fragment would leave its
    // field null.
    this.ivArrow = root.findViewById(R.id.ivArrow);
    this.grpVideoAudio = root.findViewById(R.id.grpVideoAudio);
    this.spinnerCamera = root.findViewById(R.id.spinnerCamera);
    this.spinnerMic = root.findViewById(R.id.spinnerMic);
    this.switchRepliesChat = root.findViewById(R.id.switchRepliesChat);
    this.tvChatDescription = root.findViewById(R.id.tvChatDescription);
    this.switchHandRaisedSound = root.findViewById(R.id.switchHandRaisedSound);
    this.groupRaiseHandRequest = root.findViewById(R.id.groupRaiseHandRequest);
    this.tvHandRaiseRequest = root.findViewById(R.id.tvHandRaiseRequest);
    this.switchHandRaiseRequest = root.findViewById(R.id.switchHandRaiseRequest);
    this.viewBorder = root.findViewById(R.id.viewBorder);
    this.tvNotificationSound = root.findViewById(R.id.tvNotificationSound);
    this.tvHandRaiseNotificationDescription = root.findViewById(R.id.tvHandRaiseNotificationDescription);
    this.switchNotificationSound = root.findViewById(R.id.switchNotificationSound);
    this.viewBorder1 = root.findViewById(R.id.viewBorder1);
    this.tvPrivateChat = root.findViewById(R.id.tvPrivateChat);
    this.tvPrivateChatDescription = root.findViewById(R.id.tvPrivateChatDescription);
    this.switchPrivateChat = root.findViewById(R.id.switchPrivateChat);
    this.btnStopPoll = root.findViewById(R.id.btnStopPoll);
    // The root carries the layout tag only until it is bound.
    root.setTag(null);
    // Registers this binding on its root view, so DataBindingUtil.bind on that view can return it.
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable meltedor.session.viewmodel.SettingsViewModel viewModel) {
    // The view model is written before the lock is taken; only the dirty flag is guarded.
    this.viewModel = viewModel;
    synchronized (this) {
      dirty = true;
    }
    // Asks for a pass that, given executeBindings below, only clears the flag.
    requestRebind();
  }

  @Nullable
  public meltedor.session.viewmodel.SettingsViewModel getViewModel() {
    return viewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, so generic variable setting is ignored.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Reports no change as handled, which is consistent with no fields being observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The only effect of a binding pass: pending work ends and no view changes.
      dirty = false;
    }
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates settings_fragment and returns the binding the library creates for it.
    return DataBindingUtil.inflate(inflater, R.layout.settings_fragment, root, attachToRoot);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
