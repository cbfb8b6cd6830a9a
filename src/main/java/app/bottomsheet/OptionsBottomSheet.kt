/*
 * Wraps a Sheet fragment. showItems first closes any sheet it still holds, then passes the options
 * and tag as serialized arguments, sets cancellability and the callback, and shows the sheet under
 * that tag. The sheet builds a vertical list of text rows from its arguments, and a tap dismisses
 * it and reports the option and tag. The callback field is not kept in the arguments, so a
 * re-created sheet reports to its parent fragment or activity instead.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import co.classplus.app.ui.common.bottomSheet.MyBottomSheetDTO
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet listing options (label and icon); a tap closes it and tells [callback] which
 * option was picked. Shown in [fragmentManager], cancellable when [cancelable].
 */
class OptionsBottomSheet(
    private val fragmentManager: FragmentManager,
    private val callback: BottomSheetCallback,
    private val cancelable: Boolean
) {
    private var sheet: Sheet? = null

    fun showItems(items: ArrayList<MyBottomSheetDTO>, tag: String?) {
        // Keeps one sheet at a time: a sheet that is still showing is dismissed before the new one
        // appears.
        dismiss()
        val sheet = Sheet().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_ITEMS, items)
                putString(ARG_TAG, tag)
            }
            isCancelable = cancelable
            callback = this@OptionsBottomSheet.callback
        }
        this.sheet = sheet
        sheet.show(fragmentManager, tag)
    }

    fun dismiss() {
        // dismissAllowingStateLoss still works after the host's state has been saved, where
        // dismiss can throw. A sheet that was never added is just forgotten.
        sheet?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        sheet = null
    }

    /** The sheet itself; after a re-creation it tells the fragment or activity that hosts it. */
    class Sheet : BottomSheetDialogFragment() {
        var callback: BottomSheetCallback? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val context = requireContext()
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val items = requireArguments().getSerializable(ARG_ITEMS) as? ArrayList<MyBottomSheetDTO> ?: arrayListOf()
            val tag = requireArguments().getString(ARG_TAG)
            // 16 dp in pixels, e.g. 48 px at a density of 3.0, used for the padding and for the
            // gap beside the icon.
            val padding = (16 * resources.displayMetrics.density).toInt()
            return LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                for (item in items) {
                    addView(TextView(context).apply {
                        text = item.name
                        setPadding(padding, padding, padding, padding)
                        compoundDrawablePadding = padding
                        // The icon is taken as a drawable resource id and drawn at the start side.
                        // A null icon leaves the row as text only.
                        item.icon?.let { setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
                        setOnClickListener {
                            dismissAllowingStateLoss()
                            (callback ?: parentFragment as? BottomSheetCallback ?: activity as? BottomSheetCallback)
                                ?.onBottomSheetClick(item, tag)
                        }
                    })
                }
            }
        }
    }

    private companion object {
        const val ARG_ITEMS = "param_items"
        const val ARG_TAG = "param_tag"
    }
}
