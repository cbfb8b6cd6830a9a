package app.course.content

import android.os.Handler
import android.os.Looper
import java.util.TimerTask

/** Searches the content page for [text] once typing has paused; runs the search on the main thread. */
class SearchTask(private val fragment: AssignmentTabFragment, private val text: String) : TimerTask() {
    override fun run() {
        // A TimerTask runs on the timer's thread, which must not touch views; the post moves the
        // search onto the main thread.
        Handler(Looper.getMainLooper()).post {
            // The fragment may have been removed while the timer waited.
            if (fragment.isAdded) {
                fragment.presenter.setSearchText(text)
                fragment.refresh()
            }
        }
    }
}
