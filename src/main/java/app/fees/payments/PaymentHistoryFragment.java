/*
 * Shows a paged list of paid fee transactions with totals for the total, cash and card amounts.
 * The list can be filtered by date range, by selected batches and by a search query, and tapping a
 * row opens a details sheet. The presenter is injected and attached in onCreateView. initViews
 * then builds the search box, the list, the filter sheet and the details sheet, and starts the
 * first fetch. The presenter answers through showPaidSummary, showTransactions, onBatchesFetched
 * and the progress methods. The filter state lives in fields shared by the sheet listeners:
 * checkedRadioId, startDate, endDate, the two calendars and selectedBatchIds. List fetches go
 * through fetchPayments, which reads those fields.
 */
package app.fees.payments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.permission.PermissionFragment;
import payments.filter.BatchFilterAdapter;
import co.classplus.app.data.model.batch.list.BatchList;
import co.classplus.app.data.model.payments.feerecord.FeeRecord;
import co.classplus.app.data.model.payments.transactions.FeeTransaction;
import co.classplus.app.data.model.payments.transactions.PaidSummaryModel;
import co.classplus.app.ui.tutor.feemanagement.downloadreceipt.DownloadPaymentReceiptService;
import co.classplus.app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity;
import co.thor.irjez.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.databinding.FragmentPaymentsBinding2;
import app.dialog.DatePickerDialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import widget.EditTextUtils;
import app.util.AppUtils;
import app.util.DateUtils2;
import app.util.DateUtils3;
import app.util.Logger2;

public class PaymentHistoryFragment extends PermissionFragment implements PaymentsView, FeeTransactionAdapter.TransactionClickListener {

    /**
     * Injected in initialize. It holds pagination, loading state, the search query and the role
     * checks used here, and it performs every fetch.
     */
    @Inject
    public PaymentsPresenter<PaymentsView> presenter;

    public FeeTransactionAdapter transactionAdapter;
    public BottomSheetDialog filterSheet;
    public BatchFilterAdapter batchAdapter;
    /**
     * Batch ids that fetches actually use. They are copied from the adapter on apply and on custom
     * date, and pushed back into the adapter each time the sheet opens, so ticks that were never
     * applied are dropped on reopen.
     */
    public HashSet<Integer> selectedBatchIds = new HashSet<>();
    /**
     * Mirrors whether every batch is ticked and picks the select or deselect label. It is written
     * by the select-all button and by the adapter callback.
     */
    public boolean isAllSelected = false;

    public SimpleDateFormat dateFormat;
    public Calendar startCalendar;
    public Calendar endCalendar;
    /**
     * Radio choice restored when the filter sheet opens. It starts as the "all" button and is
     * written on apply and by the clear-all button.
     */
    public int checkedRadioId;
    /**
     * A null startDate or endDate means the fetch has no date bound. Both are passed unchanged to
     * every later page load.
     */
    public String startDate = null;
    public String endDate = null;

    public BottomSheetDialog detailsSheet;

    public TextView nameText;
    public TextView installmentText;
    public TextView paymentModeText;
    public TextView amountText;
    public TextView receiptDateText;
    public TextView notesText;
    public TextView downloadReceiptText;
    public TextView viewRecordText;
    public TextView viewMoreLessButton;
    public boolean isStudentParent;

    public RecyclerView batchesRecyclerView;
    /**
     * Replaced on each non-empty keystroke so that only the last scheduled search survives.
     */
    public Timer searchTimer;
    /**
     * Created on the fragment's thread, so posts to it run on the main thread. TimerTask callbacks
     * instead run on the timer's own thread.
     */
    public final Handler handler = new Handler();
    public RadioButton allRadioButton;

    public FragmentPaymentsBinding2 binding;

    /**
     * Unticks every batch and re-checks "all". That fires onFilterRadioChanged, which sets
     * startDate and endDate to null. Nothing is fetched until apply.
     */
    private void restoreCheckedRadio(RadioGroup radioGroup, View v) {
        batchAdapter.clearSelectionAndNotify();
        checkedRadioId = allRadioButton.getId();
        try {
            radioGroup.check(checkedRadioId);
        } catch (Exception e) {
            Logger2.w(e);
        }
    }

    /**
     * The next label is chosen by comparing the current text with the view_more string. The
     * adapter flips its own show-all flag, so label and flag must change together;
     * onFilterSheetShown resets both.
     */
    private void toggleViewMore(View v) {
        if (viewMoreLessButton.getText().toString().equals(getString(R.string.view_more)))
            viewMoreLessButton.setText(R.string.view_less);
        else
            viewMoreLessButton.setText(R.string.view_more);
        batchAdapter.toggleShowAll();
    }

    /**
     * The preset options only set the calendars here; their dates are committed and fetched on
     * apply. Selecting the custom option just closes the sheet, and the range is then chosen
     * through the click listener on that button.
     */
    private void onFilterRadioChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            // The "all" option clears the stored dates at once rather than on apply. Any fetch
            // after this, including page loads, uses no date range.
            case R.id.radio_btn_zero:
                startDate = null;
                endDate = null;
                break;

            case R.id.radio_btn_one:
                // The range runs from exactly seven days ago to now; apply formats both as
                // yyyy-MM-dd in the default locale.
                startCalendar.setTimeInMillis(System.currentTimeMillis());
                startCalendar.add(Calendar.DAY_OF_YEAR, -7);
                endCalendar.setTimeInMillis(System.currentTimeMillis());
                break;

            // Fourteen days back from now; for example, on 20 March the start becomes 6 March and
            // the end stays today.
            case R.id.radio_btn_two:
                startCalendar.setTimeInMillis(System.currentTimeMillis());
                startCalendar.add(Calendar.DAY_OF_YEAR, -14);
                endCalendar.setTimeInMillis(System.currentTimeMillis());
                break;

            // A click on this button also runs onCustomDateClicked, which opens the start date
            // picker after the sheet closes.
            case R.id.radio_btn_three:
                filterSheet.dismiss();
                break;
        }
    }

    /**
     * Keeps the batches ticked in the sheet, because the date pickers fetch directly and never
     * pass through apply; the set is replaced with the ticked ids.
     */
    private void onCustomDateClicked(View v) {

        selectedBatchIds.clear();
        selectedBatchIds.addAll(batchAdapter.getSelectedBatchIds());
        showStartDatePicker();
        filterSheet.dismiss();
    }


    /**
     * Runs each time the sheet opens and rebuilds its state from the stored fields: the select
     * label from isAllSelected, the ticks from selectedBatchIds, a collapsed list, and the radio
     * choice from checkedRadioId.
     */
    private void onFilterSheetShown(TextView selectAllText, RadioGroup radioGroup, TextView batchesCount, DialogInterface dialog) {
        if (isAllSelected)
            selectAllText.setText(R.string.deselect_all_caps);
        else
            selectAllText.setText(R.string.select_all_caps);


        // Clearing first drops ticks left from an earlier session that was never applied, before
        // the stored ids are ticked again.
        batchAdapter.clearSelectionAndNotify();
        batchAdapter.applySelectedBatches(selectedBatchIds);
        // Collapses an expanded list so that it matches the view_more label set below.
        if (batchAdapter.isShowAll())
            batchAdapter.toggleShowAll();

        try {
            // Checking the stored id fires onFilterRadioChanged, which for the 7 and 14 day
            // options resets the calendars to the current time.
            radioGroup.check(checkedRadioId);
        } catch (Exception e) {
            Logger2.w(e);
        }
        viewMoreLessButton.setText(R.string.view_more);
        // The count shown comes from the stored ids, not from the adapter, so it matches what the
        // last fetch used.
        batchesCount.setText(DateUtils2.getBatchesCountText(requireContext(), selectedBatchIds.size()));
    }

    private void onFilterCloseClicked(View v) {
        filterSheet.dismiss();
    }

    private void onFilterApplied(RadioGroup radioGroup, View v) {
        checkedRadioId = radioGroup.getCheckedRadioButtonId();
        // Only the preset ranges are formatted here. For "all" the dates were already nulled by
        // the radio listener. For the custom option, whatever startDate and endDate already hold
        // is sent.
        if (checkedRadioId == R.id.radio_btn_one || checkedRadioId == R.id.radio_btn_two) {
            startDate = dateFormat.format(startCalendar.getTime());
            endDate = dateFormat.format(endCalendar.getTime());
        }
        selectedBatchIds.clear();
        selectedBatchIds.addAll(batchAdapter.getSelectedBatchIds());

        // Passing true resets pagination and empties the list, so the filtered results replace the
        // old ones instead of being appended.
        fetchPayments(startDate, endDate, true);
        filterSheet.dismiss();
    }

    private void hideSearchHint(View v) {
        binding.layoutSearch.tvSearchHint.setVisibility(View.GONE);
    }

    private boolean onSearchClosed() {
        binding.layoutSearch.tvSearchHint.setVisibility(View.VISIBLE);
        // Returning false lets the SearchView run its normal collapse after the hint is shown
        // again.
        return false;
    }

    /**
     * Runs on every scroll change of the outer scroll view. It measures the gap between the list's
     * bottom and the bottom of the visible area.
     */
    private void loadMoreIfAtBottom() {
        View contentView = binding.nestedScrollView.findViewById(R.id.rv_paid);
        // Example: list bottom 2400, view height 1600, scrollY 800 gives diff 0 and loads the next
        // page. Only an exact 0 counts.
        int diff = contentView.getBottom() -
                (binding.nestedScrollView.getHeight() + binding.nestedScrollView.getScrollY());
        // The isLoading check stops repeated requests while a page is in flight. hasMoreItems
        // stops requests after the last page. Passing false appends rather than resets.
        if (diff == 0 && !presenter.isLoading() && presenter.hasMoreItems()) {
            fetchPayments(startDate, endDate, false);
        }
    }

    /**
     * Second step of the custom range. startCalendar already holds the picked start day, so both
     * days are formatted and a fresh fetch replaces the list. Only year, month and day change; the
     * format drops the time of day.
     */
    private void onEndDateSet(int year, int month, int day) {
        endCalendar.set(Calendar.YEAR, year);
        endCalendar.set(Calendar.MONTH, month);
        endCalendar.set(Calendar.DAY_OF_MONTH, day);
        startDate = dateFormat.format(startCalendar.getTime());
        endDate = dateFormat.format(endCalendar.getTime());
        fetchPayments(startDate, endDate, true);
    }

    /**
     * Only records the start day and opens the end picker. Until an end date is set, startDate and
     * endDate keep their previous values.
     */
    private void onStartDateSet(int year, int month, int day) {
        startCalendar.set(Calendar.YEAR, year);
        startCalendar.set(Calendar.MONTH, month);
        startCalendar.set(Calendar.DAY_OF_MONTH, day);
        showEndDatePicker();

    }

    private void onDownloadReceiptClicked(FeeTransaction transaction, View v) {
        if (presenter.isTutor())
            downloadReceipt(transaction);
        else
            downloadReceipt(transaction);
        detailsSheet.dismiss();
    }

    /**
     * The record passed on carries only the fee id of the transaction. Request code 13222 is the
     * one onActivityResult checks to refresh when the activity returns RESULT_OK.
     */
    private void onViewRecordClicked(FeeTransaction transaction, View view) {
        FeeRecord feeRecord = new FeeRecord();
        feeRecord.setId(transaction.getUserFeeId());
        Intent intent = new Intent(getActivity(), PaymentsInstallmentsActivity.class);
        intent.putExtra("param_fee_record", feeRecord);
        startActivityForResult(intent, 13222);
        detailsSheet.dismiss();
    }

    /**
     * initViews reads this flag back under the same key. It selects the student or parent layout
     * of the details sheet and the adapter mode.
     */
    public static PaymentHistoryFragment newInstance(boolean isStudent) {
        PaymentHistoryFragment fragment = new PaymentHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("param_is_student_parent", isStudent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBatchesFetched(List<? extends BatchList> batches) {
        batchAdapter.setBatches(batches);
        // The toggle shows only when there are more than five batches; for example, 6 shows it and
        // 5 hides it.
        viewMoreLessButton.setVisibility(batches.size() > 5 ? View.VISIBLE : View.GONE);
        viewMoreLessButton.setText(R.string.view_more);
    }

    /**
     * The summary and the transactions are requested together with the same dates, the presenter's
     * filter param and the stored batch ids. With refresh false, the new page is appended by
     * showTransactions.
     */
    public final void fetchPayments(String stDate, String edDate, boolean refresh) {
        if (refresh) {
            presenter.resetPagination();
            transactionAdapter.clearTransactions();
        }
        presenter.fetchPaidSummary(stDate, edDate, presenter.getFilterParam(), selectedBatchIds);
        presenter.fetchTransactions(stDate, edDate, presenter.getFilterParam(), selectedBatchIds);
    }

    @Override
    public void onPermissionResult(int requestCode, boolean allPermissionGranted) {
        // Code 3 is the one downloadReceipt requests with. A denial only shows a toast, and a
        // grant does nothing here, so the user taps download again.
        if (requestCode == 3 && !allPermissionGranted) {
            showToast(R.string.storage_permission_required_for_download);
        }
    }

    @Override
    public void onPermissionsDenied() {
        // The summary is refetched without dates. Checking "all" clears startDate and endDate
        // through the radio listener, but the transaction list is not refetched here.
        presenter.fetchPaidSummary(null, null, presenter.getFilterParam(), selectedBatchIds);
        allRadioButton.setChecked(true);
        setPermissionPending(true);
    }

    @Override
    public void initViews(View view) {

        // Arguments are expected from newInstance; without them getArguments returns null and this
        // line throws a NullPointerException.
        isStudentParent = getArguments().getBoolean("param_is_student_parent");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        // Both calendars start at the current time until a preset or a picker changes them.
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        setupSearch();


        transactionAdapter = new FeeTransactionAdapter(getContext(), new ArrayList<>(), this, isStudentParent);
        binding.rvPaid.setAdapter(transactionAdapter);
        binding.rvPaid.setLayoutManager(new LinearLayoutManager(getContext()));
        // The outer NestedScrollView does the scrolling, so the page trigger listens to it rather
        // than to the RecyclerView.
        binding.nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> loadMoreIfAtBottom());
        // Turning off nested scrolling lets the list scroll with the outer view, which is what
        // loadMoreIfAtBottom measures.
        EditTextUtils.setNestedScrollingEnabled(binding.rvPaid, false);

        batchAdapter = new BatchFilterAdapter();

        // Must run before checkedRadioId is set, because allRadioButton is looked up inside
        // setupFilterSheet.
        setupFilterSheet();

        checkedRadioId = allRadioButton.getId();

        // The first load has no date range and uses the empty adapter created above.
        fetchPayments(null, null, false);

        setupDetailsSheet();

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is cleared at once, and the refetch follows.
                binding.swipeRefreshLayout.setRefreshing(false);
                refreshList();
            }
        });

        searchTimer = new Timer();

        binding.tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_color_primary_14dp, 0);

        // Fills the batch list in the filter sheet through onBatchesFetched.
        presenter.fetchBatches(presenter.getFilterParam());

        setupFilterButtons();

    }

    public void showFilterSheet() {
        if (filterSheet != null)
            filterSheet.show();
    }

    public void expandSearchView() {
        // Acts only when the view is collapsed, so a tap on an open search box changes nothing.
        if (binding.layoutSearch.searchView.isIconified()) {
            binding.layoutSearch.tvSearchHint.setVisibility(View.GONE);
            binding.layoutSearch.searchView.setIconified(false);
        }
    }


    /**
     * Always drops the date range and returns to "all". The stored batch ids and the presenter's
     * search query are kept.
     */
    public final void refreshList() {
        presenter.fetchPaidSummary(null, null, presenter.getFilterParam(), selectedBatchIds);

        if (allRadioButton.isChecked()) {
            startDate = null;
            endDate = null;
            fetchPayments(null, null, true);
        } else {
            // Checking the "all" button fires the radio listener, which clears the dates, but that
            // listener does not fetch, so the full refresh follows here.
            allRadioButton.setChecked(true);
            fetchPayments(null, null, true);
        }

    }

    public final void setupFilterButtons() {
        binding.layoutSearch.llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandSearchView();
            }
        });

        binding.tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterSheet();
            }


        });
    }

    /**
     * Injection and presenter attach happen in onCreateView, before initViews uses presenter.
     */
    public final void initialize(View view) {
        getActivityComponent().inject(this);
        presenter.onAttach(this);
        setParentView((ViewGroup) view);
    }


    /**
     * Builds the sheet once. Its views are captured by the listeners below and reused on every
     * open.
     */
    public final void setupFilterSheet() {
        filterSheet = new BottomSheetDialog(getContext());
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_payment_filters, null);

        TextView headingText = sheetView.findViewById(R.id.tv_heading);
        TextView batchesCountText = sheetView.findViewById(R.id.tv_batches_count);
        TextView applyFilterButton = sheetView.findViewById(R.id.btn_apply_payment_filter);
        TextView selectAllTextView = sheetView.findViewById(R.id.tv_select_all);
        TextView clearAllTextView = sheetView.findViewById(R.id.tv_clear_all);
        RadioGroup filterRadioGroup = sheetView.findViewById(R.id.radio_group);
        LinearLayout batchesFilterContainer = sheetView.findViewById(R.id.ll_batches_filter);

        // Students and parents do not see the batch filter. The batch adapter is still filled and
        // read.
        if (presenter.isStudent() || presenter.isParent()) {
            batchesFilterContainer.setVisibility(View.GONE);
        } else
            batchesFilterContainer.setVisibility(View.VISIBLE);


        ImageView closeImageView = sheetView.findViewById(R.id.iv_close);

        //set listeners for the select all/ deselect all button
        selectAllTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter change is posted to run on a later pass of the main loop, while the
                // label and the flag change at once.
                if (isAllSelected) {
                    new Handler().post(this::clearBatchSelection);
                    selectAllTextView.setText(R.string.select_all_caps);
                    isAllSelected = false;
                } else {
                    new Handler().post(this::selectBatches);
                    selectAllTextView.setText(R.string.deselect_all_caps);
                    isAllSelected = true;
                }
            }

            private void selectBatches() {
                batchAdapter.selectAll();
            }

            private void clearBatchSelection() {
                batchAdapter.clearSelectionAndNotify();
            }
        });
        clearAllTextView.setOnClickListener(v -> restoreCheckedRadio(filterRadioGroup, v));

        //set listeners for the batch adapter
        batchAdapter.setInteraction(new BatchFilterAdapter.SelectionListener() {
            @Override
            public void onAllSelectionChanged(boolean allSelected) {
                isAllSelected = allSelected;
                if (allSelected) {
                    selectAllTextView.setText(R.string.deselect_all_caps);
                } else {
                    selectAllTextView.setText(R.string.select_all_caps);
                }
            }

            @Override
            public void onSelectedCountChanged(int selectedCount) {
                batchesCountText.setText(DateUtils2.getBatchesCountText(requireContext(), selectedCount));
            }
        });

        //set up batches recycler view
        batchesRecyclerView = sheetView.findViewById(R.id.rv_batches);
        batchesRecyclerView.setNestedScrollingEnabled(false);
        batchesRecyclerView.setAdapter(batchAdapter);


        viewMoreLessButton = sheetView.findViewById(R.id.tv_view_more_less);
        viewMoreLessButton.setOnClickListener(v -> toggleViewMore(v));

        allRadioButton = sheetView.findViewById(R.id.radio_btn_zero);
        RadioButton last7DaysRadioButton = sheetView.findViewById(R.id.radio_btn_one);
        RadioButton last14DaysRadioButton = sheetView.findViewById(R.id.radio_btn_two);
        RadioButton customDateRadioButton = sheetView.findViewById(R.id.radio_btn_three);
        headingText.setText(R.string.filter);
        allRadioButton.setText(R.string.all);
        last7DaysRadioButton.setText(R.string.last_7_days);
        last14DaysRadioButton.setText(R.string.last_14_days);
        customDateRadioButton.setText(R.string.custom_date);

        // Only presets change state here; the dates reach a fetch through apply or the date
        // pickers.
        filterRadioGroup.setOnCheckedChangeListener((r, id) -> onFilterRadioChanged(r, id));
        customDateRadioButton.setOnClickListener(v -> onCustomDateClicked(v));

        // Restores the sheet from the stored fields on every show, so changes made without
        // applying do not persist.
        filterSheet.setOnShowListener(dialog -> onFilterSheetShown(selectAllTextView, filterRadioGroup, batchesCountText, dialog));

        closeImageView.setOnClickListener(v -> onFilterCloseClicked(v));

        applyFilterButton.setOnClickListener(v -> onFilterApplied(filterRadioGroup, v));

        filterSheet.setContentView(sheetView);

    }

    public final void setupSearch() {
        // search_plate is the SearchView's inner query container; its background is set to white.
        View searchContainer = binding.layoutSearch.searchView.findViewById(R.id.search_plate);
        searchContainer.setBackgroundColor(getResources().getColor(R.color.white));
        if (presenter.isTutor()) {
            binding.layoutSearch.tvSearchHint.setText(R.string.search_by_course_or_name);
        } else {
            binding.layoutSearch.tvSearchHint.setText(R.string.search_by_course);
        }
        binding.layoutSearch.searchView.setOnSearchClickListener(this::hideSearchHint);

        binding.layoutSearch.searchView.setOnCloseListener(this::onSearchClosed);

        binding.layoutSearch.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query cancels any pending search and drops queued posts. It then clears
                // the query and refreshes the list.
                if (TextUtils.isEmpty(newText)) {
                    if (searchTimer != null) {
                        searchTimer.cancel();
                    }
                    handler.removeCallbacksAndMessages(null);
                    // A width above zero means the SearchView has been laid out; otherwise the
                    // clear and refresh are skipped.
                    if (binding.layoutSearch.searchView.getWidth() > 0) {
                        presenter.setSearchQuery(null);
                        refreshList();
                    }
                } else {
                    // restart the delay so the search runs only after typing pauses
                    searchTimer.cancel();
                    searchTimer = new Timer();
                    // Example: typing "a" then "ab" quickly cancels the "a" task, so only "ab" is
                    // searched, 500 ms after the last key.
                    searchTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Moves the work back to the main thread, since presenter and view
                            // calls follow.
                            handler.post(() -> {
                                presenter.setSearchQuery(newText);
                                refreshList();
                            });
                        }
                    }, 500);
                }
                // Returning true marks the text change as handled.
                return true;
            }
        });
    }

    @Override
    public void dismissProgress() {
        // The swipe spinner also serves as the loading indicator for presenter requests.
        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Built once and reused. bindDetails rewrites these views for each tapped transaction.
     */
    public final void setupDetailsSheet() {
        detailsSheet = new BottomSheetDialog(getContext());
        View sheetView = getLayoutInflater().inflate(R.layout.layout_bottom_sheet_paid_details, null);
        nameText = sheetView.findViewById(R.id.tv_name);
        installmentText = sheetView.findViewById(R.id.tv_installment);
        paymentModeText = sheetView.findViewById(R.id.tv_payment_mode);
        amountText = sheetView.findViewById(R.id.tv_amount);
        receiptDateText = sheetView.findViewById(R.id.tv_receipt_date);
        notesText = sheetView.findViewById(R.id.tv_notes);
        downloadReceiptText = sheetView.findViewById(R.id.tv_download_receipt);
        viewRecordText = sheetView.findViewById(R.id.tv_view_record);
        detailsSheet.setContentView(sheetView);
    }

    public final void showEndDatePicker() {
        DatePickerDialogFragment calendarDialog = new DatePickerDialogFragment();
        calendarDialog.setHeader(getString(R.string.end_date));
        // The picker opens on today. Dates from the epoch up to now are allowed.
        Calendar c = Calendar.getInstance();
        calendarDialog.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        calendarDialog.setMinDate(0L);
        calendarDialog.setMaxDate(System.currentTimeMillis());
        calendarDialog.setListener((year, month, dayOfMonth) -> onEndDateSet(year, month, dayOfMonth));
        calendarDialog.show(getFragmentManager(), DatePickerDialogFragment.TAG);
    }

    @Override
    public void onTransactionClicked(FeeTransaction transaction) {
        // The details sheet exists only after initViews has run.
        if (detailsSheet != null) {
            bindDetails(transaction);
            detailsSheet.show();
        }
    }

    public final void showStartDatePicker() {
        DatePickerDialogFragment calendarDialog = new DatePickerDialogFragment();
        calendarDialog.setHeader(getString(R.string.start_date));
        Calendar c = Calendar.getInstance();
        calendarDialog.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        calendarDialog.setMinDate(0L);
        calendarDialog.setMaxDate(System.currentTimeMillis());
        calendarDialog.setListener((year, month, dayOfMonth) -> onStartDateSet(year, month, dayOfMonth));
        calendarDialog.show(getFragmentManager(), DatePickerDialogFragment.TAG);
    }

    /**
     * An empty or null receipt URL only shows a message.
     */
    public final void downloadReceipt(FeeTransaction transaction) {
        if (!TextUtils.isEmpty(transaction.getReceiptUrl())) {
            // Storage permission is requested only below API 29. From API 29 on, the download
            // starts without it.
            if (!isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT < 29) {
                requestPermissionsWithCode(3, presenter.buildPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            } else {
                // The URL goes inside a nested bundle stored under param_bundle, and the service
                // is started to download it.
                Intent downloadIntent = new Intent(getActivity(), DownloadPaymentReceiptService.class);

                Bundle downloadBundle = new Bundle();
                downloadBundle.putString("param_download_url", transaction.getReceiptUrl());
                downloadIntent.putExtra("param_bundle", downloadBundle);

                getActivity().startService(downloadIntent);

                showToast(R.string.receipt_being_downloaded_check_notification);
            }
        } else {
            showMessageRes(R.string.receipt_not_available_currently);
        }
    }

    public final void bindDetails(FeeTransaction transaction) {
        // Students and parents see the transaction name and installment number. Tutors see the
        // student's name and the transaction name with the number.
        if (isStudentParent) {
            nameText.setText(transaction.getTransactionName());
            installmentText.setText(String.format(Locale.getDefault(), getString(R.string.installment_number), transaction.getInstalmentNumber()));
        } else {
            nameText.setText(transaction.getStudent().getName());
            installmentText.setText(String.format(Locale.getDefault(), getString(R.string.installment_name_number), transaction.getTransactionName(), transaction.getInstalmentNumber()));
        }
        paymentModeText.setText(String.format(Locale.getDefault(), getString(R.string.paid_by_paymentmode), transaction.getPaymentMode()));
        // The amount shown is the discounted amount with tax applied from the tax type and value,
        // formatted as a whole amount.
        double amount = DateUtils2.getAmountWithTax(transaction.getDiscountedAmount(), transaction.getTaxType(), transaction.getTaxValue());
        amountText.setText(AppUtils.Companion.getInstance().formatWholeAmount(String.valueOf(amount)));
        // The receipt date is parsed in the UTC ISO form with milliseconds and shown in local time
        // as dd/MM/yyyy.
        receiptDateText.setText(DateUtils3.instance.convertGmtToLocal(transaction.getReceiptDate(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd/MM/yyyy"));
        if (!TextUtils.isEmpty(transaction.getRemarks())) {
            notesText.setVisibility(View.VISIBLE);
            notesText.setText(String.format(Locale.getDefault(), "%s%s", getString(R.string.notes_with_colon), transaction.getRemarks()));
        } else {
            notesText.setVisibility(View.GONE);
        }

        // The listeners are replaced on each bind, so they act on the transaction shown now.
        downloadReceiptText.setOnClickListener(view -> onDownloadReceiptClicked(transaction, view));
        if (isStudentParent) {
            viewRecordText.setVisibility(View.GONE);
        } else {
            viewRecordText.setVisibility(View.VISIBLE);
            viewRecordText.setOnClickListener(view -> onViewRecordClicked(transaction, view));
        }
    }

    @Override
    public void showProgress() {
        if (!binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void showPaidSummary(PaidSummaryModel paidSummaryModel) {
        // Each total is formatted to two decimal places.
        binding.tvTotalAmount.setText(AppUtils.Companion.getInstance().formatAmount(String.valueOf(paidSummaryModel.getPaidSummary().getTotalAmount()), 2));
        binding.tvCashAmount.setText(AppUtils.Companion.getInstance().formatAmount(String.valueOf(paidSummaryModel.getPaidSummary().getCashAmount()), 2));
        binding.tvCardAmount.setText(AppUtils.Companion.getInstance().formatAmount(String.valueOf(paidSummaryModel.getPaidSummary().getCardAmount()), 2));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only after the installments screen opened from the details sheet returns
        // RESULT_OK.
        if (requestCode == 13222 && resultCode == Activity.RESULT_OK) {
            refreshList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initialize, because initViews and every view callback
        // reach views through it.
        binding = FragmentPaymentsBinding2.inflate(inflater, container, false);
        initialize(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.onDetach();
        // Cancels the search timer and drops search callbacks still queued on the handler so none
        // runs against the presenter after it is detached.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void showTransactions(ArrayList<FeeTransaction> transactions) {
        // Pages are appended. The empty state is judged by the total count, so the no-data view
        // appears only when the whole list is empty.
        transactionAdapter.addTransactions(transactions);
        if (transactionAdapter.getItemCount() < 1) {
            binding.llNoData.setVisibility(View.VISIBLE);
            binding.layoutContent.setVisibility(View.GONE);
        } else {
            binding.llNoData.setVisibility(View.GONE);
            binding.layoutContent.setVisibility(View.VISIBLE);
        }
    }
}
