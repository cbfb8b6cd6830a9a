/*
 * Binds a section header row that shows either a homework category or an event state, together
 * with an item count looked up in a map keyed by the lowercased category.
 */
package homework

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SectionLayoutBinding
import app.util.AppConstants
import co.classplus.app.data.model.homework.HomeworkDateItem
import co.thor.irjez.R
import java.util.HashMap
import java.util.Locale

class HomeworkDateViewHolder(val binding: SectionLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // These views are hidden once when the holder is created, since bind never touches them.
        binding.headerStartView.visibility = View.GONE
        binding.headerEndView.visibility = View.GONE
    }

    fun bind(homework: HomeworkDateItem, categoryCount: HashMap<String?, Int>, isHomeworkCategory: Boolean) {

        val context = binding.headerText.context
        // Locale.ROOT keeps the lowercasing independent of the device language so the keys match
        // the map. A null category stays null and is looked up under the null key.
        val category = homework.categoryType?.lowercase(Locale.ROOT)
        val count = categoryCount[category] ?: AppConstants.YesNo.NO.value

        if(isHomeworkCategory) {
            binding.headerText.text = context.getString(
               R.string.category_count_format, category, count
            )
        } else {
            // Any category other than these three, null included, falls back to the completed
            // label.
            val event = when (category) {
                "completed" -> context.getString(R.string.event_completed)
                "ongoing" -> context.getString(R.string.event_ongoing)
                "upcoming" -> context.getString(R.string.upcoming)
                else -> context.getString(R.string.event_completed)
            }

            binding.headerText.text = context.getString(
                R.string.category_count_format, event, count
            )
        }
    }
}
