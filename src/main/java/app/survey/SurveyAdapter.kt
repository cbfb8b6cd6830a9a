/*
 * Renders a list of survey questions in a RecyclerView, binding each row as a free-text field, a
 * spinner dropdown or a wrapped list of option chips, chosen by the question type. Answers go out
 * through OptionCallback, while selectedList, a map from question id to the chosen option ids, is
 * shared between this adapter, the nested SurveyOptionsAdapter instances and the callback. In
 * multi-level dropdowns, picking an option in one question reports the position of the next
 * question. updateOptions then fills that question's options and clears every later question that
 * depends on it in a chain.
 */
package app.survey

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import co.classplus.app.data.model.kycSurvey.SurveyQuestionModel
import co.classplus.app.data.model.kycSurvey.SurveyQuestionOptions
import co.thor.irjez.R

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import app.databinding.ItemSurveyQuestionBinding

import app.util.AppConstants

import app.extensions.gone
import app.extensions.isTrue
import app.extensions.isValid
import app.extensions.visible

/**
 * preSelectedRadio is looked up by question id and handed unchanged to SurveyOptionsAdapter;
 * questionsList is changed in place by the spinner listener, updateOptions and
 * resetChildQuestions.
 */
class SurveyAdapter(
    private val mContext: Context,
    val questionsList: ArrayList<SurveyQuestionModel>,
    val callback: OptionCallback,
    val selectedList: HashMap<String, HashSet<String>>,
    private val preSelectedRadio: HashMap<String, Int>
) : RecyclerView.Adapter<SurveyAdapter.SurveyViewHolder>() {

    companion object {
        /**
         * Opens the text as a URI with ACTION_VIEW. When no installed app can handle it, the
         * exception is only printed and nothing else happens.
         */
        private fun openLink(responseText: String, textView: TextView, view: View) {
            val browserIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse(responseText))
            try {
                textView.context.startActivity(browserIntent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveyViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = ItemSurveyQuestionBinding.inflate(
            LayoutInflater.from(mContext),
            parent, false
        )
        return SurveyViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: SurveyViewHolder, position: Int) {
        val item = questionsList[position]

        // A description hidden for an earlier question is shown again here when this question has
        // one.
        if (item.desc != null) {
            viewHolder.binding.tvDesc.text = item.desc
            viewHolder.binding.tvDesc.visibility = View.VISIBLE
        } else {
            viewHolder.binding.tvDesc.visibility = View.GONE
        }

        // The title text is set before the required asterisk is appended below, so the asterisk
        // lands after the title instead of being overwritten.
        item.name?.let { bindLinkableText(viewHolder.binding.tvTitle, it) }

        if (item.isRequired) {
            val spannableString = SpannableString("*")
            val redColor = ContextCompat.getColor(mContext, R.color.red3)
            spannableString.setSpan(
                ForegroundColorSpan(redColor),
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            viewHolder.binding.tvTitle.append(spannableString)

        }

        // Right and bottom padding is applied only when resources are available; it is applied on
        // every bind whatever the type.
        val padding = mContext.resources?.getDimensionPixelSize(R.dimen.ayp_12dp)
        padding?.let {
            viewHolder.binding.rvOptions.setPadding(0, 0, it, it)
        }
        // A fresh manager is built on each bind and attached only in the options branch, since one
        // LayoutManager cannot serve two RecyclerViews; it lays options out in rows that wrap,
        // aligned to the start.
        val layoutManager = FlexboxLayoutManager(mContext)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.justifyContent = JustifyContent.FLEX_START

        // bindDropdown hides this block for a question with no options, and holders are recycled,
        // so every bind makes it visible again first.
        viewHolder.binding.llQuestions.visible()
        when (item.type) {
            AppConstants.QuestionType.INPUT.value -> {
                viewHolder.binding.rvOptions.visibility = View.GONE
                viewHolder.binding.etAnswer.visibility = View.VISIBLE
                viewHolder.binding.layoutSpinner.visibility = View.GONE
                // Detaching the old watcher before setText keeps the text from the new question
                // from being reported against the question this holder showed before.
                viewHolder.answerWatcher?.let {
                    viewHolder.binding.etAnswer.removeTextChangedListener(it)
                }
                item.placeholder?.let {
                    viewHolder.binding.etAnswer.hint = it
                }
                viewHolder.binding.etAnswer.setText(item.answerText ?: "")
                item.id?.let {
                    // The current answer, or an empty string, is reported on every bind, so the
                    // callback holds a value even for fields the user never touches.
                    callback.onAnswerChanged(it, null, item.answerText ?: "")
                }
                // The previous watcher is removed and a new watcher is added on every bind.
                val watcher = AnswerTextWatcher(item,this)
                viewHolder.answerWatcher = watcher
                viewHolder.binding.etAnswer.addTextChangedListener(watcher)
            }

            AppConstants.QuestionType.DROPDOWN.value,
            AppConstants.QuestionType.MULTI_LEVEL_DROPDOWN.value -> {
                viewHolder.bindDropdown(item)
            }

            else -> {
                viewHolder.binding.etAnswer.visibility = View.GONE
                viewHolder.binding.rvOptions.visibility = View.VISIBLE
                viewHolder.binding.layoutSpinner.visibility = View.GONE
                // The adapter is null when selectedList has no set for this id, which leaves the
                // list without an adapter. Otherwise the options adapter gets the same set object,
                // so choices made there show up in selectedList.
                val adapter = selectedList[item.id]?.let {
                    SurveyOptionsAdapter(
                        mContext,
                        item.id,
                        item.type,
                        item.options,
                        it,
                        preSelectedRadio[item.id],
                        callback

                    )

                }
                viewHolder.binding.rvOptions.apply {
                    this.layoutManager = layoutManager
                    this.adapter = adapter
                }
            }
        }
    }


    override fun getItemCount() = questionsList.size

    inner class SurveyViewHolder(val binding: ItemSurveyQuestionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Backs the spinner's ArrayAdapter. Index 0 is always the placeholder, and option names
         * follow in order, so spinner position n maps to option n - 1.
         */
        private val optionLabels = mutableListOf<String>()
        /**
         * The watcher currently attached to etAnswer, kept so the next bind can remove it.
         */
        var answerWatcher: TextWatcher? = null

        init {
            // Set once per holder. It reads the question at absoluteAdapterPosition when the event
            // fires, so it follows whichever question the holder shows at that moment.
            binding.spinnerOptions.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    println("onItemsSelected")
                    val selectedItem = parent?.getItemAtPosition(position).toString()
                    // Choosing the placeholder only grays its text and records no answer.
                    if (selectedItem == optionLabels[0]) {
                        (view as TextView).setTextColor(Color.GRAY)
                    } else {
                        var qPosition = absoluteAdapterPosition
                        // For example, spinner position 2 gives convertedPosition 1, so the second
                        // option is marked selected and added to the set, and every other option
                        // is deselected and removed.
                        val convertedPosition = position - 1
                        val currentQuestion = questionsList[qPosition]
                        val id = currentQuestion.id
                        for ((optionIndex, option) in currentQuestion.options.withIndex()) {
                            option.isSelected = optionIndex == convertedPosition
                            option.id?.let {
                                if (optionIndex == convertedPosition) {
                                    selectedList[id]?.add(it)
                                    // For a multi-level dropdown, qPosition + 1, the position of
                                    // the following question, is passed along with the parent id
                                    // and the chosen option id.
                                    if (questionsList[qPosition].type == AppConstants.QuestionType.MULTI_LEVEL_DROPDOWN.value) {
                                        questionsList[qPosition].also { parentQuestion ->
                                            callback.onParentOptionSelected(parentQuestion.id, it, qPosition + 1)
                                        }
                                    }
                                } else {
                                    selectedList[id]?.remove(it)
                                }

                            }
                        }

                        // onAnswerChanged receives the whole set of option ids chosen for this
                        // question and no text.
                        if (id.isValid()) {
                            callback.onAnswerChanged(id ?: "", selectedList[id], null)
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }

        fun bindDropdown(item: SurveyQuestionModel) {
            // Stored selections for this question are dropped on each bind and are recorded again
            // only through the spinner listener.
            selectedList[item.id]?.clear()
            // A question whose options are empty is hidden entirely. This is the state
            // resetChildQuestions leaves dependent questions in.
            if (item.options.isEmpty()) {
                binding.llQuestions.gone()
                return
            }
            binding.llQuestions.visible()
            optionLabels.clear()
            binding.etAnswer.visibility = View.GONE
            binding.layoutSpinner.visibility = View.VISIBLE
            optionLabels.add(itemView.context.getString(R.string.pick_your_option))
            // Ends as the index of the last option flagged as selected, or -1 when none is.
            var selectIndex: Int = -1
            item.options.forEachIndexed { index, option ->
                option.name?.let { optionLabels.add(it) }
                if (option.isSelected.isTrue()) {
                    selectIndex = index

                }
            }
            val adapter: ArrayAdapter<String> =
                object : ArrayAdapter<String>(
                    binding.root.context,
                    android.R.layout.simple_spinner_item,
                    optionLabels
                ) {
                    override fun isEnabled(position: Int): Boolean {
                        return position != 0 // Disable the "Pick your option" option
                    }

                    override fun getDropDownView(
                        position: Int, convertView: View?,
                        parent: ViewGroup
                    ): View {
                        // Position 0 is drawn gray to match its disabled state, and every real
                        // option is drawn black.
                        val view = super.getDropDownView(position, convertView, parent)
                        val tv = view as TextView
                        if (position == 0) {
                            tv.setTextColor(Color.GRAY)
                        } else {
                            tv.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
                        }
                        return view
                    }
                }
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinnerOptions.adapter = adapter
            if(selectIndex!=-1){
                // Spinner position 0 holds the placeholder label
                binding.spinnerOptions.setSelection(selectIndex + 1)
            }
        }
    }

    /**
     * hasChild is the position of the question that receives the new options. That row is redrawn,
     * and then every question chained below it is cleared.
     */
    fun updateOptions(hasChild: Int, options: ArrayList<SurveyQuestionOptions>) {
        this.questionsList[hasChild].options = options
        notifyItemChanged(hasChild)

        resetChildQuestions(hasChild)
    }

    fun resetChildQuestions(hasChild: Int) {
        // parentId moves down the chain with each cleared question. For example, with hasChild 3,
        // question 4 whose parent is question 3, question 5 whose parent is question 4 and
        // question 6 with another parent, questions 4 and 5 are cleared and the loop stops at 6.
        var parentId = questionsList[hasChild].id
        var nPos = hasChild
        // Clears the chain of following questions, each depending on the one before it
        for (index in hasChild + 1..<questionsList.size) {
            if (questionsList[index].parentId == parentId) {
                questionsList[index].options.clear()
                callback.clearAnswer(questionsList[index].id)
                parentId = questionsList[index].id
                nPos = index

            } else {
                break
            }
        }
        // Only runs when at least one question was cleared. In the example above, it notifies 2
        // rows starting at position 4.
        if (nPos > hasChild) {
            callback.onChildQuestionsReset()
            notifyItemRangeChanged(hasChild + 1, nPos - hasChild)

        }
    }

    fun bindLinkableText(view: TextView, s: String) {
        // Only a title that matches WEB_URL as a whole is colored and made clickable.
        if (Patterns.WEB_URL.matcher(s).matches()) {
            view.text = s
            view.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.colorPrimary
                )
            )
            view.movementMethod = android.text.method.LinkMovementMethod.getInstance()
            view.setOnClickListener {
                openLink(s, view, it)
            }
        } else {
            view.text = s
            // Clearing the listener stops a recycled title from opening the link of the question
            // it showed before.
            view.setOnClickListener(null)
        }
    }
}
