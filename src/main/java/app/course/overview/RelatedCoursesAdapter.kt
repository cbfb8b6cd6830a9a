/*
 * Shows a list of users, each in a row inflated from item_overview_coowner with a name and a
 * picture loaded through ImageLoader. The adapter keeps its own list: setCoowners replaces all of
 * it and clear empties it. Each of these calls is followed by a full data-set change notice, so
 * the RecyclerView rebinds every row it shows.
 */
package app.course.overview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader
import co.classplus.app.data.model.base.UserBaseModel
import co.thor.irjez.R

/** The course's co-owners ("also taught by"), each with picture and name. */
class RelatedCoursesAdapter(private val listener: RelatedCoursesListener) :
    RecyclerView.Adapter<RelatedCoursesAdapter.CoownerViewHolder>() {

    /** The screen holding the list. */
    interface RelatedCoursesListener

    private val coowners = ArrayList<UserBaseModel>()

    /**
     * Empties the rows, and notifyDataSetChanged makes the RecyclerView drop every row it shows.
     */
    fun clear() {
        coowners.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces all rows with a copy of the elements of list. Later changes to the caller's list
     * show only after another call.
     */
    fun setCoowners(context: Context, list: List<UserBaseModel>) {
        coowners.clear()
        coowners.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CoownerViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_overview_coowner, parent, false)
    )

    override fun onBindViewHolder(holder: CoownerViewHolder, position: Int) {
        holder.name.text = coowners[position].name
        // ic_user_vector is the drawable passed with the URL for this row's image.
        ImageLoader.loadImage(holder.image, coowners[position].imageUrl, R.drawable.ic_user_vector)
    }

    override fun getItemCount() = coowners.size

    class CoownerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivCoowner)
        val name: TextView = view.findViewById(R.id.tvCoownerName)
    }
}
