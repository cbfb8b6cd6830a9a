/*
 * Shows the live session's current poll from an activity-scoped LiveSessionViewModel and switches
 * between an answering view and a results view. Each createdPoll emission goes to showPoll, which
 * sets up the shared adapter. Once the sorted options are on screen, it either restores a stored
 * selection or calls updateResults to count stored student results and sync them. Timer events
 * update the portrait or landscape timer text, but they are ignored once updateResults sets
 * isWaitingForResult; showPoll clears that flag again. Option taps pass through onOptionSelected,
 * which saves the choice and posts it to the view model.
 */
package app.hms.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import co.thor.irjez.R

import meltedor.session.viewmodel.LiveSessionViewModel

import app.databinding.PollsBinding
import app.liveclass.ui.PollOptionsAdapter
import app.util.AppConstants.YesNo
import app.util.ViewUtils

import app.extensions.hide
import app.extensions.isCorrectAnswer
import app.extensions.isIndexValid
import app.extensions.isNotNull
import app.extensions.isSet
import app.extensions.isTrue
import app.extensions.isWrongAnswer
import app.extensions.show
import app.extensions.toInt
import app.extensions.visibilityOf

import co.classplus.app.data.model.meltedor.CreatedPollData
import co.classplus.app.data.model.meltedor.OptionData
import co.classplus.app.data.model.meltedor.PollSyncOptionData
import co.classplus.app.data.model.meltedor.SelectedPollOption
import co.classplus.app.data.model.meltedor.StudentPollResultsModel

import timer.TimerEvent

import logging.LiveSessionLogger

import resources.ResourceUtils

class PollsFragment : Fragment() {

    /**
     * Set to true in updateResults and back to false at the start of showPoll; while it is true,
     * tick and finish events return early so the result message stays on screen.
     */
    private var isWaitingForResult = false
    private var _binding: PollsBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private lateinit var mLiveSessionViewModel: LiveSessionViewModel

    private var studentResults: StudentPollResultsModel? = null
    /**
     * Set from the poll's correct answer in showPoll, defaulting to -1. onOptionSelected compares
     * it with the tapped list position to fill the correctness field of the saved selection.
     */
    private var correctAnswerIndex: Int? = -1

    /**
     * Created on first use and then kept for the fragment's lifetime, so its locked and answering
     * state outlives a recreated view; each tap on an option goes to onOptionSelected.
     */
    private val adapter by lazy {
        PollOptionsAdapter {
            onOptionSelected(it)
        }
    }

    /**
     * Assigned inside the submitList callback, so it only matches the shown poll after that poll's
     * options have been applied.
     */
    private var currentPollId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so poll, timer and selection state are shared with whatever else
        // in the activity uses this view model.
        mLiveSessionViewModel = ViewModelProvider(requireActivity())[LiveSessionViewModel::class.java]
        studentResults = mLiveSessionViewModel.getStudentPollResults()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PollsBinding.inflate(inflater, container, false)
        // Runs before the root is returned, so the close listener and the empty state are in place
        // before the view is shown.
        initView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers use viewLifecycleOwner so they stop when the view is destroyed and never
        // reach a released binding.
        observeViewModel()
    }

    private fun initView() {
        // Posts TAG to the view model first, then clears pollInProgress only while the fragment is
        // still attached.
        binding.ivClose.setOnClickListener {
            mLiveSessionViewModel.postTag(TAG)
            if (!isAdded) return@setOnClickListener
            mLiveSessionViewModel.pollInProgress = false
        }

        // The empty state stays until createdPoll emits a poll.
        binding.noPoll.show()
    }

    private fun observeViewModel() {

        mLiveSessionViewModel.createdPoll.observe(viewLifecycleOwner) {
            // Chat is locked whenever a poll exists; a null poll unlocks it and brings back the
            // empty state.
            mLiveSessionViewModel.isChatLocked = it != null
            if (it != null) {
                showPoll(it)
            }else{
                binding.noPoll.show()
                binding.mainLayout.hide()
            }

        }

        mLiveSessionViewModel.chatLockedState.observe(viewLifecycleOwner) { isChatLocked ->
            if (!isAdded) return@observe

            // Only students restyle the header. A locked chat hides the close button, title and
            // divider, and swaps the rounded background for plain white.
            if (mLiveSessionViewModel.isTutor.not()) {
                if(isChatLocked){
                    binding.ivClose.visibility = HIDDEN_VISIBILITY
                    binding.tvOptionMenuName.visibility = HIDDEN_VISIBILITY
                    binding.view3.visibility = HIDDEN_VISIBILITY
                    // Clears the drawable before the colour is set, so the white fill replaces the
                    // rounded shape instead of sitting under it.
                    binding.constraintRoot.setBackgroundResource(0)
                    binding.constraintRoot.setBackgroundColor(resources.getColor(R.color.white))
                }else{
                    binding.ivClose.visibility = View.VISIBLE
                    binding.tvOptionMenuName.visibility = View.VISIBLE
                    binding.view3.visibility = View.VISIBLE
                    binding.constraintRoot.setBackgroundResource(R.drawable.less_rounded_corners)
                }

            }
        }

        mLiveSessionViewModel.pollTimerEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is TimerEvent.Tick -> {
                    // Integer division truncates the seconds, so 12,900 ms remaining shows as 12.
                    if(isWaitingForResult){
                        println("OnLeaderboard pollResultStatsExecuted")
                        return@observe
                    }
                    if (mLiveSessionViewModel.isPortrait()) {
                        binding.tvTimerPortrait.text = getString(
                            R.string.time_left_poll,
                            event.remainingMillis / 1000
                        )
                        binding.tvTimerPortrait.setTextColor(
                            ResourceUtils.getColor(
                                requireContext(),
                                R.color.color_0A1629
                            )
                        )
                    } else {
                        binding.timerTv.text = getString(
                            R.string.time_left_poll,
                            event.remainingMillis / 1000
                        )
                        binding.timerTv.setTextColor(
                            ResourceUtils.getColor(
                                requireContext(),
                                R.color.color_32A22A
                            )
                        )
                    }
                }
                is TimerEvent.Finished -> {
                    if(isWaitingForResult){
                        println("OnLeaderboard OnPollTimerFinished")
                        return@observe
                    }
                    // Reached only while no result is being shown.
                    showTimeOverText()
                }
            }
        }
    }

    private fun showTimeOverText() {
        // Uses whichever timer view matches the orientation; the text is dark while the adapter is
        // unlocked and red once it is locked.
        val timerTextView = if (mLiveSessionViewModel.isPortrait()) binding.tvTimerPortrait else binding.timerTv
        timerTextView.text = getString(R.string.time_over_poll)
        timerTextView.setTextColor(
            ResourceUtils.getColor(
                requireContext(),
                if (adapter.isLocked().not()) R.color.color_0A1629 else R.color.color_FF4058
            )
        )
    }

    private fun showPoll(poll: CreatedPollData) {
        isWaitingForResult = false
        // Portrait shows the portrait timer row and hides timerTv; landscape does the reverse.
        val shouldShowTimerTv = mLiveSessionViewModel.isPortrait()
        binding.llTimerPortrait.visibility = shouldShowTimerTv.visibilityOf()
        binding.timerTv.visibility = (!shouldShowTimerTv).visibilityOf()

        binding.noPoll.hide()
        binding.mainLayout.show()

        // The answering view gets an outlined question box with 15dp left and 16dp top margins;
        // the results view removes both the box and the margins.
        if (adapter.isAnswering()) {
            binding.titleTv.text = getString(R.string.please_select_your_answer)
            binding.questionTv.background = ResourceUtils.getDrawable(
                requireContext(),
                R.drawable.shape_rectangle_filled_white_outline_black_r16
            )
            setQuestionMargins(ViewUtils.dpToPx(15f), ViewUtils.dpToPx(16f))
        } else {
            binding.titleTv.text = getString(R.string.poll_result)
            binding.questionTv.background = null
            setQuestionMargins(ViewUtils.dpToPx(0f), ViewUtils.dpToPx(0f))
        }

        if (poll.question.isNullOrBlank()) {
            binding.questionTv.hide()
        } else {
            binding.questionTv.text =
                String.format(getString(R.string.question_str), poll.question)
            binding.questionTv.show()
        }

        // The poll kind, correct answer and result flag are set before submitList, so rows bound
        // from the new list already use them.
        binding.optionRv.adapter = adapter
        adapter.setPollKind(poll.kind.toString())
        adapter.setCorrectAnswer(poll.correctAnswer)
        adapter.setShowResults(mLiveSessionViewModel.isPollActive().isTrue())
        // Runs once the sorted options are shown in the list
        adapter.submitList(poll.optionList?.sortedBy { it.index }) {
            // This runs after the list is applied, so the saved id, the restored selection and the
            // result counts all refer to the options now on screen.
            currentPollId = poll.pollId.toString()
            if(!adapter.isAnswering()){
                updateResults(poll)
                return@submitList
            }
            // When results are enabled, the stored result whose poll id matches (ignoring case) is
            // re-marked. Otherwise selectionIndex stays -1. The selection is then saved with -1 as
            // its correctness and the result rows are hidden.
            if(adapter.isAnswering() && !adapter.isLocked()){
                var selectionIndex = -1
                correctAnswerIndex = poll.correctAnswer ?: -1;
                if(mLiveSessionViewModel.isResultsEnabled()){
                    val results = mLiveSessionViewModel.getStudentPollResults()
                    results?.pollOptionsList?.forEach {
                        if (poll.pollId.toString().equals(it.pollId, true)) {
                            selectionIndex = it.selection ?: -1
                            markSelectedOption(poll, it)
                        }
                    }
                }
                mLiveSessionViewModel.isOptionLocked = false
                mLiveSessionViewModel.saveSelectedPollOption(SelectedPollOption(selectionIndex, currentPollId, -1))
                setTimerVisibility(HIDDEN_VISIBILITY)
            }else{
                setTimerVisibility(HIDDEN_VISIBILITY)
            }
        }

    }

    /**
     * Edits the existing layout params in place; the right and bottom margins are always set to 0.
     */
    private fun setQuestionMargins(left: Int, top: Int) {
        val layoutParams =
            binding.questionTv.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(left, top, 0, 0)
    }

    /**
     * Lets the host turn tap handling on the options on or off.
     */
    fun setAdapterEnabled(enabled: Boolean) {
        adapter.setInteractive(enabled)
    }

    /**
     * Does nothing when the poll has no options or the selection is out of range according to
     * isIndexValid. sortedBy copies the list but not its items, so the flag also shows up on the
     * poll's own option objects.
     */
    private fun markSelectedOption(poll: CreatedPollData, optionData: SelectedPollOption){
        val options = poll.optionList?.sortedBy { it.index }
        if(options != null && optionData.selection.isNotNull() && options.size.isIndexValid(optionData.selection ?: -1)){
            // Marks the option at the list position equal to the selection, not the option whose
            // index field matches it, so the list is first sorted by index as shown in the adapter.
            options[optionData.selection ?: 0].isSelected = true
            adapter.submitList(options)
        }
    }

    /**
     * While the poll is active according to isSet, a tap only logs the event, disables chat and
     * returns. The selection is left unchanged.
     */
    private fun onOptionSelected(data: OptionData) {

        if(mLiveSessionViewModel.isPollActive().isSet()){
            mLiveSessionViewModel.liveSessionLogger?.log(LiveSessionLogger.EventType.POLL, mLiveSessionViewModel.getPollLogParams())
            mLiveSessionViewModel.isChatEnabled = false
            return
        }

        if(mLiveSessionViewModel.isChatAllowed().not()){
            // Only the item whose index field equals the tapped option's is marked selected.
            // Unless the adapter is locked, its list position is saved together with whether it
            // equals correctAnswerIndex.
            adapter.currentList.forEachIndexed { index, it ->
                it.isSelected = it.index == data.index
                if(adapter.isLocked().not() && it.isSelected.isTrue()){
                    mLiveSessionViewModel.saveSelectedPollOption(SelectedPollOption(index, currentPollId, (correctAnswerIndex == index).toInt()))
                }
            }

            // The items were changed in place rather than replaced, so the whole list is rebound
            // instead of a new list being submitted.
            adapter.notifyDataSetChanged()
        }

        mLiveSessionViewModel.postSelectedOption(data)
    }

    /**
     * The three result count rows and bottomView2 are always shown or hidden together.
     */
    private fun setTimerVisibility(visibility: Int){
        binding.llCorrectAnswers.visibility = visibility
        binding.llWrongAnswers.visibility = visibility
        binding.llQuesAttempted.visibility = visibility
        binding.bottomView2.visibility = visibility
    }

    /**
     * Setting isWaitingForResult here keeps later timer events from overwriting the result
     * message. The count rows are visible only in portrait.
     */
    private fun updateResults(poll: CreatedPollData) {
        var correctAnswers = 0
        var wrongAnswers = 0
        var notAttempted = 0
        isWaitingForResult = true
        val isPortrait = mLiveSessionViewModel.isPortrait()
        setTimerVisibility(isPortrait.visibilityOf())

        // Without stored results, the message comes from the adapter's own result state, and that
        // state is saved along with the selection unless the adapter is locked.
        if(mLiveSessionViewModel.isResultsEnabled().not()){
            setTimerTextResult(if (isPortrait) binding.tvTimerPortrait else binding.timerTv, adapter.getResultState())
            if(adapter.isLocked().not()){
                mLiveSessionViewModel.saveSelectedPollOption(SelectedPollOption(adapter.getSelectionIndex(), currentPollId, adapter.getResultState()))
            }
        }
        val results = mLiveSessionViewModel.getStudentPollResults()

        // Every stored entry adds to the totals whatever its poll id, but only entries for this
        // poll re-mark the option and set the message. For example, entries marked YES, NO and YES
        // give 2 correct, 1 wrong and 0 not attempted. A value matching none of the YesNo
        // constants is not counted.
        results?.pollOptionsList?.forEach {
            if(mLiveSessionViewModel.isResultsEnabled() && poll.pollId.toString().equals(it.pollId, true)) {
                markSelectedOption(poll, it)
                setTimerTextResult(if (isPortrait) binding.tvTimerPortrait else binding.timerTv, it.isCorrect)
                mLiveSessionViewModel.isOptionLocked = false
            }
            when (it.isCorrect) {
                YesNo.YES.value -> {
                    correctAnswers++
                }

                YesNo.NO.value -> {
                    wrongAnswers++
                }

                YesNo.INVALID.value -> {
                    notAttempted++
                }
            }
        }

        if(isPortrait){
            binding.valueCorrectAnswers.text = correctAnswers.toString()
            binding.valueWrongAnswers.text = wrongAnswers.toString()
            binding.valueQuesAttempted.text = notAttempted.toString()
        }

        // The sync carries the three totals and the adapter's selection index, and it is sent only
        // when stored results are off and the adapter is unlocked.
        if(mLiveSessionViewModel.isResultsEnabled().not() && adapter.isLocked().not()){
            mLiveSessionViewModel.syncPollResult(
                PollSyncOptionData(
                    currentPollId,
                    correctAnswers,
                    wrongAnswers,
                    notAttempted,
                    adapter.getSelectionIndex()
                ) // Selected option
            )
        }
        // With no counted entries, the rows stay hidden even in portrait.
        if(correctAnswers == 0 && wrongAnswers == 0 && notAttempted == 0){
            setTimerVisibility(HIDDEN_VISIBILITY)
        }
    }

    /**
     * A locked adapter falls back to the time-over text. Any other selection value, including
     * null, that is neither correct nor wrong shows the not-attempted message.
     */
    private fun setTimerTextResult(timerTextView: TextView, selection: Int?) {
        if(adapter.isLocked()){
            showTimeOverText()
            return
        }
        println("OnLeaderboard setTimerTextResult")
        timerTextView.text =
            if (selection.isCorrectAnswer()) getString(R.string.you_got_the_correct_answer)
            else if (selection.isWrongAnswer()) getString(R.string.you_got_the_wrong_answer)
            else getString(R.string.you_have_not_attempted_answer)
        timerTextView.setTextColor(
            ResourceUtils.getColor(
                requireContext(),
                R.color.color_0A1629
            )
        )
    }

    companion object {
        /**
         * GONE is used so hidden rows take up no layout space.
         */
        const val HIDDEN_VISIBILITY = View.GONE
        /**
         * This is the class's simple name, and the close button posts it to the view model.
         */
        val TAG = PollsFragment::class.java.simpleName

        /**
         * Passes no arguments; the fragment reads all its state from the shared view model.
         */
        fun newInstance(): PollsFragment {
            return PollsFragment()
        }
    }

}
