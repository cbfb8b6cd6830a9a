/*
 * Binds one alert row, where the item's number chooses the prefix and the style. A null item
 * leaves the row untouched.
 */
package app.course.overview

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemAlertBinding
import app.extensions.isPositive
import app.extensions.isZero
import app.extensions.toVisibility
import co.thor.irjez.R

class ItemViewHolder(var binding: ItemAlertBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AlertItem?) {
        item?.let {
            binding.title.text = item.text
            // The marker and the number label take their visibility from the number through isZero
            // and isPositive.
            binding.marker.visibility = it.number.isZero().toVisibility()
            binding.number.visibility = it.number.isPositive().toVisibility()
            // The text is always set, even when the view is hidden. For example, 3 becomes "3.".
            binding.number.text = it.number.toString()+"."
            // -1 gives a larger black title and leaves the number label's size and colour as they
            // were. Every other value gives 14f text in color_DE333333.
            if(it.number!=-1) {
                binding.title.textSize = 14f
                binding.number.textSize = 14f
                binding.title.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_DE333333))
                binding.number.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_DE333333))
            } else {
                binding.title.textSize = 16f
                binding.title.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
            }
        }
    }

}
