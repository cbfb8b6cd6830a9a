/*
 * Draws one feedback option as a solid box when selected and an outlined box when not, and toggles
 * that state on tap. bind first styles the row from the option's stored isSelected flag. A click
 * then asks the callback for the new state, and the answer adds the option to or removes it from
 * the holder's own set. refreshSelection reads that set, writes the result back into
 * option.isSelected and restyles the row, so the next bind shows the same look.
 */
package feedback.options

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OptionsItemBinding
import app.util.ViewUtils
import co.classplus.app.data.model.feedback.Option
import co.thor.irjez.R

class OptionViewHolder(
    private val layoutOptionsItemBinding: OptionsItemBinding,
    private val itemClickedCallback: (Option, Int) -> Boolean
) : RecyclerView.ViewHolder(layoutOptionsItemBinding.root) {

    /**
     * Kept per view holder, so as the holder is reused it can hold options from several rows.
     * refreshSelection decides by membership in this set.
     */
    private val selectedOptions = HashSet<Option>()

    fun bind(option: Option) {
        applyStyle(option, layoutOptionsItemBinding)
        layoutOptionsItemBinding.tvOption.text = option.name
        layoutOptionsItemBinding.root.setOnClickListener {
            // The callback's Boolean is the new state: true means selected. It gets
            // bindingAdapterPosition, which RecyclerView reports as NO_POSITION (-1) if the holder
            // is no longer tied to an adapter item.
            if (itemClickedCallback(option, bindingAdapterPosition)) {
                selectedOptions.add(option)
            } else {
                selectedOptions.remove(option)
            }
            // Only this row is restyled here; other rows change only when the adapter rebinds
            // them.
            refreshSelection(option, layoutOptionsItemBinding)
        }
    }

    private fun applyStyle(option: Option, binding: OptionsItemBinding) {
        // Comparing with true makes a null isSelected count as unselected.
        if (option.isSelected == true) {
            ViewUtils.applyColors(binding.tvOption, "#FFFFFF", "#FFFFFF")
            binding.optionContainer.background = ContextCompat.getDrawable(
                binding.root.context, R.drawable.shape_rectangle_filled_dark_blue_solid_r4
            )
        } else {
            ViewUtils.applyColors(binding.tvOption, "#00688F", "#00688F")
            binding.optionContainer.background = ContextCompat.getDrawable(
                binding.root.context, R.drawable.shape_rectangle_filled_dark_blue_outline_r4
            )
        }
    }

    /**
     * Unlike applyStyle, this also stores the state in option.isSelected, so a later rebind keeps
     * the tapped look.
     */
    private fun refreshSelection(option: Option, binding: OptionsItemBinding) {
        if (selectedOptions.contains(option)) {
            option.isSelected = true
            ViewUtils.applyColors(binding.tvOption, "#FFFFFF", "#FFFFFF")
            binding.optionContainer.background = ContextCompat.getDrawable(
                binding.root.context, R.drawable.shape_rectangle_filled_dark_blue_solid_r4
            )
        } else {
            option.isSelected = false
            ViewUtils.applyColors(binding.tvOption, "#00688F", "#00688F")
            binding.optionContainer.background = ContextCompat.getDrawable(
                binding.root.context, R.drawable.shape_rectangle_filled_dark_blue_outline_r4
            )
        }
    }
}
