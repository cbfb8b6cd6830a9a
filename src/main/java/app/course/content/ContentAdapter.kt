/*
 * Renders one mixed list of course content (folders, videos, documents, tests and two kinds of
 * live class) in a RecyclerView and forwards user actions to a ContentListener. getItemViewType
 * maps each item's type to a layout resource id, onCreateViewHolder inflates that id and picks the
 * matching holder class, and onBindViewHolder repeats the same type test to choose a bind function
 * that casts the holder and fills it. The three video bind paths read download progress from an
 * optional OfflineDownloadManager, given through setDownloadManager, and write that state back
 * into each model's status field, so status survives rebinding. Separately, openContent opens PDFs
 * through AttachmentHelper or queues ZIP downloads through FileDownloadWorker, allowing one ZIP
 * download at a time per adapter. The shared context field is captured in onCreateViewHolder, so
 * it is set before any bind runs.
 */
package app.course.content

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.offline.Download
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import app.extensions.ExtensionUtils
import app.util.AttachmentHelper
import app.util.AppConstants
import app.util.AppUtils
import app.util.DateUtils2
import app.util.FileUtils
import app.util.Logger2
import app.util.ViewUtils
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.notices.history.Attachment
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.course.Label
import co.classplus.app.ui.common.offline.manager.OfflineDownloadManager
import co.classplus.app.ui.common.videostore.batchdetail.FileDownloadWorker
import co.thor.irjez.R

/**
 * Adapter over a mutable list of ContentBaseModel; isAccessGranted suppresses the locked icon for
 * documents, tests and videos, and hideAttemptsText suppresses the attempts-remaining and
 * re-attempt texts on test rows.
 */
class ContentAdapter(
    contentList: ArrayList<ContentBaseModel>,
    private val listener: ContentListener,
    private val isAccessGranted: Boolean = false,
    private val hideAttemptsText: Boolean = false, val courseId: Int = -1,
    private val canRetake: Boolean = false, private val isFromCourse: Boolean = false,
    private val isDownloadEnabled: Boolean = true,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the same list object passed to the constructor, so clearContent and addContent also
     * change the caller's list; a null list makes the adapter report zero items.
     */
    private var contentList: ArrayList<ContentBaseModel>? = contentList
    /**
     * Taken from the parent in onCreateViewHolder and used by the video and live-video bind
     * functions to format durations and resolve colors.
     */
    private lateinit var context: Context
    /**
     * When null, no download lookup happens, and each video row's icon follows only the status
     * already stored in its model.
     */
    private var downloadManager: OfflineDownloadManager? = null

    /**
     * Empties the shared list in place and redraws everything; with a null list only the redraw
     * happens.
     */
    fun clearContent() {
        contentList?.clear()
        notifyDataSetChanged()
    }

    /**
     * Row tap on a folder opens it through onFolderClicked and then reports the same item to
     * onItemRefreshed.
     */
    inner class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_folder_icon)
        val name: TextView = itemView.findViewById(R.id.tv_folder_name)
        val description: TextView = itemView.findViewById(R.id.tv_folder_desc)
        val updateStatus: TextView = itemView.findViewById(R.id.tv_update_status)
        val labelLayout : LinearLayout = itemView.findViewById(R.id.llLabel)
        val labelText : TextView = itemView.findViewById(R.id.tvLabel)

        init {
            itemView.setOnClickListener {
                // The position is NO_POSITION while the item is being removed or before layout;
                // reading the list with it would throw, so the tap is dropped.
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                contentList?.get(absoluteAdapterPosition)?.let {
                    listener.onFolderClicked(it)
                    listener.onItemRefreshed(it)
                }
            }
        }
    }

    /**
     * Two tap targets: the thumbnail asks the listener for a download and refresh, while the rest
     * of the row calls onVideoClicked only. Because the thumbnail has its own click listener, taps
     * on it do not also reach the row listener.
     */
    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val duration: TextView = itemView.findViewById(R.id.tv_duration)
        val studentLockIcon: ImageView = itemView.findViewById(R.id.iv_student_locked)
        val lockIcon: ImageView = itemView.findViewById(R.id.iv_locked)
        val playIcon: ImageView = itemView.findViewById(R.id.iv_play)
        val updateStatus: TextView = itemView.findViewById(R.id.tv_update_status)
        val viewsRemainingLayout: LinearLayout = itemView.findViewById(R.id.ll_views_remaining)
        val viewsRemainingText: TextView = itemView.findViewById(R.id.tv_views_remaining)
        val durationRemainingLayout: LinearLayout =
            itemView.findViewById(R.id.ll_duration_remaining)
        val durationRemainingText: TextView = itemView.findViewById(R.id.tv_duration_remaining)
        val thresholdText: TextView = itemView.findViewById(R.id.tv_threshold)
        val progressBar: ProgressBar = itemView.findViewById(R.id.pb_view_progress)
        val downloadIcon: ImageView = itemView.findViewById(R.id.iv_download)
        val downloadProgress: ProgressBar = itemView.findViewById(R.id.pb_downloading)

        init {
            thumbnail.setOnClickListener {
                // Same NO_POSITION guard as the row listener, needed because both read the list by
                // position.
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                val contentBaseModel = contentList?.get(absoluteAdapterPosition)
                contentBaseModel?.let {
                    listener.onItemDownloadRequested(it)
                    listener.onItemRefreshed(it)
                }
            }
            itemView.setOnClickListener {
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                val contentBaseModel = contentList?.get(absoluteAdapterPosition)
                contentBaseModel?.let { listener.onVideoClicked(it) }
            }
        }
    }

    /**
     * Document row; its download icon is configured per bind by bindDownloadState, while the row
     * click is fixed once here.
     */
    inner class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val name: TextView = itemView.findViewById(R.id.tv_doc_name)
        val description: TextView = itemView.findViewById(R.id.tv_doc_description)
        val lockIcon: ImageView = itemView.findViewById(R.id.iv_locked)
        val updateStatus: TextView = itemView.findViewById(R.id.tv_update_status)
        val studentLockIcon: ImageView = itemView.findViewById(R.id.iv_student_locked)
        val downloadIcon : ImageView = itemView.findViewById(R.id.iv_download_doc)

        init {
            itemView.setOnClickListener {
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                // ZIP documents ignore row taps entirely and can only be acted on through the
                // download icon; every other format opens through onDocumentClicked followed by
                // onItemRefreshed.
                if (contentList?.get(absoluteAdapterPosition)?.format != "zip") {
                    contentList?.get(absoluteAdapterPosition)?.let {
                        listener.onDocumentClicked(it)
                        listener.onItemRefreshed(it)
                    }
                }
            }
        }

        /**
         * Shows the download icon for a PDF with a non-empty url whose isDownloadable
         * ExtensionUtils.isPresent accepts, or for a ZIP with a non-empty url whose locked value
         * ExtensionUtils.isYes accepts; every other document hides it.
         */
        fun bindDownloadState(contentModel: ContentBaseModel) {
            when {
                contentModel.format == "pdf" && !TextUtils.isEmpty(contentModel.url) && ExtensionUtils.isPresent(
                    contentModel.isDownloadable,
                ) -> {
                    showDownloadButton(contentModel)
                }

                contentModel.format == "zip" && !TextUtils.isEmpty(contentModel.url) && ExtensionUtils.isYes(
                    contentModel.locked,
                ) -> {
                    showDownloadButton(contentModel)
                }

                else -> {
                    downloadIcon.visibility = View.GONE
                }
            }
        }

        /**
         * Replaces the icon's click listener on every bind, so a recycled holder always forwards
         * the model it currently shows to onDocumentOpenRequested.
         */
        fun showDownloadButton(contentModel: ContentBaseModel) {
            downloadIcon.visibility = View.VISIBLE
            downloadIcon.setImageDrawable(Logger2.getDrawable(R.drawable.ic_offline_dowload,itemView.context))
            downloadIcon.setOnClickListener {
                listener.onDocumentOpenRequested(itemView.context, contentModel)
            }
        }
    }

    /**
     * Row tap opens the test with addExtraAttempt false; the re-attempt text opens it with true.
     * Both then report onItemRefreshed.
     */
    inner class TestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_test_name)
        val lockIcon: ImageView = itemView.findViewById(R.id.iv_locked)
        val marksLayout: View = itemView.findViewById(R.id.ll_marks)
        val scoredMarks: TextView = itemView.findViewById(R.id.tv_scored_marks)
        val maxMarks: TextView = itemView.findViewById(R.id.tv_max_marks)
        val totalAttempts: TextView = itemView.findViewById(R.id.tv_total_attempts)
        val reAttemptText: TextView = itemView.findViewById(R.id.tv_re_attempt)
        val attemptsRemainingText: TextView = itemView.findViewById(R.id.tv_num_attempts_rem)
        val updateStatus: TextView = itemView.findViewById(R.id.tv_update_status)
        val studentLockIcon: ImageView = itemView.findViewById(R.id.iv_student_locked)
        val itemIcon: ImageView = itemView.findViewById(R.id.ivItemIcon)

        init {
            itemView.setOnClickListener {
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                contentList?.get(absoluteAdapterPosition)?.let {
                    listener.onTestClicked(it, false)
                    listener.onItemRefreshed(it)
                }
            }
            reAttemptText.setOnClickListener {
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                contentList?.get(absoluteAdapterPosition)?.let {
                    listener.onTestClicked(it, true)
                    listener.onItemRefreshed(it)
                }
            }
        }
    }

    /**
     * Holds views only; every listener for this row type is attached in bindLiveVideo, so each
     * bind rewires them to the current model.
     */
    inner class LiveVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val duration: TextView = itemView.findViewById(R.id.tv_duration)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val details1Text: TextView = itemView.findViewById(R.id.tv_details1)
        val details2Text: TextView = itemView.findViewById(R.id.tv_details2)
        val details1Layout: LinearLayout = itemView.findViewById(R.id.ll_details1)
        val details2Layout: LinearLayout = itemView.findViewById(R.id.ll_details2)
        val lockLayer: ImageView = itemView.findViewById(R.id.ivLockLayer)
        val details1Icon: ImageView = itemView.findViewById(R.id.iv_details1)
        val details2Icon: ImageView = itemView.findViewById(R.id.iv_details2)
        val labelLayout: LinearLayout = itemView.findViewById(R.id.llLabel)
        val labelText: TextView = itemView.findViewById(R.id.tv_label)
        val deleteIcon: ImageView = itemView.findViewById(R.id.iv_delete)
        val dotIcon: ImageView = itemView.findViewById(R.id.iv_dot)
        val subDetailsText: TextView = itemView.findViewById(R.id.tv_sub_details1)

        val downloadLayout : LinearLayout = itemView.findViewById(R.id.ll_downloading)
        val downloadIcon : ImageView = itemView.findViewById(R.id.iv_download)
        val downloadProgress : ProgressBar = itemView.findViewById(R.id.pb_downloading)
    }

    /**
     * Holds views only; listeners are attached in bindCourseLiveVideo on each bind.
     */
    inner class CourseLiveVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)
        val duration: TextView = itemView.findViewById(R.id.tv_duration)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val menuIcon: ImageView = itemView.findViewById(R.id.iv_menu_option)
        val facultyLayout: LinearLayout = itemView.findViewById(R.id.ll_faculty_name)
        val trialLabel: TextView = itemView.findViewById(R.id.tv_trial_label)
        val facultyName: TextView = itemView.findViewById(R.id.tv_faculty_name)
        val dateText: TextView = itemView.findViewById(R.id.tv_date_live)
        val dotIcon: ImageView = itemView.findViewById(R.id.iv_dot)
        val joinedText: TextView = itemView.findViewById(R.id.tv_joined_live)
        val enrolledText: TextView = itemView.findViewById(R.id.tv_enrolled)

        val downloadLayout : LinearLayout = itemView.findViewById(R.id.ll_downloading)
        val downloadIcon : ImageView = itemView.findViewById(R.id.iv_download)
        val downloadProgress : ProgressBar = itemView.findViewById(R.id.pb_downloading)
    }

    /**
     * Fills a document row: name, optional description, thumbnail or file-type icon, lock and
     * update badges, then the download icon.
     */
    private fun bindDocument(holder: RecyclerView.ViewHolder, contentModel: ContentBaseModel) {
        with((holder as DocumentViewHolder)) {
            name.text = contentModel.name
            if (TextUtils.isEmpty(contentModel.description)) {
                description.visibility = View.GONE
            } else {
                description.visibility = View.VISIBLE
                description.text = contentModel.description
            }
            // Image files show their own url as the thumbnail, cropped, with the course
            // placeholder while loading; other formats show a centered icon chosen from the
            // format.
            if (FileUtils.isImage(contentModel.format)) {
                thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
                ViewUtils.loadImage(thumbnail, contentModel.url, R.drawable.course_placeholder)
            } else {
                thumbnail.scaleType = ImageView.ScaleType.CENTER_INSIDE
                thumbnail.setImageResource(FileUtils.getFileIcon(contentModel.format))
            }
            // Locked content shows the lock only when the adapter was not created with
            // isAccessGranted.
            if ((!isAccessGranted) && (contentModel.locked == AppConstants.YesNo.YES.value)) {
                lockIcon.visibility = View.VISIBLE
            } else {
                lockIcon.visibility = View.GONE
            }
            // ADD and DELETE action types are matched ignoring case; any other non-empty value
            // makes the badge visible without setting its text or color here.
            if (!TextUtils.isEmpty(contentModel.actionType)) {
                updateStatus.visibility = View.VISIBLE
                if (contentModel.actionType!!.equals(
                        AppConstants.UpdateStatus.ADD.updateStatus,
                        ignoreCase = true
                    )
                ) {
                    updateStatus.text = ClassplusApplication.context.getString(R.string.plus_add)
                    updateStatus.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.update_status_add
                        )
                    )
                } else if (contentModel.actionType!!.equals(
                        AppConstants.UpdateStatus.DELETE.updateStatus,
                        ignoreCase = true
                    )
                ) {
                    updateStatus.text = ClassplusApplication.context.getString(R.string.minus_delete)
                    updateStatus.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.update_status_delete
                        )
                    )
                }
            } else {
                updateStatus.visibility = View.GONE
            }
            // INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift
            // between locked and unlocked items.
            if (contentModel.isLockedForStudent == AppConstants.YesNo.YES.value) {
                studentLockIcon.visibility = View.VISIBLE
            } else {
                studentLockIcon.visibility = View.INVISIBLE
            }
            // Runs last so the download icon reflects the same model the rest of the row was just
            // filled from.
            bindDownloadState(contentModel)
        }
    }

    /**
     * Fills a test row. Several blocks below set the same views in turn, so the later blocks
     * (marks, TESTBOOK, typeOfTest) override visibility chosen earlier, and their order matters.
     */
    private fun bindTest(holder: RecyclerView.ViewHolder, contentModel: ContentBaseModel) {
        with(holder as TestViewHolder) {
            if ((!isAccessGranted) && (contentModel.locked == AppConstants.YesNo.YES.value)) {
                lockIcon.visibility = View.VISIBLE
            } else {
                lockIcon.visibility = View.GONE
            }
            name.text = contentModel.name
            // A totalAttempts of -1 takes the unlimited path: no remaining count is shown, and the
            // attempts label or the re-attempt link appears depending on whether a score exists.
            if (contentModel.totalAttempts == -1) {
                attemptsRemainingText.visibility = View.GONE
                if (contentModel.scoredMarks == null) {
                    totalAttempts.text =
                        holder.itemView.context.getString(R.string.unlimited_attempts)
                    totalAttempts.visibility = View.VISIBLE
                    reAttemptText.visibility = View.GONE
                } else {
                    totalAttempts.visibility = View.GONE
                    reAttemptText.visibility = View.VISIBLE
                }
            } else {
                // totalAttempts must be non-null on this path. The remaining count shows once at
                // least one attempt is used, for example total 3 and remaining 1 gives the
                // x_attempts_remaining plural for 1; with hideAttemptsText set the view is left as
                // it was.
                if (contentModel.numberOfAttemptsRemaining < contentModel.totalAttempts!!) {
                    if (!hideAttemptsText) {
                        attemptsRemainingText.visibility = View.VISIBLE
                        attemptsRemainingText.text = ClassplusApplication.context.resources
                            .getQuantityString(
                                R.plurals.x_attempts_remaining,
                                contentModel.numberOfAttemptsRemaining,
                                contentModel.numberOfAttemptsRemaining
                            )
                    }
                } else {
                    attemptsRemainingText.visibility = View.GONE
                }
                // Re-attempt shows only while 0 < remaining < total: total 3 and remaining 2 shows
                // it, remaining 0 or 3 hides it.
                if (contentModel.numberOfAttemptsRemaining > 0 && contentModel.numberOfAttemptsRemaining < contentModel.totalAttempts!!) {
                    if (!hideAttemptsText) {
                        reAttemptText.visibility = View.VISIBLE
                    }
                } else {
                    reAttemptText.visibility = View.GONE
                }
            }
            // A score overrides the attempts label chosen above. %.0f rounds to whole numbers, so
            // a score of 42.6 with max 50 shows "43" and "/50".
            if (contentModel.scoredMarks != null) {
                marksLayout.visibility = View.VISIBLE
                totalAttempts.visibility = View.GONE
                scoredMarks.text = String.format("%.0f", contentModel.scoredMarks)
                maxMarks.text = String.format("/%.0f", contentModel.maxMarks)
            } else {
                marksLayout.visibility = View.GONE
                totalAttempts.visibility = View.VISIBLE
                // Without a score the label is "submitted" for a subjective test carrying an
                // emblem, the unlimited text for any negative total, and otherwise the
                // x_attempts_allowed plural of the total, for example 2.
                if (contentModel.typeOfTest == AppConstants.TestType2.SUBJECTIVE.value
                    && contentModel.emblem != null) {
                    totalAttempts.text = holder.itemView.context.getString(R.string.submitted_s_caps)
                } else if (contentModel.totalAttempts!! < 0) {
                    totalAttempts.text = holder.itemView.context.getString(R.string.unlimited_attempts)
                } else {
                    totalAttempts.text = holder.itemView.context.resources
                        .getQuantityString(
                            R.plurals.x_attempts_allowed, contentModel
                                .totalAttempts!!, contentModel.totalAttempts
                        )
                }
            }
            // Placed after the marks block so that a TESTBOOK test with no attempts left always
            // hides the attempts label, whatever was chosen above.
            if (contentModel.numberOfAttemptsRemaining == 0 && contentModel.typeOfTest == AppConstants.TestType2.TESTBOOK.value) {
                totalAttempts.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(contentModel.actionType)) {
                updateStatus.visibility = View.VISIBLE
                if (contentModel.actionType!!.equals(
                        AppConstants.UpdateStatus.ADD.updateStatus,
                        ignoreCase = true
                    )
                ) {
                    updateStatus.text = ClassplusApplication.context.getString(R.string.plus_add)
                    updateStatus.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.update_status_add
                        )
                    )
                } else if (contentModel.actionType!!.equals(
                        AppConstants.UpdateStatus.DELETE.updateStatus,
                        ignoreCase = true
                    )
                ) {
                    updateStatus.text = ClassplusApplication.context.getString(R.string.minus_delete)
                    updateStatus.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.update_status_delete
                        )
                    )
                }
            } else {
                updateStatus.visibility = View.GONE
            }
            if (contentModel.isLockedForStudent == AppConstants.YesNo.YES.value) {
                studentLockIcon.visibility = View.VISIBLE
            } else {
                studentLockIcon.visibility = View.INVISIBLE
            }
            // When ExtensionUtils.isPresent accepts typeOfTest, the row gets the subjective-test
            // icon and the remaining-attempts text is hidden, overriding the earlier blocks.
            if (ExtensionUtils.isPresent(contentModel.typeOfTest)) {
                itemIcon.setImageDrawable(
                    Logger2.getDrawable(
                        R.drawable.ic_subjective_test_logo,
                        holder.itemView.context
                    )
                )
                attemptsRemainingText.visibility = View.GONE
            } else {
                itemIcon.setImageDrawable(
                    Logger2.getDrawable(
                        R.drawable.ic_test,
                        holder.itemView.context
                    )
                )
            }
        }
    }

    /**
     * Fills a video row: thumbnail, title, duration, lock and update badges, view-limit texts,
     * watch progress and download controls.
     */
    @SuppressLint("SetTextI18n")
    private fun bindVideo(holder: RecyclerView.ViewHolder, contentModel: ContentBaseModel) {
        with(holder as VideoViewHolder) {
            ViewUtils.loadImage(thumbnail, contentModel.thumbnailUrl, R.drawable.course_placeholder)
            title.text = contentModel.name
            // Duration text is only written when the model has one; formatting goes through
            // DateUtils2 with the adapter context.
            if (!TextUtils.isEmpty(contentModel.duration)) {
                duration.text = DateUtils2.formatDuration(contentModel.duration,context)
            }
            // A locked video, without granted access, swaps the play icon for the lock.
            if ((!isAccessGranted) && contentModel.locked == AppConstants.YesNo.YES.value) {
                lockIcon.visibility = View.VISIBLE
                playIcon.visibility = View.GONE
            } else {
                lockIcon.visibility = View.GONE
                playIcon.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(contentModel.actionType)) {
                updateStatus.visibility = View.VISIBLE
                if (contentModel.actionType!!.equals(
                        AppConstants.UpdateStatus.ADD.updateStatus,
                        ignoreCase = true
                    )
                ) {
                    updateStatus.text = ClassplusApplication.context.getString(R.string.plus_add)
                    updateStatus.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.update_status_add
                        )
                    )
                } else if (contentModel.actionType!!.equals(
                        AppConstants.UpdateStatus.DELETE.updateStatus,
                        ignoreCase = true
                    )
                ) {
                    updateStatus.text =
                        ClassplusApplication.context.getString(R.string.minus_delete)
                    updateStatus.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.update_status_delete
                        )
                    )
                }
            } else {
                updateStatus.visibility = View.GONE
            }
            // INVISIBLE keeps the icon's space in the row for unlocked videos.
            if (contentModel.isLockedForStudent == AppConstants.YesNo.YES.value) {
                studentLockIcon.visibility = View.VISIBLE
            } else {
                studentLockIcon.visibility = View.INVISIBLE
            }
            // The optional views are reset to hidden first because holders are recycled; without
            // this a row could keep a previous item's limit texts or progress bar.
            viewsRemainingLayout.visibility = View.GONE
            durationRemainingLayout.visibility = View.GONE
            thresholdText.visibility = View.GONE
            progressBar.visibility = View.GONE

            // Alpha is reset for the same reason; it drops to 0.75 only when both threshold text
            // and color are present.
            holder.itemView.alpha = 1f
            // A threshold message takes precedence: when present, the views-remaining and
            // duration-remaining blocks are skipped.
            if (!TextUtils.isEmpty(contentModel.thresholdText)) {
                thresholdText.visibility = View.VISIBLE
                thresholdText.text = contentModel.thresholdText
                if (!TextUtils.isEmpty(contentModel.thresholdColor)) {
                    try {
                        // Alpha is set before parsing, so the row stays dimmed even if parseColor
                        // throws on a malformed color and only the text color is skipped.
                        holder.itemView.alpha = 0.75f
                        thresholdText.setTextColor(Color.parseColor(contentModel.thresholdColor))
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            } else {
                // The views-remaining line needs a max count that is neither null nor -1 plus a
                // non-empty key text; a null or malformed color falls back to the fixed color in
                // the catch.
                if (contentModel.videoMaxCount != null && contentModel.videoMaxCount != -1 && !TextUtils.isEmpty(
                        contentModel.videoCountKey
                    )
                ) {
                    viewsRemainingLayout.visibility = View.VISIBLE
                    viewsRemainingText.text = contentModel.videoCountKey
                    try {
                        viewsRemainingText.setTextColor(Color.parseColor(contentModel.videoCountColor))
                    } catch (ex: Exception) {
                        viewsRemainingText.setTextColor(Color.parseColor("#E5E5E5"))
                        ex.printStackTrace()
                    }
                }
                // Same rule for the duration limit, with -1L as the excluded value because
                // videoMaxDuration is a Long.
                if (contentModel.videoMaxDuration != null && contentModel.videoMaxDuration != -1L && !TextUtils.isEmpty(
                        contentModel.videoDurationKey
                    )
                ) {
                    durationRemainingLayout.visibility = View.VISIBLE
                    durationRemainingText.text = contentModel.videoDurationKey
                    try {
                        durationRemainingText.setTextColor(Color.parseColor(contentModel.videoDurationColor))
                    } catch (ex: Exception) {
                        durationRemainingText.setTextColor(Color.parseColor("#E5E5E5"))
                        ex.printStackTrace()
                    }
                }
            }
            // Shows watch progress as a percentage of the parsed duration, only when 1 <= lastSeek
            // < duration. For example lastSeek 300 against a parsed duration of 1200 gives 100 *
            // 0.25 = 25; a seek equal to the duration leaves the bar hidden.
            if (contentModel.lastSeek != null) {
                val lastSeek: Long = contentModel.lastSeek!!.toLong()
                val finished= 1
                val videoDuration = Logger2.parseDuration(contentModel.duration)
                if (finished <= lastSeek && lastSeek < videoDuration) {
                    progressBar.visibility = View.VISIBLE
                    val progress: Float = 100 * (lastSeek.toFloat() / videoDuration.toFloat())
                    progressBar.progress = progress.toInt()
                }
            }

            // Because && binds tighter than ||, the two videoType checks form one term: controls
            // hide when isDownloadable is not YES, when the type is neither JW_PLAYER nor
            // EXO_HOSTED, or when the url is empty.
            if (contentModel.isDownloadable == null || contentModel.isDownloadable != AppConstants.YesNo.YES.value || contentModel.videoType != AppUtils.VideoHostType.JW_PLAYER.type && contentModel.videoType != AppUtils.VideoHostType.EXO_HOSTED.type || TextUtils.isEmpty(contentModel.url)) {
                downloadIcon.visibility = View.GONE
                downloadProgress.visibility = View.GONE
            } else {
                // The download is looked up by the content url parsed as a Uri; with no manager or
                // no matching download the model's stored status is used unchanged.
                if (downloadManager?.getDownload(Uri.parse(contentModel.url)) != null) {
                    val downloadState = downloadManager?.getDownload(Uri.parse(contentModel.url)).let {
                        it?.state ?: -1
                    }

                    // a status of -200 is not replaced by the download state
                    if (contentModel.status != -200) {
                        contentModel.status = downloadState
                    }
                    // Failed, completed, removing and stopped states are copied even over a -200
                    // status. For example a model at -200 whose download reports STATE_COMPLETED
                    // becomes STATE_COMPLETED.
                    if (downloadState == Download.STATE_FAILED    ||
                        downloadState == Download.STATE_COMPLETED ||
                        downloadState == Download.STATE_REMOVING ||
                        downloadState == Download.STATE_STOPPED) {
                        contentModel.status = downloadState
                    }
                }
                // Queued or downloading shows the spinner, with the icon INVISIBLE so it keeps its
                // place; failed shows a red cross, completed hides both, and any other status,
                // including stopped and removing, shows the download arrow.
                if (contentModel.status == Download.STATE_QUEUED || contentModel.status == Download.STATE_DOWNLOADING) {
                    downloadIcon.visibility = View.INVISIBLE
                    downloadProgress.visibility = View.VISIBLE
                } else if (contentModel.status == Download.STATE_FAILED) {
                    downloadIcon.visibility = View.VISIBLE
                    downloadProgress.visibility = View.GONE
                    downloadIcon.setImageDrawable(
                        Logger2.getDrawable(
                            R.drawable.ic_close_cross_red,
                            holder.itemView.context
                        )
                    )
                } else if (contentModel.status == Download.STATE_COMPLETED) {
                    downloadIcon.visibility = View.GONE
                    downloadProgress.visibility = View.GONE
                    downloadIcon.setImageDrawable(
                        Logger2.getDrawable(
                            R.drawable.ic_offline_download_done,
                            holder.itemView.context
                        )
                    )
                } else {
                    downloadIcon.visibility = View.VISIBLE
                    downloadProgress.visibility = View.GONE
                    downloadIcon.setImageDrawable(
                        Logger2.getDrawable(
                            R.drawable.ic_offline_dowload,
                            holder.itemView.context
                        )
                    )
                }
            }

            // Tapping the spinner always reports goAll as true.
            downloadProgress.setOnClickListener {
                listener.onDownloadToggled(contentModel, true)
            }
            // Unless the download has failed or completed, the spinner is shown at once before the
            // listener acts; goAll is true only for a failed download.
            downloadIcon.setOnClickListener {
                if (contentModel.status != Download.STATE_FAILED && contentModel.status != Download.STATE_COMPLETED) {
                    downloadIcon.visibility = View.INVISIBLE
                    downloadProgress.visibility = View.VISIBLE
                }
                listener.onDownloadToggled(contentModel, contentModel.status == Download.STATE_FAILED)
            }
        }
    }
 /**
  * Opens a document by format: PDFs are shown, ZIPs are downloaded through WorkManager, and every
  * other format is ignored.
  */
 fun openContent(context: Context, contentModel: ContentBaseModel , lifecycleOwner: LifecycleOwner){
        when(contentModel.format){
            "pdf"->{
                openPdf(context,contentModel)
            }
            "zip"->{
                downloadZip(context, contentModel,lifecycleOwner)
            }
        }
 }

    /**
     * Builds an Attachment from the model's name, url and id so AttachmentHelper can find or fetch
     * the same file. A file already on the device opens at once; otherwise a toast shows, the
     * download runs, and the file opens when it completes or a toast naming the item reports
     * failure.
     */
    private fun openPdf(context: Context, contentModel: ContentBaseModel){
        var attachment = Attachment()
        attachment.fileName = contentModel.name
        attachment.url = contentModel.url
        attachment.id = contentModel.id

        if (AttachmentHelper.isDownloaded(context , attachment)) {
            FileUtils.openFile(context,AttachmentHelper.getFileUri(context,attachment))
        } else {
            Toast.makeText(context, context.getString(R.string.downloading), Toast.LENGTH_SHORT).show()
            // isAllowOutSideAppPdfDownload is passed straight through to
            // AttachmentHelper.download.
            AttachmentHelper.download(context, attachment, contentModel.isAllowOutSideAppPdfDownload, object : AttachmentHelper.DownloadListener {
                override fun onDownloadComplete() {
                    FileUtils.openFile(context, AttachmentHelper.getFileUri(context, attachment))
                }

                override fun onDownloadFailed() {
                    Toast.makeText(context, "${contentModel.name} " + context.getString(R.string.download_failed),
                        Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Adapter-wide flag limiting ZIP downloads to one at a time; cleared by the work observer when
     * the job finishes.
     */
    private var isDownloading = false
     /**
      * Queues a ZIP download and reports its result with a toast; a second request while one runs
      * only shows the in-progress toast.
      */
     fun downloadZip(context: Context, contentModel: ContentBaseModel , lifecycleOwner: LifecycleOwner) {

        val downloadUrl = contentModel.url
        // An empty or null url returns before the flag is set, so it never blocks later downloads.
        if (downloadUrl.isNullOrEmpty()) return

        if (isDownloading) {
            Toast.makeText(context, context.getString(R.string.file_download_in_progress), Toast.LENGTH_SHORT).show()
            return
        }

        // Set before enqueueing so a fast second tap is refused while the first request is still
        // being set up.
        isDownloading = true

        val myWorkManager = FileDownloadWorker.enqueue(
            context,
            contentModel.url,
            contentModel.name
        )

        // The enqueue result destructures into the WorkManager instance and the request whose id
        // is observed below.
        val (workManager, workRequest) = myWorkManager

        // The observer lives as long as lifecycleOwner and receives each state change of this one
        // work request.
        workManager.getWorkInfoByIdLiveData(workRequest.id).observe(lifecycleOwner) { workInfo ->
            workInfo?.let {
                // Any finished state releases the flag; SUCCEEDED shows the success toast, and
                // FAILED or CANCELLED show the failure toast.
                if (it.state != WorkInfo.State.RUNNING && it.state.isFinished) {
                    isDownloading = false
                    if (it.state == WorkInfo.State.SUCCEEDED) {
                        Toast.makeText(context, "${contentModel.name} " + context.getString(R.string.downloaded_successfully),
                            Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "${contentModel.name} " + context.getString(R.string.download_failed),
                            Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * No redraw is requested, so the new manager only affects rows bound after this call.
     */
    fun setDownloadManager(downloadManager: OfflineDownloadManager?){
        this.downloadManager = downloadManager
    }

    /**
     * Fills a live class from a course: thumbnail, title, duration, faculty, trial badge, three
     * emblem texts, menu and download controls. Every visibility is recomputed per bind, so
     * recycled rows do not keep old values.
     */
    private fun bindCourseLiveVideo(
        holder: RecyclerView.ViewHolder,
        contentModel: ContentBaseModel
    ) {
        with(holder as CourseLiveVideoViewHolder) {
            ViewUtils.loadImage(thumbnail, contentModel.thumbnailUrl, R.drawable.course_placeholder)
            title.text = contentModel.name

            // Visibility is set first and then read back to decide whether to format the duration.
            duration.visibility = ExtensionUtils.toVisibility(ExtensionUtils.isNotEmpty(contentModel.duration))
            if (duration.visibility == View.VISIBLE) {
                duration.text = DateUtils2.formatDuration(contentModel.duration,context)
            }

            facultyName.text = contentModel.createdByText

            // The trial badge needs a non-empty emblemTrial text; its text color falls back to
            // white, and its background is tinted only when bgColor is non-empty.
            trialLabel.visibility = ExtensionUtils.toVisibility(
                contentModel.emblemTrial != null && ExtensionUtils.isNotEmpty(contentModel.emblemTrial?.text)
            )
            if (trialLabel.visibility == View.VISIBLE) {
                trialLabel.text = contentModel.emblemTrial?.text
                ViewUtils.setTextColorSafe(
                    trialLabel,
                    contentModel.emblemTrial?.color,
                    ViewUtils.getColorCompat(context, R.color.white)
                )
                if (ExtensionUtils.isNotEmpty(contentModel.emblemTrial?.bgColor)) {
                    ViewUtils.tintDrawable(
                        trialLabel.background,
                        Color.parseColor(contentModel.emblemTrial?.bgColor)
                    )
                }
            }

            // The date text comes from emblem, with white as the fallback text color.
            dateText.visibility = ExtensionUtils.toVisibility(
                contentModel.emblem != null && ExtensionUtils.isNotEmpty(contentModel.emblem?.text)
            )
            if (dateText.visibility == View.VISIBLE) {
                dateText.visibility = View.VISIBLE
                dateText.text = contentModel.emblem?.text
                ViewUtils.setTextColorSafe(
                    dateText,
                    contentModel.emblem?.color,
                    ViewUtils.getColorCompat(context, R.color.white)
                )
            }

            // The joined text comes from emblem2, and the dot separator copies its visibility so
            // it never shows alone.
            joinedText.visibility = ExtensionUtils.toVisibility(
                contentModel.emblem2 != null && ExtensionUtils.isNotEmpty(contentModel.emblem2?.text)
            )
            dotIcon.visibility = joinedText.visibility

            if (joinedText.visibility == View.VISIBLE) {
                joinedText.visibility = View.VISIBLE
                joinedText.text = contentModel.emblem2?.text
                ViewUtils.setTextColorSafe(
                    joinedText,
                    contentModel.emblem2?.color,
                    ViewUtils.getColorCompat(context, R.color.white)
                )
            }

            // The enrolled text comes from emblem3, again with white as the fallback color.
            enrolledText.visibility = ExtensionUtils.toVisibility(
                contentModel.emblem3 != null && ExtensionUtils.isNotEmpty(contentModel.emblem3?.text)
            )
            if (enrolledText.visibility == View.VISIBLE) {
                enrolledText.visibility = View.VISIBLE
                enrolledText.text = contentModel.emblem3?.text
                ViewUtils.setTextColorSafe(
                    enrolledText,
                    contentModel.emblem3?.color,
                    ViewUtils.getColorCompat(context, R.color.white)
                )
            }

            // The menu shows only for deletable content and forwards the model to onMenuClicked.
            menuIcon.visibility =
                if (contentModel.isDeletable == AppConstants.YesNo.YES.value) View.VISIBLE else View.GONE

            menuIcon.setOnClickListener {
                listener.onMenuClicked(contentModel)
            }

            // Row tap requests the item and refreshes it, rebound each time so the current model
            // is captured.
            holder.itemView.setOnClickListener {
                listener.onItemDownloadRequested(contentModel)
                listener.onItemRefreshed(contentModel)
            }

            // Same download gating as bindVideo, but here the whole download layout is hidden or
            // shown.
            if (contentModel.isDownloadable == null || contentModel.isDownloadable != AppConstants.YesNo.YES.value
                || contentModel.videoType != AppUtils.VideoHostType.JW_PLAYER.type &&
                contentModel.videoType != AppUtils.VideoHostType.EXO_HOSTED.type || TextUtils.isEmpty(contentModel.url)
            ) {
                downloadLayout.visibility = View.GONE
            } else {
                downloadLayout.visibility = View.VISIBLE
                // Same lookup and status merge as in bindVideo, including keeping -200 except for
                // failed, completed, removing and stopped states.
                if (downloadManager?.getDownload(Uri.parse(contentModel.url)) != null) {
                    val downloadState = downloadManager?.getDownload(Uri.parse(contentModel.url)).let {
                        it?.state ?: -1
                    }

                    // a status of -200 is not replaced by the download state
                    if (contentModel.status != -200) {
                        contentModel.status = downloadState
                    }

                    if (downloadState == Download.STATE_FAILED    ||
                        downloadState == Download.STATE_COMPLETED ||
                        downloadState == Download.STATE_REMOVING ||
                        downloadState == Download.STATE_STOPPED   ) {
                        contentModel.status = downloadState
                    }
                }
                // Same mapping from status to icon and spinner as bindVideo.
                if (contentModel.status == Download.STATE_QUEUED || contentModel.status == Download.STATE_DOWNLOADING) {
                    downloadIcon.visibility = View.INVISIBLE
                    downloadProgress.visibility = View.VISIBLE
                } else if (contentModel.status == Download.STATE_FAILED) {
                    downloadIcon.visibility = View.VISIBLE
                    downloadProgress.visibility = View.GONE
                    downloadIcon.setImageDrawable(
                        Logger2.getDrawable(
                            R.drawable.ic_close_cross_red,
                            holder.itemView.context
                        )
                    )
                } else if (contentModel.status == Download.STATE_COMPLETED) {
                    downloadIcon.visibility = View.GONE
                    downloadProgress.visibility = View.GONE
                    downloadIcon.setImageDrawable(
                        Logger2.getDrawable(
                            R.drawable.ic_offline_download_done,
                            holder.itemView.context
                        )
                    )
                } else {
                    downloadIcon.visibility = View.VISIBLE
                    downloadProgress.visibility = View.GONE
                    downloadIcon.setImageDrawable(
                        Logger2.getDrawable(
                            R.drawable.ic_offline_dowload,
                            holder.itemView.context
                        )
                    )
                }
            }

            downloadProgress.setOnClickListener {
                listener.onDownloadToggled(contentModel, true)
            }

            // Unlike bindVideo, the icon becomes GONE rather than INVISIBLE while the optimistic
            // spinner shows; goAll is true only after a failure.
            downloadIcon.setOnClickListener {
                if (contentModel.status != Download.STATE_COMPLETED && contentModel.status != Download.STATE_FAILED) {
                    downloadIcon.visibility = View.GONE
                    downloadProgress.visibility = View.VISIBLE
                }
                listener.onDownloadToggled(
                    contentModel,
                    contentModel.status == Download.STATE_FAILED,
                )

            }
        }
    }

    /**
     * Fills a live video row: duration, two detail lines from emblem2 and emblem3, delete icon,
     * lock layer, label and download controls.
     */
    private fun bindLiveVideo(holder: RecyclerView.ViewHolder, contentModel: ContentBaseModel) {
        with(holder as LiveVideoViewHolder) {
            ViewUtils.loadImage(thumbnail, contentModel.thumbnailUrl, R.drawable.course_placeholder)
            title.text = contentModel.name
            if (!TextUtils.isEmpty(contentModel.duration)) {
                duration.visibility = View.VISIBLE
                duration.text = DateUtils2.formatDuration(contentModel.duration,context)
            } else {
                duration.visibility = View.GONE
            }
            // The first detail line needs emblem2 with non-empty text; createdAt adds a subtitle
            // with a dot, and the icon loads from iconUrl with a fallback drawable.
            val emblem2 = contentModel.emblem2
            if (emblem2 != null) {
                if (!TextUtils.isEmpty(emblem2.text)) {
                    details1Layout.visibility = View.VISIBLE
                    details1Text.text = emblem2.text
                    val subTitle = contentModel.createdAt
                    if (subTitle != null) {
                        subDetailsText.visibility = View.VISIBLE
                        dotIcon.visibility = View.VISIBLE
                        subDetailsText.text = subTitle
                    }
                    if (!TextUtils.isEmpty(emblem2.iconUrl)) {
                        details1Icon.visibility = View.VISIBLE
                        ViewUtils.loadImageWithFallback(
                            details1Icon, emblem2.iconUrl, ContextCompat.getDrawable(
                                holder.itemView.context, R.drawable.ic_remove_red_eye_secondary
                            )
                        )
                    } else {
                        details1Icon.visibility = View.GONE
                    }
                } else {
                    details1Layout.visibility = View.GONE
                }
            } else {
                details1Layout.visibility = View.GONE
            }
            // The second detail line follows the same rules from emblem3, without a subtitle.
            val emblem3 = contentModel.emblem3
            if (emblem3 != null) {
                if (!TextUtils.isEmpty(emblem3.text)) {
                    details2Layout.visibility = View.VISIBLE
                    details2Text.text = emblem3.text
                    if (!TextUtils.isEmpty(emblem3.iconUrl)) {
                        details2Icon.visibility = View.VISIBLE
                        ViewUtils.loadImageWithFallback(
                            details2Icon, emblem3.iconUrl, ContextCompat.getDrawable(
                                holder.itemView.context, R.drawable.ic_remove_red_eye_secondary
                            )
                        )
                    } else {
                        details2Icon.visibility = View.GONE
                    }
                } else {
                    details2Layout.visibility = View.GONE
                }
            } else {
                details2Layout.visibility = View.GONE
            }
            // The delete icon shows only for deletable content and reports onItemMenuClicked with
            // isFromVideo true.
            deleteIcon.visibility =
                if (contentModel.isDeletable == AppConstants.YesNo.YES.value) View.VISIBLE
                else View.GONE
            if (contentModel.locked == AppConstants.YesNo.YES.value) {
                ExtensionUtils.hide(lockLayer)
            } else {
                ExtensionUtils.show(lockLayer)
            }
            // The label on live rows comes from emblem, while folders use tag.
            bindLabel(contentModel.emblem, labelLayout, labelText)
            deleteIcon.setOnClickListener {
                listener.onItemMenuClicked(contentModel, true)
            }
            // Row tap requests the item and refreshes it.
            holder.itemView.setOnClickListener {

                listener.onItemDownloadRequested(contentModel)
                listener.onItemRefreshed(contentModel)
            }

            // Same download gating, status merge and icon mapping as bindCourseLiveVideo.
            if (contentModel.isDownloadable == null || contentModel.isDownloadable != AppConstants.YesNo.YES.value
                || contentModel.videoType != AppUtils.VideoHostType.JW_PLAYER.type &&
                contentModel.videoType != AppUtils.VideoHostType.EXO_HOSTED.type || TextUtils.isEmpty(contentModel.url)
            ) {
                downloadLayout.visibility = View.GONE
            } else {
                downloadLayout.visibility = View.VISIBLE
                if (downloadManager?.getDownload(Uri.parse(contentModel.url)) != null) {
                    val downloadState = downloadManager?.getDownload(Uri.parse(contentModel.url)).let {
                        it?.state ?: -1
                    }
                    // a status of -200 is not replaced by the download state
                    if (contentModel.status != -200) {
                        contentModel.status = downloadState
                    }
                    if (downloadState == Download.STATE_FAILED    ||
                        downloadState == Download.STATE_COMPLETED ||
                        downloadState == Download.STATE_REMOVING ||
                        downloadState == Download.STATE_STOPPED ) {

                        contentModel.status = downloadState
                    }
                }
                if (contentModel.status == Download.STATE_QUEUED || contentModel.status == Download.STATE_DOWNLOADING) {
                    downloadIcon.visibility = View.INVISIBLE
                    downloadProgress.visibility = View.VISIBLE
                } else if (contentModel.status == Download.STATE_FAILED) {
                    downloadIcon.visibility = View.VISIBLE
                    downloadProgress.visibility = View.GONE
                    downloadIcon.setImageDrawable(
                        Logger2.getDrawable(
                            R.drawable.ic_close_cross_red,
                            holder.itemView.context
                        )
                    )
                } else if (contentModel.status == Download.STATE_COMPLETED) {
                    downloadIcon.visibility = View.GONE
                    downloadProgress.visibility = View.GONE
                    downloadIcon.setImageDrawable(
                        Logger2.getDrawable(
                            R.drawable.ic_offline_download_done,
                            holder.itemView.context
                        )
                    )
                } else {
                    downloadIcon.visibility = View.VISIBLE
                    downloadProgress.visibility = View.GONE
                    downloadIcon.setImageDrawable(
                        Logger2.getDrawable(
                            R.drawable.ic_offline_dowload,
                            holder.itemView.context
                        )
                    )
                }
            }

            downloadProgress.setOnClickListener {
                listener.onDownloadToggled(contentModel, true)
            }

            // Shows the spinner before calling the listener unless the download already completed
            // or failed.
            downloadIcon.setOnClickListener {
                if (contentModel.status != Download.STATE_COMPLETED && contentModel.status != Download.STATE_FAILED) {
                    downloadIcon.visibility = View.GONE
                    downloadProgress.visibility = View.VISIBLE
                }
                listener.onDownloadToggled(contentModel, contentModel.status == Download.STATE_FAILED)
            }
        }
    }

    /**
     * Fills a folder row: name, global or course folder icon, a summary of its contents, update
     * badge and tag label.
     */
    private fun bindFolder(holder: RecyclerView.ViewHolder, contentModel: ContentBaseModel) {
        with(holder as FolderViewHolder) {
            name.text = contentModel.name
            icon.setImageResource(
                if (ExtensionUtils.isPresent(contentModel.isGlobalCourse)) R.drawable.icon_global_folder
                else R.drawable.icon_course_folder
            )
            // With no resource model the description is INVISIBLE, keeping row height, rather than
            // GONE.
            if (contentModel.contentFolderResourceModel == null) {
                description.visibility = View.INVISIBLE
            } else {
                // Joins positive counts with commas. For example videos 3, files 0 and tests 2
                // gives "3" plus the videos string, then ", " plus "2" plus the test string; zero
                // or missing counts are skipped.
                val sb = StringBuilder("")
                if (ExtensionUtils.isGreaterThan(contentModel.contentFolderResourceModel?.videos, 0)) {
                    sb.append(contentModel.contentFolderResourceModel?.videos)
                        .append(holder.itemView.context.getString(R.string.videos))
                }

                if (ExtensionUtils.isGreaterThan(contentModel.contentFolderResourceModel?.files, 0)) {
                    if (sb.isNotEmpty()) {
                        sb.append(", ").append(contentModel.contentFolderResourceModel?.files)
                            .append(holder.itemView.context.getString(R.string.files))
                    } else {
                        sb.append(contentModel.contentFolderResourceModel?.files)
                            .append(holder.itemView.context.getString(R.string.files))
                    }
                }
                if (ExtensionUtils.isGreaterThan(contentModel.contentFolderResourceModel?.tests, 0)) {
                    if (sb.isNotEmpty()) {
                        sb.append(", ").append(contentModel.contentFolderResourceModel?.tests)
                            .append(holder.itemView.context.getString(R.string.test_with_space))
                    } else {
                        sb.append(contentModel.contentFolderResourceModel?.tests)
                            .append(holder.itemView.context.getString(R.string.test_with_space))
                    }
                }
                // If every count was zero or missing, the no-content string is shown instead of an
                // empty line.
                description.text = if (sb.isEmpty()) holder.itemView.context.getString(R.string.no_content_available) else sb.toString()
                description.visibility = View.VISIBLE
            }

            if (!TextUtils.isEmpty(contentModel.actionType)) {
                updateStatus.visibility = View.VISIBLE
                if (contentModel.actionType!!.equals(
                        AppConstants.UpdateStatus.ADD.updateStatus,
                        ignoreCase = true
                    )
                ) {
                    updateStatus.text = ClassplusApplication.context.getString(R.string.plus_add)
                    updateStatus.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.update_status_add
                        )
                    )
                } else if (contentModel.actionType!!.equals(
                        AppConstants.UpdateStatus.DELETE.updateStatus,
                        ignoreCase = true
                    )
                ) {
                    updateStatus.text = ClassplusApplication.context.getString(R.string.minus_delete)
                    updateStatus.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.update_status_delete
                        )
                    )
                }
            } else {
                updateStatus.visibility = View.GONE
            }

            // The folder's label is its tag, hidden when missing or empty.
            bindLabel(contentModel.tag, labelLayout, labelText)
        }
    }

    /**
     * Shows a colored label only when it has text. A malformed background color is logged and the
     * background is left as is, while the text color falls back to the given default.
     */
    private fun bindLabel(label: Label?, layout: LinearLayout, textView: TextView) {
        if (label == null || TextUtils.isEmpty(label.text)) {
            layout.visibility = View.GONE
        } else {
            layout.visibility = View.VISIBLE
            try {
                label.bgColor?.let {
                    layout.background.let { it1 -> ViewUtils.tintDrawable(it1, Color.parseColor(it)) }
                }
            } catch (ex: Exception) {
                Logger2.logError(ex)
            }
            textView.text = label.text
            ViewUtils.setTextColorOrDefault(textView, label.color, "#FFFFFF")
        }
    }

    /**
     * Zero when the list is null, which also keeps onBindViewHolder from being called on a null
     * list.
     */
    override fun getItemCount(): Int = contentList?.size ?: 0

    /**
     * Returns a layout resource id as the view type, so onCreateViewHolder can inflate it
     * directly; unknown types return -1.
     */
    override fun getItemViewType(position: Int): Int {
        val contentBaseModel: ContentBaseModel? = contentList?.get(position)
        val type = contentBaseModel?.type
        return when {
            type == AppConstants.ContentType.FOLDER.value -> R.layout.item_video_course_content_folder
            type == AppConstants.ContentType.VIDEO.value -> R.layout.item_video_course_content_video
            type == AppConstants.ContentType.DOCUMENT.value -> R.layout.item_video_course_content_doc
            type == AppConstants.ContentType.TEST.value -> R.layout.item_video_course_content_test
            type == AppConstants.ContentType.LIVE.value -> {
                // Live items split into course live videos and plain live videos using the same
                // courseLiveVideos test that onBindViewHolder uses.
                if (ExtensionUtils.isPresent(contentBaseModel?.courseLiveVideos)) {
                    R.layout.item_course_video_live
                } else {
                    R.layout.item_video_live
                }
            }

            else -> -1
        }
    }

    /**
     * Must repeat getItemViewType's tests in the same order, since each bind function casts the
     * holder to one class; if the two ever disagree, the cast fails. Unknown types bind nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The non-null assertion holds because getItemCount is 0 when the list is null, so no
        // position is ever bound.
        val contentModel = contentList!![position]
        when {
            contentModel.type == AppConstants.ContentType.FOLDER.value -> bindFolder(
                holder,
                contentModel
            )

            contentModel.type == AppConstants.ContentType.VIDEO.value -> bindVideo(
                holder,
                contentModel
            )

            contentModel.type == AppConstants.ContentType.DOCUMENT.value -> bindDocument(
                holder,
                contentModel
            )

            contentModel.type == AppConstants.ContentType.TEST.value -> bindTest(
                holder,
                contentModel
            )

            contentModel.type == AppConstants.ContentType.LIVE.value -> {
                if (ExtensionUtils.isPresent(contentModel.courseLiveVideos)) {
                    bindCourseLiveVideo(holder, contentModel)
                } else {
                    bindLiveVideo(holder, contentModel)
                }
            }

        }
    }

    /**
     * The view type is a layout id from getItemViewType and selects both the inflated layout and
     * the holder class; any other id falls back to a folder holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Captured here for the bind functions, which run only after a holder has been created.
        context = parent.context
        return when (viewType) {
            R.layout.item_video_live -> LiveVideoViewHolder(view)
            R.layout.item_course_video_live -> CourseLiveVideoViewHolder(view)
            R.layout.item_video_course_content_doc -> DocumentViewHolder(view)
            R.layout.item_video_course_content_video -> VideoViewHolder(view)
            R.layout.item_video_course_content_folder -> FolderViewHolder(view)
            R.layout.item_video_course_content_test -> TestViewHolder(view)
            else -> FolderViewHolder(view)
        }
    }

    /**
     * Appends to the shared list and redraws everything; nothing happens to the data if the list
     * is null.
     */
    fun addContent(content: ArrayList<ContentBaseModel>) {
        contentList?.addAll(content)
        notifyDataSetChanged()
    }


    /**
     * Callbacks implemented by the host; each passes the model of the row that was tapped or
     * bound.
     */
    interface ContentListener {
        fun onVideoClicked(contentBaseModel: ContentBaseModel)
        fun onTestClicked(contentBaseModel: ContentBaseModel, addExtraAttempt: Boolean)
        fun onDocumentClicked(contentBaseModel: ContentBaseModel)
        fun onDocumentOpenRequested(context: Context, contentBaseModel: ContentBaseModel)
        fun onFolderClicked(contentBaseModel: ContentBaseModel)
        fun onActionUpdated(contentModel: ContentBaseModel, type: Int, status: String?)
        fun onDownloadToggled(contentBaseModel: ContentBaseModel, goAll: Boolean)
        fun onItemDownloadRequested(contentBaseModel: ContentBaseModel)
        fun onItemMenuClicked(contentBaseModel: ContentBaseModel, isFromVideo: Boolean)
        fun onMenuClicked(contentBaseModel: ContentBaseModel)
        fun onItemRefreshed(contentBaseModel: ContentBaseModel)

    }
}
