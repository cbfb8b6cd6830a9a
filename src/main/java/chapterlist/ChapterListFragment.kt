/*
 * Builds a single-choice chapter picker in code: a scrolling RadioGroup above a Done button. The
 * chapters and whether Done shows come from the arguments that newInstance sets, and setChapters
 * can replace the chapters later. showChapters rebuilds the buttons whenever the group exists and
 * checks the one whose id matches selectedChapter. Checking a button stores its chapter in
 * selectedChapter, while Done only notifies the confirm listener, which reads the selection back
 * from the fragment.
 */
package chapterlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import co.classplus.app.data.model.base.NameId
import co.classplus.app.ui.base.Selectable
import co.thor.irjez.R
import listeners.OnConfirmListener

/**
 * A list of chapters to pick one from, with a Done button. With no chapters when shown, it asks
 * for them through the retry listener.
 */
class ChapterListFragment : Fragment() {

    private var chapters = arrayListOf<NameId>()
    private var showDone = true
    private var radioGroup: RadioGroup? = null
    private var onConfirmListener: OnConfirmListener? = null
    /**
     * Run from onViewCreated when the list is empty, so it only takes effect if it is set before
     * the view is created.
     */
    private var onRetryListener: Runnable? = null

    /** The chapter picked (or set), if any. */
    var selectedChapter: Selectable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing list becomes empty, and Done shows unless the arguments turn it off.
        arguments?.let {
            @Suppress("DEPRECATION")
            chapters = it.getParcelableArrayList(PARAM_CHAPTERS) ?: arrayListOf()
            showDone = it.getBoolean(PARAM_SHOW_DONE, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val group = RadioGroup(context).also { radioGroup = it }
        val done = Button(context).apply {
            id = R.id.btn_done
            setText(R.string.done)
            visibility = if (showDone) View.VISIBLE else View.GONE
            setOnClickListener { onConfirmListener?.onConfirm() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 gives the scroll view the space left above the Done button,
            // so a long list scrolls instead of pushing the button off screen.
            addView(ScrollView(context).apply { addView(group) }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(done)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The buttons are drawn first, so a retry listener that answers with setChapters redraws
        // into the group built here.
        showChapters()
        if (chapters.isEmpty()) onRetryListener?.run()
    }

    fun setChapters(chapters: ArrayList<NameId>?) {
        // A null list becomes empty; before the view exists showChapters returns early, and
        // onViewCreated draws the list later.
        this.chapters = chapters ?: arrayListOf()
        showChapters()
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        onConfirmListener = listener
    }

    fun setOnRetryListener(listener: Runnable) {
        onRetryListener = listener
    }

    private fun showChapters() {
        val group = radioGroup ?: return
        // The listener is detached while the buttons are removed and re-added, so the check state
        // set during the rebuild does not reach selectedChapter; it is attached again afterwards.
        group.setOnCheckedChangeListener(null)
        group.removeAllViews()
        chapters.forEachIndexed { index, chapter ->
            group.addView(RadioButton(group.context).apply {
                id = View.generateViewId()
                text = chapter.getItemName()
                // The tag holds the chapter's index, which maps the checked view back to its
                // chapter; for example, the third button has tag 2 and selects chapters[2].
                tag = index
                // Matching by item id rather than by object keeps the selection checked when a new
                // list holds the same chapter.
                isChecked = chapter.getItemId() == selectedChapter?.getItemId()
            })
        }
        group.setOnCheckedChangeListener { g, checkedId ->
            val index = g.findViewById<View>(checkedId)?.tag as? Int ?: return@setOnCheckedChangeListener
            selectedChapter = chapters[index]
        }
    }

    companion object {
        @JvmField
        val TAG: String = ChapterListFragment::class.java.simpleName
        private const val PARAM_CHAPTERS = "param_chapters"
        private const val PARAM_SHOW_DONE = "param_show_done"

        /**
         * Stores only the chapters and the Done flag in the arguments, which onCreate reads back.
         */
        @JvmStatic
        fun newInstance(singleSelection: Boolean, chapters: ArrayList<NameId>, showSearch: Boolean, showDone: Boolean) =
            ChapterListFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(PARAM_CHAPTERS, chapters)
                    putBoolean(PARAM_SHOW_DONE, showDone)
                }
            }
    }
}
