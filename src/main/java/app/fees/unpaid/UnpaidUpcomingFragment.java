/*
 * Shows a paged list of unpaid and upcoming fee transactions, with a total at the top, a filter
 * sheet for date range and batches, a debounced search box, and a details sheet whose actions
 * depend on the student/parent flag. The presenter keeps the status filter, the search query and
 * the paging state, and answers through the view callbacks such as showTransactions,
 * showUnpaidSummary and showBatches. The fragment keeps the applied filter: selectedBatchIds,
 * selectedFilterId, startDate and endDate. Every fetch reads these fields. The host activity must
 * implement UnpaidFeesListener, and initViews builds the adapters and sheets before the first
 * fetch.
 */
package app.fees.unpaid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.classplus.app.data.model.batch.list.BatchList;
import co.classplus.app.data.model.payments.feerecord.FeeRecord;
import co.classplus.app.data.model.payments.transactions.FeeTransaction;
import co.classplus.app.data.model.payments.transactions.UnpaidSummaryModel;
import co.classplus.app.ui.student.payfee.PayFeeActivity;
import co.classplus.app.ui.tutor.feemanagement.PaymentsActivity;
import co.classplus.app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity;
import co.classplus.app.ui.tutor.feemanagement.recordpayment.RecordPaymentActivity;
import co.thor.irjez.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.permission.PermissionFragment;

import androidx.core.view.ViewCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import app.databinding.FragmentUnpaidUpcomingBinding;

import app.dialog.DatePickerDialogFragment;

import app.util.DateUtils2;
import app.util.DateUtils3;
import app.util.AppUtils;
import app.util.Logger2;

import payments.filter.BatchFilterAdapter;
import payments.filter.UnpaidFeesAdapter;

import static app.util.AppConstants.YesNo.YES;

public class UnpaidUpcomingFragment extends PermissionFragment implements UnpaidUpcomingView, UnpaidFeesAdapter.UnpaidAdapterListener {

    /**
     * Filled by getPermissionComponent().inject in injectAndBind, so it is null until onCreateView
     * runs.
     */
    @Inject
    public UnpaidUpcomingPresenter<UnpaidUpcomingView> presenter;
    public FragmentUnpaidUpcomingBinding binding;

    public UnpaidFeesListener listener;

    public TextView viewMoreLessView;
    public RadioButton allBatchesRadio;
    /**
     * Formats the yyyy-MM-dd strings stored in startDate and endDate and sent to the presenter.
     */
    public SimpleDateFormat dateFormat;
    public UnpaidFeesAdapter unpaidAdapter;
    /**
     * Parses server due dates such as "2024-03-15T00:00:00.000Z", where Z is a quoted literal.
     */
    public SimpleDateFormat apiDateFormat;
    public Calendar startCalendar, endCalendar;
    /**
     * Radio id of the last applied date option. onFilterSheetShown checks it again each time the
     * sheet opens.
     */
    public int selectedFilterId;
    public BottomSheetDialog filterSheet;
    public BottomSheetDialog detailsSheet;
    public BatchFilterAdapter batchAdapter;
    public RecyclerView batchesRecycler;
    /**
     * Batch ids passed to every fetch. The adapter's selection is only a working copy, and it is
     * copied here only in applyFilters and onCustomDateClicked.
     */
    public HashSet<Integer> selectedBatchIds = new HashSet<>();
    /**
     * Tracks whether the select-all label should offer to deselect. It is kept in step with the
     * adapter through onAllSelectionChanged.
     */
    public boolean allBatchesSelected = false;
    /**
     * Null means no lower date bound is sent. Otherwise it holds a yyyy-MM-dd string.
     */
    public String startDate = null;
    public String endDate = null;
    public TextView nameText, dateText, amountText, installmentText, dueDateText, notesText, recordPaymentText, sendReminderText, payFeesText;
    public View editView;
    public LinearLayout payWithEzCredLayout;
    /**
     * Built on the thread that creates the fragment. The search timer posts to it so that search
     * work leaves the timer's background thread.
     */
    public final Handler handler = new Handler();
    /**
     * java.util.Timer cannot schedule again after cancel, so a fresh instance is made after every
     * cancel.
     */
    public Timer searchTimer;

    public boolean isStudentParent;

    /**
     * The flag is stored in the arguments and read back in initViews. It decides which bind method
     * fills the details sheet, and it is passed on to the adapter.
     */
    public static UnpaidUpcomingFragment newInstance(boolean isStudentParent) {
        Bundle args = new Bundle();
        args.putBoolean("param_is_student_parent", isStudentParent);
        UnpaidUpcomingFragment fragment = new UnpaidUpcomingFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void setFilterApplied(boolean isFilterApplied) {
        // Forwards the presenter's filter state to the host activity, which can reflect it outside
        // this fragment.
        listener.onFilterChanged(isFilterApplied);
    }

    @Override
    public void showTransactions(ArrayList<FeeTransaction> transactions) {
        // The empty state is chosen from the adapter's count after the update, so an empty or
        // fully filtered list shows emptyText instead of the list container.
        unpaidAdapter.setTransactions(transactions);
        if (unpaidAdapter.getItemCount() < 1) {
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.listContainer.setVisibility(View.GONE);
        } else {
            binding.emptyText.setVisibility(View.GONE);
            binding.listContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentUnpaidUpcomingBinding.inflate(inflater, container, false);
        // Injection must happen before presenter is used; attachView follows so the presenter
        // has a view before initViews runs through setParentView2.
        injectAndBind(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is required to implement the listener. It is called from initViews, search and
        // refresh, and nulled again in onDestroy.
        if (context instanceof UnpaidFeesListener) {
            listener = (UnpaidFeesListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public final void injectAndBind(View view) {
        getPermissionComponent().inject(this);
        presenter.attachView(this);
        setParentView2((ViewGroup) view);
    }

    @Override
    public void initViews(View rootview) {
        // From here on, isStudentParent stays fixed for the fragment, so the details sheet is only
        // ever filled by one of the two bind methods.
        isStudentParent = getArguments().getBoolean("param_is_student_parent");

        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        apiDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        // With GMT set, the literal Z in a due date is read as UTC before DateUtils turns it into
        // a relative span.
        apiDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        setupSearch();
        binding.titleText.setText(R.string.outstanding_paymment);
        unpaidAdapter = new UnpaidFeesAdapter(getContext(), new ArrayList<>(), this, true, isStudentParent, presenter);
        binding.unpaidRecycler.setAdapter(unpaidAdapter);
        binding.unpaidRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Paging is driven by the outer scroll view because nested scrolling is turned off on the
        // recycler in the next step.
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(this::loadMoreIfAtEnd);
        ViewCompat.setNestedScrollingEnabled(binding.unpaidRecycler, false);
        batchAdapter = new BatchFilterAdapter();
        // This must run before the next line, because it assigns allBatchesRadio.
        setupFilterSheet();
        selectedFilterId = allBatchesRadio.getId();

        // The first page is loaded with no dates and the empty batch set. No reset is needed
        // because the list was just created.
        fetchUnpaidFees(null, null, false);
        // The details sheet is built after the first fetch. showTransactionDetails checks
        // detailsSheet for null, so a tap before this point does nothing.
        setupDetailsSheet();

        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);

        listener.onLoad();
        searchTimer = new Timer();
        binding.filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_color_primary_14dp, 0);

        presenter.loadInitial(presenter.getStatusFilter());

        setupClickListeners();

    }

    public void toggleSearch() {
        // Expanding only happens while the view is collapsed. The hint is hidden so it does not
        // overlap the open query field.
        if (binding.searchLayout.searchView.isIconified()) {
            binding.searchLayout.searchHint.setVisibility(View.GONE);
            binding.searchLayout.searchView.setIconified(false);
        }
    }

    public final void setupClickListeners() {
        binding.searchLayout.searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSearch();
            }
        });

        binding.filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterSheet();
            }
        });
    }

    public void showFilterSheet() {
        // The check covers taps that come before setupFilterSheet has built the sheet.
        if (filterSheet != null) {
            filterSheet.show();
        }
    }

    @Override
    public void showBatches(List<? extends BatchList> batchList) {
        batchAdapter.setBatches(batchList);
        // The view-more toggle appears only when there are more than five batches. For example,
        // six batches show it and five hide it. The label is reset because the adapter gets a new
        // list.
        viewMoreLessView.setVisibility(batchList.size() > 5 ? View.VISIBLE : View.GONE);
        viewMoreLessView.setText(R.string.view_more);
    }

    public final void setupFilterSheet() {
        // The sheet view is inflated once and reused. Each opening restores the applied state
        // through onFilterSheetShown instead of keeping unapplied edits.
        filterSheet = new BottomSheetDialog(getContext());
        View view = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_payment_filters, null);
        TextView headingText = view.findViewById(R.id.tv_heading);
        TextView batchesCountText = view.findViewById(R.id.tv_batches_count);
        TextView confirmButton = view.findViewById(R.id.btn_apply_payment_filter);
        TextView selectAllText = view.findViewById(R.id.tv_select_all);
        TextView clearAllText = view.findViewById(R.id.tv_clear_all);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        ImageView closeIcon = view.findViewById(R.id.iv_close);
        LinearLayout batchesFilterLayout = view.findViewById(R.id.ll_batches_filter);

        // Students and parents get no batch filter, so for them selectedBatchIds stays as it is
        // unless refreshFees clears it.
        if (presenter.isStudentMode() || presenter.isParentMode()) {
            batchesFilterLayout.setVisibility(View.GONE);
        } else {
            batchesFilterLayout.setVisibility(View.VISIBLE);
        }

        // "Select All"
        selectAllText.setOnClickListener(v -> toggleSelectAll(selectAllText, v));
        // "Clear All"
        clearAllText.setOnClickListener(v -> clearFilters(radioGroup, v));
        // The adapter reports selection changes here, keeping allBatchesSelected, the select-all
        // label and the count text in step with taps on single batches.
        batchAdapter.setInteraction(new BatchFilterAdapter.SelectionListener() {
            @Override
            public void onAllSelectionChanged(boolean allSelected) {
                allBatchesSelected = allSelected;
                if (allSelected) {
                    selectAllText.setText(R.string.deselect_all_caps);
                } else {
                    selectAllText.setText(R.string.select_all_caps);
                }
            }

            @Override
            public void onSelectedCountChanged(int count) {
                batchesCountText.setText(DateUtils2.formatBatchCount(requireContext(), count));
            }
        });

        batchesRecycler = view.findViewById(R.id.rv_batches);
        batchesRecycler.setNestedScrollingEnabled(false);
        batchesRecycler.setAdapter(batchAdapter);

        viewMoreLessView = view.findViewById(R.id.tv_view_more_less);
        viewMoreLessView.setOnClickListener(this::toggleViewMore);

        // Going by their labels, radio_btn_zero is All, one is last 7 days, two is last 14 days
        // and three is a custom date.
        allBatchesRadio = view.findViewById(R.id.radio_btn_zero);
        RadioButton last7DaysRadio = view.findViewById(R.id.radio_btn_one);
        RadioButton last14DaysRadio = view.findViewById(R.id.radio_btn_two);
        RadioButton customDateRadio = view.findViewById(R.id.radio_btn_three);
        headingText.setText(R.string.filter);
        allBatchesRadio.setText(R.string.all);
        last7DaysRadio.setText(R.string.last_7_days);
        last14DaysRadio.setText(R.string.last_14_days);
        customDateRadio.setText(R.string.custom_date);

        radioGroup.setOnCheckedChangeListener(this::onDateRangeChanged);
        // The custom radio also has a click listener. A click fires even when that radio is
        // already checked, so a custom range can be picked again; the group listener alone would
        // not fire in that case.
        customDateRadio.setOnClickListener(this::onCustomDateClicked);

        // Each opening rebuilds the sheet from the committed filter, so edits closed without apply
        // are dropped.
        filterSheet.setOnShowListener(dialog -> onFilterSheetShown(selectAllText, radioGroup, batchesCountText, dialog));
        closeIcon.setOnClickListener(this::dismissFilters);
        confirmButton.setOnClickListener(v -> applyFilters(radioGroup, v));
        filterSheet.setContentView(view);
    }


    // ---------------------------------------------------------------------------------------
    // ------------------------------- Fragment View Experience Methods ------------------------
    // ---------------------------------------------------------------------------------------

    private void toggleSelectAll(TextView selectAllText, View v) {
        // The label and flag change at once, while the adapter change is posted to a later
        // main-loop turn. When the flag says all batches are selected, the adapter selection is
        // cleared; otherwise every batch is selected.
        if (allBatchesSelected) {
            new Handler().post(this::selectAllBatches);
            selectAllText.setText(R.string.select_all_caps);
            allBatchesSelected = false;
        } else {
            new Handler().post(this::deselectAllBatches);
            selectAllText.setText(R.string.deselect_all_caps);
            allBatchesSelected = true;
        }
    }

    /**
     * Empties the adapter's selection. toggleSelectAll posts it when allBatchesSelected is true.
     */
    private void selectAllBatches() {
        batchAdapter.clearSelection();
    }

    /**
     * Marks every batch in the adapter as selected. toggleSelectAll posts it when
     * allBatchesSelected is false.
     */
    private void deselectAllBatches() {
        batchAdapter.selectAll();
    }

    private void clearFilters(RadioGroup radioGroup, View v) {
        // Only the sheet's working selection is cleared. selectedBatchIds keeps the applied set,
        // and nothing is fetched until applyFilters.
        batchAdapter.clearSelectionAndNotify();
        selectedFilterId = allBatchesRadio.getId();
        try {
            // If this changes the checked radio to All, onDateRangeChanged nulls startDate and
            // endDate straight away. The exception from check is logged and the sheet stays
            // usable.
            radioGroup.check(selectedFilterId);
        } catch (Exception e) {
            Logger2.warn(e);
        }
    }

    private void toggleViewMore(View view) {
        // The current label text tells which state is shown. The adapter toggles between the short
        // list and the full list to match.
        if (viewMoreLessView.getText().toString().equals(getString(R.string.view_more))) {
            viewMoreLessView.setText(R.string.view_less);
        } else {
            viewMoreLessView.setText(R.string.view_more);
        }
        batchAdapter.toggleShowAll();
    }

    /**
     * The preset options only set the calendars here; applyFilters commits their dates and
     * fetches. Example for the seven-day option: on 2024-03-15 apply gives startDate "2024-03-08"
     * and endDate "2024-03-15".
     */
    private void onDateRangeChanged(RadioGroup radioGroup, int checkedId) {
        // The All option clears the dates at once, while the custom option only closes the sheet;
        // its dates come from the picker chain started in onCustomDateClicked.
        switch (checkedId) {
            case R.id.radio_btn_zero:
                startDate = null;
                endDate = null;
                break;
            case R.id.radio_btn_one:
                startCalendar.setTimeInMillis(System.currentTimeMillis());
                startCalendar.add(Calendar.DAY_OF_YEAR, -7);
                endCalendar.setTimeInMillis(System.currentTimeMillis());
                break;
            case R.id.radio_btn_two:
                startCalendar.setTimeInMillis(System.currentTimeMillis());
                startCalendar.add(Calendar.DAY_OF_YEAR, -14);
                endCalendar.setTimeInMillis(System.currentTimeMillis());
                break;
            case R.id.radio_btn_three:
                filterSheet.dismiss();
                break;
            default:
                break;
        }
    }

    private void onCustomDateClicked(View v) {
        // The batch selection from the open sheet replaces the applied set before the sheet
        // closes, because the pickers fetch with selectedBatchIds directly.
        selectedBatchIds.clear();
        selectedBatchIds.addAll(batchAdapter.getSelectedBatchIds());
        // The custom radio's id travels through both pickers and ends up in selectedFilterId, so
        // the sheet shows the custom option checked when it is next opened.
        showStartDatePicker(v.getId());
        filterSheet.dismiss();
    }

    private void onFilterSheetShown(TextView selectAllText, RadioGroup radioGroup, TextView batchesCountText, DialogInterface dialog) {
        if (allBatchesSelected) {
            selectAllText.setText(R.string.deselect_all_caps);
        } else {
            selectAllText.setText(R.string.select_all_caps);
        }
        // The working selection is rebuilt from the applied ids, so taps made before the sheet was
        // last closed without apply are dropped.
        batchAdapter.clearSelectionAndNotify();
        batchAdapter.applySelectedBatches(selectedBatchIds);
        // The batch list always opens collapsed, matching the view-more label set below.
        if (batchAdapter.isShowAll()) {
            batchAdapter.toggleShowAll();
        }
        try {
            radioGroup.check(selectedFilterId);
        } catch (Exception e) {
            Logger2.warn(e);
        }
        viewMoreLessView.setText(R.string.view_more);
        // The count comes from the applied set, not from the adapter, because the two are equal
        // only right after the rebuild above.
        batchesCountText.setText(DateUtils2.formatBatchCount(requireContext(), selectedBatchIds.size()));
    }

    private void dismissFilters(View v) {
        // Closing without apply leaves every committed field as it was. The next opening restores
        // it.
        filterSheet.dismiss();
    }

    private void applyFilters(RadioGroup radioGroup, View v) {
        // The radio id, the batch set and the preset dates are committed only here.
        selectedFilterId = radioGroup.getCheckedRadioButtonId();
        // The preset dates are computed here, but the All and custom options keep startDate and
        // endDate as they are. For example, after a custom range of 2024-03-01 to 2024-03-10,
        // applying with custom still checked fetches that same range with the new batches.
        if (selectedFilterId == R.id.radio_btn_one || selectedFilterId == R.id.radio_btn_two) {
            startDate = dateFormat.format(startCalendar.getTime());
            endDate = dateFormat.format(endCalendar.getTime());
        }
        selectedBatchIds.clear();
        selectedBatchIds.addAll(batchAdapter.getSelectedBatchIds());

        // The list is reset, so page one of the new filter replaces the old rows.
        fetchUnpaidFees(startDate, endDate, true);
        filterSheet.dismiss();
    }

    @Override
    public void dismissProgress() {
        // Refreshing is turned off only when it is on, so an extra call does no harm.
        if (binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showTransactionDetails(FeeTransaction transaction) {
        // If the due date fails to parse in bindUnpaidDetails, the trace is printed and the sheet
        // still opens, showing the fields set before the failure.
        if (detailsSheet != null) {
            try {
                if (!isStudentParent) {
                    bindUnpaidDetails(transaction);
                } else {
                    bindInstalmentDetails(transaction);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            detailsSheet.show();
        }
    }

    public final void setupSearch() {
        binding.searchLayout.searchView.findViewById(R.id.search_plate)
                .setBackgroundColor(getResources().getColor(R.color.white));

        // The hint wording depends on whether the presenter allows searching by name.
        if (presenter.isSearchByNameEnabled()) {
            binding.searchLayout.searchHint.setText(R.string.search_by_course_or_name);
        } else {
            binding.searchLayout.searchHint.setText(R.string.search_by_course);
        }

        binding.searchLayout.searchView.setOnSearchClickListener(this::onSearchOpened);
        binding.searchLayout.searchView.setOnCloseListener(this::onSearchClosed);
        binding.searchLayout.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // An empty query cancels the pending timer and drops any search already posted to
                // the handler, so an older query cannot land after the clear.
                if (TextUtils.isEmpty(query)) {
                    searchTimer.cancel();
                    handler.removeCallbacksAndMessages(null);
                    // The query is reset and the list refetched only while the search view has a
                    // measured width. An empty-text callback from a view that is not laid out
                    // fetches nothing.
                    if (binding.searchLayout.searchView.getWidth() > 0) {
                        presenter.setSearchQuery(null);
                        fetchUnpaidFees(startDate, endDate, true);

                        listener.onFilterChanged(false);
                        refreshAdapter();
                    }
                } else {
                    // Cancel the previous timer
                    searchTimer.cancel();

                    // Create a new timer
                    searchTimer = new Timer();
                    // This debounces typing. Typing "a" and then "ab" within 500 ms cancels the
                    // first task, so only "ab" is searched, 500 ms after the last keystroke.
                    searchTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The timer task runs on the Timer's own thread, so the work is moved
                            // to the handler before it touches the presenter or views.
                            handler.post(() -> {
                                search(query);
                            });
                        }

                        private void search(String query) {
                            presenter.setSearchQuery(query);
                            fetchUnpaidFees(startDate, endDate, true);

                            listener.onFilterChanged(false);
                            refreshAdapter();
                        }
                    }, 500); // Delay of 500 milliseconds
                }
                // Returning true marks the change as handled by this listener.
                return true;
            }
        });
    }

    private void onSearchOpened(View v) {
        binding.searchLayout.searchHint.setVisibility(View.GONE);
    }

    private boolean onSearchClosed() {
        binding.searchLayout.searchHint.setVisibility(View.VISIBLE);
        // Returning false leaves the SearchView's default close handling in place, so it still
        // clears and collapses itself.
        return false;
    }

    public void refreshFees(boolean filterUpcoming) {
        // The committed filter goes back to all batches and no dates before anything is fetched.
        selectedBatchIds.clear();
        selectedFilterId = allBatchesRadio.getId();

        if (filterUpcoming) {
            // When filterUpcoming is true, a summary with no dates and an empty batch set is
            // requested first; fetchUnpaidFees below then requests the summary and transactions.
            presenter.fetchSummary(null,null, presenter.getStatusFilter(), selectedBatchIds);
        }

        if (allBatchesRadio.isChecked()) {
            startDate = null;
            endDate = null;
            fetchUnpaidFees(null, null, true);
        } else {
            // The check-change listener is removed before checking the button, and the fetch runs
            // with a list reset.
            allBatchesRadio.setOnCheckedChangeListener(null);
            allBatchesRadio.setChecked(true);
            fetchUnpaidFees(null, null, true);
        }
        // The host is told no filter is on, and the adapter's row selection is cleared to match
        // the reloaded list.
        listener.onFilterChanged(false);
        refreshAdapter();
    }

    private void onRefresh() {
        // The spinner stops at once. showProgress can turn it on again while the presenter loads.
        binding.swipeRefresh.setRefreshing(false);
        refreshFees(true);
    }

    private void loadMoreIfAtEnd() {
        // The gap is the recycler's bottom minus the visible bottom of the scroll view. For
        // example, a bottom of 2400, a height of 800 and a scrollY of 1600 give 0, meaning the end
        // is reached.
        int diff = (binding.scrollView.findViewById(R.id.rv_unpaid_upcoming).getBottom() - (binding.scrollView.getHeight() + binding.scrollView.getScrollY()));
        // Only an exact zero triggers paging. The loading and next-page checks stop repeated
        // scroll events from queuing duplicate page requests.
        if (diff == 0 && !presenter.isLoading() && presenter.hasNextPage()) {
            fetchUnpaidFees(startDate, endDate, false);
        }
    }

    public void refreshAdapter() {
        unpaidAdapter.resetSelection();
        unpaidAdapter.notifyDataSetChanged();
    }

    // ---------------------------------------------------------------------------------------
    // ------------------------------ Fragment Model Methods -----------------------------------
    // ---------------------------------------------------------------------------------------

    public final void fetchUnpaidFees(String startDate, String endDate, boolean resetList) {
        // A reset clears paging and the list, so the result replaces page one. Without a reset the
        // next page is appended with the same filters.
        if (resetList) {
            presenter.resetPagination();
            unpaidAdapter.clearTransactions();
        }
        // The summary and the transactions are both requested with the same dates, the presenter's
        // status filter and the fragment's selectedBatchIds set.
        presenter.fetchSummary(startDate, endDate, presenter.getStatusFilter(), selectedBatchIds);
        presenter.fetchTransactions(startDate, endDate, presenter.getStatusFilter(), selectedBatchIds);
    }

    @Override
    public void showUnpaidSummary(UnpaidSummaryModel upcomingModel) {
        // The summary amount goes through AppUtils formatting before it is shown as the total.
        binding.totalAmountText.setText(AppUtils.Companion.getInstance().formatAmount(String.valueOf(upcomingModel.getUnpaidSummary().getAmount()), 0));
    }

    @Override
    public void showProgress() {
        // This mirrors dismissProgress: the refresh indicator is set only when it is off.
        if (!binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(true);
        }
    }

    public void dismissDetails() {
        if (detailsSheet != null) {
            detailsSheet.dismiss();
        }
    }

    public ArrayList<FeeTransaction> getSelectedTransactions() {
        // Hands back the adapter's getTransactions result as it is.
        return unpaidAdapter.getTransactions();
    }

    public final void setupDetailsSheet() {
        // Inflated once. The views are kept in fields and rebound for each transaction by
        // bindUnpaidDetails or bindInstalmentDetails.
        detailsSheet = new BottomSheetDialog(getContext());
        View layoutBottomSheetUpcomingFeesDetails = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_unpaid_upcoming_details, null);
        nameText = layoutBottomSheetUpcomingFeesDetails.findViewById(R.id.tv_name);
        editView = layoutBottomSheetUpcomingFeesDetails.findViewById(R.id.ll_edit);
        installmentText = layoutBottomSheetUpcomingFeesDetails.findViewById(R.id.tv_installment);
        dateText = layoutBottomSheetUpcomingFeesDetails.findViewById(R.id.tv_date);
        amountText = layoutBottomSheetUpcomingFeesDetails.findViewById(R.id.tv_amount);
        dueDateText = layoutBottomSheetUpcomingFeesDetails.findViewById(R.id.tv_due_date);
        notesText = layoutBottomSheetUpcomingFeesDetails.findViewById(R.id.tv_notes);
        recordPaymentText = layoutBottomSheetUpcomingFeesDetails.findViewById(R.id.tv_record_payment);
        sendReminderText = layoutBottomSheetUpcomingFeesDetails.findViewById(R.id.tv_send_reminder);
        payFeesText = layoutBottomSheetUpcomingFeesDetails.findViewById(R.id.tv_pay_fees);
        payWithEzCredLayout = layoutBottomSheetUpcomingFeesDetails.findViewById(R.id.ll_pay_fees_with_ez_cred);
        detailsSheet.setContentView(layoutBottomSheetUpcomingFeesDetails);
    }

    public final void showEndDatePicker(int viewId) {
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        datePickerDialogFragment.setHeader(getString(R.string.end_date));
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today. Its range runs from 0 to the current time, so future dates
        // cannot be chosen.
        datePickerDialogFragment.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialogFragment.setMinDate(0);
        datePickerDialogFragment.setMaxDate(System.currentTimeMillis());
        datePickerDialogFragment.setListener((year, month, day) -> onEndDatePicked(viewId, year, month, day));
        datePickerDialogFragment.show(getFragmentManager(), DatePickerDialogFragment.TAG);
    }

    public final void showStartDatePicker(int viewId) {
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        datePickerDialogFragment.setHeader(getString(R.string.start_date));
        Calendar calendar = Calendar.getInstance();
        datePickerDialogFragment.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialogFragment.setMinDate(0);
        datePickerDialogFragment.setMaxDate(System.currentTimeMillis());
        // Picking the start date only fills startCalendar and opens the end picker. Nothing is
        // fetched until the end date is picked.
        datePickerDialogFragment.setListener((year, month, day) -> onStartDatePicked(viewId, year, month, day));
        datePickerDialogFragment.show(getFragmentManager(), DatePickerDialogFragment.TAG);
    }

    private void onPayFeeClicked(FeeTransaction transaction, View view) {
        // Only transactions whose active flag equals YES can be paid. The sheet closes either way.
        if (transaction.getIsActive() == YES.getValue()) {
            Intent intent = new Intent(getActivity(), PayFeeActivity.class);
            ArrayList<FeeTransaction> instalments = new ArrayList<>();
            instalments.add(transaction);
            intent.putParcelableArrayListExtra("PARAM_TRANSACTIONS", instalments);
            // The single transaction is sent as a one-item list. Request code 776 is matched again
            // in onActivityResult.
            startActivityForResult(intent, 776);
        } else {
            showMessageRes(R.string.you_can_pay_fees_active_instalments_only);
        }
        detailsSheet.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 13222 and 4521 come from onInstallmentsClicked and onRecordPaymentClicked. A
        // successful result reloads with the filter reset.
        if (requestCode == 13222) {
            if (resultCode == Activity.RESULT_OK) {
                refreshFees(true);
            }
        } else if (requestCode == 4521) {
            if (resultCode == Activity.RESULT_OK) {
                refreshFees(true);
            }
        } else if (requestCode == 776) {
            // Code 776 comes from onPayFeeClicked. Here the host activity is asked to refresh
            // instead of this fragment.
            if (resultCode == Activity.RESULT_OK) {
                ((PaymentsActivity) getActivity()).refreshPayments();
            }
        }
    }

    private void onInstallmentsClicked(FeeTransaction transaction, View view) {
        FeeRecord feeRecord = new FeeRecord();
        // The record carries only its id, taken from the transaction's user fee id, for the
        // installments screen to load.
        feeRecord.setId(transaction.getUserFeeId());
        Intent intent = new Intent(getActivity(), PaymentsInstallmentsActivity.class);
        intent.putExtra("param_fee_record", feeRecord);
        startActivityForResult(intent, 13222);
        detailsSheet.dismiss();
    }

    private void onRecordPaymentClicked(FeeTransaction transaction, View view) {
        // A payment can be recorded only for an active instalment. Otherwise a message is shown
        // and the sheet still closes.
        if (transaction.getIsActive() == YES.getValue()) {
            Intent intent = new Intent(getActivity(), RecordPaymentActivity.class);
            intent.putExtra("param_fee_transaction", transaction);
            startActivityForResult(intent, 4521);
        } else {
            showMessageRes(R.string.make_instalment_active);
        }
        detailsSheet.dismiss();
    }

    private void onSendReminderClicked(FeeTransaction transaction, View view) {
        if (transaction.getIsActive() == YES.getValue()) {
            // The reminder is sent with the user fee id, the transaction id and the current status
            // filter. The presenter handles the result.
            presenter.sendReminder(transaction.getUserFeeId(), transaction.getId(), presenter.getStatusFilter());
        } else {
            showMessageRes(R.string.make_instalment_active);
        }
        detailsSheet.dismiss();
    }

    @SuppressLint("StringFormatMatches")
    public final void bindUnpaidDetails(FeeTransaction transaction) throws ParseException {
        // In the non-student view, the student's name is shown.
        nameText.setText(transaction.getStudent().getName());
        String installmentDetails = getString(R.string.installment_name_number, transaction.getTransactionName(), transaction.getInstalmentNumber());
        installmentText.setText(installmentDetails);
        // The relative date is computed at day resolution against now. A parse failure here leaves
        // the amount, notes and buttons unbound, and the exception reaches showTransactionDetails.
        dateText.setText(DateUtils.getRelativeTimeSpanString(apiDateFormat.parse(transaction.getDueDate()).getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS));

        // The tax is applied with the presenter's tax value, whereas bindInstalmentDetails uses
        // the transaction's own tax value.
        double amountAfterTax = DateUtils2.applyTax(transaction.getDiscountedAmount(), transaction.getTaxType(), presenter.getTaxValue());
        amountText.setText(AppUtils.Companion.getInstance().formatWholeAmount(String.valueOf(amountAfterTax)));
        dueDateText.setText(DateUtils3.Companion.convertGmtToLocal(transaction.getDueDate(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd/MM/yyyy"));

        // Notes are shown only when remarks are non-empty, prefixed by the notes label.
        if (!TextUtils.isEmpty(transaction.getRemarks())) {
            notesText.setVisibility(View.VISIBLE);
            notesText.setText(String.format(Locale.getDefault(), "%s%s", notesText.getContext().getString(R.string.notes_with_colon), transaction.getRemarks()));
        } else {
            notesText.setVisibility(View.GONE);
        }
        editView.setOnClickListener(v -> onInstallmentsClicked(transaction, v));
        recordPaymentText.setOnClickListener(v -> onRecordPaymentClicked(transaction, v));
        sendReminderText.setOnClickListener(v -> onSendReminderClicked(transaction, v));
        // The pay button belongs to the student/parent layout and is hidden in this view.
        payFeesText.setVisibility(View.GONE);
    }

    public final void bindInstalmentDetails(FeeTransaction transaction) {
        // The transaction name stands in for the student name, and the relative date row is
        // hidden.
        nameText.setText(transaction.getTransactionName());
        installmentText.setText(String.format(Locale.getDefault(), getString(R.string.installment_number), transaction.getInstalmentNumber()));
        dateText.setVisibility(View.GONE);
        double amountAfterTax = DateUtils2.applyTax(transaction.getDiscountedAmount(), transaction.getTaxType(), transaction.getTaxValue());
        amountText.setText(AppUtils.Companion.getInstance().formatWholeAmount(String.valueOf(amountAfterTax)));
        dueDateText.setText(DateUtils3.Companion.convertGmtToLocal(transaction.getDueDate(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd/MM/yyyy"));

        if (!TextUtils.isEmpty(transaction.getRemarks())) {
            notesText.setVisibility(View.VISIBLE);
            notesText.setText(String.format(Locale.getDefault(), "%s%s", getString(R.string.notes_with_colon), transaction.getRemarks()));
        } else {
            notesText.setVisibility(View.GONE);
        }

        // The tutor actions are hidden here and the pay button is shown in their place.
        editView.setVisibility(View.GONE);
        recordPaymentText.setVisibility(View.GONE);
        sendReminderText.setVisibility(View.GONE);
        payFeesText.setVisibility(View.VISIBLE);
        payFeesText.setText(R.string.pay_fees);
        // When getEzEMIActive() equals YES, the main button reads as full payment and a second pay
        // layout appears.
        if (transaction.getEzEMIActive() == YES.getValue()) {
            payFeesText.setText(R.string.pay_full_fees);
            payWithEzCredLayout.setVisibility(View.VISIBLE);
            payWithEzCredLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailsSheet.dismiss();
                    // That layout closes the sheet first, then hands an active transaction's id to
                    // the host's onPayFullFees. Inactive ones only get a message.
                    if (transaction.getIsActive() == YES.getValue()) {
                        listener.onPayFullFees(transaction.getId());
                    } else {
                        showMessageRes(R.string.you_can_pay_fees_active_instalments_only);
                    }
                }
            });
        } else {
            payWithEzCredLayout.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so it always acts on the transaction currently
        // shown.
        payFeesText.setOnClickListener(view -> onPayFeeClicked(transaction, view));
    }

    private void onEndDatePicked(int viewId, int year, int month, int day) {
        endCalendar.set(Calendar.YEAR, year);
        endCalendar.set(Calendar.MONTH, month);
        endCalendar.set(Calendar.DAY_OF_MONTH, day);

        // startCalendar already holds the date from onStartDatePicked. Only the dates are
        // formatted, so the time of day is ignored; picks of 2024-03-01 and 2024-03-10 give
        // "2024-03-01" and "2024-03-10".
        startDate = dateFormat.format(startCalendar.getTime());
        endDate = dateFormat.format(endCalendar.getTime());
        // The custom radio id is committed here, because custom dates never pass through
        // applyFilters.
        selectedFilterId = viewId;
        fetchUnpaidFees(startDate, endDate, true);
    }

    private void onStartDatePicked(int viewId, int year, int month, int day) {
        startCalendar.set(Calendar.YEAR, year);
        startCalendar.set(Calendar.MONTH, month);
        startCalendar.set(Calendar.DAY_OF_MONTH, day);
        // viewId is passed on so that onEndDatePicked can commit the custom radio id.
        showEndDatePicker(viewId);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached first so that no later presenter callback reaches the
        // destroyed view.
        if (presenter != null) {
            presenter.detachView();
        }
        listener = null;
        // Drops search posts that are still queued so they cannot run after detachView. The timer
        // itself is cancelled first.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // ---------------------------------------------------------------------------------------
    // ------------------------------ Helper Interfaces/Classes --------------------------------
    // ---------------------------------------------------------------------------------------

    public interface UnpaidFeesListener {

        /**
         * Called with false whenever search or a refresh resets the filter, and with the
         * presenter's state through setFilterApplied.
         */
        void onFilterChanged(boolean isFiltersOn);

        /**
         * Receives the transaction id from the second pay layout in bindInstalmentDetails.
         */
        void onPayFullFees(int id);

        /**
         * Called once from initViews, after the first fetch is started.
         */
        void onLoad();
    }

    @Override
    public void onPermissionsDenied() {
        // Without the permission, only the summary is requested, with no dates and the current
        // batch set. The All radio is then checked and the permission is marked pending.
        presenter.fetchSummary(null,null, presenter.getStatusFilter(), selectedBatchIds);
        allBatchesRadio.setChecked(true);
        setPermissionPending(true);
    }

}
