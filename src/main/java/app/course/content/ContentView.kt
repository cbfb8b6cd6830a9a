package app.course.content

import co.classplus.app.data.model.videostore.content.GetBatchContentModel
import co.classplus.app.ui.base.MvpView

/** A course content page: a folder's items a page at a time. */
interface ContentView : MvpView {
    /**
     * model is null when the response had no data; the page still gets the call.
     */
    fun showContentList(model: GetBatchContentModel.BatchContentModel?)
    fun showError(message: String)
    fun onContentUpdated()
}
