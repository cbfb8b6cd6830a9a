package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps between the items of a list: [horizontalSpacing] px after each item but the last along
 * a row, [verticalSpacing] px below each item but the last.
 */
class SpacingItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed, or bound while the adapter has pending changes, has no adapter
        // position and gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val isLast = position == state.itemCount - 1
        if (isLast) return
        // In right-to-left layout the next item lies to the left, so the gap goes on that side.
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) outRect.left = horizontalSpacing else outRect.right = horizontalSpacing
        outRect.bottom = verticalSpacing
    }
}
