/*
 * Binds contact_picker: a LinearLayout root with a done button, an empty-state layout, a
 * RecyclerView of contacts and two included layouts. bind finds each child in order. For the two
 * includes, it hands the found view to that include's own bind to build a nested binding. A
 * missing direct child raises a NullPointerException naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Holds the views of contact_picker: the search bar, the contacts list, its empty state, the
 * progress bar and the done button.
 */
public final class ContactPickerBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final LinearLayout layoutNoContacts;

  /**
   * Binding of the included progress layout, not a view; its views are reached through its fields.
   */
  @NonNull
  public final LayoutProgressbarBinding layoutProgress;

  @NonNull
  public final LayoutSearchBinding layoutSearch;

  @NonNull
  public final RecyclerView rvContacts;

  /**
   * Takes the include bindings already built, so a caller of this public constructor must bind the
   * includes itself.
   */
  public ContactPickerBinding(@NonNull LinearLayout rootView, @NonNull Button btnDone,
      @NonNull LinearLayout layoutNoContacts, @NonNull LayoutProgressbarBinding layoutProgress,
      @NonNull LayoutSearchBinding layoutSearch, @NonNull RecyclerView rvContacts) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.layoutNoContacts = layoutNoContacts;
    this.layoutProgress = layoutProgress;
    this.layoutSearch = layoutSearch;
    this.rvContacts = rvContacts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Callers wanting a detached tree pass null as parent and false here. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.contact_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.layout_no_contacts;
      LinearLayout layoutNoContacts = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoContacts == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      // Kept as View because it is handed to LayoutProgressbarBinding.bind, which builds the
      // nested binding from it.
      View layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }
      // If this nested bind throws, the layout_search and rv_contacts lookups after it never run.
      LayoutProgressbarBinding binding_layoutProgress = LayoutProgressbarBinding.bind(layoutProgress);

      id = R.id.layout_search;
      View layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }
      LayoutSearchBinding binding_layoutSearch = LayoutSearchBinding.bind(layoutSearch);

      id = R.id.rv_contacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      return new ContactPickerBinding((LinearLayout) rootView, btnDone, layoutNoContacts,
          binding_layoutProgress, binding_layoutSearch, rvContacts);
    }
    // id still holds the last id tried in this method. Exceptions from the nested binds propagate
    // directly and do not pass through here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
