package app.upcoming

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel
import kotlinx.coroutines.delay

/**
 * Waits [timeRemaining] ms until the class starts, then turns the page to its live state: the
 * live-now label and join button show, the schedule label hides and, for an assignee, the
 * assignee line replaces the date. The page's own views are changed; asking [adapter] to rebuild
 * its pages would bind them anew and start their timers again, without end.
 */
suspend fun runCountdown(
    timeRemaining: Long,
    llLiveNowLabel: LinearLayout,
    tvScheduleLabel: TextView,
    tvGoLive: TextView,
    adapter: PagerAdapter,
    model: UpcomingLiveModel,
    tvAssignee: TextView,
    tvLiveClassDate: TextView
) {
    // delay is cancellable, so if the coroutine is cancelled first, no view changes; a zero or
    // negative time applies at once.
    delay(timeRemaining)
    llLiveNowLabel.visibility = View.VISIBLE
    tvScheduleLabel.visibility = View.GONE
    tvGoLive.visibility = View.VISIBLE
    // 1 marks an assignee; for any other value the date stays shown.
    if (model.isAssignee == 1) {
        tvAssignee.visibility = View.VISIBLE
        tvLiveClassDate.visibility = View.GONE
    }
}

/** Hides the page's edit menu once its edit window ([editExpiredTime] ms) has passed (its own view, as above). */
suspend fun runLiveNowTimer(
    ivUpcomingMenu: ImageView,
    model: UpcomingLiveModel,
    editExpiredTime: Long,
    tvGoLive: TextView,
    adapter: PagerAdapter
) {
    // A zero or negative time hides the menu at once.
    if (editExpiredTime > 0) delay(editExpiredTime)
    ivUpcomingMenu.visibility = View.GONE
}
