/*
 * Shows coupons in a RecyclerView, one inflated row per CouponModel, each with a button that
 * toggles between assign and remove. Each bind fills the text fields from the model and sets the
 * holder's assigned flag from the model's action label. It then installs a click listener that
 * flips that flag, so the toggle lives only in the view holder.
 */
package app.coupons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import co.classplus.app.ClassplusApplication
import co.thor.irjez.R

class CouponAdapter(couponsList: ArrayList<CouponModel>) :
    RecyclerView.Adapter<CouponAdapter.CouponViewHolder>() {

    private val items: ArrayList<CouponModel> = couponsList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        return CouponViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.coupon_bottom_overview_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class CouponViewHolder(holderView: View) : RecyclerView.ViewHolder(holderView) {

        /**
         * Holders are recycled, so this flag can carry over from a previous row when the new
         * model's action matches neither label.
         */
        private var assigned: Boolean = true

        fun bind(userAll: CouponModel) {

            // The views are looked up on every bind rather than cached in the holder.
            val couponType = itemView.findViewById<TextView>(R.id.couponType)
            val couponName = itemView.findViewById<TextView>(R.id.couponName)
            val couponValidity = itemView.findViewById<TextView>(R.id.couponVaidity)
            val couponId = itemView.findViewById<TextView>(R.id.couponId)
            val couponAction = itemView.findViewById<TextView>(R.id.couponAction)

            with(userAll) {
                couponType.text = userAll.offer
                couponName.text = userAll.name
                couponValidity.text = userAll.validity
                couponId.text = userAll.id
                couponAction.text = userAll.action
            }

            // This must run before the listener is attached so the first tap starts from the
            // model's state. For example, an action equal to remove_caps sets assigned to true, so
            // a tap relabels the button to assign.
            updateActionState(couponAction, userAll)

            // Replaces any listener from an earlier bind, so a recycled row never acts on its old
            // item.
            couponAction.setOnClickListener{
                onCouponActionClick(this,couponAction,it)
            }

        }

        /**
         * Compares against localized strings from the application context; a label that matches
         * neither leaves assigned unchanged.
         */
        private fun updateActionState(couponAction: TextView, userAll: CouponModel) {
            if (userAll.action == ClassplusApplication.appContext.getString(R.string.remove_caps)) {
                assigned = true
            }

            if (userAll.action == ClassplusApplication.appContext.getString(R.string.assign_caps)) {
                assigned = false
            }
        }

        /**
         * Each tap flips the state and relabels the button: when assigned it shows "assign" in
         * blue and toasts that the code was removed, otherwise "remove" in red with the assigned
         * toast. The change exists only in the view and is not written back to the model, so
         * rebinding restores the model's label.
         */
        private fun onCouponActionClick(viewHolder: CouponViewHolder, couponActionText: TextView, view: View) {
            if(assigned){
                couponActionText.text = ClassplusApplication.appContext.getString(R.string.assign)
                ViewUtils.applyColors(couponActionText,
                    "#009AE0", "#009AE0")

                Toast.makeText(
                    viewHolder.itemView.context,
                    ClassplusApplication.appContext.getString(R.string.coupon_code_removed),
                    Toast.LENGTH_SHORT
                ).show()
                assigned = false
            }
            else{
                couponActionText.text = ClassplusApplication.appContext.getString(R.string.remove)
                ViewUtils.applyColors(couponActionText, "#cd0000", "#cd0000")

                Toast.makeText(
                    viewHolder.itemView.context,
                    ClassplusApplication.appContext.getString(R.string.coupon_code_assigned),
                    Toast.LENGTH_SHORT
                ).show()
                assigned = true
            }
        }
    }

}
