package co.classplus.app.ui.common.offline.download

import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.ItemListActivity
import co.thor.irjez.R
import io.reactivex.Observable

/** The offline downloads screen: the content the user downloaded to watch offline, by name. */
class OfflineDownloadActivity : ItemListActivity() {
    override fun screenTitle(): CharSequence = getString(R.string.plain_title_offline_download)

    override fun emptyText(): CharSequence = getString(R.string.start_no_offline_downloads)

    /**
     * fromCallable reads the downloads only when the stream is subscribed, not when it is built. A
     * download without a name shows as an empty row.
     */
    override fun loadRows(): Observable<List<String>> = Observable.fromCallable {
        ClassplusApplication.instance.getDataManager().offlineDownloads.map { it.name.orEmpty() }
    }
}
