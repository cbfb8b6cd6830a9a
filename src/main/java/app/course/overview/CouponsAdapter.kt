/*
 * Shows coupons as selectable rows and tracks one selected position. A row tap moves the highlight
 * and asks the listener for that coupon's prices, while the row's action button asks the listener
 * to redeem it. The list given to the constructor is filled and cleared in place, and a full
 * replacement also drops the selection.
 */
package app.course.overview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.data.model.videostore.overview.CouponsModel
import co.thor.irjez.R

/**
 * The course's coupons in the strip on the overview: tapping one selects it and shows its prices;
 * its apply button redeems it.
 */
class CouponsAdapter(
    private val context: Context,
    private val coupons: ArrayList<CouponsModel>,
    private val listener: CouponsListener
) : RecyclerView.Adapter<CouponsAdapter.CouponViewHolder>() {

    interface CouponsListener {
        fun showCouponPrices(couponsModel: CouponsModel)
        fun redeemCoupon(couponsModel: CouponsModel)
    }

    /**
     * Adapter position of the highlighted row, or NO_POSITION while none is selected.
     */
    private var selected = RecyclerView.NO_POSITION

    fun setCoupons(list: List<CouponsModel>?) {
        coupons.clear()
        list?.let { coupons.addAll(it) }
        // Positions in the old list no longer mean anything, so the highlight is dropped.
        selected = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    fun replaceCoupons(list: List<CouponsModel>?) = setCoupons(list)

    fun submitCoupons(list: List<CouponsModel>?) = setCoupons(list)

    /**
     * Appending keeps existing positions, so the selection stays valid here.
     */
    fun addCoupons(list: List<CouponsModel>?) {
        if (list.isNullOrEmpty()) return
        val start = coupons.size
        coupons.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /** Selects the coupon at [position] and shows its prices. */
    fun selectCouponAt(position: Int) {
        // Also rejects NO_POSITION, which a click on a row being removed can report.
        if (position !in coupons.indices) return
        val previous = selected
        selected = position
        // Rebinds the old and new rows so only one shows as selected: picking 5 after 2 rebinds
        // rows 2 and 5.
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        notifyItemChanged(position)
        listener.showCouponPrices(coupons[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CouponViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_overview_coupon, parent, false)
    )

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val model = coupons[position]
        holder.code.text = model.coupon?.code
        holder.name.text = model.coupon?.name
        holder.itemView.isSelected = position == selected
        holder.itemView.setOnClickListener { selectCouponAt(holder.bindingAdapterPosition) }
        holder.action.setOnClickListener { listener.redeemCoupon(model) }
    }

    override fun getItemCount() = coupons.size

    class CouponViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val code: TextView = view.findViewById(R.id.tvCouponCode)
        val name: TextView = view.findViewById(R.id.tvCouponName)
        val action: TextView = view.findViewById(R.id.tvCouponAction)
    }
}
