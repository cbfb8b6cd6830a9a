package app.course.overview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ui.permission.PermissionFragment
import app.batch.details.BatchDetailViewModel
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.overview.CouponPriceDetail
import co.classplus.app.data.model.videostore.overview.GetOverviewModel
import co.classplus.app.data.model.videostore.overview.MMCourseOverviewResponseModel
import co.classplus.app.ui.common.offline.manager.OfflineDownloadManager
import co.thor.irjez.R
import resources.ResourceUtils
import coupon.CouponContentAdapter
import app.databinding.CourseOverviewBinding
import app.dialog.MessageDialogFragment
import app.extensions.toVisibility
import io.reactivex.disposables.CompositeDisposable
import app.upcoming.UpcomingLiveAdapter
import app.upcoming.UpcomingLiveAdapter2
import app.util.AppConstants

class CourseOverviewFragment : PermissionFragment(), CourseOverviewView,
    CouponContentAdapter.CouponListener, ReviewAdapter.ReviewListener,
    BundleAdapter.BundleListener, CourseContentAdapter.CourseContentListener,
        UpcomingLiveAdapter.UpcomingLiveListener,
        UpcomingLiveAdapter2.SheetLiveListener,
    MultipleValidityAdapter.FacultyListener {

    private lateinit var viewModel: BatchDetailViewModel
    private var isEnrolled: Boolean = false
    private var courseId: Int = -1
    private lateinit var binding: CourseOverviewBinding
    private var overviewModel: GetOverviewModel.OverViewModel? = null
    private var presenter2: AddressActionListener? = null
    private var addressId: Int? = -1
    private var couponListener: UpcomingLiveAdapter? = null
    private var priceAdapter: CouponPriceAdapter? = null
    private var isLiveFlag: Boolean = false
    private var selectedState: GetOverviewModel.States? = null
    private var offlineManager: OfflineDownloadManager? = null
    private var compositeDisposable: CompositeDisposable? = null

    companion object {
        fun newInstance(courseId: Int, isLive: Boolean, courseName: String?): CourseOverviewFragment {
            val bundle = Bundle()
            bundle.putInt("PARAM_COURSE_ID", courseId)
            bundle.putString("PARAM_COURSE_NAME", courseName)
            val fragment = CourseOverviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    fun bindCouponDetails() {
        val priceDetails = overviewModel?.overViewCourseModel?.priceDetailsForGuest
        // The last price entry is shown on its own, the rest go to the list
        priceDetails?.couponsList?.get(0)?.priceDetails?.let {
            binding.layoutPriceDetails.visibility = View.VISIBLE
            // Takes the last entry as the final price, so an empty first coupon price list throws
            // here.
            val item: CouponPriceDetail = it[it.size - 1]
            binding.tvFinalPriceLabel.text = item.label
            binding.tvFinalPriceValue.text = item.value
            // Removing the last entry changes the shared model list in place. Binding again on the
            // same model drops one more entry each time.
            it.removeAt(it.lastIndex)
            priceAdapter?.updateList(it)
        }

        priceDetails?.label?.submitButton?.let {
            binding.btnCouponSubmit.text = it.text
            binding.layoutCouponSubmit.visibility = View.VISIBLE
            binding.layoutCouponDefault.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 112 and 104 with RESULT_OK, and 122 or 123 when cancelled, all end in
        // onPermissionsDenied.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK)
            onPermissionsDenied()
        else if (requestCode == 104 && resultCode == Activity.RESULT_OK)
            onPermissionsDenied()
        else if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            // An intent without the extra yields -1, and a null intent yields a null addressId.
            addressId = data?.getIntExtra("ADDRESS_ID", -1)
            onPermissionsDenied()
        } else if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // Clearing the flag here stops the onPause/onResume cycle caused by the returning
            // activity from triggering resetAndRefresh before the purchase continues.
            isEnrolled = false
            addressId = data?.getIntExtra("ADDRESS_ID", -1)
            // Without metadata, -1 is passed as the showSignUp value.
            onBuyNowClick(overviewModel?.overViewCourseModel?.metadata?.showSignUp
                    ?: -1, shouldUpdateBundleId = false, fromPackage = false)
        } else if ((requestCode == 122 ||
                        requestCode == 123) && resultCode == Activity.RESULT_CANCELED)
            onPermissionsDenied()
        else if(requestCode == 10001 && resultCode == Activity.RESULT_OK)
            // A missing PARAM_CODE falls back to the error toast. A result other than RESULT_OK
            // for 10001 does nothing.
            data?.getStringExtra("PARAM_CODE")?.let {
                viewModel.showBatchMessage(it)
            }?: showToast(getString(R.string.zoom_auth_error))

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement AddressActionListener, otherwise attaching fails at once with a
        // RuntimeException.
        presenter2 = if (context is AddressActionListener)
            context
        else {
            throw RuntimeException(context.toString() + " must implement OnlineOverviewFragmentListener")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CourseOverviewBinding.inflate(inflater, container, false)
        val view = binding.root
        setupViews(view)
        // The ViewModel is created after setupViews, so setupViews must not touch viewModel.
        viewModel = ViewModelProvider(this, vmFactory).get(BatchDetailViewModel::class.java)
        return view
    }

    override fun onDestroy() {
        // Detaching the presenter before disposing the bag keeps late stream results from reaching
        // a presenter that is going away.
        getPresenter().onDetach()
        compositeDisposable?.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        // isEnrolled doubles as a "was paused" flag. Every resume after a pause refreshes the data
        // once, and the flag is cleared again afterwards.
        isEnrolled = true
        binding.pausableView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (isEnrolled)
            resetAndRefresh()
        isEnrolled = false
        binding.pausableView.resume()
    }

    fun showPurchasingState(state: GetOverviewModel.States) {
        selectedState = state
        // An empty state name leaves the previous label in place, but the state is still recorded
        // as selected.
        if (state.name.isNotEmpty()) {
            binding.tvPurchasingIn.text = String.format(getString(R.string.purchasing_in), state.name)
        }
    }

    override fun onDownloadToggled(item: ContentBaseModel, showConfirmation: Boolean) {
        // Unsafe casts: this throws if the application is not a ClassplusApplication, or if the
        // fragment is detached and activity is null.
        val renderersFactory = (activity?.application as ClassplusApplication).buildRenderersFactory(true)
        (applicationInstance as ClassplusApplication).setSecuredDownloads(item.securedDownloads ?: -1)
        (applicationInstance as ClassplusApplication).setDownloadSource(2)
        val id = item.id
        // With confirmation, no download work happens here. The dialog listener handles
        // cancelling.
        if (showConfirmation) {
            val dialog = MessageDialogFragment.newInstance(getString(R.string.no), getString(R.string.yes),
                    getString(R.string.are_you_sure_wanna_cancel_offline_download), null)
            dialog.setListener(CancelDownloadListener(dialog,
                    this, id, item, renderersFactory, showConfirmation))
            dialog.show(childFragmentManager, "DD")
        } else if (offlineManager?.isDownloaded(Uri.parse(item.url)) == false && getPresenter().getDownloadStatus(id.toString()) == -1) {
            getPresenter().registerDownload(id.toString())
            getPresenter().saveDownload(item, courseId)
            // If offlineManager is null, the download is still registered and saved, but it never
            // starts.
            offlineManager?.startDownload(
                    childFragmentManager,
                    item.name,
                    Uri.parse(item.url),
                    ".m3u8",
                    renderersFactory,
                    false,
                    item.host,
                    id.toString(),
                    item.courseId,
                    item.type
            )
        } else if (offlineManager?.isDownloaded(Uri.parse(item.url)) == true && getPresenter().getDownloadStatus(id.toString()) == -1) {
            // Already on the device but not recorded: store it as complete
            item.status = 3
            getPresenter().saveDownload(item, courseId)
        } else if (offlineManager?.isDownloaded(Uri.parse(item.url)) == false &&
                getPresenter().getDownloadStatus(id.toString()) == 3) {
            getPresenter().registerDownload(id.toString())
            getPresenter().saveDownload(item, courseId)

            offlineManager?.startDownload(
                    childFragmentManager,
                    item.name,
                    Uri.parse(item.url),
                    ".m3u8",
                    renderersFactory,
                    false,
                    item.host,
                    id.toString(),
                    item.courseId,
                    item.type
            )
        } else if (getPresenter().getDownloadStatus(id.toString()) == 0) {
            // Status 0 is already registered, so only the stored item is refreshed before
            // restarting.
            getPresenter().saveDownload(item, courseId)

            offlineManager?.startDownload(
                    childFragmentManager,
                    item.name,
                    Uri.parse(item.url),
                    ".m3u8",
                    renderersFactory,
                    false,
                    item.host,
                    id.toString(),
                    item.courseId,
                    item.type
            )
        }
    }

    override fun updateLikeState(state: Int) {
        // The refresh is requested before the local isLiked value and the like button are updated.
        resetAndRefresh()
        overviewModel?.overViewCourseModel?.metadata?.isLiked = state
        overviewModel?.overViewCourseModel?.metadata?.let {
            // Only 1 counts as liked. Any other value, including an unknown one, shows the "like"
            // styling.
            if (it.isLiked == 1) {
                binding.tvLikeCourse.text = getString(R.string.unlike_course)
                binding.tvLikeCourse.setTextColor(ResourceUtils.getColor(requireContext(), R.color.colorSecondaryText))
                binding.layoutLikeCourse.setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_gray_r5)
            } else {
                binding.tvLikeCourse.text = getString(R.string.like_course)
                binding.tvLikeCourse.setTextColor(ResourceUtils.getColor(requireContext(), R.color.green_wp))
                binding.layoutLikeCourse.setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_green_r5)
            }
        }
    }

    override fun bindLiveClasses(mmCourseOverviewData: MMCourseOverviewResponseModel.MMCourseOverviewModel) {
        bindLiveCard(mmCourseOverviewData.goLiveCard)

        // The container is hidden when the list is null or empty, but title and subtitle are still
        // bound below whenever the wrapper exists.
        binding.layoutUpcomingLive.upcomingLiveContainer.visibility =
                (mmCourseOverviewData.upcomingLiveClasses?.upcomingLiveClasses?.isNotEmpty() == true)
                        .toVisibility()

        mmCourseOverviewData.upcomingLiveClasses?.let {
            binding.layoutUpcomingLive.tvTitle.text = it.text
            binding.layoutUpcomingLive.tvSubtitle.text = it.subText

            it.upcomingLiveClasses?.let { items ->
                binding.layoutUpcomingLive.tvViewAll.visibility =
                        (items.size > 1 && it.isViewAllEnabled == AppConstants.YesNo.YES.value)
                                .toVisibility()

                // Nothing is pushed when couponListener is null or the item list is null, so the
                // adapter keeps its earlier items.
                couponListener?.updateItems(
                        showHeader = true,
                        isLive = isLiveFlag,
                        items = items
                )
            }
        }
    }

}
