/*
 * Shows one live course's details (name, description, image, duration, resources and coupon
 * emblem) and switches the trial and offer parts of the screen on or off. State lives in a
 * LiveSessionViewModel scoped to the host activity, so the activity and its other fragments share
 * it. onCreate fetches that view model, onCreateView inflates the binding and attaches the click
 * listeners, and onViewCreated starts two observers. The course observer caches the latest course
 * in the view model, and the action button later posts that cached value.
 */
package app.hms.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import meltedor.session.viewmodel.LiveSessionViewModel
import app.databinding.FragmentLiveSessionDetailsBinding
import co.classplus.app.data.model.liveClasses.LiveSessionCourseDetails
import co.thor.irjez.R
import com.bumptech.glide.Glide
import app.util.ViewUtils

class LiveSessionDetailsFragment : Fragment() {
    companion object {
        /**
         * Takes no arguments, so the fragment carries no Bundle of its own.
         */
        fun create() = LiveSessionDetailsFragment()
    }

    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private lateinit var mLiveSessionViewModel: LiveSessionViewModel
    private var _binding: FragmentLiveSessionDetailsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to requireActivity() shares one instance with the activity. onCreate runs before
        // onCreateView, so the listeners set up there always find this field set.
        mLiveSessionViewModel = ViewModelProvider(requireActivity())[LiveSessionViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLiveSessionDetailsBinding.inflate(inflater, container, false)
        // The previous line has already assigned _binding, so initView can read binding without
        // failing.
        initView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeCourseDetails()
        observeOfferVisibility()
    }

    private fun initView() {
        binding.trialButton.setOnClickListener {
            mLiveSessionViewModel.postTag("@@TrialCourseLiveClass")
            if (isAdded) {
                // The poll flag is cleared only while the fragment is attached, but the tag is
                // posted either way.
                mLiveSessionViewModel.setPollInProgress(false)
            }
        }


        binding.actionButton.setOnClickListener {
            // Posts whatever course the observer last cached, which may be null if no details have
            // arrived yet.
            mLiveSessionViewModel.liveCourseDetailsEvent.postValue(mLiveSessionViewModel.liveCourseDetails)
        }
    }


    private fun observeCourseDetails() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and resume for a
        // new view.
        mLiveSessionViewModel.liveSessionCourseDetails.observe(viewLifecycleOwner, Observer<LiveSessionCourseDetails> {
            // Caches the course for the action button. The safe calls below leave a view blank
            // when a field is null instead of throwing.
            mLiveSessionViewModel.liveCourseDetails = it.data.course
            binding.tvCourseName.text = mLiveSessionViewModel.liveCourseDetails?.details?.name
            binding.tvCourseDescription.text = mLiveSessionViewModel.liveCourseDetails?.details?.description
            Glide.with(this).load(mLiveSessionViewModel.liveCourseDetails?.details?.imageUrl)
                .placeholder(R.drawable.ic_default_placeholder_course).into(binding.ivCourseImage)

            Glide.with(this).load(mLiveSessionViewModel.liveCourseDetails?.durationText?.iconUrl)
                .into(binding.ivDurationIcon)
            binding.tvDurationHeading.text = mLiveSessionViewModel.liveCourseDetails?.durationText?.heading
            binding.tvDurationSubHeading.text = mLiveSessionViewModel.liveCourseDetails?.durationText?.subHeading

            Glide.with(this).load(mLiveSessionViewModel.liveCourseDetails?.resourseDataText?.iconUrl)
                .placeholder(R.drawable.ic_default_placeholder_course).into(binding.ivResourceIcon)
            binding.tvResourceHeading.text = mLiveSessionViewModel.liveCourseDetails?.resourseDataText?.heading
            binding.tvResourceSubHeading.text = mLiveSessionViewModel.liveCourseDetails?.resourseDataText?.subHeading

            // Only the emblem's presence decides visibility; an emblem with null text still shows
            // the group with empty text.
            if (null != mLiveSessionViewModel.liveCourseDetails?.metaData?.couponEmblem) {
                binding.offerGroup.visibility = View.VISIBLE
                Glide.with(this).load(mLiveSessionViewModel.liveCourseDetails?.metaData?.couponEmblem?.iconUrl)
                    .into(binding.ivCouponIcon)
                binding.tvCouponText.text = mLiveSessionViewModel.liveCourseDetails?.metaData?.couponEmblem?.text
            }else {
                // The group is hidden for a course without a coupon emblem; the branch above
                // shows it again when a later course has one.
                ViewUtils.hide(binding.offerGroup)
            }

        })
    }

    private fun observeOfferVisibility() {
        mLiveSessionViewModel.getOfferVisibility().observe(viewLifecycleOwner, Observer<Boolean> {
            // Skips updates that arrive while the fragment is detached, because resources would
            // throw then.
            if (this.isAdded) {
                // For tutors nothing changes, so the layout keeps its inflated state.
                if (!mLiveSessionViewModel.isTutor) {
                    if (it) {
                        binding.trialButton.visibility = View.GONE
                        binding.tvOfferLabel.visibility = View.GONE
                        binding.tvOfferNote.visibility = View.GONE
                        // Removes the rounded drawable first and then paints plain white. The
                        // false branch restores the drawable and shows the three views again.
                        binding.container.setBackgroundResource(0)
                        binding.container.setBackgroundColor(resources.getColor(R.color.white))
                    } else {
                        binding.trialButton.visibility = View.VISIBLE
                        binding.tvOfferLabel.visibility = View.VISIBLE
                        binding.tvOfferNote.visibility = View.VISIBLE
                        binding.container.setBackgroundResource(R.drawable.less_rounded_corners)
                    }
                }
            }
        })
    }
}
