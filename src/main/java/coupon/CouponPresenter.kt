/*
 * Presenter that builds GraphQL request bodies (a JsonObject with "query" and "variables") to look
 * up, validate and create coupons. It sends them through DataManager on the io scheduler and
 * reports to the view on the ui scheduler, adding each subscription to compositeDisposable.
 * Responses are checked for errors first: an error message goes to the view, otherwise the data
 * does. Two Calendar helpers compare a chosen day plus hour and minute against a start time or the
 * current time.
 */
package coupon

import co.classplus.app.ui.base.BasePresenter
import co.thor.irjez.R
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import javax.inject.Inject
import schedulers.SchedulerProvider

class CouponPresenter<V: CouponView>
@Inject constructor(mDataManager: DataManager,
                    mSchedulerProvider: SchedulerProvider,
                    compositeDisposable: CompositeDisposable) :
        BasePresenter<V>(mDataManager, mSchedulerProvider, compositeDisposable), CouponContract<V> {

    /**
     * ${'$'} writes a literal dollar sign in the raw string, so $token and $code reach the server
     * as GraphQL variables. The whole string, including the trailing mapper block, is sent as the
     * query value.
     */
    var couponQuery = """query (${'$'}token: String!, ${'$'}code: String!) {
  withAuth(token: ${'$'}token) {
    user {
      coupon(code:${'$'}code){
       id
       name
       code
       startDateTime
       endDateTime
       amount
       maxAmount
       couponType
       discountType
       creditMode
       isActive
       isLifetime
       isExpired
       isVisible
       totalLimit
       userLimit
       minimumCartValueAllowed
       isApplicableToAllCourses
      }
    }
  }
}
mapper<safejs-
data = data.withAuth.user ? data.withAuth.user : null ;
-js>"""

    /**
     * discountType is fixed to PERCENTAGE, so the amount is always validated as a percentage.
     */
    var amountQuery = """query(${'$'}amount: Int!) {
  validator {
    couponAmount(amount:${'$'}amount, discountType: PERCENTAGE)
  }
}
"""

    /**
     * The access token is read at build time, so each request carries the current token.
     */
    fun buildCouponQuery(couponCode: String): JsonObject {
        val query = JsonObject()
        val variables = JsonObject()
        variables.addProperty("token", dataManager.getAccessToken())
        variables.addProperty("code", couponCode)
        query.addProperty("query",couponQuery)
        query.add("variables",variables)
        return query
    }

    fun buildAmountQuery(amount : Int): JsonObject {
        val query = JsonObject()
        val variables = JsonObject()
        variables.addProperty("amount", amount)
        query.addProperty("query",amountQuery)
        query.add("variables",variables)
        return query
    }

    /**
     * When the response has errors, only the first message is toasted and onCouponFetched isn't
     * called.
     */
    override fun applyCoupon(couponCode: String) {
        compositeDisposable.add(dataManager
                .getCouponDetails(buildCouponQuery(couponCode))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    val errorMessage = it?.getErrors()?.get(0)?.message
                    errorMessage?.let {
                        mvpView?.showToast(errorMessage)
                    } ?: run {
                        // Reached when there are no errors; this call is not null-safe on
                        // mvpView, unlike the toast above.
                        mvpView.onCouponFetched(it)
                    }
                }, {
                    mvpView?.showErrorMessage(R.string.something_went_wrong)
                }))
    }

    /**
     * Builds on the current moment, copying only year, month and date from dateCalendar and then
     * setting hour and minute. Seconds and milliseconds stay those of now, so the equality branch
     * holds only if they match startCalendar's. Example: 10:00 on the start day against a 10:30
     * start gives true.
     */
    override fun isBeforeOrAtStart(dateCalendar: Calendar, startCalendar: Calendar, hours:Int, minutes:Int):Boolean{
        val setDateCalender = Calendar.getInstance()
        setDateCalender.set(Calendar.YEAR,dateCalendar.get(Calendar.YEAR))
        setDateCalender.set(Calendar.MONTH,dateCalendar.get(Calendar.MONTH))
        setDateCalender.set(Calendar.DATE,dateCalendar.get(Calendar.DATE))
        setDateCalender.set(Calendar.HOUR_OF_DAY,hours)
        setDateCalender.set(Calendar.MINUTE,minutes)
        return setDateCalender.time.before(startCalendar.time) || setDateCalender.timeInMillis == startCalendar.timeInMillis
    }

    /**
     * Built the same way as in isBeforeOrAtStart, then compared with a fresh now. A time earlier
     * today returns true.
     */
    override fun isBeforeNow(dateCalendar: Calendar, hours:Int, minutes:Int):Boolean{
        val setDateCalender = Calendar.getInstance()
        setDateCalender.set(Calendar.YEAR,dateCalendar.get(Calendar.YEAR))
        setDateCalender.set(Calendar.MONTH,dateCalendar.get(Calendar.MONTH))
        setDateCalender.set(Calendar.DATE,dateCalendar.get(Calendar.DATE))
        setDateCalender.set(Calendar.HOUR_OF_DAY,hours)
        setDateCalender.set(Calendar.MINUTE,minutes)
        return setDateCalender.time.before(Calendar.getInstance().time)
    }

    /**
     * The validated amount comes from validator.couponAmount in the response data.
     */
    override fun validateCouponAmount(amount: Int) {
        compositeDisposable.add(dataManager
                .getCouponAmountValidation(buildAmountQuery(amount))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    val errors = it?.getErrors()
                    // Errors reach the view only when the response, its errors and the view are
                    // all non-null. Otherwise onAmountValidated is called, possibly with null.
                    if(it != null && errors != null && mvpView != null){
                        mvpView?.onError(errors[0].message)
                    }else{
                        mvpView.onAmountValidated(it?.data?.validator?.couponAmount)
                    }
                }, {
                    mvpView?.showErrorMessage(R.string.something_went_wrong)
                }))
    }

    /** Creates the coupon; the server refuses a code already taken and a start in the past. */
    var createQuery = """mutation (${'$'}token: String!, ${'$'}coupon: CouponInput!) {
  withAuth(token: ${'$'}token) {
    user {
      createCoupon(coupon: ${'$'}coupon){
       id
       name
       code
       startDateTime
       amount
      }
    }
  }
}
mapper<safejs-
data = data.withAuth.user ? data.withAuth.user : null ;
-js>"""

    /**
     * Sends the mutation through the same getCouponDetails call used for lookup. firstOrNull lets
     * an empty error list count as success.
     */
    fun createCoupon(coupon: JsonObject) {
        val query = JsonObject()
        val variables = JsonObject()
        variables.addProperty("token", dataManager.getAccessToken())
        variables.add("coupon", coupon)
        query.addProperty("query", createQuery)
        query.add("variables", variables)
        compositeDisposable.add(dataManager
                .getCouponDetails(query)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    val errorMessage = it?.getErrors()?.firstOrNull()?.message
                    if (errorMessage != null) {
                        mvpView?.onError(errorMessage)
                    } else {
                        mvpView?.onCouponCreated(it)
                    }
                }, {
                    mvpView?.showErrorMessage(R.string.something_went_wrong)
                }))
    }
}
