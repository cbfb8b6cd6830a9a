package calsalor

import co.classplus.app.data.model.calsalor.CalsaLorModel
import co.classplus.app.ui.base.MvpView

/** The tutor's dashboard as its presenter sees it. */
interface CalsaLorView : MvpView {
    /**
     * Called only on success, with the whole dashboard answer.
     */
    fun showDashboard(model: CalsaLorModel)
}
