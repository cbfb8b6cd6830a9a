package app.drawer

import co.classplus.app.data.network.retrofit.RetrofitException
import kotlinx.coroutines.flow.FlowCollector

/** The app state (the user as the server has it) changed: the drawer shows it again. */
class DrawerStateCollector(private val activity: DrawerBaseActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null values are skipped; any other value refreshes the drawer.
        if (value != null) activity.refreshUi()
    }
}

/** New events (the user's notifications) arrived: the drawer shows them again. */
class DrawerEventCollector(private val activity: DrawerBaseActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value != null) activity.refreshUi()
    }
}

/** A one-off signal for the drawer (e.g. the user's role or child changed): it is rebuilt. */
class DrawerSignalCollector(private val activity: DrawerBaseActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // This refreshes on every emission, null included.
        activity.refreshUi()
    }
}

/** A failed app-wide load: its message is shown; a refused session is handled as expired. */
class DrawerErrorCollector(private val activity: DrawerBaseActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val error = value as? RetrofitException
        when {
            // An expired token is checked first and takes precedence over showing the error's
            // message.
            error?.isTokenExpired() == true -> activity.onSessionExpired()
            error != null -> activity.showToast(error.errorMessage)
            // A value that is neither a RetrofitException nor a Throwable, null included, is
            // ignored.
            value is Throwable -> activity.showToast(value.message)
        }
    }
}
