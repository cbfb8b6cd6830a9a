/*
 * Binds one homework row (topic, status, tutor line, formatted submission date and divider) and
 * forwards clicks on the row to the listener. statusMode chooses between plain status text and a
 * coloured badge, and homeworkItems is consulted only for its size.
 */
package homework

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HomeworkItemBinding
import app.util.DateUtils
import app.util.setDrawableColor
import co.classplus.app.data.model.homework.HomeworkDateItem
import co.thor.irjez.R
import homeworklist.HomeworkAdapter
import app.extensions.visible

class HomeworkItemViewHolder(
    private val binding: HomeworkItemBinding,
    private val homeworkClickedListener: HomeworkAdapter.HomeworkClickListener,
    private val homeworkItems: ArrayList<HomeworkDateItem>,
    private val statusMode: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(homeworkItem: HomeworkDateItem) {

        binding.apply {

            tvTopic.text = homeworkItem.topic
            tvStatusBadge.visibility = visible(!statusMode)
            tvStatus.visibility = visible(statusMode)

            if (statusMode){
                tvStatus.text = homeworkItem.statusToShow
            } else {
                tvStatusBadge.text = homeworkItem.statusToShow
                // statusColor is parsed with Color.parseColor, which accepts forms such as
                // "#RRGGBB" and throws IllegalArgumentException for text it cannot read.
                tvStatusBadge.background.setDrawableColor(Color.parseColor(homeworkItem.statusColor))
            }

            tvTutorName.text = itemView.context.getString(R.string.by_person, homeworkItem.tutorName)

            tvSubmissionDate.text = DateUtils.formatDate(homeworkItem.submissionDate)

            // The divider is shown only on the row whose absoluteAdapterPosition equals the last
            // index of homeworkItems; with five items, that is position 4.
            layoutDivider.divider.visibility = visible(absoluteAdapterPosition == homeworkItems.size - 1)

            // The listener is set again on each bind, so it captures the item currently shown
            // rather than one from an earlier use of this recycled holder.
            itemView.setOnClickListener {
                homeworkClickedListener.onHomeworkClicked(homeworkItem)
            }
        }
    }
}
