/*
 * Fills a RecyclerView with class timings, one row per Timing, using the TimingViewHolder inner
 * class to bind subject, tutor, time range, faculty image and attendance state. The host sets
 * attendanceListener after construction, and tapping a row that allows attendance reports the
 * row's position and one-time flag to it. updateTimings changes the stored list in place and then
 * rebinds every row, so getItemCount and onBindViewHolder always read the same list.
 */
package app.attendance

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.batch.overview.Timing
import co.thor.irjez.R
import app.util.AppConstants
import app.util.ViewUtils
import app.extensions.booleanToInt
import app.extensions.visibilityOf
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * When timings is null, the count is 0 and updateTimings only triggers a redraw, because clear and
 * addAll are skipped.
 */
class TimingsAdapter(
    private val mContext: Context,
    private var timings: ArrayList<Timing>?,
    private val attendanceEnabled: Boolean
) : RecyclerView.Adapter<TimingsAdapter.TimingViewHolder>() {

    /**
     * While this is null, tapping a row that allows attendance does nothing and shows no toast.
     */
    var attendanceListener: AttendanceListener? = null

    override fun onBindViewHolder(holder: TimingViewHolder, position: Int) {
        // Reaching here with a null list is not possible in practice, because getItemCount then
        // reports 0 rows.
        val timing = timings?.get(position)
        timing?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val v = inflater.inflate(R.layout.item_tutor_event, parent, false)
        return TimingViewHolder(v)
    }

    override fun getItemCount(): Int {
        return timings?.size ?: 0
    }

    /**
     * needUpdate true replaces the contents and false appends to them; with 3 rows and 2 events
     * the result is 2 or 5 rows.
     */
    fun updateTimings(events: ArrayList<Timing>, needUpdate: Boolean) {
        if (needUpdate) {
            timings?.clear()
        }
        timings?.addAll(events)
        notifyDataSetChanged()
    }

    /**
     * It is an inner class so bind can reach mContext and attendanceListener; each view is
     * nullable, so a layout without one of these ids just skips that field.
     */
    inner class TimingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val moreIcon: ImageView? = itemView.findViewById(R.id.iv_more)
        private val headingText: TextView? = itemView.findViewById(R.id.tvHeading)
        private val timingsText: TextView? = itemView.findViewById(R.id.tv_timings)
        private val statusText: TextView? = itemView.findViewById(R.id.tv_status)
        private val tutorNameText: TextView? = itemView.findViewById(R.id.tv_tutor_name)
        private val tutorIcon: ImageView? = itemView.findViewById(R.id.iv_tutor_icon)
        private val presentText: TextView? = itemView.findViewById(R.id.tv_present)
        private val oneTimeClassText: TextView? = itemView.findViewById(R.id.tv_one_time_class)

        /**
         * Holders are recycled, so bind sets the visibility of presentText, statusText and
         * moreIcon on every path; otherwise a previous row's state would remain.
         */
        @SuppressLint("SetTextI18n")
        fun bind(option: Timing) {

            headingText?.text = option.subjectName
            tutorNameText?.text = option.facultyName

            // The range is shown only when both ends exist and classId is not -1; for example,
            // start "10:00" and end "11:00" fill the two placeholders of the label_xs_to_xs
            // template.
            if (!(option.start == null || option.end == null || option.classId == -1)) {
                timingsText?.text = String.format(
                    Locale.getDefault(),
                    itemView.context.getString(R.string.label_xs_to_xs),
                    option.start,
                    option.end
                )
            } else
                timingsText?.text = mContext.getString(R.string.no_timings)

            ViewUtils.loadImage(
                tutorIcon,
                option.facultyImageUrl,
                ViewUtils.createPlaceholder(
                    option.facultyName,
                    "#1e88f5"
                )
            )

            Calendar.getInstance().time
            // The icon and status colour are reset to defaults here, and the branches below turn
            // them on again where attendance applies.
            moreIcon?.visibility = View.GONE
            statusText?.setTextColor(mContext.resources.getColor(R.color.color_666666))

            // There are three states: if attendance is taken and marked, the row shows a count
            // such as "12/30" with the update label; if it is not yet marked, the row shows the
            // mark label and hides the count; if attendance cannot be taken, the status, count and
            // icon are all hidden.
            if (option.canTakeAttendance == AppConstants.YesNo.YES.value) {
                statusText?.visibility = View.VISIBLE
                if (option.marked == AppConstants.YesNo.YES.value) {
                    presentText?.visibility = View.VISIBLE
                    presentText?.text =
                        mContext.getString(R.string.present) + " - " + option.presentStudents.toString() + "/" +
                                option.totalStudents.toString()
                    statusText?.text =
                        mContext.getString(R.string.update_attendance)
                    moreIcon?.visibility = View.VISIBLE
                    statusText?.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
                } else {
                    statusText?.text =
                        mContext.getString(R.string.mark_attendance)
                    moreIcon?.visibility = View.VISIBLE
                    presentText?.text = ""
                    presentText?.visibility = View.GONE
                    statusText?.setTextColor(
                        mContext.resources.getColor(
                            R.color.colorPrimary
                        )
                    )
                }

            } else {
                presentText?.text = ""
                presentText?.visibility = View.GONE
                moreIcon?.visibility = View.GONE
                statusText?.visibility = View.GONE
            }

            // The one-time flag goes through booleanToInt and visibilityOf to choose this label's
            // visibility.
            oneTimeClassText?.visibility = booleanToInt(option.isOneTimeClass).visibilityOf()


            // The listener is set again on each bind so it captures this row's option, while
            // adapterPosition is read at the time of the tap.
            itemView.setOnClickListener {
                // A status text equal to the upcoming or ongoing string blocks attendance with a
                // toast; otherwise the row's canTakeAttendance decides between calling the
                // listener and showing a refusal toast.
                if (statusText?.text?.equals(mContext.getString(R.string.upcoming))!!
                    || statusText.text?.equals(mContext.getString(R.string.ongoing_small))!!
                )
                    Toast.makeText(
                        mContext,
                        mContext.getString(R.string.class_not_over_yet),
                        Toast.LENGTH_SHORT
                    ).show()
                else {
                    if (option.canTakeAttendance == AppConstants.YesNo.YES.value) {
                        attendanceListener?.onTakeAttendance(
                            adapterPosition,
                            option.isOneTimeClass
                        )
                    } else
                        Toast.makeText(
                            mContext,
                            mContext.getString(R.string.you_cant_take_attendance),
                            Toast.LENGTH_SHORT
                        ).show()
                }
            }
        }

    }

}
