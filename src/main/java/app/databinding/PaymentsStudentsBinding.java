/*
 * Connects the fragment_payments_students layout to typed fields, either by inflating it and then
 * binding, or by binding a view already inflated elsewhere. bind finds five required children
 * under the root, wraps the two included layouts in their own binding classes, and throws an
 * exception naming the first child that is absent. The resulting object keeps those view
 * references for as long as the caller holds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.thor.irjez.R;

/**
 * Holds the views of fragment_payments_students: the search bar and the batch filter (included
 * layouts), the students list and its empty state.
 */
public final class PaymentsStudentsBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutFilterBinding layoutFilter;

  @NonNull
  public final LinearLayout layoutNoStudents;

  @NonNull
  public final LayoutSearchBinding layoutSearch;

  @NonNull
  public final LinearLayout layoutStudents;

  @NonNull
  public final RecyclerView rvStudents;

  public PaymentsStudentsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutFilterBinding layoutFilter, @NonNull LinearLayout layoutNoStudents,
      @NonNull LayoutSearchBinding layoutSearch, @NonNull LinearLayout layoutStudents,
      @NonNull RecyclerView rvStudents) {
    this.rootView = rootView;
    this.layoutFilter = layoutFilter;
    this.layoutNoStudents = layoutNoStudents;
    this.layoutSearch = layoutSearch;
    this.layoutStudents = layoutStudents;
    this.rvStudents = rvStudents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the returned view is the layout root and
    // not parent. parent only supplies layout parameters, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payments_students, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsStudentsBinding bind(@NonNull View rootView) {
    // When a lookup fails, the break leaves the block with id still set to that lookup's id, which
    // the code after the block turns into the exception message.
    int id;
    missingId: {
      id = R.id.layout_filter;
      // The filter and search entries are read as plain Views and then passed to their own
      // binding's bind, which supplies the typed objects kept in layoutFilter and layoutSearch.
      View layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }
      LayoutFilterBinding binding_layoutFilter = LayoutFilterBinding.bind(layoutFilter);

      id = R.id.layout_no_students;
      LinearLayout layoutNoStudents = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoStudents == null) {
        break missingId;
      }

      id = R.id.layout_search;
      View layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }
      LayoutSearchBinding binding_layoutSearch = LayoutSearchBinding.bind(layoutSearch);

      id = R.id.layout_students;
      LinearLayout layoutStudents = ViewBindings.findChildViewById(rootView, id);
      if (layoutStudents == null) {
        break missingId;
      }

      id = R.id.rv_students;
      RecyclerView rvStudents = ViewBindings.findChildViewById(rootView, id);
      if (rvStudents == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a LinearLayout.
      return new PaymentsStudentsBinding((LinearLayout) rootView, binding_layoutFilter,
          layoutNoStudents, binding_layoutSearch, layoutStudents, rvStudents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
