package app.course.overview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MultipleValidityBinding
import app.extensions.toVisibility
import app.validity.ui.MultipleValidityViewHolder
import co.classplus.app.data.model.videostore.course.MultipleValidityModel
import co.classplus.app.data.model.videostore.overview.CouponPriceDetail

/**
 * The validity plans of a course, each a [MultipleValidityViewHolder] row: tapping one picks it
 * ([selectedValidity], its id, -1 for none) and shows the prices a coupon gives it; the owner
 * ([editable]) edits or deletes a plan through [planListener].
 */
class MultipleValidityAdapter(
    private val context: Context,
    private val items: ArrayList<MultipleValidityModel>,
    private val couponPrices: HashMap<Int, ArrayList<CouponPriceDetail>>,
    private val listener: MultipleValidityListener,
    private val planListener: app.course.overview.MultipleValidityListener,
    private val currencySymbol: String
) : RecyclerView.Adapter<MultipleValidityViewHolder>() {

    /**
     * Picks come here; edits and deletes go to planListener, the top-level interface of the same
     * name.
     */
    interface MultipleValidityListener {
        fun onValiditySelected(validityId: Int)
    }

    /**
     * Compared with each item's id to highlight a row, so no plan should have id -1.
     */
    var selectedValidity = -1
        private set

    /** The course's owner sees each plan's edit and delete. */
    var editable = false

    /**
     * items is the list passed to the constructor, cleared and refilled in place, so the caller's
     * list changes too.
     */
    fun setItems(list: List<MultipleValidityModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Marks the plan at [position] as picked, without telling the listener. */
    fun highlightPosition(position: Int) {
        // An out-of-range position leaves the current pick as it was.
        if (position !in items.indices) return
        selectedValidity = items[position].id
        notifyDataSetChanged()
    }

    /** Coupon prices by validity id; they replace the ones held. */
    fun setCouponPrices(prices: HashMap<Int, ArrayList<CouponPriceDetail>>) {
        couponPrices.clear()
        couponPrices.putAll(prices)
        notifyDataSetChanged()
    }

    /** Coupon prices by validity id, added to the ones held. */
    fun updateValidities(prices: HashMap<Int, ArrayList<CouponPriceDetail>>) {
        // An id present in both takes the new prices; all other held ids stay.
        couponPrices.putAll(prices)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MultipleValidityViewHolder(
        MultipleValidityBinding.inflate(LayoutInflater.from(context), parent, false), planListener, currencySymbol
    )

    override fun onBindViewHolder(holder: MultipleValidityViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // A coupon's price for the picked plan follows its validity.
        couponPrices[item.id]?.lastOrNull()?.value?.let { holder.binding.tvValidity.append(" (${it})") }
        holder.binding.tvEdit.visibility = editable.toVisibility()
        holder.binding.tvDelete.visibility = editable.toVisibility()
        holder.itemView.isSelected = item.id == selectedValidity
        holder.itemView.setOnClickListener {
            selectedValidity = item.id
            // Rebinds every row so the previous pick loses its highlight before the listener hears
            // of the new one.
            notifyDataSetChanged()
            listener.onValiditySelected(item.id)
        }
    }

    override fun getItemCount() = items.size
}
