/*
 * Shows selectable category chips and toggles each item's isSelected flag in place when a chip is
 * tapped. The list passed in is shared state: getSelectedItems scans it, the click handler mutates
 * it, and updateSubCategories replaces its contents. A tap that would select an eleventh item is
 * refused with a toast.
 */
package app.cards

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemMultiSelectBinding
import app.extensions.isFalse
import app.extensions.isGreaterThan
import app.extensions.isTrue
import app.extensions.isValidLimit
import resources.ResourceUtils
import app.util.AppConstants
import co.classplus.app.data.model.wellenia.courseIn.CategoryItem
import co.thor.irjez.R

@SuppressLint("NotifyDataSetChanged")
class CategoryAdapter2(
    private val categories: ArrayList<CategoryItem>?
) : RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder>() {

    /**
     * Set only through updateSubCategories and handed to bind as the name length limit.
     */
    private var selectedPosition = -1

    /**
     * Rebuilt by scanning the whole list on every call, so the order follows list order, not tap
     * order.
     */
    fun getSelectedItems(): ArrayList<CategoryItem> {
        val list = ArrayList<CategoryItem>()
        categories?.forEach {item ->
            if (item.isSelected.isTrue()) {
                list.add(item)
            }
        }
        return list
    }

    inner class CategoryViewHolder(private val binding: ItemMultiSelectBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                val list = categories
                // Guards the index lookups below when the list is null or empty.
                if (list.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                // Only a new selection is blocked. With 10 items already selected, tapping an
                // unselected chip shows the toast, while tapping a selected one still deselects
                // it.
                if (list[absoluteAdapterPosition].isSelected.isFalse() && getSelectedItems().size.isGreaterThan(9)) {
                    Toast.makeText(itemView.context, itemView.context.getString(R.string.max_selection_reached), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Stores the YES or NO value, so later isTrue checks and getSelectedItems see the
                // change at once. notifyItemChanged then rebinds this one chip.
                list[absoluteAdapterPosition].isSelected =
                    (if (list[absoluteAdapterPosition].isSelected.isTrue()) AppConstants.YesNo.NO else AppConstants.YesNo.YES).value
                notifyItemChanged(absoluteAdapterPosition)
            }
        }

        fun bind(categoryItem: CategoryItem, maxLength: Int) {
            binding.categoryName.apply {
                // Trims the name only when the limit passes isValidLimit. For example, with a
                // limit of 5, "Physics" is shown as "Physi".
                text = if (maxLength.isValidLimit() && categoryItem.name?.length.isGreaterThan(maxLength)) {
                    categoryItem.name?.take(maxLength)
                } else {
                    categoryItem.name
                }
                setTextColor(
                    ResourceUtils.getColor(
                        itemView.context,
                        if (categoryItem.isSelected.isTrue()) R.color.colorPrimary else R.color.color_3C4852
                    )
                )
                background = ResourceUtils.getDrawable(
                    itemView.context,
                    if (categoryItem.isSelected.isTrue()) {
                        R.drawable.shape_rectangle_blue_outline_alpha_primary_filled_r8
                    } else {
                        R.drawable.shape_rectangle_filled_white_r7
                    }
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val itemBinding = ItemMultiSelectBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CategoryViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Passes the stored selectedPosition as bind's maxLength argument.
        categories?.get(position)?.let { holder.bind(it, selectedPosition) }
    }

    override fun getItemCount(): Int {
        return categories?.size ?: 0
    }

    /**
     * Clears and refills the same list object rather than replacing it, so the click handler and
     * getSelectedItems see the new items. A null list stays null and nothing is added. The
     * selection flags come from the incoming items.
     */
    fun updateSubCategories(subCategoryList: ArrayList<CategoryItem>, selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        categories?.clear()
        categories?.addAll(subCategoryList)
        notifyDataSetChanged()
    }
}
