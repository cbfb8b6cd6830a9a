package wellenia.holders

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.ActionCarouselAdapter
import co.thor.irjez.R

/**
 * The action carousel's arrows: the left one shows once the first item has scrolled out, the right
 * one while the last item is not yet fully in view.
 */
class CarouselScrollListener(
    private val layoutManager: LinearLayoutManager,
    holder: ActionCarouselCardHolder,
    private val adapter: ActionCarouselAdapter
) : RecyclerView.OnScrollListener() {

    /**
     * Either arrow may be absent from the layout; the ?. calls then leave it alone.
     */
    private val leftArrow: ImageView? = holder.itemView.findViewById(R.id.tv_left_arrow)
    private val rightArrow: ImageView? = holder.itemView.findViewById(R.id.tv_right_arrow)

    /**
     * RecyclerView also calls this with dx and dy at 0 after a layout, so the arrows are set
     * before any scroll.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val atStart = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        // With no item fully in view both positions are -1, so both arrows show. With an empty
        // adapter -1 equals itemCount - 1, so the right arrow hides.
        val atEnd = layoutManager.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1
        // INVISIBLE keeps the arrow's space, so the carousel does not shift as arrows toggle.
        leftArrow?.visibility = if (atStart) View.INVISIBLE else View.VISIBLE
        rightArrow?.visibility = if (atEnd) View.INVISIBLE else View.VISIBLE
    }
}
