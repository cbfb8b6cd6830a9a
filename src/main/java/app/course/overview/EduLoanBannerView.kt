package app.course.overview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The education-loan banner slot of the course overview; [cleanup] clears what an earlier bind put in it. */
class EduLoanBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Call before rebinding: it leaves an empty slot with no child views and no tap handler.
     */
    fun cleanup() {
        removeAllViews()
        setOnClickListener(null)
    }
}
