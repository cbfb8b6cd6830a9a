/*
 * Lists one section of a user's instalments. onCreate builds an inline adapter over the
 * instalments list, attaches PaymentsPresenter and fetches. The presenter answers through
 * showPayments, which refills the list from the section's part of the response and redraws it. The
 * section extra decides both which list is copied and how InstalmentViewHolder binds each row;
 * when it is missing, the section is due.
 */
package co.classplus.app.ui.common.userprofile.paymentsfragment.paymentslisting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.payments.instalments.InstalmentViewHolder
import app.payments.instalments.PaymentInstalmentsAdapter
import app.payments.instalments.PaymentsPresenter
import app.payments.instalments.PaymentsView
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.payments.transactions.FeeTransaction
import co.classplus.app.data.model.studentprofile.payments.PaymentsResponseModel
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R

/**
 * All of a user's instalments of one kind (due, upcoming or paid: the section, a
 * PaymentInstalmentsAdapter position, which the status names too), opened by the payments tab's
 * "view more".
 */
class PaymentsListingActivity : BaseActivity(), PaymentsView {

    private lateinit var presenter: PaymentsPresenter<PaymentsView>
    /**
     * The adapter's only data. showPayments replaces its contents in place, so the adapter keeps
     * reading the same list object.
     */
    private val instalments = ArrayList<FeeTransaction>()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payments_listing)
        title = intent.getStringExtra(EXTRA_TITLE)
        // Read once for row binding; showPayments reads the same extra again when choosing which
        // list to copy.
        val section = section()
        findViewById<RecyclerView>(R.id.rv_instalments).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = instalments.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.layout_user_profile_installment_item, parent, false)) {}

                // Each row is bound with the section, so one row layout serves due, upcoming and
                // paid instalments.
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                    InstalmentViewHolder.bindInstalmentView(holder.itemView, instalments[position], section)
            }
        }
        presenter = ClassplusApplication.instance.getInjector().get(PaymentsPresenter::class.java) as PaymentsPresenter<PaymentsView>
        presenter.onAttach(this)
        fetchPayments()
    }

    override fun fetchPayments() {
        // A null user id from createIntent stores no int, so it reads back as -1 here; a missing
        // tab category is sent as null.
        presenter.fetchPaymentData(intent.getIntExtra(EXTRA_USER_ID, -1), intent.getStringExtra(EXTRA_TAB_CATEGORY))
    }

    override fun showPayments(paymentsResponseData: PaymentsResponseModel.Data.ResponseData?) {
        val data = paymentsResponseData?.instalmentData
        instalments.clear()
        // For example, POSITION_PAID_INSTALMENTS copies paidInstalments, and any value other than
        // upcoming or paid copies dueInstalments. A null response or list falls back to an empty
        // list, which leaves the screen empty.
        instalments.addAll(when (section()) {
            PaymentInstalmentsAdapter.POSITION_UPCOMING_INSTALMENTS -> data?.upcomingInstalments
            PaymentInstalmentsAdapter.POSITION_PAID_INSTALMENTS -> data?.paidInstalments
            else -> data?.dueInstalments
        } ?: ArrayList())
        // The whole list was replaced, so a full redraw is needed. The adapter was set in
        // onCreate, so it is present here.
        findViewById<RecyclerView>(R.id.rv_instalments).adapter!!.notifyDataSetChanged()
    }

    /**
     * No data is shown by passing null to showPayments, which clears the list and redraws.
     */
    override fun showEmptyState() = showPayments(null)

    /**
     * Read from the intent on each call, so the value is the same every time for this screen.
     */
    private fun section() = intent.getIntExtra(EXTRA_SECTION, PaymentInstalmentsAdapter.POSITION_DUE_INSTALMENTS)

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_SECTION = "EXTRA_SECTION"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_STATUS = "EXTRA_STATUS"
        private const val EXTRA_USER_ID = "EXTRA_USER_ID"
        private const val EXTRA_TAB_CATEGORY = "EXTRA_TAB_CATEGORY"

        /**
         * section should be one of PaymentInstalmentsAdapter's positions, because showPayments and
         * row binding both compare against them.
         */
        fun createIntent(context: Context, section: Int, title: String?, status: String?, userId: Int?, tabCategory: String?): Intent =
            Intent(context, PaymentsListingActivity::class.java)
                .putExtra(EXTRA_SECTION, section).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_STATUS, status)
                .putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_TAB_CATEGORY, tabCategory)
    }
}
