/*
 * Receives the timetable presenter's results: a day's events with their date and a flag for
 * whether they replace the shown rows, a deletion, a test link to open, or an error message.
 */
package app.timetable.presenter

import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.model.student.TestLinkModel
import co.classplus.app.data.model.timetable.TimetableEvent
import co.classplus.app.ui.base.MvpView

/** The timetable screen as its presenter sees it. */
interface EventView : MvpView {
    fun onEventsLoaded(list: ArrayList<TimetableEvent>?, date: String?, newLoad: Boolean?)
    fun onEventDeleted()
    fun openTest(testLink: TestLinkModel.TestLink?, testBaseModel: TestBaseModel?)
    fun onError(message: String?)
}
