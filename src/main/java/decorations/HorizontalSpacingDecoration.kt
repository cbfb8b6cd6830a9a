package decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A gap of [spacing] px between the items of a horizontal list, on the side that follows the reading direction. */
class HorizontalSpacingDecoration(
    private val spacing: Int,
    private val context: Context
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) return
        // The side comes from the app configuration's direction rather than from the list's own
        // layoutDirection.
        val rtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        if (rtl) outRect.left = spacing else outRect.right = spacing
    }
}
