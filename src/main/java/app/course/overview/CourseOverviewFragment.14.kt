package app.course.overview

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.batch.details.BatchDetailViewModel
import app.course.content.ContentAdapter
import data.DataManager
import app.databinding.CourseOverviewBinding
import app.extensions.gone
import app.extensions.isNo
import app.extensions.isNotEmptyString
import app.extensions.isYes
import app.extensions.negate
import app.extensions.toVisibility
import app.ui.permission.PermissionFragment
import app.upcoming.UpcomingLiveAdapter
import app.upcoming.UpcomingLiveSheet
import app.util.AppConstants
import app.util.AppUtils
import common.CommonUtils
import app.util.DateUtils
import app.util.ImageLoader
import app.util.StringUtils.isTextNotEmpty
import co.classplus.app.data.model.batch.overview.BatchDetailsModel
import co.classplus.app.data.model.videostore.content.ContentBaseModel
import co.classplus.app.data.model.videostore.course.CourseFooterModel
import co.classplus.app.data.model.videostore.overview.CouponPriceDetail
import co.classplus.app.data.model.videostore.overview.GetOverviewModel.OverViewModel
import co.classplus.app.data.model.videostore.overview.GetOverviewModel.States
import co.classplus.app.data.model.videostore.overview.GetOverviewModel.VideoDisclaimerModel
import co.classplus.app.ui.common.offline.manager.OfflineDownloadManager
import co.thor.irjez.R
import javax.inject.Inject

class CourseOverviewFragment : PermissionFragment(), CourseOverviewView, ContentAdapter.ContentListener,
    CouponsAdapter.CouponsListener, CouponListAdapter.CouponListListener, RelatedCoursesAdapter.RelatedCoursesListener,
    UpcomingLiveAdapter.UpcomingLiveListener, UpcomingLiveSheet.SheetLiveListener, MultipleValidityAdapter.MultipleValidityListener {

    var courseId: Int = -1
    var courseShareUrl: String? = null
    var addressId: Int? = -1
    var promotedValidityId: Int = -1
    var courseOverviewListener: CourseOverviewListener? = null
    var firstLoad: Boolean = true
    lateinit var binding: CourseOverviewBinding
    var priceAdapter: CouponPriceAdapter? = null
    var contentAdapter: ContentAdapter? = null
    lateinit var bottomSheet: com.google.android.material.bottomsheet.BottomSheetDialog
    lateinit var couponsSheet: com.google.android.material.bottomsheet.BottomSheetDialog
    lateinit var infoSheet: com.google.android.material.bottomsheet.BottomSheetDialog
    var offlineManager: OfflineDownloadManager? = null
    var coownerAdapter: RelatedCoursesAdapter? = null
    var upcomingLiveAdapter: UpcomingLiveAdapter? = null
    lateinit var multipleValidityListAdapter: MultipleValidityAdapter
    var selectedState: States? = null
    var overviewModel: OverViewModel? = null
    var isLiveFlag: Boolean = false
    val liveCards: ArrayList<BatchDetailsModel.LiveCard> = ArrayList()
    var selectedValidity: Int? = null
    val eventProperties: HashMap<String, String> = HashMap()
    var courseListAdapter: CourseListAdapter? = null
    lateinit var viewModel: BatchDetailViewModel

    @Inject
    lateinit var presenter: CourseOverviewMvpPresenter<CourseOverviewView>

    @Inject
    lateinit var dataManager: DataManager

    @SuppressLint("SetTextI18n")
    override fun bindOverview(overViewModel: OverViewModel?, savedSelectedState: States) {
        val isPhysicalDelivery = overViewModel?.overViewCourseModel?.metadata?.isPhysicalDeliveryEnabled == 2
        binding.cvContentsHeading.visibility = isPhysicalDelivery.negate().toVisibility()
        binding.cvShipment.visibility = isPhysicalDelivery.negate().toVisibility()
        binding.nsFreeContent.visibility = View.VISIBLE
        binding.cglGamificationSection.clGamificationRoot.visibility = View.GONE
        this.overviewModel = overViewModel
        // firstLoad makes the click event fire only on the first bind of this fragment instance,
        // not on later rebinds.
        if(firstLoad) {
            sendAnalyticsEvent("content_market_particular_course_clicked")
        }
        firstLoad = false

        binding.eduLoanBanner.apply {
            cleanup()
            visibility = View.GONE
        }

        overViewModel?.overViewCourseModel?.metadata?.let{ metadata ->
            courseOverviewListener?.onMetadataLoaded(metadata, overViewModel)
            binding.fabFeatured.visibility = if(metadata.isFeatured == AppConstants.YesNo.YES.value) View.VISIBLE else View.GONE
        }

        // If building a map entry throws, the error is logged and the event is still sent with
        // whatever entries were filled in. The same map is also captured by the click listeners
        // below.
        val map = HashMap<String, Any>()
        try {
            map["course_id"] = courseId
            map["course_name"] = overViewModel?.overViewCourseModel?.details?.name ?: ""
            overViewModel?.overViewCourseModel?.priceDetails?.coursePrice?.let {price -> map["course_price"] = price.toFloat() }
            // totalPayableAmount is in hundredths of the currency unit, so it is divided by 100
            // for analytics. For example, 49900 is logged as 499.0. A null amount is logged as 0f.
            map["final_amount"] = overViewModel?.overViewCourseModel?.priceDetails?.totalPayableAmount?.toFloat()?.div(100) ?: 0f
            overViewModel?.overViewCourseModel?.metadata?.maxDiscount?.let { discount -> map["max_discount"] = discount }
            map["screen_name"] = "course"
            overViewModel?.overViewCourseModel?.metadata?.let { metadata ->
                map["has_coupon"] = metadata.hasCoupon.isYes()
                map["has_viewed"] = metadata.hasViewed.isYes()
            }
            // course_status is added only when a purchase label exists.
            getPurchaseLabel()?.let { status -> map["course_status"] = status }
        } catch (e: Exception) {
            CommonUtils.logException(e)
        }

        Analytics.logEvent("course_overview", map, requireContext())

        val showSignUp = overViewModel?.overViewCourseModel?.metadata?.showSignUp ?: -1
        val zoomLiveCard = overViewModel?.overViewCourseModel?.zoomLiveCard
        this.bindZoomLiveV2(zoomLiveCard)

        // liveCards is cleared on every bind so repeated binds do not pile up cards. The webinar
        // card is added before the V2 card, so it is the one shown when both exist.
        liveCards.clear()
        overViewModel?.overViewCourseModel?.zoomWebinarCard?.let{ liveCards.add(it) }
        overViewModel?.overViewCourseModel?.zoomLiveCardV2?.let{ liveCards.add(it) }

        if(liveCards.isNotEmpty()) {
            bindZoomWebinarCard(liveCards[0])
        }

        isLiveFlag = (overViewModel?.overViewCourseModel?.metadata?.isPurchased == AppConstants.YesNo.YES.value)

        val isMMServiceEnabled = presenter.getOrganizationDetails()?.mmServiceEnabledOnCourses.isYes()
        if(!isMMServiceEnabled) {
            bindLiveCard(overViewModel?.overViewCourseModel?.goLiveCard)
            // This check must run after bindLiveCard, because it reads the visibility that
            // bindLiveCard sets. The fallback card binds only when the go-live card ended up not
            // visible.
            if(binding.llLiveStreamNew.llLiveStreamNew.visibility != View.VISIBLE) {
                this.bindFallbackLiveCard(overViewModel?.overViewCourseModel?.liveCard)
            }

            val shouldShow =
                overViewModel?.overViewCourseModel?.upcomingLiveClasses?.upcomingLiveClasses != null && overViewModel?.overViewCourseModel?.upcomingLiveClasses?.upcomingLiveClasses?.isEmpty() == false
            binding.upcomingLiveClasses.root.visibility = shouldShow.toVisibility()
            overViewModel?.overViewCourseModel?.upcomingLiveClasses?.let { upcomingLiveClasses ->
                binding.upcomingLiveClasses.tvHeader.text = upcomingLiveClasses.text
                binding.upcomingLiveClasses.tvSubHeader.text = upcomingLiveClasses.subText
                upcomingLiveClasses.upcomingLiveClasses?.let {
                    // "View all" appears only when there is more than one upcoming class and the
                    // server enables it.
                    binding.upcomingLiveClasses.rlViewAll.visibility = (it.size > 1 && upcomingLiveClasses.isViewAllEnabled == AppConstants.YesNo.YES.value).toVisibility()
                    upcomingLiveAdapter?.updateItems(true, isLiveFlag, it)
                }
            }
        }

        overViewModel?.overViewCourseModel?.coownerMeta?.let{ coownerMeta ->
            binding.tvAlsoTaughtBy.text = overViewModel.overViewCourseModel?.coownerMeta?.header
            binding.ivNewFeature.visibility = (overViewModel.overViewCourseModel?.coownerMeta?.isNew == true).toVisibility()
        }

        // A null coowner list hides both the related-courses list and the coowner section. A
        // non-null list replaces the adapter's items.
        overViewModel?.overViewCourseModel?.coownerList?.let{
            coownerAdapter?.clear()
            coownerAdapter?.setCoowners(requireContext(), it)
        } ?: kotlin.run {
            binding.rvRelatedCourses.visibility = View.GONE
            binding.llCoowners.visibility = View.GONE
        }

        val likes = overViewModel?.overViewCourseModel?.likes
        if (isTextNotEmpty(likes?.icon)) {
            likes?.value?.let { likesCount ->
                if (likesCount.isNotEmpty() && likesCount != "0") {
                    binding.ivLikeIcon.visibility = View.VISIBLE
                    binding.tvLikesCount.visibility = View.VISIBLE
                    ImageLoader.loadImage(binding.ivLikeIcon, likes.icon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_like_placeholder))
                    binding.tvLikesCount.text = likesCount
                } else {
                    binding.ivLikeIcon.visibility = View.GONE
                    binding.tvLikesCount.visibility = View.GONE
                }
            }
        } else {
            binding.ivLikeIcon.visibility = View.GONE
            binding.tvLikesCount.visibility = View.GONE
        }

        overViewModel?.overViewCourseModel?.label?.let { label ->
            if(isTextNotEmpty(label.text)) {
                binding.tvSpecial.visibility = View.VISIBLE
                binding.tvSpecial.text = label.text
                if(label.txtColor.isNotEmpty()) binding.tvSpecial.setTextColor(Color.parseColor(label.txtColor))
                if(label.bgColor.isNotEmpty()) binding.tvSpecial.setBackgroundColor(Color.parseColor(label.bgColor))
            } else {
                binding.tvSpecial.visibility = View.GONE
            }
        } ?: kotlin.run {
            binding.llSpecial.visibility = View.GONE
            binding.tvSpecial.visibility = View.GONE
        }

        overViewModel?.overViewCourseModel?.samplingLabel?.let { sampleLabel ->
            if(sampleLabel.text.isNotEmpty()) {
                binding.llSampling.visibility = View.VISIBLE
                binding.tvSample.text = sampleLabel.text
                if(sampleLabel.txtColor.isNotEmpty()) {
                    binding.tvSample.setTextColor(Color.parseColor(sampleLabel.txtColor))
                }
            } else {
                binding.llSampling.visibility = View.GONE
            }
        } ?: kotlin.run {
            binding.llSampling.visibility = View.GONE
        }

        overViewModel?.overViewCourseModel?.importInfo?.let { text ->
            if(text.text.isNotEmpty()) {
                binding.tvSample.visibility = View.VISIBLE
                binding.tvImport.text = text.text
            } else {
                binding.llCategory.visibility = View.GONE
            }
        }

        overViewModel?.overViewCourseModel?.categories?.let{ catList ->
            val catNameBuilder = StringBuilder()
            catList.forEach {category ->
                catNameBuilder.append(category.name + " ")
                category.subCat?.apply {
                    this.forEach{ subcategory ->
                        catNameBuilder.append(subcategory.name + " ")
                    }
                }
            }

            if(catNameBuilder.isNotEmpty()) {
                binding.tvCategory.visibility = View.VISIBLE
                binding.tvCategory.text = catNameBuilder
            } else {
                binding.tvCategory.visibility = View.GONE
            }
        }

        // A null cardData hides the similar-courses list. An empty list is handled by the next
        // block.
        overViewModel?.overViewCourseModel?.cardData ?: kotlin.run {
            binding.recyclerSimilarCourses.visibility = View.GONE
        }

        overViewModel?.overViewCourseModel?.cardData?.let{
            if(it.size > 0) {
                val courses: ArrayList<CourseFooterModel> = ArrayList()
                it.forEach { data -> courses.add(data) }
                courseListAdapter?.setCourses(courses)
                binding.recyclerSimilarCourses.visibility = View.VISIBLE
            } else {
                binding.recyclerSimilarCourses.visibility = View.GONE
            }
        }

        overViewModel?.overViewCourseModel?.let { model ->
            binding.selectState.visibility = (!model.states.isNullOrEmpty()).toVisibility()
        }

        selectedState = savedSelectedState
        // The tax line changes only when the saved state has a name. For physical delivery, the
        // block below overwrites it with the select-address text.
        if(!TextUtils.isEmpty(selectedState?.name)) {
            binding.tvTax.text = String.format(getString(R.string.purchasing_in), selectedState?.name)
        }

        binding.flPhysicalShipment.rlPhysicalShipment.apply {
            visibility = overViewModel?.overViewCourseModel?.physicalShipment?.isPhysicalDeliveryEnabled.isYes().toVisibility()
        }
        binding.flPhysicalShipment.imgPhysicalDeliveryCourseImage.apply {
            visibility = overViewModel?.overViewCourseModel?.physicalShipment?.icon.isNotEmptyString().toVisibility()
        }
        overViewModel?.overViewCourseModel?.physicalShipment?.let { physicalDeliveryInfo ->
            if(physicalDeliveryInfo.isPhysicalDeliveryEnabled.isYes()) {
                if(physicalDeliveryInfo.icon.isNotEmptyString()) ImageLoader.loadImage(binding.flPhysicalShipment.imgPhysicalDeliveryCourseImage, physicalDeliveryInfo.icon, ContextCompat.getDrawable(requireContext(), R.drawable.course_placeholder))
                binding.flPhysicalShipment.tvShipmentTitle.text = physicalDeliveryInfo.text
                binding.flPhysicalShipment.tvTentativeDeliveryTime.text = getString(R.string.tentative_delivery) + " " + physicalDeliveryInfo.tentativeDeliveryDays
                binding.tvTax.text = getString(R.string.select_address)
                binding.flPhysicalShipment.tvTentativeDeliveryTime.visibility = physicalDeliveryInfo.tentativeDeliveryDays.isNotEmptyString().toVisibility()
            }
            // selectState visibility is written in several places in this method, and the last
            // write wins. Keep that order when moving these blocks.
            binding.selectState.visibility = (physicalDeliveryInfo.isPhysicalDeliveryEnabled.isYes() && presenter.isCreatorMode()).toVisibility()
        }

        // addressId is reset on every bind. It is set again only when a shipment address is
        // present in creator mode, so an old address id does not carry over.
        addressId = null
        binding.flPhysicalDelivery.rlPhysicalDelivery.visibility = View.GONE
        overViewModel?.overViewCourseModel?.userShipmentAddress?.let { customerAddress ->
            if(presenter.isCreatorMode()) {
                binding.flPhysicalDelivery.rlPhysicalDelivery.visibility = View.VISIBLE
                // When a saved delivery address is shown, the state picker is hidden. This
                // overrides the physical-shipment rule above.
                binding.selectState.visibility = View.GONE
                binding.flPhysicalDelivery.tvContactNumber.text = customerAddress.phoneNumber
                binding.flPhysicalDelivery.tvCustomerAddress.text = customerAddress.address
                addressId = customerAddress.deliveryAddressId
                binding.flPhysicalDelivery.tvAddress.visibility  = (!isLiveFlag).toVisibility()
            }
        }

        // This runs after the physical-shipment and address blocks. A known state of purchase or
        // an international organization therefore always hides the state selector.
        val purchaseState = overViewModel?.overViewCourseModel?.installments?.stateOfPurchase != null ||
                presenter.getOrganizationDetails()?.isInternational.isYes()
        if(purchaseState) binding.selectState.visibility = View.GONE

        overViewModel?.overViewCourseModel?.installments?.installmentEmblem ?.let { emblem ->
            binding.flBuyInstallments.flInstallmentEmblem.visibility = presenter.isCreatorMode().toVisibility()
            if(presenter.isCreatorMode()) {
                binding.flBuyInstallments.imgIcon.visibility = emblem.icon.isNotEmptyString().toVisibility()
                if(emblem.icon.isNotEmptyString()) ImageLoader.loadImage(binding.flBuyInstallments.imgIcon, emblem.icon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_payment_installments_icon))
                binding.flBuyInstallments.tvHeading.text = emblem.heading
                binding.flBuyInstallments.tvSubHeading.text = emblem.text
                binding.flBuyInstallments.ivRightArrow.visibility = emblem.icon.isNotEmptyString().toVisibility()
                if(emblem.arrowIcon.isNotEmptyString()) ImageLoader.loadImage(binding.flBuyInstallments.ivRightArrow, emblem.arrowIcon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_black))
                binding.flBuyInstallments.flInstallmentEmblem.setOnClickListener {
                    onInstallmentEmblemClick(map, this, emblem, it)
                }
            }
        } ?: kotlin.run {
            binding.flBuyInstallments.flInstallmentEmblem.visibility = View.GONE
        }

        overViewModel?.overViewCourseModel?.certificateDetail ?.let { certificateDetail ->
            binding.viewCertificate.visibility = View.VISIBLE
            binding.llCertificate.llCertificate.visibility = View.VISIBLE
            binding.llCertificate.ivCertificateIcon.visibility = certificateDetail.icon.isNotEmptyString().toVisibility()
            if(certificateDetail.icon.isNotEmptyString()) ImageLoader.loadImage(binding.llCertificate.ivCertificateIcon, certificateDetail.icon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_certificate_available))
            binding.llCertificate.tvMainText.text = certificateDetail.text
            binding.llCertificate.tvSubText.text = certificateDetail.subText
            binding.llCertificate.ivRightArrow.visibility = certificateDetail.nextIcon.isNotEmptyString().toVisibility()
            if(certificateDetail.nextIcon.isNotEmptyString()) ImageLoader.loadImage(binding.llCertificate.ivRightArrow, certificateDetail.nextIcon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_black))
            binding.llCertificate.llCertificate.setOnClickListener {
                onCertificateClick(certificateDetail, this, it)
            }
        } ?: kotlin.run {
            binding.viewCertificate.gone()
            binding.llCertificate.llCertificate.gone()
        }

        overViewModel?.overViewCourseModel?.installments?.installmentData ?.let { data ->
            binding.llTrackInstallments.visibility = presenter.isCreatorMode().toVisibility()
            binding.flTrackInstallments.flInstallmentEmblem.visibility = presenter.isCreatorMode().toVisibility()
            if(presenter.isCreatorMode()) {
                binding.flTrackInstallments.imgIcon.visibility = data.icon.isNotEmptyString().toVisibility()
                if(data.icon.isNotEmptyString()) ImageLoader.loadImage(binding.flTrackInstallments.imgIcon, data.icon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_payment_installments_icon))
                binding.flTrackInstallments.tvHeading.text = data.heading
                binding.flTrackInstallments.tvSubHeading.text = data.text
                binding.flTrackInstallments.ivRightArrow.visibility = data.icon.isNotEmptyString().toVisibility()
                if(data.arrowIcon.isNotEmptyString()) ImageLoader.loadImage(binding.flTrackInstallments.ivRightArrow, data.arrowIcon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_black))
                binding.flTrackInstallments.flInstallmentEmblem.setOnClickListener {
                    onInstallmentsTrackedClick(map, this, data, it)
                }
            }
        } ?: kotlin.run {
            binding.llTrackInstallments.visibility = View.GONE
            binding.flTrackInstallments.flInstallmentEmblem.visibility = View.GONE
        }

        overViewModel?.overViewCourseModel?.installments?.installmentData ?.let { data ->
            binding.clEmiPaymentRoot.visibility = presenter.isStudentMode().toVisibility()
            binding.flPayInstallment.flInstallmentEmblem.visibility = presenter.isStudentMode().toVisibility()
            if(presenter.isStudentMode()) {
                binding.flPayInstallment.imgIcon.visibility = data.icon.isNotEmptyString().toVisibility()
                if(data.icon.isNotEmptyString()) ImageLoader.loadImage(binding.flPayInstallment.imgIcon, data.icon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_payment_installments_icon))
                binding.flPayInstallment.tvHeading.text = data.heading
                binding.flPayInstallment.tvSubHeading.text = data.text
                binding.flPayInstallment.ivRightArrow.visibility = data.icon.isNotEmptyString().toVisibility()
                if(data.arrowIcon.isNotEmptyString()) ImageLoader.loadImage(binding.flPayInstallment.ivRightArrow, data.arrowIcon, ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_black))
                binding.flPayInstallment.flInstallmentEmblem.setOnClickListener {
                    onInstallmentsClick(data, this, it)
                }
            }
        } ?: kotlin.run {
            binding.clEmiPaymentRoot.visibility = View.GONE
            binding.flPayInstallment.flInstallmentEmblem.visibility = View.GONE
        }

        if (overViewModel?.overViewCourseModel?.details?.isAvailableOnWeb == 1) binding.clWeb.visibility =
            View.VISIBLE

        ImageLoader.loadImage(
            binding.ivCourse,
            overViewModel?.overViewCourseModel?.details?.thumbnail,
            R.drawable.course_placeholder
        )
        // When a thumbnail exists, the top-bar foreground overlay is removed. When it is missing,
        // the course name is shown in the initials view instead.
        if (!TextUtils.isEmpty(overViewModel?.overViewCourseModel?.details?.thumbnail)) {
            binding.conTopBar.foreground = null
        } else {
            binding.tvInitials.text = overViewModel?.overViewCourseModel?.details?.name
        }
        binding.tvName.text = overViewModel?.overViewCourseModel?.details?.name

        courseOverviewListener?.onCourseNameLoaded(overViewModel?.overViewCourseModel?.details?.name)

        val shareUrl = overViewModel?.overViewCourseModel?.details?.shareUrl
        // An empty share URL hides both the share and bookmark buttons. courseShareUrl is only
        // updated when a URL is present.
        if (TextUtils.isEmpty(shareUrl)) {
            binding.cvShare.visibility = View.GONE
            binding.cvBookmark.visibility = View.GONE
        } else {
            courseShareUrl = overViewModel?.overViewCourseModel?.details?.shareUrl
            binding.cvShare.visibility = View.VISIBLE

            binding.cvShare.setOnClickListener {
                onShareIconClick(overViewModel!!, this, it)
            }

            binding.title.setOnClickListener {
                expandBottomSheet(this, it)
            }
            binding.cvBookmark.setOnClickListener {
                onShareClicked(this, overViewModel!!, it)
            }
        }

        val statusText = overViewModel?.overViewCourseModel?.details?.shareStatus
        if (TextUtils.isEmpty(statusText)) {
            binding.tvSharingStatus.visibility = View.GONE
        } else {
            binding.tvSharingStatus.visibility = View.VISIBLE
            binding.tvSharingStatus.text =
                overViewModel?.overViewCourseModel?.details?.shareStatus
        }

        // Courses bought in installments show neither duration nor expiry
        val isInstallmentPurchase = overViewModel?.overViewCourseModel?.installments?.purchasedViaInstallment.isYes()
        // An installment purchase shows neither duration nor expiry. Otherwise the duration is
        // shown when there is no expiry timestamp, and the expiry date converted from GMT when
        // there is one.
        if (overViewModel?.overViewCourseModel?.details?.courseExpiresAt.isNullOrEmpty() && !isInstallmentPurchase) {
            binding.llExpiry.visibility = View.VISIBLE
            binding.tvExpiryDurationText.visibility = View.VISIBLE
            binding.tvExpiryDuration.visibility = View.VISIBLE
            binding.tvExpiryDurationText.text = getString(R.string.duration)
            binding.tvExpiryDuration.text = overViewModel?.overViewCourseModel?.details?.duration
        } else if (!isInstallmentPurchase) {
            binding.llExpiry.visibility = View.VISIBLE
            binding.tvExpiryDurationText.visibility = View.VISIBLE
            binding.tvExpiryDuration.visibility = View.VISIBLE
            binding.tvExpiryDurationText.text = getString(R.string.expires_at)
            binding.tvExpiryDuration.text = DateUtils.convertGmtToLocal(
                overViewModel?.overViewCourseModel?.details?.courseExpiresAt,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                DateUtils.DATE_FORMAT
            )
        }

        binding.tvDescription.text = overViewModel?.overViewCourseModel?.details?.description
        if(TextUtils.isEmpty(overViewModel?.overViewCourseModel?.details?.description)){
            binding.tvDescription.visibility = View.GONE
            binding.tvReadMore.visibility = View.GONE
        } else {
            binding.tvDescription.visibility = View.VISIBLE
            if(binding.tvDescription.trimLength < binding.tvDescription.originalLength) {
                binding.tvReadMore.visibility = View.VISIBLE
            } else {
                binding.tvReadMore.visibility = View.GONE
            }
            if(binding.tvDescription.isTrimmed()) {
                binding.tvReadMore.text = getString(R.string.read_more)
            } else {
                binding.tvReadMore.text = getString(R.string.read_less)
            }

            binding.tvReadMore.setOnClickListener {
                onReadMoreClicked(showSignUp, this, it)
            }
        }

        binding.cvContentsHeading.setOnClickListener {
            onContentClicked(showSignUp, this, it)
        }

        // When sign-up is required, the contents heading shows a sign-up prompt and the drop arrow
        // is hidden.
        if (showSignUp.isYes()) {
            binding.tvSignUp.text = getString(R.string.sign_up_to_see_course_contents)
            binding.ivContentDrop.visibility = View.GONE
        }

        binding.llFreeContent.setOnClickListener {
            onGuestContentClicked(showSignUp, this, map, it)
        }

        // All counts zero or all counts positive: show every row; otherwise hide the empty ones
        if (overViewModel?.overViewCourseModel?.resources?.videos != null &&
            overViewModel.overViewCourseModel?.resources?.files != null &&
            overViewModel.overViewCourseModel?.resources?.tests != null
        ) {
            // If videos, files and tests are all zero or all positive, every row stays visible. In
            // a mixed case only the zero rows are hidden. For example, 5/0/2 hides only the files
            // row.
            if ((overViewModel.overViewCourseModel?.resources?.videos!! == 0 &&
                        overViewModel.overViewCourseModel?.resources?.files!! == 0 &&
                        overViewModel.overViewCourseModel?.resources?.tests!! == 0) ||
                (overViewModel.overViewCourseModel?.resources?.videos!! > 0 &&
                        overViewModel.overViewCourseModel?.resources?.files!! > 0 &&
                        overViewModel.overViewCourseModel?.resources?.tests!! > 0)
            ) {
                binding.llVideos.visibility = View.VISIBLE
                binding.llFiles.visibility = View.VISIBLE
                binding.llTests.visibility = View.VISIBLE
            } else {
                if (overViewModel.overViewCourseModel?.resources?.videos == 0) {
                    binding.llVideos.visibility = View.GONE
                }

                if (overViewModel.overViewCourseModel?.resources?.files == 0) {
                    binding.llFiles.visibility = View.GONE
                }
                if (overViewModel.overViewCourseModel?.resources?.tests == 0) {
                    binding.llTests.visibility = View.GONE
                }
            }
        }

        // getQuantityString picks the plural form from the first count and formats with the
        // second. A null count falls back to 1 for the plural choice only.
        binding.tvVideosCount.text =
            requireContext().resources.getQuantityString(
                R.plurals.x_videos_no,overViewModel?.overViewCourseModel?.resources?.videos ?: 1,
                overViewModel?.overViewCourseModel?.resources?.videos

            )
        binding.tvFilesCount.text = requireContext().resources.getQuantityString(
            R.plurals.x_files_no,overViewModel?.overViewCourseModel?.resources?.files?: 1,
            overViewModel?.overViewCourseModel?.resources?.files
        )
        binding.tvTestCount.text = requireContext().resources.getQuantityString(
            R.plurals.x_test_no,overViewModel?.overViewCourseModel?.resources?.tests?: 1,
            overViewModel?.overViewCourseModel?.resources?.tests
        )

        val videoRestrictionModel = overViewModel?.overViewCourseModel?.videoRestrictionModel
        val samplingData = overViewModel?.overViewCourseModel?.samplingData

        // Priority: Video Restrictions (if restricted AND has text)
        // If no video restrictions -> Sampling Hint (as fallback)

        val isVideoRestricted = videoRestrictionModel?.isWebVideoAllowed.isYes() ||
                videoRestrictionModel?.isVideoRestricted.isYes()
        val hasRestrictionText = videoRestrictionModel?.restrictionTexts?.isNotEmpty() == true

        // A restriction counts only when a flag is YES and there is at least one restriction text.
        // The sampling hint is used as the fallback when there is no restriction.
        val hasVideoRestrictions = isVideoRestricted && hasRestrictionText

        // Sampling hint as fallback
        val shouldShowSamplingAsFallback = samplingData?.isEnabled.isYes() &&
                samplingData?.showHint.isYes() &&
                !samplingData?.hintText.isNullOrEmpty()

        // Container visibility: show if video restrictions exist OR sampling fallback
        val shouldShowContainer = hasVideoRestrictions || shouldShowSamplingAsFallback
        binding.csvVideoContainer.visibility = shouldShowContainer.toVisibility()

        binding.csvVideoContainer.setOnClickListener {
            onRestrictionsClicked(shouldShowContainer, samplingData, this, videoRestrictionModel, it)
        }

        val videoDisclaimerModel: VideoDisclaimerModel? = overViewModel?.overViewCourseModel?.videoDisclaimerModel
        // The disclaimer is shown only when a disclaimer model exists and the app is in creator
        // mode.
        val showDisclaimer = videoDisclaimerModel?.let {
            presenter.isCreatorMode()
        } ?: false
        binding.csvVideoDisclaimerContainer.visibility = showDisclaimer.toVisibility()
        binding.csvVideoDisclaimerContainer.setOnClickListener {
            onDisclaimerClicked(showDisclaimer , videoDisclaimerModel, this, it)
        }

        if(overViewModel?.overViewCourseModel?.createdBy == null) {
            binding.tvCreatedBY.visibility = View.GONE
            binding.csvLotsBy.visibility = View.GONE
        } else {
            binding.tvCreatedBY.visibility = View.VISIBLE
            binding.csvLotsBy.visibility = View.VISIBLE
            binding.tvCreatedByName.text = overViewModel.overViewCourseModel?.createdBy?.name
            binding.tvInstituteName.text = overViewModel.overViewCourseModel?.createdBy?.institute
            binding.tvContactNumber.text = overViewModel.overViewCourseModel?.createdBy?.phoneNumber
            binding.tvContactNumber.setOnClickListener {
                onCallClicked(this, overViewModel!!, it)
            }
            val sharedPermissionList = overViewModel.overViewCourseModel?.createdBy?.sharedPermissions
            if(sharedPermissionList?.size ?: 0 >= 1) {
                binding.tvPermissions.visibility = View.VISIBLE
                overViewModel.overViewCourseModel?.metadata?.let { metadata ->
                    if(metadata.canEditPermissions == 1) {
                        binding.tvPermissions.text = getString(R.string.edit_permissions)
                    } else {
                        binding.tvPermissions.text = getString(R.string.view_permissions)
                    }
                }
                binding.tvPermissions.setOnClickListener {
                    onPermissionsClicked(overViewModel!!, this, it)
                }
            } else {
                binding.tvPermissions.visibility = View.GONE
            }
        }

        val priceDetails = overViewModel?.overViewCourseModel?.priceDetails
        if(priceDetails != null) {
            val isNotPreview = overViewModel?.overViewCourseModel?.priceDetails?.isPreview == AppConstants.YesNo.NO.value
            val resalePricing = overViewModel?.overViewCourseModel?.priceDetails?.resalePricing
            // This branch is taken when isPreview is anything other than NO and both resale
            // pricing and the isPriceDetails flag are present. In that case the preview panel
            // replaces the purchase panel.
            if(!isNotPreview && resalePricing != null && overViewModel?.overViewCourseModel?.priceDetails?.isPriceDetails != null) {
                binding.clPreviewDetail.visibility = View.VISIBLE
                binding.clPurchaseDetail.visibility = View.GONE
                binding.tvSetPricing.text = if (overViewModel.overViewCourseModel?.metadata?.isPriceEditable == 1)
                    getString(R.string.min_course_price_you_can_sell) else getString(R.string.course_price_for_your_students)
                binding.tvPreviewYourCoursePrice.text =
                    AppUtils.instance.formatCurrency(overViewModel.overViewCourseModel?.priceDetails?.resalePricing?.resellerMinimumPrice.toString())
                binding.tvResalePrice.text = String.format(
                    "%s%%",
                    overViewModel.overViewCourseModel?.priceDetails?.resalePricing?.resellerShare
                )
                if(!TextUtils.isEmpty(overViewModel.overViewCourseModel?.priceDetails?.resalePricing?.description)) {
                    binding.cvResell.visibility = View.VISIBLE
                    binding.tvResellMessage.text = overViewModel.overViewCourseModel?.priceDetails?.resalePricing?.description
                } else binding.cvResell.visibility = View.GONE

                val tncUrl = overViewModel.overViewCourseModel?.priceDetails?.tncUrl
                if(!TextUtils.isEmpty(tncUrl)){
                    try {
                        // The string resource must carry an annotation with key "click". Only that
                        // range becomes the link. If the cast or span setup fails, the error is
                        // logged and the text is left unchanged.
                        val source = getText(R.string.t_c_generic_text) as SpannedString
                        val spannable = SpannableStringBuilder(source)
                        val annotations = source.getSpans(0, source.length, Annotation::class.java)

                        if (annotations != null && annotations.isNotEmpty()) {
                            for (annotation in annotations) {
                                if (annotation.key == "click") {
                                    spannable.setSpan(object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            CommonUtils.openLink(requireContext(), overViewModel?.overViewCourseModel?.priceDetails?.tncUrl)
                                        }

                                        override fun updateDrawState(ds: TextPaint) {
                                            super.updateDrawState(ds)
                                            ds.isUnderlineText = true
                                            ds.color = ContextCompat.getColor(requireContext(), R.color.link)
                                        }
                                    }, source.getSpanStart(annotation), source.getSpanEnd(annotation), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                        // In preview the terms checkbox starts checked.
                        binding.cbAgreeTerms.isChecked = true
                        binding.cbAgreeTerms.text = spannable
                        // Without LinkMovementMethod the ClickableSpan would not receive taps. The
                        // transparent highlight hides the press tint.
                        binding.cbAgreeTerms.movementMethod = LinkMovementMethod.getInstance()
                        binding.cbAgreeTerms.setHighlightColor(Color.TRANSPARENT)
                    } catch (exception: Exception) {
                        CommonUtils.logException(exception)
                    }
                }

                // Price card is shown only when price details are enabled
                if (overViewModel.overViewCourseModel?.priceDetails?.isPriceDetails == AppConstants.YesNo.YES.value) {
                    binding.clPriceRoot.visibility = View.VISIBLE
                    val priceAmount = overViewModel.overViewCourseModel?.priceDetails?.coursePrice
                    val discount = overViewModel.overViewCourseModel?.priceDetails?.discount
                    if(priceAmount != null && discount != null) {
                        binding.tvTotalPrice.text =
                            AppUtils.instance.formatCurrency(priceAmount.toString())
                        // A zero or negative discount hides the discount row instead of showing a
                        // zero amount.
                        if(discount > 0f) {
                            binding.tvDiscount.text = AppUtils.instance.formatCurrency(discount.toString())
                        } else {
                             binding.llDiscount.visibility = View.GONE
                        }
                    } else {
                        binding.clPriceRoot.visibility = View.GONE
                    }
                } else {
                    binding.clPriceRoot.visibility = View.GONE
                }
            } else {
                binding.clPurchaseDetail.visibility = View.VISIBLE
                binding.clPreviewDetail.visibility = View.GONE
                val priceAmount = overViewModel?.overViewCourseModel?.priceDetails?.coursePrice
                val discount = overViewModel?.overViewCourseModel?.priceDetails?.discount
                val txnCharge = overViewModel?.overViewCourseModel?.priceDetails?.handlingCharges

                binding.tvCoursePrice.text = AppUtils.instance.formatCurrency(priceAmount.toString())
                if(discount != null && discount > 0f) binding.tvDeductibleDiscount.text = String.format("-%s", AppUtils.instance.formatCurrency(discount.toString()))
                else binding.rlDiscount.visibility = View.GONE
                // The handling-charges row is shown or hidden only when this is not a preview. Its
                // amount text is set in every case.
                if (isNotPreview) {
                    if(txnCharge != null && txnCharge > 0f) binding.rlHandlingCharges.visibility = View.VISIBLE
                    else binding.rlHandlingCharges.visibility = View.GONE
                }
                binding.tvHandlingCharges.text = AppUtils.instance.formatCurrency(txnCharge.toString())

                if (presenter.isCreatorMode()) {
                    val totalAmount = overViewModel?.overViewCourseModel?.priceDetails?.totalPayableAmount
                    // totalPayableAmount is in hundredths of the unit, so it is divided by 100 and
                    // formatted to two decimals. For example, 49950 shows as 499.50.
                    if(totalAmount != null) binding.tvBuyNow.text = String.format("%s", AppUtils.instance.formatCurrency((totalAmount / 100f).toString(), 2))
                } else {
                    val totalOutstandingAmount = overViewModel?.overViewCourseModel?.priceDetails?.totalAmount
                    if (totalOutstandingAmount != null) {
                        // A totalAmount of -1 marks "no outstanding amount" and hides the row. Any
                        // other value is in hundredths and is shown divided by 100.
                        if(totalOutstandingAmount == -1L) {
                            binding.llLoadOutstandingAmount.visibility = View.GONE
                        } else binding.tvBuyNow.text =  String.format("%s", AppUtils.instance.formatCurrency((totalOutstandingAmount / 100f).toString(), 2))
                    }
                }

                val tncUrl = overViewModel?.overViewCourseModel?.details?.tncUrl
                if(TextUtils.isEmpty(tncUrl)){
                    binding.tvTNC.visibility = View.GONE
                } else {
                    binding.tvTNC.visibility = View.VISIBLE
                    try {
                        val source = getText(R.string.video_store_t_c) as SpannedString
                        val spannable = SpannableStringBuilder(source)
                        val annotations = source.getSpans(0, source.length, Annotation::class.java)

                        if (annotations != null && annotations.isNotEmpty()) {
                            for (annotation in annotations) {
                                if (annotation.key == "click") {
                                    spannable.setSpan(object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            CommonUtils.openLink(requireContext(), overViewModel?.overViewCourseModel?.details?.tncUrl)
                                        }

                                        override fun updateDrawState(ds: TextPaint) {
                                            super.updateDrawState(ds)
                                            ds.isUnderlineText = true
                                            ds.color = ContextCompat.getColor(requireContext(), R.color.link)
                                        }
                                    }, source.getSpanStart(annotation), source.getSpanEnd(annotation), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                        binding.tvTNC.text = spannable
                        binding.tvTNC.movementMethod = LinkMovementMethod.getInstance()
                        binding.tvTNC.setHighlightColor(Color.TRANSPARENT)
                    } catch (exception: Exception) {
                        CommonUtils.logException(exception)
                    }
                }

                // Pricing breakup dialog, or resale pricing dialog when there is no breakup
                val priceBreakup = overViewModel?.overViewCourseModel?.priceDetails?.priceBreakup
                // The pricing button opens the breakup when one exists and falls back to resale
                // pricing otherwise. When neither exists the button is hidden. The click target
                // also differs between preview and non-preview.
                if(priceBreakup != null) {
                    binding.btnPricingDetails.visibility = View.VISIBLE
                    binding.btnPricingDetails.text = getString(R.string.pricing_breakup)
                    
                    showPriceBreakup(overViewModel?.overViewCourseModel?.priceDetails?.priceBreakup!!)
                    
                    if (isNotPreview) {
                        binding.btnPricingDetails.setOnClickListener {
                            onInfoClicked(overViewModel!!, this, it)
                        }
                    } else {
                        binding.btnPricingDetails.setOnClickListener {
                            onDialogShowClicked(this, it)
                        }
                    }
                } else {
                    val resalePricing = overViewModel?.overViewCourseModel?.priceDetails?.resalePricing
                    if(resalePricing != null) {
                        binding.btnPricingDetails.visibility = View.VISIBLE
                        binding.btnPricingDetails.text = getString(R.string.resale_pricing)

                        showResalePricing(overViewModel?.overViewCourseModel?.priceDetails?.resalePricing!!)

                        if (isNotPreview) {
                            binding.btnPricingDetails.setOnClickListener {
                                onDialogOpenClicked(this, it)
                            }
                        } else {
                            binding.btnPricingDetails.setOnClickListener {
                                onDialogInfoClicked(this, it)
                            }
                        }
                    } else {
                        binding.btnPricingDetails.visibility = View.GONE
                    }
                }
            }
        } else {
            binding.clPurchaseDetail.visibility = View.GONE
            binding.clPreviewDetail.visibility = View.GONE
        }
        
        // promotedValidityId is reset before scanning. If several validities are promoted, the
        // last one sets the id and also gets highlighted.
        promotedValidityId = -1
        overViewModel?.overViewCourseModel?.multipleValidity?.let {
            binding.rlTrialSession.visibility = View.GONE
            multipleValidityListAdapter.setItems(it)
            it.forEachIndexed { index, item ->
                if(item.isPromoted.isYes()) {
                    promotedValidityId = item.id
                    multipleValidityListAdapter.highlightPosition(index)
                }
            }
        }

        val paymentSummary = overViewModel?.overViewCourseModel?.paymentSummary
        // With no payment summary the course is treated as unpaid. A fresh empty price adapter is
        // attached and coupons are set up. Coupon details bind only when sign-up is shown.
        if(paymentSummary == null) {
            binding.rlPaymentAmountViewRoot.visibility = View.GONE
            
            binding.rvPriceSummary.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            priceAdapter = CouponPriceAdapter(ArrayList<CouponPriceDetail>())
            binding.rvPriceSummary.adapter = priceAdapter

            if(showSignUp.isYes()) {
                bindCouponDetails()
            }
            
            setupCoupons()
        } else {
            binding.rlPaymentAmountViewRoot.visibility = View.VISIBLE
            binding.tvAmountPaidValue.text =
                AppUtils.instance.formatCurrency(overViewModel?.overViewCourseModel?.paymentSummary?.amount)
            val date = overViewModel?.overViewCourseModel?.paymentSummary?.receiptDate
            if (!TextUtils.isEmpty(date)) {
                binding.tvDate.text =
                    DateUtils.convertGmtToLocal(
                        date,
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        DateUtils.DATE_FORMAT
                    )
            }

            binding.llViewReceipt.setOnClickListener {
                onReceiptClick(this, overViewModel!!, it)
            }
        }

        val purchasedViaInstallment = overViewModel?.overViewCourseModel?.installments?.purchasedViaInstallment
        if (purchasedViaInstallment.isYes()) {
            // This runs after the pricing and payment-summary sections. An installment purchase
            // with a summary therefore hides both price panels and shows the installment summary
            // instead.
            overViewModel?.overViewCourseModel?.installments?.paidInstallmentSummary?.let { paidInstallmentSummary ->
                binding.batchPurchaseDetailNew.visibility = View.GONE
                binding.clPreviewDetail.visibility = View.GONE
                binding.clPurchaseDetail.visibility = View.GONE
                binding.rlPaymentAmountViewRoot.visibility = View.VISIBLE
                binding.paidInstallmentSummary.root.visibility = View.VISIBLE

                overViewModel?.overViewCourseModel?.installments?.paidInstallmentSummary?.info?.let { info ->
                    if (info.size >= 1) {
                        binding.paidInstallmentSummary.cvTrainer.visibility =
                            View.VISIBLE
                        binding.paidInstallmentSummary.tvTrainerKey.text = info[0].key
                        binding.paidInstallmentSummary.tvTrainerValue.text =
                            info[0].value?.text
                        ImageLoader.setColorOrDefault(
                            binding.paidInstallmentSummary.tvTrainerValue,
                            info[0].value?.color,
                            "#009AE0"
                        )
                    } else binding.paidInstallmentSummary.cvTrainer.visibility =
                        View.GONE
                    if (info.size >= 2) {
                        binding.paidInstallmentSummary.cvNextPayment.visibility =
                            View.VISIBLE
                        binding.paidInstallmentSummary.tvNextPaymentKey.text = info[1].key
                        binding.paidInstallmentSummary.tvNextPaymentValue.text =
                            info[1].value?.text
                        ImageLoader.setColorOrDefault(
                            binding.paidInstallmentSummary.tvNextPaymentValue,
                            info[1].value?.color,
                            "#009AE0"
                        )
                    } else binding.paidInstallmentSummary.cvNextPayment.visibility =
                        View.GONE
                    if (info.size >= 3) {
                        binding.paidInstallmentSummary.cvInstallment.visibility =
                            View.VISIBLE
                        binding.paidInstallmentSummary.tvInstallmentKey.text = info[2].key
                        binding.paidInstallmentSummary.tvInstallmentValue.text =
                            info[2].value?.text
                        ImageLoader.setColorOrDefault(
                            binding.paidInstallmentSummary.tvInstallmentValue,
                            info[2].value?.color,
                            "#009AE0"
                        )
                    } else binding.paidInstallmentSummary.cvInstallment.visibility =
                        View.GONE
                }

                val deepLink =
                    overViewModel?.overViewCourseModel?.installments?.paidInstallmentSummary?.buttonModel?.text
                if (deepLink.isNotEmptyString()) {
                    binding.paidInstallmentSummary.btnManageDnavinstallment.visibility =
                        View.VISIBLE
                    binding.paidInstallmentSummary.tvDnavInstallment.text =
                        overViewModel?.overViewCourseModel?.installments?.paidInstallmentSummary?.buttonModel?.text
                    binding.paidInstallmentSummary.btnManageDnavinstallment.setOnClickListener {
                        openInstallmentDeeplink(overViewModel!!, this, it)
                    }
                } else {
                    binding.paidInstallmentSummary.btnManageDnavinstallment.visibility =
                        View.GONE
                }
            }
        }

        if(TextUtils.isEmpty(overViewModel?.overViewCourseModel?.alert)) {
            binding.clWebsiteUrl.visibility = View.GONE
        }else {
            binding.clWebsiteUrl.visibility = View.VISIBLE
            binding.tvSite.text = overViewModel?.overViewCourseModel?.alert
        }

        val chatUser = overViewModel?.overViewCourseModel?.chatUser
        if (chatUser == null) {
            binding.btnChatWithInstructor.visibility = View.GONE
        } else {
            binding.btnChatWithInstructor.visibility = View.VISIBLE
            binding.btnChatWithInstructor.setOnClickListener {
                onChatWithInstructorClick(
                    showSignUp,
                    this,
                    chatUser,
                    it
                )
            }
        }

        overViewModel?.overViewCourseModel?.freeContent?.let { contents ->
            if (contents.size > 0) {
                val list: ArrayList<ContentBaseModel> = ArrayList()
                val toShow = contents.size > 3
                // Only the first three free items are listed when there are more than three.
                // toShow tells the toggle that a longer list exists.
                if (toShow) for (i in 0..2) list.add(contents[i])
                else list.addAll(contents)

                val bought = overViewModel.overViewCourseModel?.metadata?.isPurchased == AppConstants.YesNo.YES.value
                contentAdapter =
                    ContentAdapter(
                        list,
                        this,
                        bought,
                        presenter.isStudentMode(),
                        overViewModel.overViewCourseModel?.metadata?.id ?: 0
                    ).apply { setDownloadManager(offlineManager) }
                binding.rvContentList.layoutManager = LinearLayoutManager(requireContext())
                binding.rvContentList.adapter = contentAdapter
                binding.ivFreeContentToggle.visibility = View.VISIBLE
                binding.ivFreeContentToggle.setOnClickListener {
                    toggleFreeContent(this, toShow, map, it)
                }
            }
        }

        // Student mode picks one action for the bottom button, checked in this order: set a
        // selling price if the reseller is not updated, publish if the course is unpublished, add
        // to my courses if it is a preview, otherwise show the import card.
        if(presenter.isStudentMode()) {
            binding.tvProfit.text = getString(R.string.student_pay)
            val isResellerUpdated = overViewModel?.overViewCourseModel?.metadata?.isResellerUpdated
            if(isResellerUpdated == 0) {
                binding.fabSalePrice.visibility = View.VISIBLE
                binding.csvImportCourse.visibility = View.GONE
                binding.btnImportThisCourse.text = getString(R.string.set_selling_price)
                binding.btnImportThisCourse.setOnClickListener {
                    onImportCourseClick(this, it)
                }
            } else {
                val isPublished = overViewModel?.overViewCourseModel?.metadata?.isPublished
                if(isPublished == 0) {
                    binding.fabSalePrice.visibility = View.VISIBLE
                    binding.csvImportCourse.visibility = View.GONE
                    binding.btnImportThisCourse.text = getString(R.string.publish_course)
                    binding.btnImportThisCourse.setOnClickListener {
                        onPublishClick(overViewModel!!, this, it)
                    }
                } else {
                    if(overViewModel?.overViewCourseModel?.priceDetails?.isPreview == AppConstants.YesNo.YES.value) {
                        binding.fabSalePrice.visibility = View.VISIBLE
                        binding.csvImportCourse.visibility = View.GONE
                        binding.btnImportThisCourse.text = getString(R.string.add_to_my_course)
                        binding.btnImportThisCourse.setOnClickListener {
                            onRecommendClick(this, it)
                        }
                    } else {
                        binding.fabSalePrice.visibility = View.GONE
                        binding.csvImportCourse.visibility = View.VISIBLE
                    }
                }
            }
            binding.cvProfit.visibility = View.GONE
            binding.csvShare.setOnClickListener {
                onShareClick(this, overViewModel, it)
            }
        } else {
            binding.tvProfit.text = getString(R.string.you_pay)
            binding.csvImportCourse.visibility = View.GONE
            binding.cvProfit.visibility = View.VISIBLE
            binding.cvCourseAction.setOnClickListener {
                onCourseActionClick(overViewModel, this, it)
            }
            overViewModel?.overViewCourseModel?.metadata?.let { metadata ->
                if (metadata.isLiked != -1) {
                    if (metadata.isLiked == 1) {
                        binding.tvLikeCourse.text = getString(R.string.unlike_course)
                        binding.tvLikeCourse.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorSecondaryText))
                        binding.llLikeCourse.setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_gray_r5)
                    } else {
                        binding.tvLikeCourse.text = getString(R.string.like_course)
                        binding.tvLikeCourse.setTextColor(ContextCompat.getColor(requireContext(), R.color.green_wp))
                        binding.llLikeCourse.setBackgroundResource(R.drawable.shape_rectangle_filled_white_outline_green_r5)
                    }
                    binding.llLikeCourse.setOnClickListener {
                        onLikeClick(showSignUp, this, metadata, overViewModel!!, it)
                    }
                }
            }

            val isPreview = overViewModel?.overViewCourseModel?.priceDetails?.isPreview
            val purchasedInInstallments = overViewModel?.overViewCourseModel?.installments?.purchasedViaInstallment
            // The installment purchase button applies only outside preview and when the
            // installment flag is not NO. Other cases use the regular payable-amount path below.
            if (!isPreview.isYes() && !purchasedInInstallments.isNo()) {
                val installmentPaymentData = overViewModel?.overViewCourseModel?.installments?.installmentPaymentData
                if (purchasedInInstallments.isYes() && installmentPaymentData != null) {
                    binding.fabSalePrice.visibility = View.VISIBLE
                    binding.btnImportThisCourse.text = installmentPaymentData.purchaseText
                    installmentPaymentData.purchaseAmount?.let { purchaseAmount ->
                        courseOverviewListener?.onPayableAmountLoaded(purchaseAmount)
                    }
                    binding.btnImportThisCourse.setOnClickListener {
                        onPurchaseClick(this, showSignUp, it)
                    }
                } else {
                    binding.fabSalePrice.visibility = View.GONE
                }
            } else {
                overViewModel?.overViewCourseModel?.priceDetails?.let { details ->
                    val totalPayableAmount = details.totalPayableAmount
                    // The buy button and the payable-amount callback appear only for an amount
                    // above zero.
                    if (totalPayableAmount > 0L) {
                        binding.fabSalePrice.visibility = View.VISIBLE
                        courseOverviewListener?.onPayableAmountLoaded(totalPayableAmount)
                        val recommendedCourseAvailable =
                            overViewModel?.overViewCourseModel?.metadata?.isRecommendedCourseAvailable ?: 0
                        courseOverviewListener?.onRecommendedCourseAvailable(recommendedCourseAvailable == AppConstants.YesNo.YES.value)
                        overViewModel?.overViewCourseModel?.endSessionCard?.let { endSessionCard ->
                            showTrialPurchaseSheet(endSessionCard, showSignUp)
                        }
                        binding.btnImportThisCourse.setOnClickListener {
                            onBuyAddressClick(overViewModel!!, this, showSignUp, it)
                        }
                    }
                }
            }
        }

        overViewModel?.overViewCourseModel?.installments?.stateOfPurchase?.let { state ->
            courseOverviewListener?.onStateOfPurchaseLoaded(state)
        }

        // Bundle section binding
        val bundles = overViewModel?.overViewCourseModel?.metadata?.bundleData?.bundles
        // The bundle section is visible only for a non-empty bundle list. A fresh adapter is
        // created on each bind.
        binding.groupBuyMultipleCourses.root.visibility = (bundles?.isNotEmpty()).toVisibility()
        if (bundles != null) {
            val adapter = BundleAdapter(bundles)
            binding.groupBuyMultipleCourses.rvBundles.layoutManager = LinearLayoutManager(binding.groupBuyMultipleCourses.rvBundles.context, LinearLayoutManager.HORIZONTAL, false)
            binding.groupBuyMultipleCourses.rvBundles.adapter = adapter
        }
        
        // This check comes last so that a free course always hides the purchase and
        // outstanding-amount panels, whatever the earlier steps set.
        if (overViewModel?.overViewCourseModel?.metadata?.isFreeCourse.isYes()) {
            binding.llLoadOutstandingAmount.visibility = View.GONE
            binding.clPurchaseDetail.visibility = View.GONE
            binding.tvFreeCourse.visibility = View.VISIBLE
        }
    }

    companion object{
        private const val PARAM_COURSE_ID: String = "PARAM_COURSE_ID"
        private const val PARAM_COURSE_NAME: String = "PARAM_COURSE_NAME"

        /**
         * Only the course id and name are stored in the arguments.
         */
        fun newInstance(courseId: Int, assortmentEnabled: Boolean, name: String?): CourseOverviewFragment {
            val bundle = Bundle()
            bundle.putInt(PARAM_COURSE_ID, courseId)
            bundle.putString(PARAM_COURSE_NAME, name)
            val fragment = CourseOverviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
