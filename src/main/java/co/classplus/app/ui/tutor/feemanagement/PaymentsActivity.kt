/*
 * Shows fees as ViewPager tabs: paid history and unpaid/upcoming for everyone, plus a batch
 * students tab for staff. The role comes from the data manager's user type, read afresh on each
 * isStudentParent call. A full-fee payment starts PayFeeActivity with request code 776. A
 * RESULT_OK for that code removes every fragment and rebuilds the tabs, so both fee lists load
 * again. The tab fragments drive the filters label and the progress through their callbacks.
 */
package co.classplus.app.ui.tutor.feemanagement

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.fees.payments.PaymentHistoryFragment
import app.fees.unpaid.UnpaidUpcomingFragment
import app.util.AppConstants
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.BaseActivity
import co.classplus.app.ui.student.payfee.PayFeeActivity
import co.thor.irjez.R
import com.google.android.material.tabs.TabLayout
import tabs.TabsPagerAdapter

/**
 * Fees: the paid and the unpaid/upcoming instalments as two tabs. Students and parents see their
 * own fees (and pay them), staff see everyone's.
 */
class PaymentsActivity : BaseActivity(), UnpaidUpcomingFragment.UnpaidFeesListener,
    app.batchdetails.students.BatchStudentsFragment.InteractionListener {

    private lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payments)
        viewPager = findViewById(R.id.view_pager)
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // This runs on every page change, not only for the students tab; loadStudentsTab
            // decides whether to act.
            override fun onPageSelected(position: Int) = loadStudentsTab()
        })
        showTabs()
    }

    /** Staff's student list (the third tab) loads when it is first shown. */
    private fun loadStudentsTab() {
        val students = supportFragmentManager.fragments
            .firstOrNull { it is app.batchdetails.students.BatchStudentsFragment } as? app.batchdetails.students.BatchStudentsFragment
        // Acts only once the students fragment has a view and is not waiting on a permission
        // answer. Students and parents have no such fragment, so for them this does nothing.
        if (students?.view != null && !students.isPermissionPending) students.onPermissionsDenied()
    }

    private fun isStudentParent(): Boolean {
        val type = ClassplusApplication.instance.getDataManager().userType
        return type == AppConstants.UserRole.STUDENT.value || type == AppConstants.UserRole.PARENT.value
    }

    private fun showTabs() {
        val adapter = TabsPagerAdapter(supportFragmentManager)
        adapter.addFragment(PaymentHistoryFragment.newInstance(isStudentParent()), getString(R.string.profilefees_paid))
        adapter.addFragment(UnpaidUpcomingFragment.newInstance(isStudentParent()), getString(R.string.profilefees_unpaid))
        // Staff get a third page, so the pager holds 3 pages for staff and 2 for students and
        // parents.
        if (!isStudentParent()) adapter.addFragment(app.batchdetails.students.BatchStudentsFragment.newInstance(), getString(R.string.students))
        viewPager.adapter = adapter
    }

    /** After a payment both tabs load again. */
    fun refreshPayments() {
        // Iterates over a snapshot taken before any removal and commits each removal at once, so
        // the old tab fragments are gone before the new adapter adds fresh ones.
        supportFragmentManager.fragments.toList().forEach { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        showTabs()
    }

    override fun onFilterChanged(isFiltersOn: Boolean) {
        findViewById<TextView>(R.id.tv_filters_on).visibility = if (isFiltersOn) android.view.View.VISIBLE else android.view.View.GONE
    }

    /** Pays the whole fee of the instalment at once. */
    override fun onPayFullFees(id: Int) {
        startActivityForResult(Intent(this, PayFeeActivity::class.java).putExtra(PayFeeActivity.PARAM_TRANSACTION_ID, id), 776)
    }

    override fun onLoad() {
        hideProgress()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed payment leaves the tabs as they are; only a completed one rebuilds
        // them.
        if (requestCode == 776 && resultCode == RESULT_OK) refreshPayments()
    }
}
