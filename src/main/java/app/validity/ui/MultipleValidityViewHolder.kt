/*
 * Binds one course validity plan row, showing its duration, unit and fee-inclusive price and
 * marking promoted plans. Edit and delete taps go to a MultipleValidityListener, while deletion is
 * blocked with an explanatory tooltip whenever the model marks it disabled.
 */
package app.validity.ui

import androidx.recyclerview.widget.RecyclerView
import app.course.overview.MultipleValidityListener
import app.databinding.MultipleValidityBinding
import app.extensions.isTrue
import app.extensions.toVisibility
import app.util.TooltipBuilder
import co.classplus.app.data.model.videostore.course.MultipleValidityModel
import co.thor.irjez.R

class MultipleValidityViewHolder(
    val binding: MultipleValidityBinding,
    private val listener: MultipleValidityListener,
    private val currencySymbol: String,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Codes 1, 2 and 3 map to day, month and year. Any other code, including the 0 used for a null
     * dateType, gives an empty label.
     */
    private fun getDateTypeLabel(dateType: Int): String {
        return when (dateType) {
            1 -> itemView.context.getString(R.string.day)
            2 -> itemView.context.getString(R.string.month)
            3 -> itemView.context.getString(R.string.year)
            else -> ""
        }
    }

    fun bind(model: MultipleValidityModel) {
        // Adds handlingFactor as a percent of finalPrice. For example, 500 with factor 2 gives 10
        // + 500 = 510, shown as the currency symbol plus 510.00 in the default locale's number
        // format.
        val priceAfterFee = (model.finalPrice * model.handlingFactor / 100) + model.finalPrice
        binding.tvValidity.text = itemView.context.getString(
            R.string.course_validity_statement,
            model.dateValue.toString(),
            getDateTypeLabel(model.dateType?.toInt() ?: 0),
            currencySymbol + String.format("%.2f", priceAfterFee) // Format to 2 decimal places
        )
        binding.tvPromoted.visibility = isTrue(model.isPromoted).toVisibility()
        // A disabled delete stays clickable but dimmed, so a tap can explain why: promoted plans
        // get one message, other plans get the minimum-two-plans message.
        binding.tvDelete.alpha = if (model.isDeleteDisabled) 0.4f else 1f
        // Both click listeners are replaced on every bind, so they act on the model currently
        // shown.
        binding.tvDelete.setOnClickListener {
            if (model.isDeleteDisabled) {
                TooltipBuilder.createTooltip(
                    binding.root.context, binding.root.context.getString(
                        if (isTrue(model.isPromoted))
                            R.string.promote_other_plan_multiple_validity
                        else R.string.minimum_two_plans_required_multiple_validity
                    )
                ).showAlignBottom(binding.tvDelete)
            } else {
                listener.onDelete(model)
            }
        }
        binding.tvEdit.setOnClickListener {
            listener.onEdit(model)
        }
    }
}
