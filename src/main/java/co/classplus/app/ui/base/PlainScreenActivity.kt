package co.classplus.app.ui.base

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.thor.irjez.R

/**
 * The plainest form of a screen the app only opens: it shows a title and the item it was opened
 * for, read from the extras it is sent.
 */
abstract class PlainScreenActivity : AppCompatActivity() {

    /** The title: the one the caller sent, else the screen's name. */
    protected abstract fun screenTitle(): CharSequence?

    /** What names the item the screen was opened for, one line each; nulls and blanks are left out. */
    protected abstract fun itemLines(): List<Any?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain_screen)
        // Read once so the window title and the on-screen title are the same value.
        val title = screenTitle()
        setTitle(title)
        findViewById<TextView>(R.id.tv_plain_title).text = title
        // Each line becomes text, nulls and blank lines are dropped, and the rest are joined one
        // per line. For example, ["Id: 5", null, " "] shows "Id: 5". An empty list leaves the
        // detail empty.
        findViewById<TextView>(R.id.tv_plain_detail).text = itemLines()
            .mapNotNull { it?.toString() }.filter { it.isNotBlank() }.joinToString("\n")
    }

    /** The extra sent under [key] as text, or null. */
    @Suppress("DEPRECATION")
    protected fun text(key: String): String? = intent.extras?.get(key)?.toString()

    /** "label: value" for an extra sent under [key], or null when it was not sent. */
    protected fun line(label: String, key: String): String? = text(key)?.let { "$label: $it" }
}
