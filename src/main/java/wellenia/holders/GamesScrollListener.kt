/*
 * Keeps the games card's text and play button in step with the picker: each time scrolling stops,
 * it looks up the centred game and rewrites the title, description, play label and click target.
 */
package wellenia.holders

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.wellenia.gamesListing.GamesModel
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter

/**
 * The games card's picker: when it comes to rest, the title, description and play button show the
 * game now in the centre, and play opens that game.
 */
class GamesScrollListener(
    private val model: GamesModel?,
    private val adapter: InfiniteScrollAdapter<*>,
    private val tvTitle: TextView,
    private val tvDescription: TextView,
    private val btnPlay: TextView,
    private val llPlay: FrameLayout,
    private val holder: GamesViewHolder
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        // The real position maps the endlessly repeated picker back to an index in the game list;
        // an index out of range or a missing list leaves the views as they were.
        val item = model?.contents?.getOrNull(adapter.realCurrentPosition) ?: return
        tvTitle.text = item.title
        tvTitle.visibility = if (TextUtils.isEmpty(item.title)) View.GONE else View.VISIBLE
        tvDescription.text = item.description
        // The description follows the title's visibility, so a game with an empty title hides its
        // description too.
        tvDescription.visibility = tvTitle.visibility
        btnPlay.text = item.cta?.text
        // The play button is hidden when its text is null or empty.
        llPlay.visibility = if (TextUtils.isEmpty(item.cta?.text)) View.GONE else View.VISIBLE
        llPlay.setOnClickListener { GamesViewHolder.onGameItemClick(item, holder, it) }
    }
}
