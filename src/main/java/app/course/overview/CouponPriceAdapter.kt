/*
 * Shows a course's coupon price breakdown as label and value rows. The adapter clears the list
 * passed to it in place, and every update replaces that list whole.
 */
package app.course.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.videostore.overview.CouponPriceDetail
import co.thor.irjez.R

/** The price lines (label and value) of a course's price with a coupon. */
class CouponPriceAdapter(private val prices: ArrayList<CouponPriceDetail>) :
    RecyclerView.Adapter<CouponPriceAdapter.PriceViewHolder>() {

    /**
     * A null list empties the rows rather than keeping the old ones.
     */
    fun updateList(list: List<CouponPriceDetail>?) {
        prices.clear()
        list?.let { prices.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Does exactly what updateList does.
     */
    fun setPriceDetails(list: List<CouponPriceDetail>?) = updateList(list)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PriceViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_overview_price, parent, false)
    )

    override fun onBindViewHolder(holder: PriceViewHolder, position: Int) {
        holder.label.text = prices[position].label
        holder.value.text = prices[position].value
    }

    override fun getItemCount() = prices.size

    /**
     * Holds the label and value text views, found once for each inflated row.
     */
    class PriceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.tvPriceLabel)
        val value: TextView = view.findViewById(R.id.tvPriceValue)
    }
}
