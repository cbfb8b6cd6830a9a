/*
 * Shows a course's name, description, image, duration and resource rows and an optional coupon
 * offer, and turns the trial and buy buttons into calls on a view model shared across the
 * activity. The view model is fetched in onCreate, the binding is inflated and click listeners are
 * set in onCreateView, and both LiveData observers are registered in onViewCreated against
 * viewLifecycleOwner. Those observers stop when the view is destroyed, just before the binding is
 * cleared.
 */
package app.hms.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import meltedor.session.viewmodel.HMSLiveClassViewModel
import app.databinding.FragmentLiveSessionCourseBinding
import com.bumptech.glide.Glide
import app.util.ViewUtils
import co.thor.irjez.R

class LiveSessionCourseFragment() : Fragment() {

    private var _binding: FragmentLiveSessionCourseBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, because _binding is null
     * there.
     */
    private val binding get() = _binding!!
    /**
     * Set in onCreate, so any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var mLiveSessionViewModel: HMSLiveClassViewModel

    companion object {
        fun create(): LiveSessionCourseFragment {
            val fragment = LiveSessionCourseFragment()
            return fragment
        }

    }

    /**
     * Needs an existing view, because it uses viewLifecycleOwner. Each emission first passes the
     * course to setCourse and then reads courseDetails back, so the UI shows whatever setCourse
     * stores rather than the raw payload.
     */
    fun observeCourseDetails() {

        mLiveSessionViewModel.courseDetailsLiveData.observe(viewLifecycleOwner, { courseData ->

                mLiveSessionViewModel.setCourse(courseData.data.course)
                binding.courseName.text = mLiveSessionViewModel.courseDetails?.details?.name
                binding.courseDescription.text = mLiveSessionViewModel.courseDetails?.details?.description
                // The course image and resource icon get a placeholder drawable, but the duration
                // icon does not, so it stays empty until its URL loads.
                Glide.with(this).load(mLiveSessionViewModel.courseDetails?.details?.imageUrl)
                    .placeholder(R.drawable.ic_default_placeholder_course)
                    .into(binding.courseImage)
                Glide.with(this).load(mLiveSessionViewModel.courseDetails?.durationText?.iconUrl)
                    .into(binding.durationIcon)
                binding.durationHeading.text = mLiveSessionViewModel.courseDetails?.durationText?.heading
                binding.durationSubHeading.text = mLiveSessionViewModel.courseDetails?.durationText?.subHeading

                Glide.with(this).load(mLiveSessionViewModel.courseDetails?.resourseDataText?.iconUrl)
                    .placeholder(R.drawable.ic_default_placeholder_course)
                    .into(binding.resourceIcon)
                binding.resourceHeading.text = mLiveSessionViewModel.courseDetails?.resourseDataText?.heading
                binding.resourceSubHeading.text = mLiveSessionViewModel.courseDetails?.resourseDataText?.subHeading

                // Without a coupon emblem the whole offer group is hidden; the branch below shows
                // it again when a later update carries one.
                if(mLiveSessionViewModel.courseDetails?.metaData?.couponEmblem!=null){
                    binding.offerGroup.visibility = View.VISIBLE
                    Glide.with(this)
                        .load(mLiveSessionViewModel.courseDetails?.metaData?.couponEmblem?.iconUrl)
                        .into(binding.couponIcon)

                    binding.couponText.text =
                        mLiveSessionViewModel.courseDetails?.metaData?.couponEmblem?.text
                }
                else {
                    ViewUtils.hide(binding.offerGroup)
                }

        })
    }

    fun initView() {
        binding.trialButton.setOnClickListener { onTrialCourseClick(it) }
        binding.buyButton.setOnClickListener { onBuyClick(it) }
    }

    /**
     * When the course is purchased, emissions change nothing, so the trial views keep their last
     * state. For example, true hides the trial button and headings and sets a plain white
     * background, while false shows them on the rounded drawable.
     */
    fun observeOfferVisibility() {
        mLiveSessionViewModel.offerVisibilityLiveData.observe(viewLifecycleOwner, { isOfferVisible ->
            if (!isAdded)
                return@observe

            if(!mLiveSessionViewModel.isCoursePurchased()) {
                if (isOfferVisible) {
                    binding.trialButton.visibility = View.GONE
                    binding.trialHeading.visibility = View.GONE
                    binding.trialSubHeading.visibility = View.GONE
                    // Clears the rounded-corner drawable before the colour is applied.
                    binding.contentContainer.setBackgroundResource(0)
                    binding.contentContainer.setBackgroundColor(resources.getColor(R.color.white))
                } else{
                    binding.trialButton.visibility = View.VISIBLE
                    binding.trialHeading.visibility = View.VISIBLE
                    binding.trialSubHeading.visibility = View.VISIBLE
                    binding.contentContainer.setBackgroundResource(R.drawable.less_rounded_corners)
                }

            }


        } )
    }
    private fun onBuyClick(view: View) {

            // postValue delivers on a later main-thread pass, and the value is null if no course
            // has been stored yet.
            mLiveSessionViewModel.purchasePopupLiveData.postValue(mLiveSessionViewModel.courseDetails)
    }

    private fun onTrialCourseClick(view: View) {
        mLiveSessionViewModel.logEvent("@@TrialCourseLiveClass")
        // The event is logged even when the fragment is detached; only the popup change requires
        // it to be attached.
        if (isAdded ) {
            mLiveSessionViewModel.setPopupVisible(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every fragment of the same activity gets this one instance.
        mLiveSessionViewModel = ViewModelProvider(requireActivity())[HMSLiveClassViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =
            FragmentLiveSessionCourseBinding.inflate(inflater, container, false)

        initView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding cannot outlive the destroyed view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Course details are registered before offer visibility.
        observeCourseDetails()
        observeOfferVisibility()
    }
}
