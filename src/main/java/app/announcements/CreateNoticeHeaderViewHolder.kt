/*
 * Builds the top row of the notice list. It wires the create-notice button to the adapter's
 * CreateNoticeListener, and when the build type is 6 it replaces the button's layout label with
 * the create_notice string.
 */
package app.announcements

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemNoticeHistoryHeaderBinding
import co.thor.irjez.R

class CreateNoticeHeaderViewHolder(
    itemNoticeHistoryHeaderBinding: ItemNoticeHistoryHeaderBinding,
    createNoticeListener: NoticeHistoryAdapter.CreateNoticeListener, buildType: Int?
) :
    RecyclerView.ViewHolder(itemNoticeHistoryHeaderBinding.root) {

    private fun onCreateNoticeClicked(createNoticeListener: NoticeHistoryAdapter.CreateNoticeListener, it: View) {
        createNoticeListener.onCreateNoticeClick()
    }

    init {
        // A null buildType is not equal to 6, so the layout's own label stays.
        if(buildType==6) {
            itemNoticeHistoryHeaderBinding.btnCreateNotice.text =
                itemNoticeHistoryHeaderBinding.btnCreateNotice.context.getString(R.string.create_notice)
        }
        itemNoticeHistoryHeaderBinding.btnCreateNotice.setOnClickListener { onCreateNoticeClicked(createNoticeListener, it) }
    }
}
