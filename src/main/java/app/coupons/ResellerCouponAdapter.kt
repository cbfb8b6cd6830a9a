/*
 * Lists reseller coupons in a RecyclerView, inflating one row per ResellerCoupon and showing only
 * its name and id.
 */
package app.coupons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.thor.irjez.R

class ResellerCouponAdapter(reseller_coupons_list:
                            ArrayList<ResellerCoupon>)
    :RecyclerView.Adapter<ResellerCouponAdapter.ResellerCouponViewHolder>() {

    /**
     * Positions and the item count come straight from this list, so it must not change without
     * notifying the adapter.
     */
    private val items = reseller_coupons_list
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            ResellerCouponViewHolder {
        return ResellerCouponViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.reseller_coupons_item,parent,false))
    }

    override fun onBindViewHolder(holder: ResellerCouponViewHolder,position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }


    class ResellerCouponViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView){


         /**
          * Looks up both TextViews on each bind and overwrites them, so a recycled row shows
          * nothing from its previous item.
          */
         fun bind(reseller_coupons: ResellerCoupon) {
            val couponName = itemView.findViewById<TextView>(R.id.couponName)
             val couponId = itemView.findViewById<TextView>(R.id.couponId)
             couponName.text=reseller_coupons.name
             couponId.text = reseller_coupons.id
        }
    }
}
