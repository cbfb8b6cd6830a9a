/*
 * Shows a searchable, batch-filtered student list that loads more rows as the user scrolls, driven
 * by an injected StudentsPresenter. onCreateView inflates the binding and runs attachView, which
 * injects and attaches the presenter. initViews then wires search, the filter button, the adapter
 * and the scroll listener. The presenter answers through onStudentsLoaded and onBatchesLoaded.
 * Every reload goes through fetchStudents, which can first clear the adapter and reset paging. The
 * presenter's search text and selectedBatchIds decide what is fetched, and a Timer with a Handler
 * delays typed searches by 500 ms.
 */
package app.batchdetails.students;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PaymentsStudentsBinding;
import app.payments.ConfirmationDialog;
import app.payments.StudentsPresenter;
import app.ui.permission.PermissionFragment;
import app.util.DeeplinkNavigator;
import app.util.Logger2;

import co.classplus.app.data.model.base.BatchBaseModel;
import co.classplus.app.data.model.base.StudentBaseModel;
import co.classplus.app.data.model.batch.list.BatchList;
import co.classplus.app.data.model.batch.list.TotalBatchesModel;
import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import co.classplus.app.ui.tutor.batchdetails.students.BaseView;
import co.thor.irjez.R;

import com.cloudinary.utils.StringUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Student list with search, batch filter and scroll paging, backed by presenter.
 */
public class BatchStudentsFragment extends PermissionFragment  implements ConfirmationDialog {

    public static final String TAG = BatchStudentsFragment.class.getSimpleName();
    public PaymentsStudentsBinding binding;
    public InteractionListener mListener;
    public BaseView studentsAdapter;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * fragment; onDestroy and the empty-query path clear its pending messages.
     */
    public final Handler handler = new Handler();
    @Inject
    public StudentsPresenter<ConfirmationDialog> presenter;
    /**
     * Replaced on every non-empty query, so only the most recently scheduled search can fire;
     * first created in initViews.
     */
    public Timer searchTimer;
    /**
     * Filter source: onBatchesLoaded appends to it, and Apply in the filter dialog replaces it
     * with the adapter's list; selection state lives in each item's selected flag.
     */
    public ArrayList<BatchList> batches = new ArrayList<>();
    /**
     * Null means no batch filter; otherwise a bracketed comma list such as "[12,15]", passed
     * unchanged to presenter.fetchStudents.
     */
    public String selectedBatchIds = null;

    public BatchStudentsFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     */
    public static BatchStudentsFragment newInstance() {
        BatchStudentsFragment fragment = new BatchStudentsFragment();
        return fragment;
    }

    @Override
    public void onStudentsLoaded(ArrayList<StudentBaseModel> list) {
        // Rows are appended, and the empty state is judged on the adapter's total count rather
        // than this page. An empty later page therefore keeps the list visible.
        studentsAdapter.addStudents(list);

        if (studentsAdapter.getItemCount() < 1) {
            binding.layoutNoStudents.setVisibility(View.VISIBLE);
            binding.layoutStudents.setVisibility(View.GONE);
        } else {
            binding.layoutNoStudents.setVisibility(View.GONE);
            binding.layoutStudents.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPermissionsDenied() {
        // Even without permissions the first page and the batch list are loaded; the pending flag
        // is recorded for the base fragment.
        fetchStudents(true);
        loadData();
        setPermissionPending(true);
    }

    @Override
    public void onBatchesLoaded(TotalBatchesModel data) {
        // Each call appends to batches. The filter row is shown and wired only once at least one
        // batch exists.
        if (data != null && data.getTotalBatches() != null) {
            if (data.getTotalBatches().getBatchesList() != null && data.getTotalBatches().getBatchesList().size() > 0)
                batches.addAll(data.getTotalBatches().getBatchesList());
            if (batches.size() > 0) {
                binding.layoutFilter.llFilter.setVisibility(View.VISIBLE);
                setupFilterButton(true);
            }
        }
    }

    @Override
    public void initViews(View view) {
        setupSearch();
        setupFilterButton(false);
        binding.rvStudents.setHasFixedSize(true);
        binding.rvStudents.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no rows; pages arrive through onStudentsLoaded.
        studentsAdapter = new BaseView(getActivity(), new ArrayList<StudentBaseModel>(), 98);
        studentsAdapter.setListener(new BaseView.OnStudentClickListener() {
            @Override
            public void onStudentClicked(StudentBaseModel studentBaseModel) {
                // Opens the user profile screen by deeplink, with the student id and "payments" as
                // parameters and the presenter's user role.
                DeeplinkModel deeplinkModel = new DeeplinkModel();
                deeplinkModel.setScreen("USER_PROFILE");
                deeplinkModel.setParamOne(String.valueOf(studentBaseModel.getId()));
                deeplinkModel.setParamTwo("payments");
                DeeplinkNavigator.Companion.openDeeplink(requireContext(), deeplinkModel, presenter.getUserRole());

            }

            // Check events are ignored in this list.
            @Override
            public void onStudentChecked(StudentBaseModel studentBaseModel) {
            }
        });

        binding.rvStudents.setAdapter(studentsAdapter);

        binding.rvStudents.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // True when the last visible row is the adapter's last row. For example, with 20
                // rows, last visible position 19 gives 19 + 1 == 20.
                boolean loadMore = lastVisiblePosition + 1 == layoutManager.getItemCount();
                // The loading and has-more guards stop the many scroll callbacks from firing
                // duplicate page requests while one is in flight or after the last page.
                if (loadMore && !presenter.isLoading() && presenter.isHasMore()) {
                    // False keeps the existing rows and the presenter's paging position, so the
                    // next page is appended.
                    fetchStudents(false);
                }
            }
        });

        // Must exist before the first non-empty query, because the search listener cancels it
        // without a null check.
        searchTimer = new Timer();

        setupSearchToggle();
    }

    public final void loadData() {
        presenter.fetchBatches();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof InteractionListener) {
            mListener = (InteractionListener) context;
        } else {
            // The host activity must implement InteractionListener; otherwise attaching fails with
            // this exception.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PaymentsStudentsBinding.inflate(inflater, container, false);
        View view1 = binding.getRoot();
        attachView(view1);
        return view1;
    }

    @Override
    public void onDestroy() {
        // Ends the presenter's link to this view. Removing handler messages drops any debounced
        // search that has not run yet.
        if (presenter != null) {
            presenter.detachView();
        }
        mListener = null;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * With reset true, the adapter is cleared and paging restarts, so the response fills an empty
     * list from the first page. With false, rows are appended.
     */
    public final void fetchStudents(boolean reset) {
        if (reset) {
            studentsAdapter.clearStudents();
            presenter.resetPaging();
        }

        presenter.fetchStudents(selectedBatchIds);
    }

    private void onSearchClick(View view) {
        // Hides the "Search" label while the SearchView is expanded; onSearchClose shows it again.
        binding.layoutSearch.tvSearch.setVisibility(View.GONE);
    }

    public void expandSearchView() {
        // Acts only when the view is collapsed, so tapping the search row again does not disturb
        // an open query.
        if (binding.layoutSearch.searchView.isIconified()) {
            binding.layoutSearch.tvSearch.setVisibility(View.GONE);
            binding.layoutSearch.searchView.setIconified(false);
        }
    }

    private boolean onSearchClose() {
        binding.layoutSearch.tvSearch.setVisibility(View.VISIBLE);
        // Returning false lets SearchView run its default close behaviour.
        return false;
    }

    public void showBatchFilterDialog() {
        try {
            // No dialog is built for a finishing activity. Any exception while building it is
            // printed and the dialog is skipped.
            if(getActivity().isFinishing()) return;
            final Dialog dialog = new Dialog(getActivity(), R.style.movefilter);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_bottom_sheet_batch_filter);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            dialog.show();

            final RecyclerView rvBatches = dialog.findViewById(R.id.rv_batches);
            final TextView tvApply = dialog.findViewById(R.id.tv_apply);
            final ImageView iVSheetCross = dialog.findViewById(R.id.iv_sheet_cross);
            final TextView tvSelectAll = dialog.findViewById(R.id.tv_select_all);

            // If every batch is already selected (also true for an empty list), the toggle starts
            // as "unselect all".
            boolean allSelected = true;
            for (BatchList batchBaseModel: batches) {
                if (!batchBaseModel.isSelected()) {
                    allSelected = false;
                    break;
                }
            }

            if (allSelected) {
                tvSelectAll.setText(R.string.unselect_all_caps);
            }

            // The dialog adapter works on the list from Logger2.copyList. Apply assigns the
            // adapter's list back to batches, while the cross only dismisses.
            ArrayList <BatchList> batch = Logger2.copyList(batches);
            final app.batches.AdapterCallback adapterCallback = new app.batches.AdapterCallback(getActivity(), batch);
            final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rvBatches.setLayoutManager(layoutManager);
            rvBatches.setAdapter(adapterCallback);

            tvSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current label decides the direction: "select all" selects every batch
                    // and flips the label, and otherwise every batch is cleared.
                    if (tvSelectAll.getText().equals(getString(R.string.select_all_caps))) {
                        tvSelectAll.setText(R.string.unselect_all_caps);
                        adapterCallback.selectAll(true);
                    } else {
                        tvSelectAll.setText(R.string.select_all_caps);
                        adapterCallback.selectAll(false);
                    }
                }
            });

            iVSheetCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null)
                        dialog.dismiss();
                }
            });

            tvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The adapter's list, with the user's choices, becomes the fragment's batch
                    // state.
                    batches = adapterCallback.getBatches();

                    ArrayList<String> selectedIds = new ArrayList<>();
                    for (BatchBaseModel batchBaseModel: batches) {
                        if (batchBaseModel.isSelected()) {
                            selectedIds.add(String.valueOf(batchBaseModel.getBatchId()));
                        }
                    }

                    // For example, batches 3 and 7 selected give "3,7" and then "[3,7]". With none
                    // selected the filter is dropped by setting null.
                    if (selectedIds.size() > 0) {
                        selectedBatchIds = StringUtils.join(selectedIds, ",");
                        selectedBatchIds = "[" +selectedBatchIds + "]";
                    } else {
                        selectedBatchIds = null;
                    }

                    // A reset fetch makes the list restart from the first page under the new
                    // filter.
                    fetchStudents(true);
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }
    public final void setupFilterButton(boolean show) {
        // False does nothing, so the filter row stays unwired until onBatchesLoaded finds batches.
        if (show) {
            binding.layoutFilter.tvFilter.setText(String.format(getString(R.string.view_pager_batch_details_students)));
            binding.layoutFilter.llFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBatchFilterDialog();
                }
            });
        }
    }
    public final void setupSearchToggle() {
        binding.layoutSearch.llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandSearchView();
            }
        });
    }

    /**
     * Injection must run before presenter is used. onCreateView calls this before initViews can
     * touch the presenter.
     */
    public final void attachView(View view1) {
        getPermissionComponent().inject(this);
        presenter.attachView(this);
        setParentView(view1);
    }

    public final void setupSearch() {
        // Paints SearchView's internal search_plate white.
        binding.layoutSearch.searchView.findViewById(R.id.search_plate).setBackgroundColor(getResources().getColor(R.color.white));
        binding.layoutSearch.tvSearch.setText(R.string.search);
        binding.layoutSearch.searchView.setOnSearchClickListener(view1 -> onSearchClick(view1));
        binding.layoutSearch.searchView.setOnCloseListener(() -> onSearchClose());
        binding.layoutSearch.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // On a cleared query, pending timer tasks and handler posts are cancelled so a
                // stale delayed search cannot run after the clear.
                if (TextUtils.isEmpty(newText)) {
                    if (searchTimer != null) {
                        searchTimer.cancel();
                    }
                    handler.removeCallbacksAndMessages(null);
                    // Reloads only once the search view has a width, so a clear that happens
                    // before layout does not trigger a fetch.
                    if (binding.layoutSearch.searchView.getWidth() > 0) {
                        presenter.setSearchText(null);
                        fetchStudents(true);
                    }
                } else {
                    // Each keystroke cancels the previous task and needs a new Timer, since a
                    // cancelled Timer cannot schedule again. Typing "ab" quickly runs only the
                    // "ab" search, 500 ms after the last key.
                    searchTimer.cancel();
                    searchTimer = new Timer();
                    searchTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the Timer's own thread, so the search is posted to
                            // the handler's thread before it touches the presenter and adapter.
                            handler.post(() -> applySearch(newText));
                        }

                        private void applySearch(String newText) {
                            presenter.setSearchText(newText);
                            fetchStudents(true);
                        }
                    }, 500);
                }
                // True tells SearchView the change was handled here.
                return true;
            }
        });
    }


    public interface InteractionListener{}
}
