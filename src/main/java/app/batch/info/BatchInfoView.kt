package app.batch.info

import co.classplus.app.ui.base.MvpView

/** The batch info form as its presenter drives it. */
interface BatchInfoView : MvpView {
    /** [isValidating] while the code is being checked; [isTaken] when another batch has it (or it is not valid). */
    fun showBatchCodeState(isValidating: Boolean, isTaken: Boolean)
    /**
     * Each picker is opened after the presenter has stored its list.
     */
    fun openCategoryPicker()
    fun openCoursePicker()
    fun openSubjectPicker()
    fun clearSelections()
    fun setDefaultCategory()
}
