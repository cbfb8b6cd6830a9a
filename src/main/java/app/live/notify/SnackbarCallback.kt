package app.live.notify

import com.google.android.material.snackbar.Snackbar

/** Tells the live screen how a notice snackbar was dismissed (one of the Snackbar.Callback DISMISS_EVENT_* values). */
class SnackbarCallback(private val onDismiss: (Int) -> Unit) : Snackbar.Callback() {
    /**
     * Called for every kind of dismissal (swipe, action, timeout, manual, replaced). The screen
     * tells them apart by event.
     */
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        onDismiss(event)
    }
}
