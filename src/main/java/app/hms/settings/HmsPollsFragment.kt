/*
 * Shows a live-class poll to a student, either as options to answer or as a result summary, using
 * LiveData from an activity-scoped view model. onCreate fetches the shared view model,
 * onCreateView inflates the binding and shows the empty state, and onViewCreated subscribes to the
 * created poll, the hide-UI flag and the timer events. Each new poll goes through bindPollData,
 * which hands index-sorted options to the adapter; once the list is accepted, onOptionsSubmitted
 * either restores an earlier answer or calls showResults, which tallies stored results and may
 * sync them. The resultsShown flag keeps timer events from overwriting result text.
 */
package app.hms.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import meltedor.session.viewmodel.HMSLiveClassViewModel
import co.thor.irjez.R
import app.databinding.FragmentPollsBinding
import app.liveclass.ui.PollOptionsAdapter
import app.util.AppConstants
import app.extensions.dpToPx
import co.classplus.app.data.model.meltedor.CreatedPollData
import co.classplus.app.data.model.meltedor.OptionData
import co.classplus.app.data.model.meltedor.PollSyncOptionData
import co.classplus.app.data.model.meltedor.SelectedPollOption
import co.classplus.app.data.model.meltedor.StudentPollResultsModel
import resources.ResourceUtils
import app.extensions.hasSelection
import app.extensions.hide
import app.extensions.isCorrectAnswer
import app.extensions.isIndexInRange
import app.extensions.isTrue
import app.extensions.isWrongAnswer
import app.extensions.orFalse
import app.extensions.show
import app.extensions.toInt
import app.extensions.toVisibility
import logging.LiveSessionLogger
import timer.TimerEvent

class HmsPollsFragment : Fragment() {

    /**
     * Assigned in onCreateView; every access uses !!, so any method here that touches the view
     * throws if it runs before the view exists.
     */
    private var binding: FragmentPollsBinding? = null
    private var pollResults: StudentPollResultsModel? = null
    /**
     * Set from the poll in onOptionsSubmitted and compared with the tapped list position in
     * onOptionSelected: with a correct answer of 2, tapping the third item records 1, any other
     * item records 0.
     */
    private var correctAnswer: Int? = -1
    /**
     * Built on first use through the optionsAdapter delegate below, so the same adapter keeps its
     * mode and list across view recreations; taps are forwarded to onOptionSelected.
     */
    private val adapterLazy = lazy { PollOptionsAdapter(optionSelectionListener = { onOptionSelected(it) }) }
    /**
     * True from showResults until the next bindPollData; while set, Tick and Finished events only
     * print, so the result text in the timer view stays.
     */
    private var resultsShown = false
    /**
     * Set only once the options are committed, then used to tag every SelectedPollOption and the
     * sync payload for this poll.
     */
    private var currentPollId = ""

    companion object {
        @JvmField
        val TAG = HmsPollsFragment::class.java.simpleName

        fun create() = HmsPollsFragment()
    }

    private lateinit var mLiveSessionViewModel: HMSLiveClassViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so poll state is shared with other screens of the same activity
        // and outlives this fragment.
        mLiveSessionViewModel = ViewModelProvider(requireActivity())[HMSLiveClassViewModel::class.java]
        pollResults = mLiveSessionViewModel.getStudentPollResults()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPollsBinding.inflate(inflater, container, false)
        // binding is already assigned on the line above, which initView relies on.
        initView()
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so they are dropped with the view and registered again
        // when the view is recreated.
        observeViewModel()
    }

    private fun initView() {
        binding!!.ivClose.setOnClickListener { v -> onSubmitClicked(v) }
        binding!!.noPoll.show()
    }


    private fun observeViewModel() {
        mLiveSessionViewModel.getCreatedPoll().observe(viewLifecycleOwner, Observer { data: CreatedPollData? ->
            mLiveSessionViewModel.updateCreatedPollFlag(data != null)
            if (data != null) {
                bindPollData(data)
            } else {
                binding!!.noPoll.show()
                binding!!.mainLayout.hide()
            }
        })

        mLiveSessionViewModel.getHideUiLiveData().observe(viewLifecycleOwner, Observer { isHideUi: Boolean ->
            if (!isAdded) {
                return@Observer
            }

            // While the poll is locked, hide-UI changes are ignored and the header keeps whatever
            // state it had.
            if (mLiveSessionViewModel.isPollLocked()) {
                return@Observer
            }

            if (isHideUi) {
                binding!!.ivClose.visibility = View.GONE
                binding!!.tvOptionMenuName.visibility = View.GONE
                binding!!.separatorView.visibility = View.GONE
                // The rounded drawable is cleared first so the plain white colour replaces it
                // instead of being layered with it.
                binding!!.constraintRoot.setBackgroundResource(0)
                binding!!.constraintRoot.setBackgroundColor(resources.getColor(R.color.white))
            } else {
                binding!!.ivClose.visibility = View.VISIBLE
                binding!!.tvOptionMenuName.visibility = View.VISIBLE
                binding!!.separatorView.visibility = View.VISIBLE
                binding!!.constraintRoot.setBackgroundResource(R.drawable.less_rounded_corners)
            }
        })

        mLiveSessionViewModel.getPollTimerEvents().observe(viewLifecycleOwner, Observer<TimerEvent> { timerEvent: TimerEvent? ->
            when (timerEvent) {
                is TimerEvent.Tick -> {
                    if (resultsShown) {
                        println("OnLeaderboard pollResultStatsExecuted")
                    } else {
                        if (mLiveSessionViewModel.isPortrait()) {
                            // Integer division truncates, so 4,999 ms left shows as 4 seconds.
                            binding!!.tvTimerPortrait.text = getString(R.string.time_left_poll, timerEvent.remainingMillis / 1_000)
                            binding!!.tvTimerPortrait.setTextColor(ResourceUtils.getColor(requireContext(), R.color.color_0A1629))
                        } else {
                            binding!!.timerTv.text = getString(R.string.time_left_poll, timerEvent.remainingMillis / 1_000)
                            binding!!.timerTv.setTextColor(ResourceUtils.getColor(requireContext(), R.color.color_32A22A))
                        }
                    }
                }

                is TimerEvent.Finished -> {
                    if (resultsShown) {
                        println("OnLeaderboard OnPollTimerFinished")
                    } else {
                        // A finished timer only changes the text while results are not yet shown.
                        showTimeOverText()
                    }
                }

                else -> {}
            }
        })
    }

    private fun bindPollData(data: CreatedPollData) {
        resultsShown = false

        val isPortrait = mLiveSessionViewModel.isPortrait()
        // Only one of the two timer views is visible, chosen by the current orientation.
        binding!!.llTimerPortrait.visibility = toVisibility(isPortrait)
        binding!!.timerTv.visibility = toVisibility(!isPortrait)

        binding!!.noPoll.hide()
        binding!!.mainLayout.show()

        // The adapter's mode, set through setAnswerMode, decides the header, the question box
        // styling and, later, whether results are shown.
        if (optionsAdapter.isAnswerMode) {
            binding!!.tvPollHeader.text = getString(R.string.please_select_your_answer)
            binding!!.questionTv.background = ResourceUtils.getDrawable(requireContext(), R.drawable.shape_rectangle_filled_white_outline_black_r16)
            setQuestionMargins(15f.dpToPx(), 16f.dpToPx())
        } else {
            binding!!.tvPollHeader.text = getString(R.string.poll_result)
            binding!!.questionTv.background = null
            setQuestionMargins(0f.dpToPx(), 0f.dpToPx())
        }

        if (data.question.isNullOrBlank()) {
            binding!!.questionTv.hide()
        } else {
            binding!!.questionTv.text = String.format(getString(R.string.question_str), data.question)
            binding!!.questionTv.show()
        }

        binding!!.optionRv.adapter = optionsAdapter
        optionsAdapter.setKind(data.kind.toString())
        optionsAdapter.setCorrectAnswer(data.correctAnswer)
        optionsAdapter.setAnswerAllowed(orFalse(mLiveSessionViewModel.isPollAllowed()))

        // Options are ordered by their index field before display; the trailing callback runs
        // onOptionsSubmitted after the adapter takes the list.
        optionsAdapter.submitList(data.optionList?.sortedBy { it.index }) { onOptionsSubmitted(data) }
    }

    private fun onOptionsSubmitted(data: CreatedPollData) {
        // Recorded here rather than in bindPollData, so a selection sent before this point still
        // carries the previous poll's id.
        currentPollId = data.pollId.toString()

        if (!optionsAdapter.isAnswerMode) {
            showResults(data)
            return
        }

        // For an unlocked poll, a stored answer for the same poll id is restored when results are
        // flagged available; if several entries match, the last one sets selectedIndex.
        if (optionsAdapter.isAnswerMode && !optionsAdapter.isLocked) {
            correctAnswer = data.correctAnswer ?: -1

            var selectedIndex = -1

            if (mLiveSessionViewModel.isPollResultAvailable()) {
                val studentPollResults = mLiveSessionViewModel.getStudentPollResults()
                studentPollResults?.pollOptionsList?.forEach { selectedPollOption ->
                    if (data.pollId.toString().equals(selectedPollOption.pollId, true)) {
                        selectedIndex = selectedPollOption.selection ?: -1
                        markSelectedOption(data, selectedPollOption)
                    }
                }
            }

            // Submit stays disabled and the selection is recorded with a third value of -1, unlike
            // onOptionSelected, which passes 0 or 1.
            mLiveSessionViewModel.setSubmitEnabled(false)
            mLiveSessionViewModel.updateSelectedPollOption(SelectedPollOption(selectedIndex, currentPollId, -1))

            setButtonsVisibility(View.GONE)
        } else
            setButtonsVisibility(View.GONE)
    }

    /**
     * Changes the existing layout params in place with pixel values, as produced by dpToPx in
     * bindPollData.
     */
    fun setQuestionMargins(startMarginPx: Int, topMarginPx: Int) {
        val params = binding!!.questionTv.layoutParams as ViewGroup.MarginLayoutParams

        params.setMargins(startMarginPx, topMarginPx, 0, 0)
    }

    private fun showResults(data: CreatedPollData) {
        resultsShown = true

        // The stats row is made visible only in portrait and hidden otherwise.
        val isPortrait = mLiveSessionViewModel.isPortrait()

        setButtonsVisibility(toVisibility(isPortrait))

        // Without stored results, the student's own outcome comes from the adapter and is recorded
        // unless the adapter is locked.
        if (!mLiveSessionViewModel.isPollResultAvailable()) {
            val timerTextView = if (isPortrait) binding!!.tvTimerPortrait else binding!!.timerTv
            setTimerResultText(timerTextView, optionsAdapter.getResultStatus())
            if (!optionsAdapter.isLocked) {
                mLiveSessionViewModel.updateSelectedPollOption(SelectedPollOption(optionsAdapter.getSelectedIndex(), currentPollId, optionsAdapter.getResultStatus()))
            }
        }

        val studentPollResults = mLiveSessionViewModel.getStudentPollResults()

        var correctAnswers = 0
        var wrongAnswers = 0
        var invalidAnswers = 0

        // Marking and result text apply only to the entry for this poll, but the counts include
        // every stored entry whatever its poll id: entries YES, NO, YES give 2 correct, 1 wrong, 0
        // invalid.
        studentPollResults?.pollOptionsList?.forEach { selectedPollOption ->
            if (mLiveSessionViewModel.isPollResultAvailable() && data.pollId.toString().equals(
                    selectedPollOption.pollId,
                    true
                )
            ) {
                markSelectedOption(data, selectedPollOption)
                val timerTextView = if (isPortrait) binding!!.tvTimerPortrait else binding!!.timerTv
                setTimerResultText(timerTextView, selectedPollOption.isCorrect)
                mLiveSessionViewModel.setSubmitEnabled(false)
            }
            when (selectedPollOption.isCorrect) {
                AppConstants.YesNo.YES.value -> correctAnswers++
                AppConstants.YesNo.NO.value -> wrongAnswers++
                AppConstants.YesNo.INVALID.value -> invalidAnswers++
            }
        }

        // Counts are written only in portrait, where the stats row is visible.
        if (isPortrait) {
            binding!!.valueCorrectAnswers.text = correctAnswers.toString()
            binding!!.valueWrongAnswers.text = wrongAnswers.toString()
            binding!!.valueQuesAttempted.text = invalidAnswers.toString()
        }

        // Syncing happens only for a fresh, unlocked result, so restored results are not sent
        // again.
        if (!mLiveSessionViewModel.isPollResultAvailable() && !optionsAdapter.isLocked) {
            mLiveSessionViewModel.syncPollResult(
                PollSyncOptionData(
                    currentPollId,
                    correctAnswers,
                    wrongAnswers,
                    invalidAnswers,
                    optionsAdapter.getSelectedIndex()
                )
            )
        }

        // With no stored entries at all, the stats row is hidden even in portrait.
        if (correctAnswers == 0 && wrongAnswers == 0 && invalidAnswers == 0)
            setButtonsVisibility(View.GONE)
    }

    /**
     * Read when a poll is bound and when its options are committed, so a change takes effect on
     * the next poll.
     */
    fun setAnswerMode(isAnswerMode: Boolean) {
        optionsAdapter.isAnswerMode = isAnswerMode
    }

    private fun setButtonsVisibility(visibility: Int) {
        binding!!.llCorrectAnswers.visibility = visibility
        binding!!.llWrongAnswers.visibility = visibility
        binding!!.llQuesAttempted.visibility = visibility
        binding!!.bottomView2.visibility = visibility
    }


    fun onOptionSelected(option: OptionData) {
        // When polling is allowed, the tap only logs the remaining time and disables polling;
        // nothing is marked or sent.
        if (isTrue(mLiveSessionViewModel.isPollAllowed())) {
            val logger = mLiveSessionViewModel.getLiveSessionLogger()
            logger?.logEvent(LiveSessionLogger.EventType.POLL, mLiveSessionViewModel.getRemainingTime())
            mLiveSessionViewModel.setPollEnabled(false)
            return
        }

        if (!mLiveSessionViewModel.isPollEnded()) {
            // Matching is done on the option's index field, while the recorded selection uses the
            // position in the current list.
            optionsAdapter.currentList.forEachIndexed { index, optionData ->
                optionData.isSelected = optionData.index == option.index

                if (!optionsAdapter.isLocked && orFalse(optionData.isSelected))
                    mLiveSessionViewModel.updateSelectedPollOption(
                        SelectedPollOption(index, currentPollId, toInt(correctAnswer == index))
                    )
            }
            // isSelected is changed on the same objects already in the list, so a full refresh is
            // used to redraw them.
            optionsAdapter.notifyDataSetChanged()
        }

        // Sent for every tap that gets past the first check, even after the poll has ended.
        mLiveSessionViewModel.sendOptionSelection(option)
    }

    private fun showTimeOverText() {
        val timerTextView = if (mLiveSessionViewModel.isPortrait()) binding!!.tvTimerPortrait else binding!!.timerTv

        timerTextView.text = getString(R.string.time_over_poll)

        timerTextView.setTextColor(
            ResourceUtils.getColor(
                requireContext(),
                when {
                    // A locked adapter shows the time-over text in red; otherwise it uses the dark
                    // text colour.
                    optionsAdapter.isLocked -> R.color.color_FF4058
                    else -> R.color.color_0A1629
                }
            )
        )
    }

    private fun setTimerResultText(timerTextView: TextView, resultStatus: Int?) {
        // A locked adapter never shows a correct or wrong verdict, only the time-over text.
        if (optionsAdapter.isLocked) {
            showTimeOverText()
            return
        }

        println("OnLeaderboard setTimerTextResult")

        // Any status that is neither correct nor wrong, including null, reads as not attempted.
        timerTextView.text = when {
            isCorrectAnswer(resultStatus) -> getString(R.string.you_got_the_correct_answer)
            isWrongAnswer(resultStatus) -> getString(R.string.you_got_the_wrong_answer)
            else -> getString(R.string.you_have_not_attempted_answer)
        }

        timerTextView.setTextColor(ResourceUtils.getColor(requireContext(), R.color.color_0A1629))
    }

    private fun markSelectedOption(data: CreatedPollData, selectedPollOption: SelectedPollOption) {
        // Sorted the same way as bindPollData, so the stored selection index points at the same
        // option shown on screen.
        val options = data.optionList?.sortedBy { it.index }

        if (options != null && hasSelection(selectedPollOption.selection) && isIndexInRange(options.size, selectedPollOption.selection ?: -1)) {
            // The range check above already rejects a null or out-of-range selection, so the
            // fallback of 0 is never used here. This mutates the option object in place before
            // resubmitting the list sorted by index.
            options[selectedPollOption.selection ?: 0].isSelected = true
            optionsAdapter.submitList(options)
        }
    }

    /**
     * Delegates to adapterLazy, so the adapter is created the first time any method reads it.
     */
    private val optionsAdapter by adapterLazy

    private fun onSubmitClicked(v: View) {
        mLiveSessionViewModel.logPollSubmit(TAG)

        // Logging always happens; the submit button is hidden only while the fragment is attached.
        if (isAdded) mLiveSessionViewModel.setSubmitButtonVisible(false)
    }

}
