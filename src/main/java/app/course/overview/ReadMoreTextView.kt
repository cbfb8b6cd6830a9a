package app.course.overview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows at most [trimLength] characters of its text (with an ellipsis) until
 * expanded; [originalLength] is the full text's length and [isTrimmed] says whether it is cut now.
 */
class ReadMoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * A new value redisplays at once. With 240, a 300-character text shows 240 characters and an
     * ellipsis.
     */
    var trimLength = 240
        set(value) {
            field = value
            show()
        }

    private lateinit var fullText: CharSequence
    /** True once the whole text is shown. */
    var isExpanded = false
        private set

    init {
        // Redisplays with the fields set, since text set while the superclass was being built was
        // trimmed before they held their values.
        show()
    }

    val originalLength: Int
        get() = fullText.length

    fun isTrimmed(): Boolean = !isExpanded && originalLength > trimLength

    /** Shows the whole text, or the trimmed one again. */
    fun toggle() {
        isExpanded = !isExpanded
        show()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        fullText = text ?: ""
        // fullText keeps the whole text; only the shown text is cut, so toggle and trimLength can
        // restore it.
        super.setText(displayed(), type)
    }

    private fun displayed(): CharSequence =
        if (isTrimmed()) fullText.subSequence(0, trimLength).toString() + "…" else fullText

    private fun show() {
        super.setText(displayed(), BufferType.NORMAL)
    }
}
