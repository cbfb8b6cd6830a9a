/*
 * Shows a full-screen purchase offer for a course during a live session, filled from the
 * livePurchasePopup stream of the activity-scoped LiveSessionViewModel. newInstance stores the
 * session-over flag, onCreate reads it back, and onCreateView sizes the window before initView
 * starts collecting the stream and wires the open and close buttons. Each non-null emission goes
 * to bindPopupData, which fills the header, price, tags and coupon card and rewires the buy and
 * coupon buttons. Each action button logs an event with the session id, notifies the listener set
 * through setListener if there is one, and then opens a deeplink.
 */
package app.livestream

import analytics.PopupEventLogger.Action
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import meltedor.session.viewmodel.LiveSessionViewModel
import app.cards.EmblemListAdapter
import app.databinding.DialogBuyCourseLiveClassBinding
import app.util.AppConstants
import app.util.AppUtils
import app.util.DeeplinkNavigator
import app.util.ImageLoader
import co.classplus.app.data.model.meltedor.createSessionRM.LivePurchasePopupModel
import co.classplus.app.data.model.common.deeplink.DeeplinkModel
import co.thor.irjez.R
import resources.ResourceUtils
import app.extensions.hasText
import app.extensions.hide
import app.extensions.isTrue
import app.extensions.show
import app.extensions.toVisibility
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class BuyCourseLiveClassFragment : DialogFragment() {

    /**
     * Scoped to the activity so the dialog reads the same popup data, logger and session id as the
     * host screen; lazy so requireActivity runs only after the fragment is attached.
     */
    private val viewModel: LiveSessionViewModel by lazy {
        ViewModelProvider(requireActivity())[LiveSessionViewModel::class.java]
    }
    private var binding: DialogBuyCourseLiveClassBinding? = null
    /**
     * Throws if used before onCreateView assigns binding.
     */
    private val getBinding get() = binding!!

    private var courseDeeplink: DeeplinkModel? = null

    private var listener: ActionListener? = null

    private var isSessionOver: Boolean? = false


    companion object {
        val TAG: String = BuyCourseLiveClassFragment::class.java.simpleName
        private const val PARAM_IS_LIVE_SESSION_TIME_OVER = "PARAM_IS_LIVE_SESSION_TIME_OVER"

        fun newInstance(isSessionOver: Boolean): BuyCourseLiveClassFragment {
            val fragment = BuyCourseLiveClassFragment()
            val bundle = Bundle()
            bundle.putBoolean(PARAM_IS_LIVE_SESSION_TIME_OVER, isSessionOver)
            fragment.arguments = bundle
            return fragment
        }
    }

    interface ActionListener {
        fun onActionTriggered()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to false when the key is absent, and is null only when no arguments bundle
        // was set.
        isSessionOver =  arguments?.getBoolean(PARAM_IS_LIVE_SESSION_TIME_OVER, false)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.apply {
            window?.apply {
                setGravity(Gravity.CENTER)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Once session time is over, the dialog cannot be cancelled, and initView also
                // hides the close icon, so the user can only leave through one of the action
                // buttons.
                if (isSessionOver.isTrue()) {
                    isCancelable = false
                }
            }
        }
        // The window attributes are read, changed and assigned back so the match-parent size takes
        // effect; each step is null-guarded because the dialog or window may not exist yet.
        val lp = dialog?.window?.attributes
        lp?.width =
            ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height =
            ViewGroup.LayoutParams.MATCH_PARENT
        lp?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        dialog?.window?.attributes = lp
        binding = DialogBuyCourseLiveClassBinding.inflate(inflater, container, false)
        initView()
        return getBinding.root
    }

    private fun initView() {

        if (isSessionOver.isTrue()) {
            getBinding.ivDialogClose.hide()
        }

        // Collection runs in the fragment's lifecycle scope, so it stops when the fragment is
        // destroyed; null emissions are skipped and every later value rebinds the views.
        lifecycleScope.launch {
            viewModel.livePurchasePopup
                .collect { it?.let { bindPopupData(it) } }
        }

        getBinding.btnOpenCourse.setOnClickListener {
            viewModel.liveSessionLogger?.logEvent(Action.OPEN_COURSE, viewModel.sessionId)
            listener?.onActionTriggered()
            // courseDeeplink stays null until a popup carrying redirectDeeplink arrives, so an
            // early tap only logs and notifies.
            courseDeeplink?.let { DeeplinkNavigator.openDeeplink(requireContext(), it, null) }
        }
        getBinding.ivDialogClose.setOnClickListener {
            viewModel.liveSessionLogger?.logEvent(Action.CLOSE, viewModel.sessionId)
            dismiss()
        }
    }

    fun setListener(callback: ActionListener) {
        this.listener = callback
    }

    private fun bindPopupData(data: LivePurchasePopupModel) {

        // An emission without a deeplink keeps the earlier one instead of clearing it.
        data.redirectDeeplink?.let { courseDeeplink = it }

        // Header — image + name
        data.details?.let { details ->
            getBinding.tvCourseName.text = details.name
            // With no image URL, the image view keeps whatever it showed before.
            if (details.imageUrl.hasText()) {
                ImageLoader.loadImage(
                    getBinding.ivCourse,
                    details.imageUrl,
                    ResourceUtils.getDrawable(requireContext(), R.drawable.course_placeholder)
                )
            }
        }
        // Duration and resource data text
        data.durationText?.let { durationText ->
            getBinding.tvCourseDuration.show()
            getBinding.tvCourseDuration.text = durationText
        }

        data.resourseDataText?.let { resourseDataText ->
            getBinding.tvCourseMaterial.show()
            getBinding.tvCourseMaterial.text = resourseDataText
        }

        data.priceDetails?.let { price ->
            val finalCoursePrice = price.price - price.discount
            getBinding.tvCoursePrice.text = String.format(
                "%s/-",
                AppUtils.getInstance().formatAmount(finalCoursePrice.roundToInt().toString(), 0)
            )
            getBinding.tvCourseOriginalPrice.visibility = (price.discount > 0).toVisibility()
            getBinding.tvCourseDiscount.visibility = (price.discount > 0).toVisibility()

            // The price check keeps the percentage from dividing by zero; with price 1000 and
            // discount 250, disc is 25 and the text reads 25 plus the percent_off string.
            if (price.price > 0 && price.discount > 0) {
                getBinding.tvCourseOriginalPrice.text = String.format(
                    "%s/-",
                    AppUtils.getInstance().formatAmount(price.price.roundToInt().toString(), 0)
                )
                val disc = ((price.discount / price.price) * 100).roundToInt().toString()
                getBinding.tvCourseDiscount.text = String.format("%s%s", disc, getString(R.string.percent_off))
            }
        }

        // The tag list is set up only when it has items; a null or empty list leaves the
        // RecyclerView unchanged.
        data.courseTagList?.takeIf { it.isNotEmpty() }?.let { list ->
            getBinding.rvCourseTags.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            getBinding.rvCourseTags.adapter =
                EmblemListAdapter(list, AppConstants.CardType.COURSE_IMAGE_CAROUSEL_V2.value)
        }

        // Course offers card
        if (data.couponText.hasText()) {
            // The coupon section is only shown here, never hidden, so it stays visible even if a
            // later emission has no coupon text.
            getBinding.tvCourseOffers.show()
            getBinding.llExcitingOffers.show()
            getBinding.tvCouponText.text = data.couponText
            getBinding.btnViewCoupon.setOnClickListener {
                viewModel.liveSessionLogger?.logEvent(Action.VIEW_COUPON, viewModel.sessionId)
                listener?.onActionTriggered()
                data.couponDeeplink?.let { DeeplinkNavigator.openDeeplink(requireContext(), it, null)
                }
            }
        }

        // The click handler is replaced on each emission so Buy Now always opens the latest
        // popup's deeplink.
        getBinding.btnBuyNow.setOnClickListener {
            viewModel.liveSessionLogger?.logEvent(Action.BUY_NOW, viewModel.sessionId)
            listener?.onActionTriggered()
            data.buyNowDeeplink?.let { DeeplinkNavigator.openDeeplink(requireContext(), it, null) }
        }

    }

}
