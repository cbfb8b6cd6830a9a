/*
 * Shows a bottom sheet that lists a parent's children, read from the param_list argument, as
 * tappable rows, followed by one row to link another child. Taps go to the callbacks set through
 * setListeners, which must be called before the rows are tapped; otherwise taps do nothing.
 */
package app.drawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import co.classplus.app.data.model.base.StudentBaseModel
import co.thor.irjez.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A parent's children to switch between (argument "param_list"); the last row links another child
 * (search), reported as cancel.
 */
class ChildSelectorSheet : BottomSheetDialogFragment() {

    /**
     * Held only in memory, not in the arguments, so a sheet the system recreates has no callbacks
     * and its rows ignore taps until setListeners runs again.
     */
    private var onChildSelected: ((StudentBaseModel) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    fun setListeners(onChildSelected: (StudentBaseModel) -> Unit, onCancel: () -> Unit) {
        this.onChildSelected = onChildSelected
        this.onCancel = onCancel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        // A missing argument gives an empty list, which leaves only the link-another-child row.
        val children = arguments?.getParcelableArrayList<StudentBaseModel>("param_list") ?: arrayListOf()
        children.forEach { child ->
            list.addView(row(child.name) { onChildSelected?.invoke(child) })
        }
        list.addView(row(getString(R.string.start_link_another_child)) { onCancel?.invoke() })
        return list
    }

    private fun row(text: String?, onClick: () -> Unit) = TextView(requireContext()).apply {
        this.text = text
        setPadding(0, 24, 0, 24)
        setOnClickListener { onClick() }
    }

    companion object {
        @JvmStatic
        fun fragmentTag(): String = ChildSelectorSheet::class.java.simpleName
    }
}
