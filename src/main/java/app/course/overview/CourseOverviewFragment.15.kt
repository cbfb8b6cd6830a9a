package app.course.overview

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.batch.details.BatchDetailViewModel
import app.databinding.CourseOverviewBinding
import app.ui.permission.PermissionFragment
import app.util.ImageLoader
import co.classplus.app.data.model.batch.overview.BatchDetailsModel
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel
import co.classplus.app.ui.common.videostore.teststats.StoreTestStatsActivity
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.extensions.asBoolean
import app.extensions.isYesNoRequired
import app.extensions.toVisibility
import resources.ResourceUtils
import upcoming.LiveClassAdapter
import app.upcoming.UpcomingLiveAdapter2

class CourseOverviewFragment : PermissionFragment(), CourseOverviewView, ReviewAdapter.ReviewListener,
    CourseContentAdapter.CourseContentListener, CourseSectionAdapter.SectionListener,
    CourseLiveAdapter.LiveListener, LiveClassAdapter.LiveClassListener,
    UpcomingLiveAdapter2.UpcomingLiveListener, FacultyAdapter.FacultyListener {

    private lateinit var binding: CourseOverviewBinding
    private var courseId = -1
    private var addressActionListener: AddressActionListener? = null
    var liveCards: ArrayList<BatchDetailsModel.LiveCard> = ArrayList()
    private var bottomSheetDialog2: BottomSheetDialog? = null
    private var facultyAdapter: FacultyAdapter? = null

    private lateinit var upcomingSheetRecyclerView: RecyclerView

    private lateinit var upcomingBottomSheetLiveAdapter: UpcomingLiveAdapter2
    private lateinit var viewModel: BatchDetailViewModel
    private lateinit var upcomingProgressBar: ProgressBar
    private lateinit var upcomingNoLiveClassFound: LinearLayout
    fun showUpcomingBottomSheet() {
        // This does nothing when the fragment is detached. Inside the block `this` is the
        // activity, so the fragment's inflater is named explicitly.
        activity?.run {
            bottomSheetDialog2 = BottomSheetDialog(this)
            // The view is inflated with no parent and is attached by setContentView below.
            val view = this@CourseOverviewFragment.layoutInflater.inflate(R.layout.layout_bottom_sheet_upcoming_list_new, null)
            val tvMainTitleOfBottomSheet = view.findViewById<TextView>(R.id.tv_upcoming_live_main_title)
            val llOtherFacultySwitchContainer = view.findViewById<LinearLayout>(R.id.ll_show_other_faculty)
            val otherFacultyAllSwitch = view.findViewById<SwitchCompat>(R.id.sb_other_faculty)
            val closeSheet = view.findViewById<ImageView>(R.id.iv_close_upcoming)
            upcomingProgressBar = view.findViewById(R.id.upcoming_progress_bar)
            upcomingNoLiveClassFound = view.findViewById(R.id.ll_no_class_found)
            upcomingSheetRecyclerView = view.findViewById(R.id.rv_upcoming_live)
            upcomingSheetRecyclerView.layoutManager = LinearLayoutManager(this)
            upcomingSheetRecyclerView.itemAnimator = DefaultItemAnimator()
            llOtherFacultySwitchContainer.visibility = presenter.isOtherFacultyVisible().toVisibility()
            otherFacultyAllSwitch.setOnCheckedChangeListener { _, isChecked ->
                presenter.setShowAllCheckUpcoming(isChecked)
            }

            // A new adapter is built each time the sheet opens, so the list starts empty until
            // updateUpcomingLives delivers data.
            upcomingBottomSheetLiveAdapter = UpcomingLiveAdapter2(this@CourseOverviewFragment, presenter.getDataManager().getUserType(), presenter.getDataManager().getAdminFlag().asBoolean())
            upcomingSheetRecyclerView.adapter = upcomingBottomSheetLiveAdapter

            closeSheet.setOnClickListener {
                // The field is reassigned on every opening, so this dismisses the most recently
                // created sheet.
                bottomSheetDialog2?.dismiss()
            }

            bottomSheetDialog2?.run {
                setContentView(view)
                show()
            }
        }
    }

    fun openTestStats(contentBaseModel: ContentBaseModel) {
        // The course id is -1 if it was never set. An emblem that is not Parcelable is passed as
        // null.
        startActivity(Intent(context, StoreTestStatsActivity::class.java)
                .putExtra("PARAM_COURSE_ID", courseId)
                .putExtra("PARAM_BATCH_TEST_ID", contentBaseModel.testId)
                .putExtra("PARAM_CONTENT_ID", contentBaseModel.id)
                .putExtra("PARAM_TEST_NAME", contentBaseModel.name)
                .putExtra("PARAM_NO_OF_ATTEMPTS", contentBaseModel.numberOfAttemptsRemaining)
                .putExtra("IS_SUBJECTIVE_TEST", contentBaseModel.typeOfTest.asBoolean())
                .putExtra("PARAM_EMBLEM", contentBaseModel.emblem as? Parcelable))
    }

    /**
     * A null card hides the whole zoom container.
     */
    fun bindZoomCard(liveCard: BatchDetailsModel.LiveCard?) {

        if (liveCard != null) {
            binding.llZoomLive.zoomLiveContainer.visibility = View.VISIBLE
            val ivThumbnailZoom = binding.llZoomLive.zoomLiveContainer.findViewById<ImageView>(R.id.iv_thumbnail_zoom)
            val tvZoomText = binding.llZoomLive.zoomLiveContainer.findViewById<TextView>(R.id.tv_zoom_text)
            val tvStartZoom = binding.llZoomLive.zoomLiveContainer.findViewById<TextView>(R.id.tv_start_zoom)

            // If any of text1, scheduledTime or text2 is present, the composed subtitle is used.
            // The plain text is a fallback only when all three are null.
            if (liveCard.text1 != null || liveCard.scheduledTime != null || liveCard.text2 != null) {
                tvZoomText.visibility = View.VISIBLE
                if (presenter.isScheduledTimeVisible()) {
                    tvZoomText.text = formatSubtitle(liveCard.text1, liveCard.scheduledTime, liveCard.text2)
                } else {
                    // When scheduled time is hidden, only text1 is shown, and an empty string is
                    // used if it is null.
                    tvZoomText.text = liveCard.text1.orEmpty()
                }
            } else {
                if (liveCard.text.isYesNoRequired()) {
                    tvZoomText.text = liveCard.text
                }
            }

            // A null or empty URL hides the thumbnail. Otherwise ic_go_live is passed as the
            // fallback drawable.
            if (!TextUtils.isEmpty(liveCard.imageUrl)) {
                ivThumbnailZoom.visibility = View.VISIBLE
                ImageLoader.loadImage(ivThumbnailZoom, liveCard.imageUrl, ResourceUtils.getDrawable(requireContext(), R.drawable.ic_go_live))
            } else {
                ivThumbnailZoom.visibility = View.GONE
            }

            // The click handler is bound whenever a CTA exists, even if its text is empty and the
            // label is left unchanged.
            if (liveCard.cta != null) {
                if (!TextUtils.isEmpty(liveCard.cta!!.text)) {
                    tvStartZoom.visibility = View.VISIBLE
                    tvStartZoom.text = liveCard.cta!!.text
                }
                tvStartZoom.setOnClickListener { onLiveDeeplinkClicked(liveCard, it) }
            } else {
                tvStartZoom.visibility = View.GONE
            }

            binding.llLiveClass.liveClassCard.setOnClickListener { openLiveCardDeeplink(liveCard, it) }

        } else {
            binding.llZoomLive.zoomLiveContainer.visibility = View.GONE
        }
    }

    override fun refreshContent() {
        addressActionListener?.refreshContent()
    }

    override fun updateUpcomingLives(isUpdated: Boolean, upcomingLiveModelList: ArrayList<UpcomingLiveModel>) {
        // The sheet views and adapter are assigned only in showUpcomingBottomSheet, so results
        // that arrive before the sheet has ever been opened are dropped here. The empty-state view
        // and the list are assigned in that same method before the adapter, so checking these two
        // covers them.
        if (this::upcomingProgressBar.isInitialized && this::upcomingBottomSheetLiveAdapter.isInitialized) {
            upcomingProgressBar.visibility = View.GONE
            upcomingBottomSheetLiveAdapter.updateList(isUpdated, upcomingLiveModelList)
            // The empty view and the list are toggled as opposites, so exactly one is visible. An
            // empty list shows only the empty state.
            upcomingNoLiveClassFound.visibility = upcomingLiveModelList.isEmpty().toVisibility()
            upcomingSheetRecyclerView.visibility = upcomingLiveModelList.isNotEmpty().toVisibility()
        }
    }

    // True only while the refresh layout exists and is not refreshing
    override fun isProgressShowing(): Boolean {
        return if (binding.swipeRefreshLayout != null) {
            !binding.swipeRefreshLayout.isRefreshing
        } else false
    }

    fun bindZoomLiveV2(liveCard: BatchDetailsModel.LiveCard?) {
        binding.llZoomLiveV2.apply {
            if (liveCard != null) {
                zoomLiveV2Container.visibility = View.VISIBLE
                if (liveCard.imageUrl.isYesNoRequired()) {
                    ivThumbnail.visibility = View.VISIBLE
                    ImageLoader.loadImage(ivThumbnail, liveCard.imageUrl, ResourceUtils.getDrawable(requireContext(), R.drawable.ic_go_live))
                } else {
                    ivThumbnail.visibility = View.GONE
                }

                // This uses the same rule as the v1 card: the plain text is used only when text1,
                // text2 and scheduledTime are all null. A null text hides the title.
                if (liveCard.text1 == null && liveCard.text2 == null && liveCard.scheduledTime == null) {
                    if (liveCard.text != null) {
                        tvTitle.visibility = View.VISIBLE
                        tvTitle.text = liveCard.text
                    } else {
                        tvTitle.visibility = View.GONE
                    }
                } else {
                    tvTitle.visibility = View.VISIBLE
                    // Here the scheduled-time decision comes from the view model, not the
                    // presenter as in the v1 card.
                    if (viewModel.shouldShowScheduledTime()) {
                        tvTitle.text = formatSubtitle(liveCard.text1, liveCard.scheduledTime, liveCard.text2)
                    } else {
                        tvTitle.text = liveCard.text1.orEmpty()
                    }
                }

                if (liveCard.canEdit.asBoolean()) {
                    ivEdit.visibility = View.VISIBLE
                } else {
                    ivEdit.visibility = View.GONE
                }

                // The subtitle needs both text2 to pass the check and the view model to allow it.
                // Otherwise it is hidden.
                if (liveCard.text2.isYesNoRequired()) {
                    if (viewModel.shouldShowLiveSubtitle()) {
                        tvSubtitle.visibility = View.VISIBLE
                        tvSubtitle.text = liveCard.text2
                    } else {
                        tvSubtitle.visibility = View.GONE
                    }
                } else {
                    tvSubtitle.visibility = View.GONE
                }

                if (liveCard.cta != null) {
                    if (liveCard.cta!!.text.isYesNoRequired()) {
                        tvStartClass.visibility = View.VISIBLE
                        // When more than one live card is held, the button shows the generic start
                        // label instead of the card's own CTA text.
                        tvStartClass.text = if (liveCards.size > 1) getString(R.string.start_class) else liveCard.cta!!.text
                    }
                    // The button and the container have separate handlers. Tapping the button runs
                    // onLiveCardClick, while the rest of the card runs onLiveCardAction.
                    tvStartClass.setOnClickListener { onLiveCardClick(liveCard, it) }
                } else {
                    tvStartClass.visibility = View.GONE
                }
                zoomLiveV2Container.setOnClickListener { onLiveCardAction(liveCard, it) }
            } else {
                zoomLiveV2Container.visibility = View.GONE
            }
        }
    }

    override fun onContentSelected(contentBaseModel: ContentBaseModel) {
    }

    override fun onContentUpdated(contentBaseModel: ContentBaseModel) {
    }

    override fun onContentRemoved(contentBaseModel: ContentBaseModel) {
    }

    companion object {
        fun newInstance(courseId: Int, isContentUpdate: Boolean, courseName: String?): CourseOverviewFragment {
            val args = Bundle()
            // This key matches the extra sent to the test stats screen.
            args.putInt("PARAM_COURSE_ID", courseId)
            args.putString("PARAM_COURSE_NAME", courseName)
            val fragment = CourseOverviewFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
