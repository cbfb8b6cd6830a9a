/*
 * Lists coupons in rows inflated from the overview coupon layout and reuses CouponsAdapter's view
 * holder, so both lists bind the same code, name and action views. Tapping a row's action hands
 * that row's model to the listener. The list passed in is replaced or extended in place.
 */
package app.course.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.videostore.overview.CouponsModel
import co.thor.irjez.R

/** The coupons in the student's coupon sheet; applying one hands it to the listener. */
class CouponListAdapter(
    private val coupons: ArrayList<CouponsModel>,
    private val listener: CouponListListener
) : RecyclerView.Adapter<CouponsAdapter.CouponViewHolder>() {

    interface CouponListListener {
        fun onCouponApplied(couponsModel: CouponsModel)
    }

    fun setCoupons(list: List<CouponsModel>?) {
        coupons.clear()
        list?.let { coupons.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Appends a page and notifies only the new range: with 20 held and 10 arriving, rows 20 to 29
     * are inserted. Null or empty input changes nothing.
     */
    fun addCoupons(list: List<CouponsModel>?) {
        if (list.isNullOrEmpty()) return
        val start = coupons.size
        coupons.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CouponsAdapter.CouponViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_overview_coupon, parent, false)
    )

    override fun onBindViewHolder(holder: CouponsAdapter.CouponViewHolder, position: Int) {
        val model = coupons[position]
        holder.code.text = model.coupon?.code
        holder.name.text = model.coupon?.name
        holder.action.setOnClickListener { listener.onCouponApplied(model) }
    }

    override fun getItemCount() = coupons.size
}
