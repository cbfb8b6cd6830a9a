/*
 * Shows a list of batch timings in a RecyclerView, filling each row with the subject, faculty
 * name, faculty image and a time range. The viewType given to the constructor picks one layout for
 * the whole list. Type 0 adds the day name to the time range, and any other type shows only the
 * times with extra right padding. The more-option icon and row clicks are active only when canEdit
 * is true.
 */
package app.batch.details

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.batch.overview.Timing
import co.thor.irjez.R
import app.util.DateUtils2
import app.util.ViewUtils
import views.BatchTimingListener

class BatchTimingAdapter(
    private val mContext: Context,
    private val timings: ArrayList<Timing>?,
    private val viewType: Int,
    var canEdit: Boolean?
) : RecyclerView.Adapter<BatchTimingAdapter.BatchTimingViewHolder>() {
    /**
     * Stays null until setListener is called, and row clicks made before then are dropped.
     */
    private var listener: BatchTimingListener? = null

    fun setListener(batchTimingView: BatchTimingListener) {
        this.listener = batchTimingView
    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int {
        timings?.let {
            return it.size
        }
        return 0
    }

    /**
     * Every position reports the same type, so one adapter never mixes the two layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchTimingViewHolder {

        val itemView: View = if (viewType == 0) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_overview_batch_timing, parent, false)

        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.item_batch_timing, parent, false)

        }
        return BatchTimingViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BatchTimingViewHolder, position: Int) {
        val timing: Timing? = timings?.get(position)
        timing?.let { holder.bind(it) }
    }

    inner class BatchTimingViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val moreOption: ImageView? = itemView.findViewById(R.id.iv_more)
        val heading: TextView? = itemView.findViewById(R.id.tvHeading)
        /**
         * Inside this holder, the name timings means this TextView and hides the adapter's list.
         */
        val timings: TextView? = itemView.findViewById(R.id.tv_timings)
        val tutorName: TextView? = itemView.findViewById(R.id.tv_tutor_name)
        val tutorImage: ImageView? = itemView.findViewById(R.id.iv_tutor_icon)

        @SuppressLint("SetTextI18n")
        fun bind(timing: Timing) {
            heading?.text = timing.subjectName
            tutorName?.text = timing.facultyName
            if (itemViewType == 0) {
                timings?.text = DateUtils2.getDayName(
                    itemView.context, timing.day
                ) + "," + DateUtils2.formatTime(timing.start) + " - " + DateUtils2.formatTime(
                    timing.end
                )
            } else {
                // Sets 16dp of right padding, which is 32px at a density of 2.0.
                timings?.setPadding(0, 0, dpToPx(16), 0)
                timings?.text = DateUtils2.formatTime(timing.start) + " - " + DateUtils2.formatTime(timing.end)
            }

            ViewUtils.loadImageWithPlaceholder(
                tutorImage,
                timing.facultyImageUrl,
                ViewUtils.getNameDrawable(timing.facultyName, "#1e88f5")
            )

            // canEdit is read only at bind time, so a change shows up only after the rows are
            // bound again.
            moreOption?.visibility = if (canEdit == true) View.VISIBLE else View.GONE
            itemView.setOnClickListener {
                if (canEdit == true) {
                    listener?.onTimingClick(adapterPosition)
                }
            }
        }
    }



    /**
     * The result is truncated, so 16dp at a density of 2.625 gives 42px.
     */
    private fun dpToPx(dp: Int): Int {
        val density = mContext.resources.displayMetrics.density
        return (dp * density).toInt()
    }

}
