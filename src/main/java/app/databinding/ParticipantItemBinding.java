/*
 * Data-binding class for item_hms_liveclass_people_layout, a participant row whose LinearLayout
 * root holds the name, initials, picture, admin label, status icons and hand-raise controls.
 * inflate goes through DataBindingUtil, and the constructor resolves each child by ID once. The
 * two variables change only through their own setters: setName writes the text at once, while
 * setParticipantImage just stores the value. setVariable, executeBindings and the pending-binding
 * hooks do no work.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import co.thor.irjez.R;
import java.lang.String;

/** Data binding for a row of the live class's people list (item_hms_liveclass_people_layout): the variables name (shown) and participantImage. */
public class ParticipantItemBinding extends ViewDataBinding {

  @NonNull public final LinearLayout rlParticipant;
  @NonNull public final LinearLayout handRaiseContainer;
  @NonNull public final ImageView ivBlockedStatus;
  @NonNull public final ImageView ivHandRaiseAcceptReject;
  @NonNull public final ImageView ivHandRaiseReject;
  @NonNull public final ImageView ivMenuOptions;
  @NonNull public final ImageView ivParticipantPic;
  @NonNull public final ImageView ivStudentsActivitySymbol;
  @NonNull public final TextView tvAdminLabel;
  @NonNull public final TextView tvParticipantInitials;
  @NonNull public final TextView tvParticipantName;
  @Nullable private String mName;
  @Nullable private String mParticipantImage;

  public ParticipantItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The last argument tells ViewDataBinding there are no observed local fields, which matches
    // onFieldChange always reporting no change.
    super(bindingComponent, root, 0);
    rlParticipant = (LinearLayout) root;
    // Children are found with plain findViewById, so a missing ID leaves its field null rather
    // than raising an exception.
    handRaiseContainer = root.findViewById(R.id.handRaiseContainer);
    ivBlockedStatus = root.findViewById(R.id.ivBlockedStatus);
    ivHandRaiseAcceptReject = root.findViewById(R.id.ivHandRaiseAcceptReject);
    ivHandRaiseReject = root.findViewById(R.id.ivHandRaiseReject);
    ivMenuOptions = root.findViewById(R.id.ivMenuOptions);
    ivParticipantPic = root.findViewById(R.id.ivParticipantPic);
    ivStudentsActivitySymbol = root.findViewById(R.id.ivStudentsActivitySymbol);
    tvAdminLabel = root.findViewById(R.id.tvAdminLabel);
    tvParticipantInitials = root.findViewById(R.id.tvParticipantInitials);
    tvParticipantName = root.findViewById(R.id.tvParticipantName);
    // The root's tag is cleared first, and setRootTag then stores this binding on the root so the
    // view can later be mapped back to it.
    root.setTag(null);
    setRootTag(root);
  }

  @NonNull
  public static ParticipantItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_hms_liveclass_people_layout, root, attachToRoot);
  }

  @Nullable public String getName() { return mName; }

  public void setName(@Nullable String value) {
    mName = value;
    // The text is applied here rather than in executeBindings, so it shows without waiting for a
    // pending-bindings pass. A null value clears the text.
    tvParticipantName.setText(value);
  }

  @Nullable public String getParticipantImage() { return mParticipantImage; }

  public void setParticipantImage(@Nullable String value) {
    mParticipantImage = value;
  }


  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every variableId, so setting name or participantImage by variable ID has
    // no effect; callers must use the typed setters.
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
