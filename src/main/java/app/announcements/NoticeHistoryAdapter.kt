/*
 * Shows NoticeHistoryItem rows in a RecyclerView, with an optional create-notice header row placed
 * before them. getItemViewType picks a row type from each item's isOnlyHeader flag and status, and
 * onCreateViewHolder inflates the matching binding and holder. onBindViewHolder moves past the
 * header position before bindItem fills the holder from noticeHistories. That list is the one
 * passed to the constructor, and replaceItems changes it in place, so the caller's list changes
 * with it.
 */
package app.announcements

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemNoticeAnnouncementBinding
import app.databinding.ItemNoticeHistoryBinding
import app.databinding.ItemNoticeHistoryHeaderBinding
import app.databinding.ItemNoticeItemBinding
import app.databinding.SectionLayoutBinding
import app.listeners.ListItemClickListener
import app.util.DateUtils3
import co.classplus.app.data.model.notices.history.NoticeHistoryItem
import co.thor.irjez.R
import java.util.ArrayList

class NoticeHistoryAdapter(
    val context: Context,
    val viewmodel: AnnouncementViewModel,
    val noticeHistories: ArrayList<NoticeHistoryItem>,
    val showHeader: Boolean,
    var listItemClickListener: ListItemClickListener,
    var createNoticeListener: CreateNoticeListener,
    var onAnnouncementAcceptRejectListener: AnnouncementAcceptRejectListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface CreateNoticeListener {
        fun onCreateNoticeClick()
    }

    interface AnnouncementAcceptRejectListener {
        fun onAnnouncementAction(action: Int, position: Int)
    }

    companion object {
        /**
         * The five view-type codes only need to differ from each other; onCreateViewHolder's else
         * branch treats CREATE_NOTICE_HEADER and any unlisted code alike.
         */
        private const val CREATE_NOTICE_HEADER = 131
        private const val NOTICE_ITEM_VIEW_HOLDER = 141
        private const val NOTICE_HISTORY_VIEW_HOLDER = 111
        private const val NOTICE_ANNOUNCEMENT_VIEW_HOLDER = 151
        private const val NOTICE_DATE_HEADER_VIEW_HOLDER = 121
    }

    /**
     * The localized by_tutorName_at text is followed directly by the time converted from the ISO
     * GMT pattern into local TIME_FORMAT.
     */
    fun formatByTutorAt(time: String?, tutorName: String): String =
        context.getString(R.string.by_tutorName_at, tutorName) +
                DateUtils3.convertGmtToLocal(
                    time,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    DateUtils3.TIME_FORMAT
                )

    override fun getItemCount(): Int {
        // With the header shown, one extra row sits at position 0, so 5 items give a count of 6.
        return if (showHeader) {
            noticeHistories.size + 1
        } else {
            noticeHistories.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (showHeader) {
            // Items are read at position - 1 to step over the header. isOnlyHeader is checked
            // before status, so a date-header item is never drawn as a notice row, whatever its
            // status.
            when {
                position == 0 -> {
                    CREATE_NOTICE_HEADER
                }
                noticeHistories[position - 1].isOnlyHeader -> {
                    NOTICE_DATE_HEADER_VIEW_HOLDER
                }
                // Status 0 gives a notice-item row, status 2 an announcement row, and any other
                // status a history row.
                noticeHistories[position - 1].status == 0 -> {
                    NOTICE_ITEM_VIEW_HOLDER
                }
                noticeHistories[position - 1].status == 2 -> {
                    NOTICE_ANNOUNCEMENT_VIEW_HOLDER
                }
                else -> {
                    NOTICE_HISTORY_VIEW_HOLDER
                }
            }
        } else {
            // Without the header, status is not read: every non-header item becomes a history row,
            // so notice-item and announcement holders are only made when showHeader is true.
            when {
                noticeHistories[position].isOnlyHeader -> {
                    NOTICE_DATE_HEADER_VIEW_HOLDER
                }
                else -> {
                    NOTICE_HISTORY_VIEW_HOLDER
                }
            }
        }
    }

    fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Position is already an index into noticeHistories here, shifted by onBindViewHolder when
        // the header is shown.
        val notice = noticeHistories[position]
        // History, notice-item (awaiting approval) and date-header rows are filled here;
        // announcement and header holders get no data from this adapter.
        when (holder) {
            is NoticeItemViewHolder -> holder.bind(notice)
            is NoticeHistoryViewHolder -> {
                val formatByTutorAt = formatByTutorAt(notice.time, notice.tutorName)
                holder.bind(notice, formatByTutorAt)
            }
            is DateHeaderViewHolder -> {
                // Date headers use the view model's date formatting instead of formatByTutorAt.
                val date = viewmodel.formatDate(notice.time)
                holder.bind(date)
            }
        }
    }


    fun replaceItems(noticeHistories: ArrayList<NoticeHistoryItem>) {
        this.noticeHistories.clear()
        this.noticeHistories.addAll(noticeHistories)
        // No per-item change is computed, so every row is rebound after the swap.
        this.notifyDataSetChanged()

    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (showHeader) {
            // Position 0 holds the create-notice header, which has no item, so it gets no data;
            // later rows map to position - 1 (position 3 binds item 2).
            if (position != 0) {
                val titleItem = position - 1
                bindItem(viewHolder, titleItem)
            }
        } else {
            bindItem(viewHolder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            NOTICE_HISTORY_VIEW_HOLDER -> {
                val noticeHistoryBinding =
                    ItemNoticeHistoryBinding.inflate(LayoutInflater.from(context), parent, false)
                NoticeHistoryViewHolder(noticeHistoryBinding, showHeader, listItemClickListener)
            }
            NOTICE_DATE_HEADER_VIEW_HOLDER -> {
                val dateHeaderBinding =
                    SectionLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                DateHeaderViewHolder(dateHeaderBinding)
            }
            NOTICE_ANNOUNCEMENT_VIEW_HOLDER -> {
                val noticeAnnouncementBinding =
                    ItemNoticeAnnouncementBinding.inflate(LayoutInflater.from(context), parent, false)
                NoticeAnnouncementViewHolder(noticeAnnouncementBinding)
            }
            NOTICE_ITEM_VIEW_HOLDER -> {
                val createNoticeBinding =
                    ItemNoticeItemBinding.inflate(LayoutInflater.from(context), parent, false)
                NoticeItemViewHolder(createNoticeBinding, showHeader, listItemClickListener, onAnnouncementAcceptRejectListener )
            }
            else -> {
                val createNoticeHeaderBinding = ItemNoticeHistoryHeaderBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                // buildType is null when getOrgDetails returns null, and the header holder then
                // keeps its default label.
                CreateNoticeHeaderViewHolder(createNoticeHeaderBinding, createNoticeListener, viewmodel.getOrgDetails()?.buildType)
            }
        }
    }
}
