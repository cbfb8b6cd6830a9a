package app.course.overview

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import app.ui.permission.PermissionFragment
import app.ui.permission.ResourceStatus
import co.classplus.app.data.model.batch.overview.BatchDetailsModel
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.overview.CouponPriceDetail
import co.classplus.app.data.model.videostore.overview.CouponsModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel
import co.classplus.app.ui.base.Resource
import co.classplus.app.ui.common.offline.player.OnlineExoPlayerActivity
import co.classplus.app.ui.common.videostore.batchdetail.ContentActivity
import co.classplus.app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity
import co.classplus.app.ui.tutor.feemanagement.downloadreceipt.DownloadPaymentReceiptService
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.CourseOverviewBinding
import app.extensions.isValidAny
import app.extensions.isYes
import app.extensions.makeVisible
import app.dialog.ImageMessageDialog
import app.util.AppConstants
import app.util.AppUtils
import app.util.ContentUtils
import app.util.DateUtils
import app.util.VideoUtils
import app.util.YouTubeUtils
import app.course.content.CouponsDialog
import app.course.content.ContentAdapter
import upcoming.LiveClassAdapter

class CourseOverviewFragment : PermissionFragment(),
    CourseOverviewView,
    CouponsDialog.CouponListener,
    ReviewsAdapter.ReviewListener,
    BundlesAdapter.BundleListener,
    CourseContentAdapter.CourseContentListener,
    LiveClassAdapter.LiveClassActionListener,
    ContentAdapter.ContentActionListener,
    MultipleValidityAdapter.ValidityListener {

    lateinit var binding: CourseOverviewBinding
    var priceAdapter: CouponPriceAdapter? = null
    var coursePrice: CoursePrice? = null
    var couponCode: String? = null
    var overviewModel: GetOverviewModel.OverViewModel? = null
    lateinit var multipleValidityListAdapter: MultipleValidityAdapter
    var courseId: Int = -1
    var promotedValidityId: Int = -1
    var liveCards: ArrayList<BatchDetailsModel.LiveCard> = arrayListOf()

    override fun openContentActivity() {
        val intent = Intent(requireContext(), ContentActivity::class.java)
        intent.putExtra("PARAM_COURSE_NAME", binding.txtCourseName.text)
        intent.putExtra("PARAM_COURSE_ID", courseId)
        intent.putExtra("PARAM_FOLDER_ID", -1)
        // 1 here marks the screen to open in free content mode, starting at folder -1.
        intent.putExtra("PARAM_IS_FREE_CONTENT", 1)
        intent.putExtra("PARAM_AMOUNT", coursePrice?.getAmount())
        startActivity(intent)
    }

    override fun onContentItemClick(contentBaseModel: ContentBaseModel, isPurchased: Boolean) {
        handleDownload(contentBaseModel, isPurchased)
    }

    fun showCouponAppliedDialog(couponCode: String) {
        ImageMessageDialog(requireContext(), 1, R.drawable.ic_blue_circle_tick,
            getString(R.string.coupon_code_applied),
            String.format(getString(R.string.coupon_successfully_applied),couponCode),
            getString(R.string.done_caps),
            CouponAppliedListener(), false,"")
                .apply {
                    // The dialog can only be closed through its button, and its listener does
                    // nothing on either action.
                    setCancelable(false)
                }.also {
                    if (!it.isShowing) {
                        it.show()
                    }
                }
    }

    fun getPurchaseLabel(): String? {
        return overviewModel?.overViewCourseModel?.metadata.run {
            if (getPresenter().isTutor()) {
                // For tutors a label appears only when isOwn is 0; owned courses, or missing
                // metadata, give null. For other users missing metadata falls through to the "new"
                // label.
                if (this?.isOwn == 0) {
                    if (this.isReselling==AppConstants.YesNo.YES.value) getString(R.string.imported)
                    else getString(R.string.non_imported)
                } else {
                    null
                }
            } else {
                if (this?.isPurchased == AppConstants.YesNo.YES.value) {
                    getString(R.string.purchased_caps)
                } else {
                    getString(R.string.new_caps)
                }
            }
        }
    }

    private class CouponAppliedListener : ImageMessageDialog.ImageDialogListener {
        override fun onConfirm(actionId: Int) {}

        override fun onCancel(actionId: Int) {}
    }

    override fun dismissProgress() {
        binding.swipeRefresh.isRefreshing = false
    }

    fun openLiveClass(upcomingLiveModel: UpcomingLiveModel) {
        openLiveClassActivity(upcomingLiveModel, true, false)
    }

    fun showDeleteLiveClassDialog(upcomingLiveModel: UpcomingLiveModel) {
        ImageMessageDialog(requireContext(), 1, R.drawable.ic_delete_dialog,
            getString(R.string.delete_confirmation),
            getString(R.string.delete_live_class_dialog_confirmation),
            getString(R.string.delete).uppercase(),
            object : ImageMessageDialog.ImageDialogListener {
                override fun onConfirm(actionId: Int) {
                    // Both open sheets are closed before the delete request so neither remains
                    // over stale data.
                    bottomSheetDialog?.cancel()
                    bottomSheet?.cancel()
                    getPresenter().deleteLiveSession(
                        upcomingLiveModel.id ?: -1,
                        4,
                        upcomingLiveModel.title
                    )
                }

                override fun onCancel(actionId: Int) {
                }

            }, false,"")
                .apply {
                    setCancelable(false)
                }.also {
                    if (!it.isShowing) {
                        it.show()
                    }
                }
    }

    fun showZoomOptionsSheet() {
        val dialog = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.layout_bottomsheet_chats_new, null)
        val tvOption1 = view.findViewById<TextView>(R.id.tv_option_1)
        val tvOption2 = view.findViewById<TextView>(R.id.tv_option_2)
        val tvOption3 = view.findViewById<TextView>(R.id.tv_option_3)

        var count = 0;

        tvOption1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zoom_video, 0, 0, 0)
        tvOption2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zoom_video, 0, 0, 0)
        tvOption3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zoom_video, 0, 0, 0)

        val tvcancelLink = view.findViewById<TextView>(R.id.tv_cancel)

        // Cards map to slots by position: the first card joins, the second starts and the third
        // opens, each with its own handler. Cards past the third are ignored and unused slots keep
        // their inflated visibility.
        for (liveCard in liveCards){
            when(count++) {
                0 -> {
                    tvOption1.text = liveCard.cta.text
                    tvOption1.makeVisible()
                    tvOption1.setOnClickListener {
                        onJoinZoomClick(dialog, this, liveCard, it)
                    }
                }
                1 -> {
                    tvOption2.text = liveCard.cta.text
                    tvOption2.makeVisible()
                    tvOption2.setOnClickListener {
                        onStartZoomClick(dialog, this, liveCard, it)
                    }

                }
                2  -> {
                    tvOption3.text = liveCard.cta.text
                    tvOption3.makeVisible()
                    tvOption3.setOnClickListener {
                        onOpenZoomClick(dialog, this, liveCard, it)
                    }
                }
            }
        }

        tvcancelLink.setOnClickListener {
            dismissZoomSheet(dialog, it)
        }

        dialog.setContentView(view)
        dialog.show()
    }

    fun downloadReceipt(url: String?) {
        // Both a null and an empty url count as not yet generated.
        if (TextUtils.isEmpty(url)) {
            showToast(R.string.receipt_not_generated_yet)
        } else if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Bundle().apply {
                putString("param_download_url", url)
                // The url travels inside a nested bundle under "param_bundle", not as a direct
                // extra.
                requireContext().startService(
                    Intent(requireContext(), DownloadPaymentReceiptService::class.java).putExtra("param_bundle", this)
                )
            }
            showToast(R.string.receipt_being_downloaded_check_notification)
        } else {
            // Request code 69 identifies this storage permission request in the permission result.
            requestPermissionsWithCode(69, *getPresenter().getPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    override fun playContent(contentBaseModel: ContentBaseModel) {
        if (contentBaseModel.videoMaxCount != null) {
            contentBaseModel.videoMaxCount?.toInt()
        }
        if (contentBaseModel.videoMaxDuration != null) {
            contentBaseModel.videoMaxDuration?.toLong()
        }
        contentBaseModel.sourceType = ContentUtils.toSourceType(AppConstants.ContentSourceType.COURSE.value)

        if (contentBaseModel.videoType.equals(VideoUtils.VideoHostType.YOUTUBE.type, false)) {
            startActivity(Intent(context, PlayVideoActivity::class.java)
                .putExtra("PARAM_SOURCE", "Course")
                .putExtra("PARAM_SOURCE_ID", courseId.toString())
                .putExtra("PARAM_IS_HIDE_SUGGESTION", true)
                .putExtra("PARAM_VIDEO_ID", YouTubeUtils.getVideoId(contentBaseModel.url)))
        } else if (contentBaseModel.videoType.equals(VideoUtils.VideoHostType.EXO_HOSTED.type, false)) {
            val lastSeek = contentBaseModel.lastSeek
            val duration = contentBaseModel.durationInMiliSecond
            // A video watched to its exact end would resume at the end and finish at once, so
            // playback restarts from 0. Any other seek, including past the duration, is kept.
            if (lastSeek != null && lastSeek == duration) {
                contentBaseModel.lastSeek = 0
            }

            // Tags the content with this course before the player receives it.
            contentBaseModel.courseId = courseId

            // Result code 71 identifies this player launch when its result comes back.
            startActivityForResult(OnlineExoPlayerActivity.createIntent(requireContext(),
                contentBaseModel, 1,
                sessionId = if (contentBaseModel.liveSessionId.isValidAny()) contentBaseModel.contentHashId else null),
                71)
        } else {
            val lastSeek = contentBaseModel.lastSeek
            val duration = contentBaseModel.durationInMiliSecond
            if (lastSeek != null && lastSeek == duration) {
                contentBaseModel.lastSeek = 0
            }

            contentBaseModel.courseId = courseId

            startActivityForResult(OnlineExoPlayerActivity.createIntent(requireContext(),
                contentBaseModel, 1,
                sessionId = if (contentBaseModel.liveSessionId.isValidAny()) contentBaseModel.contentHashId else null),
                71)
        }
    }

    fun handleContentState(
        it: Resource<Pair<Boolean, ContentBaseModel>>
    ) {
        when (it.status) {
            ResourceStatus.LOADING -> {
                showProgress()
            }
            ResourceStatus.SUCCESS -> {
                // A success without data does nothing and leaves the progress shown; only an error
                // hides it here.
                it.data?.second?.let { p ->
                    openTest(p)
                }
            }
            ResourceStatus.ERROR -> {
                dismissProgress()
            }
            else -> {
            }
        }
    }

    fun copyCouponCode() {
        if (!TextUtils.isEmpty(couponCode)) {
            AppUtils.copyToClipboard(requireContext(), couponCode)
            showToast(getString(R.string.copied_to_clipboard))
        }
    }

    override fun showCouponPrices(couponsModel: CouponsModel) {
        val priceList = arrayListOf<CouponPriceDetail>()
        couponsModel.priceDetails?.let { allPriceList ->
            // With a validity selected, the prices are shown in that validity's row instead
            if (overviewModel?.overViewCourseModel?.multipleValiditySelected.isYes() &&
                multipleValidityListAdapter.selectedValidity != -1
            ) {
                // The map is keyed by the selected validity id so the adapter can attach these
                // prices to that one row only.
                val hashMap = hashMapOf<Int, ArrayList<CouponPriceDetail>>()
                hashMap[multipleValidityListAdapter.selectedValidity] = allPriceList
                multipleValidityListAdapter.setCouponPrices(hashMap)
                // Returning here leaves the payable title, price and breakdown list untouched
                // while a validity is selected.
                return
            }
            // The last entry of priceDetails is taken as the payable total and every earlier entry
            // as a breakdown row; e.g. 3 entries give 2 rows plus the payable line. An empty list
            // would make the index below -1 and throw.
            for (i in 0 until allPriceList.size - 1) {
                priceList.add(allPriceList[i])
            }
            // Reads the final entry, which the loop above deliberately skipped so it is not listed
            // twice.
            val currentPriceDetail = allPriceList[allPriceList.size - 1]
            binding.payableTitle.text = currentPriceDetail.label
            binding.payablePrice.text = currentPriceDetail.value
            priceAdapter?.updateList(priceList)
        }
    }

    override fun onValiditySelected(validityId: Int) {
        getPresenter().getOverviewDetails(
            true,
            courseId,
            overviewModel?.overViewCourseModel?.multipleValiditySelected.isYes(),
            validityId,
            overviewModel?.overViewCourseModel?.metadata?.bundleData?.bundleId
        )
        // Stored after the reload is requested, so the request itself carries the new validityId
        // passed in, not this field.
        promotedValidityId = validityId
    }

    /**
     * Either end may be null; with only an end time the result starts with " - ", and with neither
     * it is empty.
     */
    fun formatDateRange(startTime: Long?, endTime: Long?): String {
        var dateString = ""

        if (startTime != null)
            dateString += String.format(getString(R.string.comma_separated_full_date_time),
                DateUtils.getDate(startTime, DateUtils.DATE_FORMAT),
                DateUtils.getDate(startTime, DateUtils.TIME_FORMAT))

        if (endTime != null)
            dateString += " - " + String.format(getString(R.string.comma_separated_full_date_time),
                DateUtils.getDate(endTime, DateUtils.DATE_FORMAT),
                DateUtils.getDate(endTime, DateUtils.TIME_FORMAT))

        return dateString
    }

    /**
     * Pieces are joined with no separators, so any spacing must already be in subtitle or suffix.
     */
    fun formatSubtitle(subtitle: String?, endTime: Long?, suffix: String?): String {
        var dateString = ""

        if (!subtitle.isNullOrEmpty())
            dateString += subtitle

        if (endTime != null)
            dateString += String.format(getString(R.string.comma_separated_full_date_time),
                DateUtils.getDate(endTime, DateUtils.DATE_FORMAT),
                DateUtils.getDate(endTime, DateUtils.TIME_FORMAT))

        if(!suffix.isNullOrEmpty())
            dateString += suffix

        return dateString
    }

    companion object {

        /**
         * isPromoted is accepted but not written into the arguments.
         */
        fun newInstance(
            courseId: Int,
            isPromoted:Boolean,
            courseName: String?
        ): CourseOverviewFragment {
            val args = Bundle()
            args.putInt("PARAM_COURSE_ID", courseId)
            args.putString("PARAM_COURSE_NAME", courseName)
            val fragment = CourseOverviewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
