/*
 * Bottom sheet that asks for a star rating and optional text about one student attendance record.
 * newInstance puts the record and a presence flag into the arguments, and onViewCreated reads them
 * back before bindViews and setClickListeners run. The rating area and Done button are shown only
 * when the student is present. Done passes the rating and text to the FeedbackListener set through
 * setFeedbackListener; the sheet does not dismiss itself after a submit.
 */
package feedback

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.Toast
import app.databinding.StudentFeedbackBinding
import co.classplus.app.data.model.attendance.StudentAttendance
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import resources.ResourceUtils
import app.util.ViewUtils

class PostFeedbackFragment : BottomSheetDialogFragment() {
    private var attendance: StudentAttendance? = null
    private var isPresent =false
    private var feedbackListener: FeedbackListener? = null
    private lateinit var binding: StudentFeedbackBinding

    companion object {
        val TAG: String =PostFeedbackFragment::class.java.simpleName

        /**
         * These argument keys must match the ones read in onViewCreated.
         */
        fun newInstance(
            studentAttendance: StudentAttendance?,
            isPresent: Boolean
        ): PostFeedbackFragment {
            val feedbackFragment = PostFeedbackFragment()
            val b = Bundle()
            b.putParcelable("PARAM_STUDENT_ATTENDANCE", studentAttendance)
            b.putBoolean("PARAM_IS_PRESENT",isPresent)
            feedbackFragment.arguments = b
            return feedbackFragment
        }
    }

    private fun submitFeedback() {
        // The float rating is truncated, so 3.5 stars becomes 3; a zero rating shows a message and
        // reports nothing.
        val rating = binding.ratingBar.rating.toInt()
        if (rating == 0) {
            Toast.makeText(requireContext(), R.string.label_select_rating, Toast.LENGTH_LONG).show()
            return
        }
        // With no listener set, a valid submission goes nowhere and the sheet stays open.
        feedbackListener?.onFeedbackSubmitted(rating, binding.etFeedback.text.toString())
    }

    interface FeedbackListener {
        fun onFeedbackSubmitted(rating: Int, feedback: String)
    }

    fun setFeedbackListener(feedbackSubmitListener: FeedbackListener?) {
        feedbackListener = feedbackSubmitListener
    }

    private fun setClickListeners() {
        binding.bDone.setOnClickListener {
            submitFeedback()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun bindViews() {
        // A missing record or missing topic name falls back to the not-available label.
        val topicName = attendance?.topicName?: getString(R.string.label_not_available)
        binding.tvTopic.text = getString(R.string.label_topic, topicName)
        binding.llMain.visibility = ViewUtils.visibleIf(isPresent)
        binding.bDone.visibility = ViewUtils.visibleIf(isPresent)

        // A zero rating hides the extra feedback section and gives Done the faded background.
        binding.ratingBar.setOnRatingBarChangeListener { ratingBar: RatingBar?, rating: Float, fromUser: Boolean ->
            val ratingVal = rating.toInt()
            binding.llFeedbackDoubt.visibility = ViewUtils.visibleIf(ratingVal != 0)
            binding.bDone.background = ResourceUtils.getDrawable(
                requireContext(),
                if (ratingVal == 0) R.drawable.bg_button_click_color_primary_alpha else R.drawable.bg_button_click_color_primary
            )
        }
        // Starts with no stars, so Done is refused until the user picks at least one.
        binding.ratingBar.rating = 0f

        // On show, the sheet is opened fully expanded rather than at its default height.
        dialog?.setOnShowListener { dialogInterface: DialogInterface? ->
            val bottomSheet =
                dialog?.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val behaviour =
                BottomSheetBehavior.from(bottomSheet)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StudentFeedbackBinding.inflate(inflater, container, false)
        val view = binding.root
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Done after super.onStart() so the dialog window is already set up: full screen width,
        // with height fitting the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the record stays null and isPresent stays false, so the rating area is
        // hidden.
        arguments?.let {
            attendance= it.getParcelable("PARAM_STUDENT_ATTENDANCE")
            isPresent = it.getBoolean("PARAM_IS_PRESENT", false)
        }

        bindViews()
        setClickListeners()
    }
}
