/*
 * Renders a survey question's options as a list whose rows are all multi-select or all
 * single-select, chosen once from the question type. A row click updates that option's isSelected
 * flag and restyles the row. It then calls updateSelectedOption, which adds or removes the
 * option's id in the shared selectedOptions set and reports the set to the callback. Single-select
 * rows also use selectedPosition to find and clear the previous choice, so that field must agree
 * with the options' isSelected flags.
 */
package app.survey

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.kycSurvey.SurveyQuestionOptions
import co.thor.irjez.R
import app.util.AppConstants
import app.databinding.ItemMultiSelectBinding
import app.databinding.ItemSingleSelectBinding
import app.util.ViewUtils

/**
 * selectedOptions is the caller's own set, so the adds and removes made here are visible to the
 * caller, and that same instance is passed to the callback.
 */
class SurveyOptionsAdapter(val mContext: Context, private val questionId: String?, private val questionType: String?, val options: ArrayList<SurveyQuestionOptions>, private val selectedOptions: HashSet<String>, selectedPosition: Int?, val callback: OptionCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the chosen single-select option, where -1 means none is chosen; a null constructor
     * argument also gives -1.
     */
    var selectedPosition = selectedPosition ?: -1

    companion object {}

    /**
     * The type depends only on questionType and never on position, so every row gets the same
     * holder: 102 for multi-select, 101 for any other type, including null.
     */
    override fun getItemViewType(position: Int): Int {
        return if (questionType == AppConstants.QuestionType.MULTI_SELECT.value) {
            102
        } else
            101
    }

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 102)
            MultiSelectViewHolder(ItemMultiSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else
            SingleSelectViewHolder(ItemSingleSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemOption = options[position]
        if (viewHolder.itemViewType == 102) {
            (viewHolder as? MultiSelectViewHolder)?.bindOption(itemOption)
        } else {
            (viewHolder as? SingleSelectViewHolder)?.bindOption(itemOption)
        }
    }

    /**
     * Each click flips one option on its own, and selectedPosition is neither read nor written
     * here.
     */
    inner class MultiSelectViewHolder(val binding: ItemMultiSelectBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(::onItemClick)
        }

        private fun onItemClick(v: View?) {
            val itemOption = options[absoluteAdapterPosition]
            // The row is restyled in place, and bindOption applies the same colour and background
            // rules when the row is rebound later.
            itemOption.isSelected = !itemOption.isSelected
            binding.tvOption.setTextColor(ContextCompat.getColor(itemView.context, if (ViewUtils.isTrue(itemOption.isSelected)) R.color.colorPrimary else R.color.color_3C4852))
            binding.tvOption.background = ContextCompat.getDrawable(itemView.context, if (ViewUtils.isTrue(itemOption.isSelected)) R.drawable.shape_rectangle_blue_outline_alpha_primary_filled_r8 else R.drawable.shape_rectangle_filled_white_r7)
            updateSelectedOption(absoluteAdapterPosition)
        }

        fun bindOption(option: SurveyQuestionOptions) {
            binding.tvOption.text = option.name
            binding.tvOption.setTextColor(ContextCompat.getColor(itemView.context, if (ViewUtils.isTrue(option.isSelected)) R.color.colorPrimary else R.color.color_3C4852))
            binding.tvOption.background = ContextCompat.getDrawable(itemView.context, if (ViewUtils.isTrue(option.isSelected)) R.drawable.shape_rectangle_blue_outline_alpha_primary_filled_r8 else R.drawable.shape_rectangle_filled_white_r7)
        }
    }

    inner class SingleSelectViewHolder(val binding: ItemSingleSelectBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.rbOption.setOnClickListener(::onItemClick)
        }

        private fun onItemClick(v: View?) {
            val itemOption = options[absoluteAdapterPosition]
            // Clicking a row that is already selected does nothing, so a choice can be switched
            // but not cleared. Example: with rows 0, 1 and 2 and selectedPosition 0, clicking row
            // 2 unselects option 0, redraws row 0, removes its id and reports. It then selects
            // option 2, sets selectedPosition to 2, adds its id and reports again, so the callback
            // fires twice.
            if (!itemOption.isSelected) {
                if (selectedPosition != -1) {
                    options[selectedPosition].isSelected = false
                    // notifyItemChanged reruns bindOption for the old row, which also unchecks its
                    // radio button.
                    notifyItemChanged(selectedPosition)
                    updateSelectedOption(selectedPosition)
                }
                itemOption.isSelected = true
                binding.rbOption.setTextColor(ContextCompat.getColor(itemView.context, if (ViewUtils.isTrue(itemOption.isSelected)) R.color.colorPrimary else R.color.color_3C4852))
                binding.optionContainer.background = ContextCompat.getDrawable(itemView.context, if (ViewUtils.isTrue(itemOption.isSelected)) R.drawable.shape_rectangle_blue_outline_alpha_primary_filled_r16 else R.drawable.shape_rectangle_filled_white_r15)
                selectedPosition = absoluteAdapterPosition
                updateSelectedOption(absoluteAdapterPosition)
            }
        }

        fun bindOption(option: SurveyQuestionOptions) {
            binding.rbOption.text = option.name
            binding.rbOption.setTextColor(ContextCompat.getColor(itemView.context, if (ViewUtils.isTrue(option.isSelected)) R.color.colorPrimary else R.color.color_3C4852))
            binding.optionContainer.background = ContextCompat.getDrawable(itemView.context, if (ViewUtils.isTrue(option.isSelected)) R.drawable.shape_rectangle_blue_outline_alpha_primary_filled_r16 else R.drawable.shape_rectangle_filled_white_r15)
            // The checked state comes from the model, so a reused holder does not keep the radio
            // state of the option it showed before.
            binding.rbOption.isChecked = ViewUtils.isTrue(option.isSelected)
        }
    }

    // Keeps the selected option ids in sync and reports them to the callback
    private fun updateSelectedOption(position: Int) {
        // An option with a null id changes no set entry, but the callback is still called.
        if (options[position].isSelected == true)
            options[position].id?.let {
                selectedOptions.add(it)
            }
        else {
            options[position].id?.let {
                selectedOptions.remove(it)
            }
        }
        // With a null questionId the set is still updated, but nothing is reported.
        questionId?.let {
            callback.onOptionsChanged(it, selectedOptions, null)
        }
    }
}
