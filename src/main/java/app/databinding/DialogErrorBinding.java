/*
 * Wraps an inflated dialog_error tree so callers reach its two text views and two buttons through
 * typed final fields. Both inflate methods go through bind, which checks each child in turn and
 * leaves the labelled block at the first missing one. It then throws a NullPointerException naming
 * that child by resource. The private constructor runs only once all four are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.thor.irjez.R;

/** Holds the views of dialog_error: the error, its description and the two buttons. */
public final class DialogErrorBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogError;

  @NonNull
  public final TextView tvDialogErrorDescription;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnCloseApp;

  /**
   * Called only from bind, with values already checked for null.
   */
  private DialogErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDialogError, @NonNull TextView tvDialogErrorDescription, @NonNull Button btnOk, @NonNull Button btnCloseApp) {
    this.rootView = rootView;
    this.tvDialogError = tvDialogError;
    this.tvDialogErrorDescription = tvDialogErrorDescription;
    this.btnOk = btnOk;
    this.btnCloseApp = btnCloseApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached but with the parent gives the root the parent's layout parameters;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so after a break it identifies the missing view; for example, if
    // only the OK button is absent, it is R.id.btn_ok.
    int id;
    missingId: {
      id = R.id.tv_dialog_error;
      TextView tvDialogError = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogError == null) {
        break missingId;
      }

      id = R.id.tv_dialog_error_description;
      TextView tvDialogErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogErrorDescription == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_close_app;
      Button btnCloseApp = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseApp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogErrorBinding((LinearLayout) rootView, tvDialogError, tvDialogErrorDescription, btnOk, btnCloseApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
