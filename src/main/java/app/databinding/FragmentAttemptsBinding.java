/*
 * Binds fragment_attempts, a LinearLayout root holding an attempts input, an unlimited checkbox,
 * and submit and cancel buttons. inflate creates the tree and defers to bind. bind resolves the
 * four children in field order and throws NullPointerException naming the first one not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/**
 * Holds the views of fragment_attempts: the allowed attempts of a test, each looked up once in bind.
 */
public final class FragmentAttemptsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etAttempts;

  @NonNull
  public final CheckBox cbUnlimited;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnCancel;

  private FragmentAttemptsBinding(@NonNull LinearLayout rootView, @NonNull EditText etAttempts, @NonNull CheckBox cbUnlimited, @NonNull Button btnSubmit, @NonNull Button btnCancel) {
    this.rootView = rootView;
    this.etAttempts = etAttempts;
    this.cbUnlimited = cbUnlimited;
    this.btnSubmit = btnSubmit;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttemptsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttemptsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed for layout params only. addView attaches the root on request and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_attempts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttemptsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that a break leaves it on the missing view. For example, if
    // et_attempts and cb_unlimited resolve but btn_submit does not, the message names btn_submit
    // and btn_cancel is never tried.
    missingId: {
      id = R.id.et_attempts;
      EditText etAttempts = ViewBindings.findChildViewById(rootView, id);
      if (etAttempts == null) {
        break missingId;
      }

      id = R.id.cb_unlimited;
      CheckBox cbUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (cbUnlimited == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed, so a wrong root type
      // shows up here as ClassCastException.
      return new FragmentAttemptsBinding((LinearLayout) rootView, etAttempts, cbUnlimited, btnSubmit, btnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
