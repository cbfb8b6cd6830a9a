package co.classplus.app.ui.common.bottomSheet

import java.io.Serializable

/** One option of an options sheet: its label, its icon (none: null) and the id its handler acts on. */
class MyBottomSheetDTO(val name: String, val icon: Int?, val id: Int) : Serializable {
    /** Whether the option is ticked in a multi-select list. */
    var isSelected: Boolean = false

    fun setIsSelected(selected: Boolean) {
        isSelected = selected
    }
}
