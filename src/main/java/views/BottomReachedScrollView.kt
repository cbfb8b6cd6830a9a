package views

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** A ScrollView that tells its listener when it is scrolled to the end of its content. */
class BottomReachedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    private var onBottomReached: (() -> Unit)? = null

    fun setOnBottomReachedListener(listener: () -> Unit) {
        onBottomReached = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val child = getChildAt(0) ?: return
        // Example: with a child 2000 tall, no padding and the view 800 tall, it fires once t
        // reaches 1200, and again on every later scroll change at the end.
        if (t + height >= child.height + paddingTop + paddingBottom) onBottomReached?.invoke()
    }
}
