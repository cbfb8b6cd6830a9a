/*
 * Displays category rows with a name, an icon and a selection indicator driven by each item's
 * isSelected flag. selectedPosition is the state they share: updateCategories recomputes it from
 * the data, bind records it whenever a selected row is bound, and a click unflags the old index,
 * flips the clicked item's flag and rebinds every row so bind can record the new index.
 * getSelectedItem reads that index.
 */
package app.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.databinding.ItemCategoryBinding
import app.extensions.isGreaterThan
import app.extensions.isTrue
import app.extensions.isValidPosition
import app.extensions.toVisibilityFlag
import app.util.AppConstants
import app.util.ViewUtils
import resources.ResourceUtils
import co.classplus.app.data.model.wellenia.courseIn.CategoryItem
import co.thor.irjez.R

class CategoryAdapter(
    categoryList: ArrayList<CategoryItem>,
    private val analyticsParams: HashMap<String, Any>?
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Holds the constructor's list by reference, so updateCategories also changes the list the
     * caller passed in.
     */
    private var categories: ArrayList<CategoryItem> = categoryList
    private var selectedPosition = AppConstants.YesNo.INVALID.value


    fun getSelectedItem(): CategoryItem? {
        // With no selection yet the index is invalid, so no item is returned.
        return if (categories.size.isGreaterThan(0)) categories.getOrNull(selectedPosition) else null
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    fun updateCategories(categoryList: ArrayList<CategoryItem>) {
        // Clears and refills the same list object, then takes selectedPosition from the new
        // contents.
        categories.clear()
        categories.addAll(categoryList)
        // Example: if only items 1 and 2 are flagged, the first match gives 1. With no flagged
        // item, indexOfFirst returns -1, takeIf rejects it and the INVALID value is stored.
        selectedPosition = categories.indexOfFirst { it.isSelected.isTrue() }.takeIf { it >= 0 }
            ?: AppConstants.YesNo.INVALID.value
        notifyDataSetChanged()
    }

    inner class CategoryViewHolder(private val binding: ItemCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(categoryItem: CategoryItem) {
            binding.title.text = categoryItem.name
            binding.selectedIndicator.visibility = categoryItem.isSelected.isTrue().toVisibilityFlag()
            ViewUtils.loadImageWithPlaceholder(binding.icon, categoryItem.iconUrl, ResourceUtils.getDrawable(itemView.context, R.drawable.shape_rectangle_gray_filled_r12))
            // Selection is recorded here rather than in the click handler, so selectedPosition
            // follows whichever selected row was bound most recently.
            if (categoryItem.isSelected.isTrue()) {
                selectedPosition = absoluteAdapterPosition
            }
            binding.root.setOnClickListener { v->
                if ((selectedPosition != absoluteAdapterPosition)) {
                    if (analyticsParams != null) {
                        // The shared analyticsParams map is mutated in place, so category_text
                        // keeps the last clicked name across clicks.
                        categoryItem.name?.let { analyticsParams["category_text"] = it }
                        Analytics.trackClick(v.context, -1,
                            -1,
                            "carousel_categories_card",
                            null,
                            null,
                            "home",
                            null,
                            null,
                            analyticsParams)
                    }
                    categoryItem.isSelected =
                        (if (categoryItem.isSelected.isTrue()) AppConstants.YesNo.NO else AppConstants.YesNo.YES).value
                    // Unflagging the previous row is skipped while selectedPosition is invalid, as
                    // before anything has been selected.
                    if (selectedPosition.isValidPosition())
                        categories[selectedPosition].isSelected = AppConstants.YesNo.NO.value
                    // Rebinding every row redraws both indicators and lets bind pick up the new
                    // selectedPosition.
                    notifyItemRangeChanged(0, categories.size)
                }
            }
        }
    }
}
