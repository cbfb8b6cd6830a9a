package schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** The schedulers the presenters and view models subscribe and observe on. */
open class SchedulerProvider @Inject constructor() {

    /**
     * Both methods are open, so a subclass can return other schedulers.
     */
    open fun io(): Scheduler = Schedulers.io()

    open fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
