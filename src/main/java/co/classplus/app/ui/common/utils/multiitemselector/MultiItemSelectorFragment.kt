/*
 * Shows a list of items as checkboxes and writes every tick straight into the items' isSelected
 * flags. The items passed in are copied into a list the fragment owns. The adapter reads that list
 * live, and its check listeners change it. The arguments hold the save button's text and whether
 * several items may be ticked at once. Callers first register a view-ready listener so they know
 * when refreshList takes effect. They then read getItems when the save listener fires.
 */
package co.classplus.app.ui.common.utils.multiitemselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.classplus.app.ui.base.Selectable
import co.thor.irjez.R

/** A list of items to tick, and a save button that reports the ticked ones through [getItems]. */
class MultiItemSelectorFragment : Fragment() {

    fun interface OnSaveClickListener {
        fun onSaveClick()
    }

    fun interface OnViewReadyListener {
        fun onViewReady()
    }

    companion object {
        const val FRAGMENT_TAG = "MultiItemSelectorFragment"

        @JvmStatic
        fun newInstance(items: ArrayList<out Selectable>, saveText: String?, isMultiSelect: Boolean) =
            MultiItemSelectorFragment().apply {
                // The items go into the fragment's own list; only the save text and the mode go
                // into the arguments.
                setItems(items)
                arguments = Bundle().apply {
                    putString("PARAM_SAVE_TEXT", saveText)
                    putBoolean("PARAM_MULTI_SELECT", isMultiSelect)
                }
            }
    }

    private val items = ArrayList<Selectable>()
    private var saveListener: OnSaveClickListener? = null
    private var viewReadyListener: OnViewReadyListener? = null
    private var list: RecyclerView? = null

    fun setItems(newItems: ArrayList<out Selectable>?) {
        // Replaces the contents in place, so the adapter, which reads this same list, sees the new
        // items once refreshList runs; a null argument leaves the list empty.
        items.clear()
        newItems?.let { items.addAll(it) }
    }

    /**
     * Returns the live list rather than a copy, so its isSelected values show the ticks made so
     * far.
     */
    fun getItems(): ArrayList<Selectable> = items

    fun refreshList() {
        // Does nothing before the view exists, because the list is still null then.
        list?.adapter?.notifyDataSetChanged()
    }

    fun setOnSaveClickListener(listener: OnSaveClickListener) {
        saveListener = listener
    }

    /** Called once the list is on screen (at once if it already is). */
    fun setOnViewReadyListener(listener: OnViewReadyListener) {
        viewReadyListener = listener
        // If the view already exists this fires at once; otherwise onViewCreated fires it after
        // the list is built.
        if (list != null) listener.onViewReady()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_multi_item_selector, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Multi-select is the default when there are no arguments or the flag is absent.
        val multiSelect = arguments?.getBoolean("PARAM_MULTI_SELECT", true) ?: true
        view.findViewById<Button>(R.id.btn_save).apply {
            text = arguments?.getString("PARAM_SAVE_TEXT")
            setOnClickListener { saveListener?.onSaveClick() }
        }
        list = view.findViewById<RecyclerView>(R.id.rv_items).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                // Reads the shared list on each call, so changes made through setItems show after
                // a refresh.
                override fun getItemCount() = items.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(CheckBox(parent.context)) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val item = items[position]
                    (holder.itemView as CheckBox).apply {
                        // A recycled checkbox still carries the previous item's listener; clearing
                        // it stops setting isChecked below from changing the old item.
                        setOnCheckedChangeListener(null)
                        text = item.getItemName()
                        isChecked = item.isSelected
                        setOnCheckedChangeListener { _, checked ->
                            if (checked && !multiSelect) items.forEach { it.isSelected = false }
                            item.isSelected = checked
                            // The rebind is posted so the other rows redraw unticked after this
                            // callback has returned.
                            if (checked && !multiSelect) post { refreshList() }
                        }
                    }
                }
            }
        }
        // Fires after the list is assigned, so the listener can already refresh it.
        viewReadyListener?.onViewReady()
    }
}
