/*
 * Gives ItemListActivity a title, an empty-state text and the rows to list.
 */
package co.classplus.app.ui.common.notifications.recieve

import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.ItemListActivity
import co.thor.irjez.R
import io.reactivex.Observable

/** The notifications screen: the user's notifications, newest first, as the server keeps them. */
class NotificationPanelActivity : ItemListActivity() {
    override fun screenTitle(): CharSequence = getString(R.string.plain_title_notification_panel)

    override fun emptyText(): CharSequence = getString(R.string.start_no_notifications)

    /**
     * Each row is one notification's title from the response's data array. With no array the list
     * is empty.
     */
    override fun loadRows(): Observable<List<String>> = ClassplusApplication.instance.getDataManager().notifications
        .map { response -> response.getAsJsonArray("data")?.map { it.asJsonObject.get("title").asString }.orEmpty() }
}
