/*
 * Lets the user pick who an enquiry lead is assigned to, from a single page of users. onCreate
 * puts a vertical container of rows beside the plain screen's detail text and registers a back
 * handler. It then fetches up to 50 users of the TUTORS role from offset 0 and adds one tappable
 * row per user. Every exit goes through pick, which stores the chosen item under
 * "param_selected_item" with RESULT_OK and finishes. The request is held in disposables, which
 * onDestroy disposes.
 */
package co.classplus.app.ui.tutor.enquiry.create

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.NameId
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.PlainScreenActivity
import co.classplus.app.ui.base.Selectable
import co.thor.irjez.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The lead assignee picker the enquiry form opens (its plainest form): the person now assigned, then
 * the organisation's tutors; the one tapped is the result ("param_selected_item"), and back returns
 * the one it was sent.
 */
class AssignLeadActivity : PlainScreenActivity() {

    private val disposables = CompositeDisposable()

    override fun screenTitle(): CharSequence = getString(R.string.assign_lead)

    /**
     * The only line shown under the title is the name of the assignee that was sent in, or null
     * when none was.
     */
    override fun itemLines(): List<Any?> = listOf(selected()?.getItemName())

    @Suppress("DEPRECATION")
    private fun selected(): Selectable? = intent.getParcelableExtra("param_selected_item")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rows = LinearLayout(this).apply { id = R.id.ll_lead_options; orientation = LinearLayout.VERTICAL }
        (findViewById<TextView>(R.id.tv_plain_detail).parent as ViewGroup).addView(rows)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Back still reports RESULT_OK with the item that came in (null if none), so the
            // caller never sees a cancelled result from this screen.
            override fun handleOnBackPressed() = pick(selected())
        })
        val dataManager = ClassplusApplication.instance.getDataManager()
        disposables.add(dataManager.getUsers(dataManager.accessToken, 50, 0, TUTORS, null, null)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                model.deleteUsersData?.users?.forEach { user ->
                    rows.addView(TextView(this).apply {
                        text = user.name
                        textSize = 16f
                        setPadding(0, 24, 0, 24)
                        // The tapped user is returned as a NameId of their name and id, which is a
                        // Selectable like the item this screen received.
                        setOnClickListener { pick(NameId(user.name, user.id)) }
                    })
                }
            }) { throwable ->
                showToast((throwable as? RetrofitException)?.getErrorMessage() ?: getString(R.string.error_occurred_try_again))
            })
    }

    private fun pick(item: Selectable?) {
        setResult(RESULT_OK, Intent().putExtra("param_selected_item", item))
        finish()
    }

    private fun showToast(message: String?) = android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show()

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    private companion object {
        /** The users' role the leads are assigned to: the organisation's tutors. */
        const val TUTORS = "3"
    }
}
