package app.announcements

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemNoticeAnnouncementBinding
import app.databinding.ItemNoticeHistoryBinding
import app.databinding.ItemNoticeItemBinding
import app.databinding.SectionLayoutBinding
import app.listeners.ListItemClickListener
import co.classplus.app.data.model.notices.history.NoticeHistoryItem

/** The notices list's index of a row: with the create-notice header shown, row 1 is notice 0. */
private fun RecyclerView.ViewHolder.noticeIndex(showHeader: Boolean) =
    if (showHeader) adapterPosition - 1 else adapterPosition

/** A sent announcement: its message, who sent it and when, and a download action. */
class NoticeHistoryViewHolder(
    private val binding: ItemNoticeHistoryBinding,
    private val showHeader: Boolean,
    private val listener: ListItemClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(notice: NoticeHistoryItem, byline: String) {
        binding.tvMessage.text = notice.message
        binding.tvByline.text = byline
        // The index is read at tap time, not bind time, so it stays right after rows above move.
        // With the header, position 1 is notice 0.
        binding.ivDownload.setOnClickListener { listener.onDownloadClick(noticeIndex(showHeader)) }
    }
}

/** A date heading between notices of different days. */
class DateHeaderViewHolder(private val binding: SectionLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(date: String?) {
        binding.tvSectionTitle.text = date
    }
}

/** A rejected announcement. */
class NoticeAnnouncementViewHolder(binding: ItemNoticeAnnouncementBinding) : RecyclerView.ViewHolder(binding.root)

/** An announcement awaiting the owner's approval: accept (status 1) or reject (status 2). */
class NoticeItemViewHolder(
    private val binding: ItemNoticeItemBinding,
    private val showHeader: Boolean,
    listItemClickListener: ListItemClickListener,
    private val listener: NoticeHistoryAdapter.AnnouncementAcceptRejectListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set once, because onAction reads the row's position when tapped, so rebinding another notice
     * needs no new listeners.
     */
    init {
        binding.btnAccept.setOnClickListener { onAction(STATUS_ACCEPTED) }
        binding.btnReject.setOnClickListener { onAction(STATUS_REJECTED) }
    }

    /** The message awaiting approval, read before it is accepted or rejected. */
    fun bind(notice: NoticeHistoryItem) {
        binding.tvMessage.text = notice.message
    }

    private fun onAction(status: Int) {
        val index = noticeIndex(showHeader)
        // A tap on a row being removed gives NO_POSITION (-1), which is dropped here. With the
        // header that becomes -2, also dropped.
        if (index >= 0) listener.onAnnouncementAction(status, index)
    }

    companion object {
        /**
         * These are the status values updateAnnouncementStatus sends to the server.
         */
        const val STATUS_ACCEPTED = 1
        const val STATUS_REJECTED = 2
    }
}
