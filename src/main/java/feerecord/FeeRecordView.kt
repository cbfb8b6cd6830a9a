package feerecord

import co.classplus.app.ui.base.MvpView

/** The fee record screen as its presenter sees it. */
interface FeeRecordView : MvpView {
    fun updateUi()
    fun hideContent()
    fun finishScreen()
}
