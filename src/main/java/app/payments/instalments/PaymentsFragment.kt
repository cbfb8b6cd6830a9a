/*
 * Shows a user's fee instalments in a list grouped as due, upcoming and paid, and opens a bottom
 * sheet with details and actions when one is tapped. The presenter loads data by user id and tab
 * category, then calls back showPayments or showEmptyState. Swipe-to-refresh and the return from
 * any screen started here reload the data. Each tap builds a fresh sheet, points the shared widget
 * fields at its views and fills them according to whether the instalment is paid and whether the
 * viewer is a tutor. A sheet's setup call must run before its fill call because both go through
 * the same fields.
 */
package app.payments.instalments

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import base.BaseFragment
import app.databinding.FragmentPaymentsBinding
import json.JsonMapper
import app.upgrade.UpgradeToProDialog
import app.util.AppConstants
import app.util.AppUtils
import app.util.DateUtils2
import app.util.DateTimeUtils
import co.classplus.app.data.model.payments.feerecord.FeeRecord
import co.classplus.app.data.model.payments.transactions.FeeTransaction
import co.classplus.app.data.model.studentprofile.MetaData
import co.classplus.app.data.model.studentprofile.Tab
import co.classplus.app.data.model.studentprofile.payments.PaymentsResponseModel
import co.classplus.app.ui.common.userprofile.paymentsfragment.paymentslisting.PaymentsListingActivity
import co.classplus.app.ui.student.payfee.PayFeeActivity
import co.classplus.app.ui.tutor.feemanagement.downloadreceipt.DownloadPaymentReceiptService
import co.classplus.app.ui.tutor.feemanagement.feerecord.FeeRecordActivity
import co.classplus.app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity
import co.classplus.app.ui.tutor.feemanagement.recordpayment.RecordPaymentActivity
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * Implements PaymentsView so the presenter can drive the loading, empty and list states; the
 * presenter is attached in onCreateView and detached in onDestroyView.
 */
class PaymentsFragment : BaseFragment(), PaymentsView {

    /**
     * Injected in injectDependencies and read throughout for role checks and fetching, so anything
     * that touches it needs onCreateView to have run first.
     */
    @Inject
    lateinit var presenter: PaymentsPresenter<PaymentsView>

    /**
     * Set in onCreateView; showLoading, hideLoading, showEmptyState and showPayments all read it,
     * so a presenter callback before inflation would throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPaymentsBinding
    /**
     * Created in onViewCreated; until then showPayments updates nothing, because its work runs
     * only inside adapter?.let.
     */
    private var adapter: PaymentInstalmentsAdapter? = null

    /**
     * Each tap on an instalment replaces one of these with a new dialog, so each field holds the
     * sheet built last, and the dismiss calls in the action handlers act on that sheet.
     */
    private var paidDetailsSheet: BottomSheetDialog? = null
    private var unpaidDetailsSheet: BottomSheetDialog? = null

    // Bottom Sheet Widgets
    private var nameView: TextView? = null
    /**
     * Both sheets share these fields: setupPaidSheet and setupUnpaidSheet each reassign the views
     * they look up. So nameView, installmentView, amountView and notesView point into whichever
     * sheet was set up last, and fields that the paid layout does not look up keep their earlier
     * values.
     */
    private var editView: View? = null
    private var installmentView: TextView? = null
    private var dateView: TextView? = null
    private var amountView: TextView? = null
    private var dueDateView: TextView? = null
    private var notesView: TextView? = null
    private var recordPaymentView: TextView? = null
    private var sendReminderView: TextView? = null
    private var payFeesView: TextView? = null
    private var payFeesWithEzCredView: LinearLayout? = null
    private var paymentModeView: TextView? = null
    private var receiptDateView: TextView? = null
    private var downloadReceiptView: TextView? = null
    private var viewRecordView: TextView? = null

    /**
     * Parses GMT timestamps in the same pattern the date conversions use; it is built in
     * onViewCreated, and fillUpcomingDetails needs it non-null because of the !! on its parse
     * result.
     */
    private var dateFormat: SimpleDateFormat? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection and the presenter attach happen before inflation, so the presenter exists by
        // the time onViewCreated and any view callback use it.
        injectDependencies()
        binding = FragmentPaymentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with onAttach in injectDependencies; every onCreateView attaches again.
        presenter.onDetach()
    }

    override fun hideLoading() {
        // Changes the spinner only when its state differs, so repeated calls from the presenter
        // leave it as it is.
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun showLoading() {
        if (!binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = true
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showEmptyState() {
        binding.layoutNoPayments.root.visibility = View.VISIBLE
        binding.rvPayments.visibility = View.GONE
        // There are three roles. Tutors get a title, a subtitle and an add-record button, with
        // click handlers on both the whole empty layout and the button. Parents get the title with
        // a blank subtitle and no button. Everyone else gets a different title with the subtitle
        // hidden.
        if (presenter.isTutor()) {
            binding.layoutNoPayments.tvTitle.text = getString(R.string.no_payment_records)
            binding.layoutNoPayments.tvSubtitle.text =
                getString(R.string.its_super_easy_and_convenient_manage_payments_online)
            binding.layoutNoPayments.btnAction.visibility = View.VISIBLE
            binding.layoutNoPayments.btnAction.text = getString(R.string.add_payment_record)
            binding.layoutNoPayments.root.setOnClickListener {
                onAddRecordClick(it)
            }
            binding.layoutNoPayments.btnAction.setOnClickListener {
                onAddRecordButtonClick(it)
            }
        } else if (presenter.isParent()) {
            binding.layoutNoPayments.tvTitle.text = getString(R.string.no_payment_records)
            binding.layoutNoPayments.tvSubtitle.text = ""
            binding.layoutNoPayments.btnAction.visibility = View.GONE
        } else {
            binding.layoutNoPayments.tvTitle.text = getString(R.string.you_dont_have_any_transactions_to_show)
            binding.layoutNoPayments.btnAction.visibility = View.GONE
            binding.layoutNoPayments.tvSubtitle.visibility = View.GONE
        }
    }

    override fun fetchPayments() {
        // Both ids are forced with !!, so missing metadata or tab category throws
        // NullPointerException here; after the request the fragment is marked fetched, which stops
        // onViewCreated from fetching again.
        presenter.fetchPaymentData(getMetaData()?.userId!!, getTab()?.tabCategory!!)
        setDataFetched(true)
    }

    override fun showPayments(paymentsResponseData: PaymentsResponseModel.Data.ResponseData?) {
        // Switches from the empty layout to the list first. Missing groups become empty lists, so
        // the adapter gets three non-null lists, passed in due, upcoming, paid order.
        showContent()
        adapter?.let {
            val studentSummary = paymentsResponseData?.summary
            val upcomingInstalments =
                paymentsResponseData?.instalmentData?.upcomingInstalments ?: ArrayList()
            val dueInstalments = paymentsResponseData?.instalmentData?.dueInstalments ?: ArrayList()
            val paidInstalments = paymentsResponseData?.instalmentData?.paidInstalments ?: ArrayList()
            it.updateData(
                studentSummary,
                dueInstalments,
                upcomingInstalments,
                paidInstalments
            )
        }
    }

    private fun injectDependencies() {
        // The presenter is attached right after injection, so it can call back into this view from
        // then on.
        getActivityComponent().inject(this)
        presenter.onAttach(this)
    }

    companion object {

        fun newInstance(
            metaData: MetaData?,
            tab: Tab
        ): PaymentsFragment {
            // Metadata is stored as a Parcelable, while the tab is serialized to a JSON string
            // with JsonMapper under the base class's tab key.
            val args = Bundle()
            args.putParcelable(BaseFragment.getMetaDataKey(), metaData)
            args.putString(BaseFragment.getTabKey(), JsonMapper().toJson(tab, Tab::class.java))
            val fragment = PaymentsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun setupPaidSheet() {
        // A new dialog and a freshly inflated layout are made on every call, so nothing from an
        // earlier sheet carries over except the shared fields this method does not reassign.
        paidDetailsSheet = BottomSheetDialog(requireContext())
        val dialogView = layoutInflater.inflate(R.layout.layout_bottom_sheet_paid_details, null)

        nameView = dialogView.findViewById(R.id.tv_name)
        installmentView = dialogView.findViewById(R.id.tv_installment)
        paymentModeView = dialogView.findViewById(R.id.tv_payment_mode)
        amountView = dialogView.findViewById(R.id.tv_amount)
        receiptDateView = dialogView.findViewById(R.id.tv_receipt_date)
        notesView = dialogView.findViewById(R.id.tv_notes)
        downloadReceiptView = dialogView.findViewById(R.id.tv_download_receipt)
        viewRecordView = dialogView.findViewById(R.id.tv_view_record)

        paidDetailsSheet?.setContentView(dialogView)
    }

    private fun setupUnpaidSheet() {
        unpaidDetailsSheet = BottomSheetDialog(requireContext())
        // Besides the common fields, this looks up the edit row, date, due date, record-payment,
        // reminder, pay-fees and EzCred controls that the paid layout lacks.
        val dialogView =
            layoutInflater.inflate(R.layout.layout_bottom_sheet_unpaid_upcoming_details, null)

        nameView = dialogView.findViewById(R.id.tv_name)
        editView = dialogView.findViewById(R.id.ll_edit)
        installmentView = dialogView.findViewById(R.id.tv_installment)
        dateView = dialogView.findViewById(R.id.tv_date)
        amountView = dialogView.findViewById(R.id.tv_amount)
        dueDateView = dialogView.findViewById(R.id.tv_due_date)
        notesView = dialogView.findViewById(R.id.tv_notes)
        recordPaymentView = dialogView.findViewById(R.id.tv_record_payment)
        sendReminderView = dialogView.findViewById(R.id.tv_send_reminder)
        payFeesView = dialogView.findViewById(R.id.tv_pay_fees)
        payFeesWithEzCredView = dialogView.findViewById(R.id.ll_pay_fees_with_ez_cred)

        unpaidDetailsSheet?.setContentView(dialogView)
    }

    private fun showContent() {
        // Reverses showEmptyState's visibility switch; it runs before each list update.
        binding.layoutNoPayments.root.visibility = View.GONE
        binding.rvPayments.visibility = View.VISIBLE
    }

    private fun downloadReceipt(feeTransaction: FeeTransaction) {
        // Only a non-empty receiptUrl starts any work; a null or empty URL shows the
        // receipt-unavailable error and nothing else.
        if (!TextUtils.isEmpty(feeTransaction.receiptUrl)) {
            // Below Q, writing to shared storage first needs WRITE_EXTERNAL_STORAGE here;
            // without it, permission is asked with request code 3 and this tap starts no download,
            // so the user must tap again. On Q and above the service starts at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The URL is nested in a Bundle under param_bundle rather than put directly on
                    // the intent, and the toast shows as soon as the service start is requested.
                    Intent(activity, DownloadPaymentReceiptService::class.java).apply {
                        val bundle = Bundle()
                        bundle.putString("param_download_url", feeTransaction.receiptUrl)
                        putExtra("param_bundle", bundle)
                    }.also {
                        requireActivity().startService(it)
                        showToast(R.string.receipt_being_downloaded_check_notification)
                    }
                } else {
                    askPermissions(3, *presenter.getPermissionItems(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                }
            } else {
                Intent(activity, DownloadPaymentReceiptService::class.java).apply {
                    val bundle = Bundle()
                    bundle.putString("param_download_url", feeTransaction.receiptUrl)
                    putExtra("param_bundle", bundle)
                }.also {
                    requireActivity().startService(it)
                    showToast(R.string.receipt_being_downloaded_check_notification)
                }
            }
        } else {
            showErrorMessage(getString(R.string.receipt_not_available_currently))
        }
    }

    private fun fillPaidDetails(feeTransaction: FeeTransaction) {
        // Non-tutors see the transaction name and only the instalment number; tutors see the
        // student's name and a label built from the transaction name plus number.
        if (!presenter.isTutor()) {
            nameView?.text = feeTransaction.transactionName
            installmentView?.text = String.format(
                Locale.getDefault(),
                getString(R.string.installment_number),
                feeTransaction.instalmentNumber
            )
        } else {
            nameView?.text = feeTransaction.student.name
            installmentView?.text = String.format(
                Locale.getDefault(),
                getString(R.string.installment_name_number),
                feeTransaction.transactionName,
                feeTransaction.instalmentNumber
            )
        }
        paymentModeView?.text = String.format(
            Locale.getDefault(),
            getString(R.string.paid_by_paymentmode),
            feeTransaction.paymentMode
        )
        // Tax is added to discountedAmount using the transaction's own tax type and value, and the
        // total's toString is passed to formatAmount.
        val gst = DateUtils2.getAmountWithTax(feeTransaction.discountedAmount, feeTransaction.taxType, feeTransaction.taxValue)
        amountView?.text = AppUtils.getInstance().formatAmount(gst.toString())
        // receiptDate is read as a GMT timestamp in this pattern and shown in local time with
        // DATE_FORMAT.
        receiptDateView?.text = DateTimeUtils.convertGmtToLocal(
            feeTransaction.receiptDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            DateTimeUtils.DATE_FORMAT
        )
        // The notes label and the remarks are joined with %s%s, so any spacing comes from the
        // label string; empty or null remarks hide the row.
        if (!TextUtils.isEmpty(feeTransaction.remarks)) {
            notesView?.visibility = View.VISIBLE
            notesView?.text = String.format(
                Locale.getDefault(),
                "%s%s",
                getString(R.string.notes_with_colon),
                feeTransaction.remarks
            )
        } else {
            notesView?.visibility = View.GONE
        }
        downloadReceiptView?.setOnClickListener {
            onDownloadReceiptClick(feeTransaction, it)
        }
        // Only tutors get the view-record action; its click opens the instalments screen for this
        // transaction's fee record.
        if (!presenter.isTutor()) {
            viewRecordView?.visibility = View.GONE
        } else {
            viewRecordView?.visibility = View.VISIBLE
            viewRecordView?.setOnClickListener {
                onViewRecordClick(feeTransaction, it)
            }
        }
    }

    /**
     * Fills the sheet for a non-tutor's unpaid instalment: the date line and all tutor actions are
     * hidden, leaving the pay buttons.
     */
    private fun fillUnpaidDetails(feeTransaction: FeeTransaction) {
        nameView?.text = feeTransaction.transactionName
        installmentView?.text = String.format(
            Locale.getDefault(),
            getString(R.string.installment_number),
            feeTransaction.instalmentNumber
        )
        dateView?.visibility = View.GONE
        val gst = DateUtils2.getAmountWithTax(feeTransaction.discountedAmount, feeTransaction.taxType, feeTransaction.taxValue)
        amountView?.text = AppUtils.getInstance().formatAmount(gst.toString())
        dueDateView?.text = DateTimeUtils.convertGmtToLocal(
            feeTransaction.dueDate,
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            DateTimeUtils.DATE_FORMAT
        )
        if (!TextUtils.isEmpty(feeTransaction.remarks)) {
            notesView?.visibility = View.VISIBLE
            notesView?.text = String.format(
                Locale.getDefault(),
                "%s%s",
                getString(R.string.notes_with_colon),
                feeTransaction.remarks
            )
        } else {
            notesView?.visibility = View.GONE
        }
        editView?.visibility = View.GONE
        recordPaymentView?.visibility = View.GONE
        sendReminderView?.visibility = View.GONE
        // The plain pay label is set first and replaced only when ezEMIActive equals YES, which
        // also shows the EzCred row; otherwise that row is hidden.
        payFeesView?.text = getString(R.string.pay_fees)
        if (feeTransaction.ezEMIActive == AppConstants.YesNo.YES.value) {
            payFeesView?.text = getString(R.string.pay_full_fees)
            payFeesWithEzCredView?.visibility = View.VISIBLE
            payFeesWithEzCredView?.setOnClickListener {
                onPayFullEzClick(feeTransaction, it)
            }
        } else {
            payFeesWithEzCredView?.visibility = View.GONE
        }
        payFeesView?.visibility = View.VISIBLE
        payFeesView?.setOnClickListener {
            onPayFeesClick(feeTransaction, it)
        }
    }

    /**
     * Fills the sheet for a tutor's unpaid instalment. Edit, record payment and reminder keep the
     * visibility set in the freshly inflated layout because they are not touched here, and pay
     * fees is hidden.
     */
    private fun fillUpcomingDetails(feeTransaction: FeeTransaction) {
        nameView?.text = feeTransaction.student.name
        installmentView?.text = String.format(
            Locale.getDefault(),
            getString(R.string.installment_name_number),
            feeTransaction.transactionName,
            feeTransaction.instalmentNumber
        )
        // dueDate is parsed as GMT and shown relative to now at day resolution, so a due date two
        // days ahead reads like "In 2 days". An unparsable date throws ParseException, which
        // onInstalmentClick catches before the sheet is shown.
        dateView?.text = DateUtils.getRelativeTimeSpanString(
            dateFormat?.parse(feeTransaction.dueDate)!!.time,
            System.currentTimeMillis(),
            DateUtils.DAY_IN_MILLIS
        )
        // Unlike the other two fills, this takes the tax value from presenter.getTaxValue() rather
        // than from the transaction.
        val gst =
            DateUtils2.getAmountWithTax(feeTransaction.discountedAmount, feeTransaction.taxType, presenter.getTaxValue())
        amountView?.text = AppUtils.getInstance().formatAmount(gst.toString())
        dueDateView?.text = DateTimeUtils.convertGmtToLocal(
            feeTransaction.dueDate,
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            DateTimeUtils.DATE_FORMAT
        )
        if (!TextUtils.isEmpty(feeTransaction.remarks)) {
            notesView?.visibility = View.VISIBLE
            notesView?.text = String.format(
                Locale.getDefault(),
                "%s%s",
                getString(R.string.notes_with_colon),
                feeTransaction.remarks
            )
        } else {
            notesView?.visibility = View.GONE
        }
        editView?.setOnClickListener {
            onInstalmentsClick(feeTransaction, it)
        }
        recordPaymentView?.setOnClickListener {
            onRecordPaymentClick(feeTransaction, it)
        }
        sendReminderView?.setOnClickListener {
            onSendReminderClick(feeTransaction, it)
        }
        payFeesView?.visibility = View.GONE
    }

    override fun onViewCreated(view: View) {
        // Created before the adapter so that any click reaching fillUpcomingDetails finds it set.
        dateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("GMT")
            }
        adapter = PaymentInstalmentsAdapter()
        adapter?.setInstalmentClickListener(object : PaymentInstalmentsAdapter.InstalmentClickListener {
            override fun onInstalmentClick(feeTransaction: FeeTransaction) {
                // Choice of sheet: a paid instalment gets the paid sheet. An unpaid one gets the
                // unpaid layout, filled by fillUpcomingDetails for tutors and by fillUnpaidDetails
                // for everyone else. Setup always comes before fill, because fill writes through
                // the fields setup has just assigned.
                try {
                    if (feeTransaction.isPaid == AppConstants.YesNo.YES.value) {
                        setupPaidSheet()
                        fillPaidDetails(feeTransaction)
                        paidDetailsSheet?.show()
                    } else {
                        if (presenter.isTutor()) {
                            setupUnpaidSheet()
                            fillUpcomingDetails(feeTransaction)
                            unpaidDetailsSheet?.show()
                        } else {
                            setupUnpaidSheet()
                            fillUnpaidDetails(feeTransaction)
                            unpaidDetailsSheet?.show()
                        }
                    }
                } catch (e: ParseException) {
                    // A ParseException from a fill ends before show(), so the tap shows no sheet
                    // and only prints the trace.
                    e.printStackTrace()
                }
            }
        })
        adapter?.setViewMoreListener(object : PaymentInstalmentsAdapter.ViewMoreListener {
            override fun onViewMoreClick(
                instalmentId: Int,
                title: String?,
                instalments: String?
            ) {
                // Opens the full listing for one group with request code 1234, which
                // onActivityResult answers with a reload.
                startActivityForResult(
                    PaymentsListingActivity.createIntent(
                        requireContext(),
                        instalmentId,
                        title,
                        instalments,
                        getMetaData()?.userId,
                        getTab()?.tabCategory
                    ),
                    1234
                )
            }
        })
        binding.rvPayments.adapter = adapter
        binding.rvPayments.layoutManager = LinearLayoutManager(requireContext())
        binding.swipeRefreshLayout.setOnRefreshListener { refreshPayments() }
        // Loads only when the page is visible and has not fetched yet; fetchPayments then sets the
        // flag.
        if (isVisibleToUser && !isDataFetched()) {
            fetchPayments()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload after any screen that may have changed the payments
        when (requestCode) {
            // These are the request codes this class starts screens with: 4521 record payment,
            // 1234 listing, 776 pay fee, 991 new fee record and 13222 instalments. The reload runs
            // whatever the resultCode is, including a cancel.
            4521,
            1234,
            776,
            991,
            13222 -> refreshPayments()
        }
    }

    private fun refreshPayments() {
        // Unlike fetchPayments this leaves the fetched flag alone, and it has the same !!
        // requirements on user id and tab category.
        presenter.fetchPaymentData(getMetaData()?.userId!!, getTab()?.tabCategory!!)
    }

    private fun onAddRecordClick(view: View) {
        trackEvent("Profile_Payment_NewRecord_Click")
    }

    private fun onAddRecordButtonClick(view: View) {
        // Faculty access is checked before the pro plan. Without access an error shows. With
        // access but no pro plan the upgrade dialog opens. Only with both does FeeRecordActivity
        // open, with code 991.
        if (presenter.hasFacultyAccess()) {
            if (presenter.isProAccount()) {
                startActivityForResult(
                    Intent(
                        activity,
                        FeeRecordActivity::class.java
                    ), 991
                )
            } else {
                UpgradeToProDialog().show(childFragmentManager, UpgradeToProDialog.TAG)
            }
        } else {
            showErrorMessage(getString(R.string.faculty_access_error))
        }
    }

    private fun onDownloadReceiptClick(feeTransaction: FeeTransaction, view: View) {
        // Logs an event with an empty property map, runs the download, then closes the paid sheet
        // even when a permission request was made instead of a download.
        Analytics.logEvent("Profile_Course Receipt", HashMap(), requireContext())
        if (presenter.isTutor()) {
            when {
                else -> {
                    downloadReceipt(feeTransaction)
                }
            }
        } else {
            when {
                else -> {
                    downloadReceipt(feeTransaction)
                }
            }
        }
        paidDetailsSheet?.dismiss()
    }

    private fun onViewRecordClick(feeTransaction: FeeTransaction, view: View) {
        Intent(
            activity,
            PaymentsInstallmentsActivity::class.java
        ).apply {
            putExtra(
                "param_fee_record", FeeRecord().apply {
                    id = feeTransaction.userFeeId
                }
            )
            startActivityForResult(this, 13222)
        }
        paidDetailsSheet?.dismiss()
    }

    private fun onPayFullEzClick(feeTransaction: FeeTransaction, view: View) {
        // The sheet closes before the active check, so an inactive instalment leaves only the
        // error, and an active one hands its id to the presenter.
        unpaidDetailsSheet?.dismiss()
        if (feeTransaction.isActive == AppConstants.YesNo.YES.value) {
            presenter.payWithEzCred(feeTransaction.id)
        } else {
            showErrorMessage(getString(R.string.you_can_pay_fees_active_instalments_only))
        }
    }

    private fun onPayFeesClick(feeTransaction: FeeTransaction, view: View) {
        if (feeTransaction.isActive == AppConstants.YesNo.YES.value) {
            Intent(
                activity,
                PayFeeActivity::class.java
            ).apply {
                // The transaction is wrapped in a one-element list under PARAM_TRANSACTIONS, and
                // the result returns with request code 776.
                putParcelableArrayListExtra(
                    "PARAM_TRANSACTIONS", arrayListOf(
                        feeTransaction
                    )
                )
                startActivityForResult(this, 776)
            }
        } else {
            showErrorMessage(getString(R.string.you_can_pay_fees_active_instalments_only))
        }
        // Runs after either branch, so the sheet closes whether or not the payment screen opened.
        unpaidDetailsSheet?.dismiss()
    }

    private fun onInstalmentsClick(feeTransaction: FeeTransaction, view: View) {
        Intent(
            activity,
            PaymentsInstallmentsActivity::class.java
        ).apply {
            // Builds the same intent and request code as onViewRecordClick, but is reached from
            // the unpaid sheet's edit row, so it dismisses that sheet instead.
            putExtra(
                "param_fee_record", FeeRecord().apply {
                    id = feeTransaction.userFeeId
                }
            )
            startActivityForResult(this, 13222)
        }
        unpaidDetailsSheet?.dismiss()
    }

    private fun onRecordPaymentClick(feeTransaction: FeeTransaction, view: View) {
        // An inactive instalment cannot be recorded; an active one is passed whole as a Parcelable
        // extra, and its result returns with code 4521.
        if (feeTransaction.isActive == AppConstants.YesNo.YES.value) {
            Intent(
                activity, RecordPaymentActivity::class.java
            ).apply {
                putExtra("param_fee_transaction", feeTransaction)
                startActivityForResult(this, 4521)
            }
        } else {
            showErrorMessage(getString(R.string.make_instalment_active_first))
        }
        unpaidDetailsSheet?.dismiss()
    }

    private fun onSendReminderClick(feeTransaction: FeeTransaction, view: View) {
        if (feeTransaction.isActive == AppConstants.YesNo.YES.value) {
            // Passes the fee record id, the instalment id and the reminder type the presenter
            // supplies; no screen is started, so onActivityResult does not reload after this.
            presenter.sendReminder(
                feeTransaction.userFeeId,
                feeTransaction.id,
                presenter.getReminderType()
            )
        } else {
            showErrorMessage(getString(R.string.make_instalment_active_first))
        }
        unpaidDetailsSheet?.dismiss()
    }

    private fun trackEvent(event: String) {
        getMetaData()?.userId
    }
}
