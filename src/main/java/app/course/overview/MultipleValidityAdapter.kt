package app.course.overview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.videostore.course.MultipleValidityModel
import co.classplus.app.data.model.videostore.overview.CouponPriceDetail
import co.thor.irjez.R

/**
 * The validity plans of a course to pick from; the picked plan ([selectedValidity], its id, -1
 * for none) shows the prices a coupon gives it.
 */
class MultipleValidityAdapter(
    private val context: Context,
    private val items: ArrayList<MultipleValidityModel>,
    private val couponPrices: HashMap<Int, ArrayList<CouponPriceDetail>>,
    private val listener: MultipleValidityListener
) : RecyclerView.Adapter<MultipleValidityAdapter.ValidityViewHolder>() {

    interface MultipleValidityListener {
        fun onValiditySelected(validityId: Int)
    }

    var selectedValidity = -1
        private set

    fun setItems(list: List<MultipleValidityModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Marks the plan at [position] as picked, without telling the listener. */
    fun highlightPosition(position: Int) {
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
        couponPrices.putAll(prices)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ValidityViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_overview_validity, parent, false)
    )

    override fun onBindViewHolder(holder: ValidityViewHolder, position: Int) {
        val item = items[position]
        holder.validity.text = "${item.dateValue} ${item.dateType.orEmpty()}"
        holder.price.text = couponPrices[item.id]?.lastOrNull()?.value ?: String.format("%.2f", item.finalPrice)
        holder.itemView.isSelected = item.id == selectedValidity
        holder.itemView.setOnClickListener {
            selectedValidity = item.id
            notifyDataSetChanged()
            listener.onValiditySelected(item.id)
        }
    }

    override fun getItemCount() = items.size

    class ValidityViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val validity: TextView = view.findViewById(R.id.tvValidity)
        val price: TextView = view.findViewById(R.id.tvValidityPrice)
    }
}
