package app.liveclass.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.AppConstants
import co.classplus.app.data.model.meltedor.OptionData
import co.thor.irjez.R

/**
 * A live poll's options. While answering ([isAnswerMode]) a tap on an option goes to
 * [optionSelectionListener] (the screen marks it selected); once the poll is over the options show
 * which was right and which was picked. A locked adapter (the user may not answer) ignores taps.
 */
class PollOptionsAdapter(
    private val optionSelectionListener: (OptionData) -> Unit
) : ListAdapter<OptionData, PollOptionsAdapter.OptionHolder>(DIFF) {

    var isAnswerMode = true

    /**
     * The JvmName keeps the property's generated getter from clashing on the JVM with the explicit
     * isLocked() below.
     */
    @get:JvmName("isLockedFlag")
    var isLocked = false
        private set

    private var kind = ""
    /**
     * The index of the right option, compared with adapter positions. When null, no option is ever
     * marked correct.
     */
    private var correctAnswer: Int? = null

    class OptionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val option: TextView = view.findViewById(R.id.tvPollOption)
    }

    fun setKind(kind: String) {
        this.kind = kind
    }

    fun setCorrectAnswer(correctAnswer: Int?) {
        this.correctAnswer = correctAnswer
    }

    /** [locked]: the session's poll lock for this user (see the view model's isPollAllowed); a locked poll takes no answer. */
    fun setAnswerAllowed(locked: Boolean) {
        isLocked = locked
    }

    /** The position of the option marked selected, or -1. */
    fun getSelectedIndex(): Int = currentList.indexOfFirst { it.isSelected == true }

    /** YES when the selected option is the correct one, NO when another was picked, INVALID when none was. */
    fun getResultStatus(): Int {
        val selected = getSelectedIndex()
        return when {
            // With a selection but no correct answer set, the result is NO.
            selected < 0 -> AppConstants.YesNo.INVALID.value
            selected == correctAnswer -> AppConstants.YesNo.YES.value
            else -> AppConstants.YesNo.NO.value
        }
    }

    // The same members under the names the session view model's poll screen uses.
    fun isLocked(): Boolean = isLocked
    fun isAnswering(): Boolean = isAnswerMode
    fun setPollKind(kind: String) = setKind(kind)
    /**
     * Showing results ends answer mode: taps stop and the correct/wrong backgrounds apply. Rows
     * change when they are next bound.
     */
    fun setShowResults(show: Boolean) { isAnswerMode = !show }
    /**
     * enabled is the inverse of locked.
     */
    fun setInteractive(enabled: Boolean) { isLocked = !enabled }
    fun getResultState(): Int = getResultStatus()
    fun getSelectionIndex(): Int = getSelectedIndex()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_poll_option, parent, false))

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = getItem(position)
        val selected = option.isSelected == true
        holder.option.text = option.option
        holder.option.isSelected = selected
        holder.option.setBackgroundResource(
            when {
                // Order matters: after the poll, the correct option shows as correct even when it
                // was the pick. Only a wrong pick shows as wrong.
                !isAnswerMode && position == correctAnswer -> R.drawable.bg_poll_option_correct
                !isAnswerMode && selected -> R.drawable.bg_poll_option_wrong
                selected -> R.drawable.bg_poll_option_selected
                else -> R.drawable.bg_poll_option
            }
        )
        // Set on every bind, but isAnswerMode and isLocked are read at tap time, so later changes
        // apply without a rebind.
        holder.itemView.setOnClickListener {
            if (isAnswerMode && !isLocked) optionSelectionListener(option)
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<OptionData>() {
            // Options are matched by index. A change of text or selection rebinds the row;
            // correctAnswer and answer mode play no part here.
            override fun areItemsTheSame(oldItem: OptionData, newItem: OptionData) = oldItem.index == newItem.index
            override fun areContentsTheSame(oldItem: OptionData, newItem: OptionData) =
                oldItem.option == newItem.option && oldItem.isSelected == newItem.isSelected
        }
    }
}
