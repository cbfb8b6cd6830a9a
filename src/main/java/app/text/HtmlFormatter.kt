package app.text

import android.text.Html
import android.text.Spanned

/** Text from HTML, as Html.fromHtml with its flags. */
object HtmlFormatter {
    /**
     * Null HTML gives empty text instead of failing. This flags overload of Html.fromHtml needs
     * API 24 or later.
     */
    @JvmStatic
    fun fromHtml(html: String?, flags: Int): Spanned = Html.fromHtml(html ?: "", flags)
}
