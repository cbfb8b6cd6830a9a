package app.ui.permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.BasePresenter
import co.classplus.app.ui.base.MvpView
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import schedulers.SchedulerProvider

/**
 * The presenter of a permission-aware fragment: the base presenter's data manager, schedulers and
 * calls in flight, the attached fragment as its view [V], and the permissions it still has to ask for.
 */
open class BasePresenter2<V> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<MvpView>(dataManager, schedulerProvider, compositeDisposable) {

    /** The attached fragment as this presenter's view, or null once it is detached. */
    @Suppress("UNCHECKED_CAST")
    val view: V?
        get() = mvpView as V?

    /** Of [permissions], those not granted yet: what the fragment has to ask for. */
    fun buildPermissionRequests(vararg permissions: String): Array<String> =
        permissions.filter {
            // Checked against the application context, so it works without an attached fragment.
            // E.g. asking for two permissions with one granted gives a one-element array; if all
            // are granted, the array is empty.
            ContextCompat.checkSelfPermission(ClassplusApplication.instance, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
}
