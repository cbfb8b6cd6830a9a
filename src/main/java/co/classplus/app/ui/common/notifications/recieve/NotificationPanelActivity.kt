package co.classplus.app.ui.common.notifications.recieve

import co.classplus.app.ui.base.PlainScreenActivity
import co.thor.irjez.R

/** The notifications screen. */
class NotificationPanelActivity : PlainScreenActivity() {
    override fun screenTitle(): CharSequence? = getString(R.string.plain_title_notification_panel)

    override fun itemLines(): List<Any?> = listOf(
        
    )

}
