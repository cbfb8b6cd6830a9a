package app.presenter

import co.classplus.app.data.model.login_signup_otp.OrganizationDetails
import co.classplus.app.ui.base.BasePresenter
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import java.util.Calendar
import javax.inject.Inject

/** The enquiry form's presenter: the organisation's details (its country code) and the follow-up time check. */
open class EnquiryPresenter<V : EnquiryView> @Inject constructor(
    dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** The organisation's details as last fetched, or null. */
    fun getUserDetails(): OrganizationDetails? = getDataManager().getOrganizationDetails()

    /** True when [hour]:[minute] on [calendar]'s day is already past: a follow-up is set for later. */
    fun isTimeInvalid(calendar: Calendar, hour: Int, minute: Int): Boolean {
        // A clone, so the caller's calendar keeps its time. Seconds and milliseconds stay as they
        // were on calendar.
        val chosen = (calendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
        // Compared with the clock at the call, e.g. today 10:30 when it is 10:45 is past.
        return chosen.before(Calendar.getInstance())
    }
}
