/*
 * Binds faculty rows from a list that the adapter owns and replaces whole. The entry whose id
 * equals ADD_FACULTY_ID gets a fixed add icon instead of a loaded picture. Every row's tap reaches
 * the same listener method.
 */
package app.course.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader
import co.classplus.app.data.model.videostore.overview.faculty.FacultiesInfoModel
import co.thor.irjez.R

/**
 * The course's faculty list, each with picture and name; its entry with id [ADD_FACULTY_ID] is the
 * "Add faculty" row. A tap on a row goes to the listener, which adds a faculty on that entry.
 */
class FacultyAdapter(private val listener: FacultyListener) : RecyclerView.Adapter<FacultyAdapter.FacultyViewHolder>() {
    interface FacultyListener {
        fun onAddFacultyClicked(facultiesInfoModel: FacultiesInfoModel)
    }

    private val faculties = ArrayList<FacultiesInfoModel>()

    /**
     * Copies the given entries, so later changes to the caller's list are not shown until this is
     * called again.
     */
    fun setFaculties(list: List<FacultiesInfoModel>) {
        faculties.clear()
        faculties.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FacultyViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_store_faculty, parent, false)
    )

    override fun onBindViewHolder(holder: FacultyViewHolder, position: Int) {
        val faculty = faculties[position]
        holder.name.text = faculty.name
        if (faculty.id == ADD_FACULTY_ID) holder.image.setImageResource(R.drawable.ic_add_circle_outline_color_primary)
        else ImageLoader.loadImage(holder.image, faculty.imageUrl, R.drawable.ic_user_vector)
        // The callback fires for ordinary faculty rows too, so the listener has to check the id
        // itself.
        holder.itemView.setOnClickListener { listener.onAddFacultyClicked(faculty) }
    }

    override fun getItemCount() = faculties.size

    class FacultyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_faculty)
        val name: TextView = view.findViewById(R.id.tv_faculty_name)
    }

    companion object {
        /**
         * Compared as a string against each entry's id in onBindViewHolder.
         */
        const val ADD_FACULTY_ID = "-11"
    }
}
