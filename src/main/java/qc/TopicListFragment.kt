/*
 * Shows a scrollable list of topics, one row each with a radio button and, when the topic has a
 * preview URL, a Preview link. The topics come from the fragment's arguments or from setTopics.
 * Every change rebuilds all rows from the topics and selectedItem, so the check marks always
 * follow selectedItem. Selection compares item ids, so a single topic stays checked across the
 * list. The holder is told through three listeners: when the view exists, when a topic is picked
 * and when a preview is asked for.
 */
package qc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import co.classplus.app.data.model.tests.Topic
import co.classplus.app.ui.base.Selectable
import co.thor.irjez.R

/**
 * One tab of topics (online tests) to pick one from, each with a Preview link. It tells its
 * holder when its view is ready and when its selection changes.
 */
class TopicListFragment : Fragment() {

    fun interface OnSelectionChangedListener {
        fun onSelectionChanged(message: String?)
    }

    /**
     * Replaced, not merged, by setTopics. Restored from arguments in onCreate.
     */
    private var topics = arrayListOf<Topic>()
    /**
     * Null until onCreateView runs. Before that, showTopics does nothing, and the rows are drawn
     * later in onViewCreated.
     */
    private var list: LinearLayout? = null
    private var adapterCallback: BaseView.AdapterCallback? = null
    private var onReadyListener: Runnable? = null
    private var onSelectionChangedListener: OnSelectionChangedListener? = null

    /** The topic picked (or set), if it is in this tab. */
    var selectedItem: Selectable? = null
        /**
         * Only this class changes it: by tap, by setSelectedItem, by resetSelection, or by
         * setTopics when the new list lacks the item.
         */
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        topics = arguments?.getParcelableArrayList(PARAM_TOPICS) ?: arrayListOf()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }.also { list = it }
        return ScrollView(requireContext()).apply { addView(column) }
    }

    /**
     * The ready listener runs after the rows are drawn. It must be set before the view is created,
     * or it never runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTopics()
        onReadyListener?.run()
    }

    fun setTopics(topics: ArrayList<Topic>?) {
        this.topics = topics ?: arrayListOf()
        // Keeps the selection only if a topic with the same id is still in the new list.
        if (selectedItem != null && this.topics.none { it.getItemId() == selectedItem?.getItemId() }) selectedItem = null
        showTopics()
    }

    /** Selects [item] when this tab holds it; otherwise this tab's selection is cleared. */
    fun setSelectedItem(item: Selectable?) {
        // Stores the matching topic from this tab, not the item passed in.
        selectedItem = topics.firstOrNull { it.getItemId() == item?.getItemId() }
        showTopics()
    }

    fun resetSelection() {
        selectedItem = null
        showTopics()
    }

    fun setAdapterCallback(callback: BaseView.AdapterCallback) {
        adapterCallback = callback
    }

    /**
     * Called once, in onViewCreated.
     */
    fun setOnReadyListener(listener: Runnable) {
        onReadyListener = listener
    }

    fun setOnSelectionChangedListener(listener: OnSelectionChangedListener) {
        onSelectionChangedListener = listener
    }

    /**
     * Rebuilds every row from scratch, so this is safe to call repeatedly and before or after the
     * view exists.
     */
    private fun showTopics() {
        val column = list ?: return
        column.removeAllViews()
        for (topic in topics) {
            val row = LinearLayout(column.context).apply { orientation = LinearLayout.HORIZONTAL }
            row.addView(RadioButton(column.context).apply {
                text = topic.getItemName()
                isChecked = topic.getItemId() == selectedItem?.getItemId()
                // Picking a topic redraws the list so the previous button is unchecked. The
                // listener then receives the topic's name.
                setOnClickListener {
                    selectedItem = topic
                    showTopics()
                    onSelectionChangedListener?.onSelectionChanged(topic.getItemName())
                }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            // A topic with no preview URL gets no Preview link, so its row has only the radio
            // button.
            if (!topic.getPreviewUrl().isNullOrEmpty()) {
                row.addView(TextView(column.context).apply {
                    setText(R.string.preview)
                    setOnClickListener { adapterCallback?.openTopicPreview(topic) }
                })
            }
            column.addView(row)
        }
    }

    companion object {
        private const val PARAM_TOPICS = "param_topics"

        /**
         * Only the topics are put into the arguments. The flags are not stored.
         */
        @JvmStatic
        fun newInstance(topics: ArrayList<Topic>, singleSelection: Boolean, showSearch: Boolean, showPreview: Boolean) =
            TopicListFragment().apply {
                arguments = Bundle().apply { putParcelableArrayList(PARAM_TOPICS, topics) }
            }
    }
}
