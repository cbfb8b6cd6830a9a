package co.classplus.app.ui.common.userprofile.paymentsfragment.paymentslisting

import android.content.Context
import android.content.Intent
import co.classplus.app.ui.base.PlainScreenActivity

/** All of a user's instalments of one kind (due, upcoming or paid), opened by the payments tab's "view more". */
class PaymentsListingActivity : PlainScreenActivity() {

    override fun screenTitle(): CharSequence? = text(EXTRA_TITLE) ?: "Payments"

    override fun itemLines(): List<Any?> = listOf(line("Instalments", EXTRA_STATUS), line("User", EXTRA_USER_ID))

    companion object {
        private const val EXTRA_SECTION = "EXTRA_SECTION"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_STATUS = "EXTRA_STATUS"
        private const val EXTRA_USER_ID = "EXTRA_USER_ID"
        private const val EXTRA_TAB_CATEGORY = "EXTRA_TAB_CATEGORY"

        fun createIntent(context: Context, section: Int, title: String?, status: String?, userId: Int?, tabCategory: String?): Intent =
            Intent(context, PaymentsListingActivity::class.java)
                .putExtra(EXTRA_SECTION, section).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_STATUS, status)
                .putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_TAB_CATEGORY, tabCategory)
    }
}
