/*
 * Shows a bottom sheet for a live card, with the card's eligibility text under a live classes
 * title. A showRechargeButton value of 1 gives two buttons, recharge now and do it later. Any
 * other value gives a single OK button. Pressing the main button opens the SMS recharge screen
 * with a live flag only in the recharge case, and every button press closes the sheet.
 */
package app.batch

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.ui.tutor.smsrecharge.SmsRechargeActivity
import co.thor.irjez.R

import com.google.android.material.bottomsheet.BottomSheetDialog

object LiveCardBottomSheet {

    fun showLiveCardBottomSheet(card: BatchList.LiveCard?, context: Context, layoutInflater: LayoutInflater) {
        // A null card shows nothing.
        card?: return

        val bottomSheetView = layoutInflater.inflate(R.layout.layout_bottom_sheet_video_course_buy, null)

        val btnBuy: Button = bottomSheetView.findViewById(R.id.btn_purchase)
        val btnGoBack: TextView = bottomSheetView.findViewById(R.id.btn_go_back)
        val titleTextView: TextView = bottomSheetView.findViewById(R.id.title_tv)
        val descriptionTextView: TextView = bottomSheetView.findViewById(R.id.description_tv)

        titleTextView.setText(R.string.live_classes)
        descriptionTextView.text = card.eligibilityText

        // Only the value 1 offers recharge; every other value, null included, falls to the OK
        // branch.
        if (card.showRechargeButton == 1) {
            btnBuy.setText(R.string.recharge_now)
            btnGoBack.setText(R.string.do_it_later)
            btnGoBack.visibility = View.VISIBLE
            btnBuy.visibility = View.VISIBLE
        } else {
            btnBuy.setText(R.string.ok)
            btnGoBack.visibility = View.GONE
            btnBuy.visibility = View.VISIBLE
        }

        // The dialog is created before the listeners are set, so both click handlers can close it.
        val bottomSheetDialog = BottomSheetDialog(context)
        btnGoBack.setOnClickListener { dismissBottomSheet(bottomSheetDialog, it) }
        btnBuy.setOnClickListener { onBuyClicked(card, context, bottomSheetDialog, it) }

        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()
    }

    private fun dismissBottomSheet(bottomSheetDialog: BottomSheetDialog, view: View) {
        bottomSheetDialog.dismiss()
    }

    private fun onBuyClicked(card: BatchList.LiveCard, context: Context, bottomSheetDialog: BottomSheetDialog, view: View) {
        // The same flag is checked again, so in the OK case the button only dismisses the sheet.
        if (card.showRechargeButton == 1) {
            val intent = Intent(context, SmsRechargeActivity::class.java)
            intent.putExtra("live", true)
            context.startActivity(intent)
        }
        bottomSheetDialog.dismiss()
    }
}
