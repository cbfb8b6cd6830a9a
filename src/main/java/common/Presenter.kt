package common

import app.listeners.ListItemClickListener

/** A list screen that shows its own progress (e.g. a pull-to-refresh spinner) and takes its rows' clicks. */
interface Presenter : ListItemClickListener {
    fun showProgress()
    fun dismissProgress()
    /**
     * Whether the screen's own progress indicator is showing at this moment.
     */
    fun isProgressShowing(): Boolean
}
