/*
 * Loads the rows once in onCreate through the subclass's loadRows, off the main thread, and fills
 * a simple one-line list with them. A failed load is shown like an empty result, with a
 * RetrofitException's message replacing emptyText.
 */
package co.classplus.app.ui.base

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.network.retrofit.RetrofitException
import co.thor.irjez.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/** The plainest list screen: a title and the rows it loads, one line each, or a line saying there are none. */
abstract class ItemListActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()

    protected abstract fun screenTitle(): CharSequence

    /** What the screen says when there are no rows. */
    protected abstract fun emptyText(): CharSequence

    protected abstract fun loadRows(): Observable<List<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_list)
        title = screenTitle()
        val schedulers = ClassplusApplication.instance.getSchedulerProvider()
        // Subscribed on the io scheduler and observed on ui, so show always runs on the main
        // thread.
        disposables.add(loadRows().subscribeOn(schedulers.io()).observeOn(schedulers.ui()).subscribe(
            { rows -> show(rows, emptyText()) },
            { error -> show(emptyList(), (error as? RetrofitException)?.getErrorMessage() ?: emptyText()) }))
    }

    private fun show(rows: List<String>, empty: CharSequence) {
        // A new adapter replaces the old one on each call.
        findViewById<ListView>(R.id.lv_items).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
        findViewById<TextView>(R.id.tv_list_empty).apply {
            text = empty
            // The empty line's text is set even when rows exist, but it is shown only for an empty
            // list.
            visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        // Disposing here stops a load still running from calling show after the views are gone.
        disposables.clear()
        super.onDestroy()
    }
}
