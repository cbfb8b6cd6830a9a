/*
 * Shows a list of GamesModel.GamesData entries in a RecyclerView, one ItemGamesBinding row per
 * entry, and binds only each entry's icon. Rows are bound by position from the list the adapter
 * keeps by reference.
 */
package app.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemGamesBinding
import app.util.ImageLoader
import co.classplus.app.data.model.wellenia.gamesListing.GamesModel
import co.thor.irjez.R

class GamesAdapter(
    private val mContext: Context,
    private val optionsList: ArrayList<GamesModel.GamesData>
): RecyclerView.Adapter<GamesAdapter.GamesViewHolder>() {

    /**
     * The inflater is created once from the constructor context and reused for every row.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)
    var sourceTag: String? = null

    class GamesViewHolder(private val binding: ItemGamesBinding):
        RecyclerView.ViewHolder(binding.root) {
            val icon: ImageView = binding.ivIcon
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GamesViewHolder {
        val binding: ItemGamesBinding = ItemGamesBinding.inflate(inflater, parent, false)
        return GamesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GamesViewHolder, position: Int) {
        // The list is read by position, so its size must match what getItemCount last reported to
        // the RecyclerView.
        val game = optionsList[position]
        // Only the icon is bound, and ic_dummy_bkg is passed to ImageLoader along with the icon
        // URL.
        ImageLoader.loadImage(holder.icon, game.icon, R.drawable.ic_dummy_bkg)
    }

    override fun getItemCount(): Int {
        return optionsList.size
    }
}
