package app.bottomsheet

import co.classplus.app.ui.common.bottomSheet.MyBottomSheetDTO

/** Told which option of an [OptionsBottomSheet] was picked, with the tag the sheet was shown with. */
interface BottomSheetCallback {
    /**
     * [tag] is the one given to showItems, and null when none was.
     */
    fun onBottomSheetClick(item: MyBottomSheetDTO, tag: String?)
}
