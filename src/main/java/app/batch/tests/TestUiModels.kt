package app.batch.tests

import co.classplus.app.data.model.base.BatchBaseModel
import co.classplus.app.data.model.base.TestBaseModel
import co.classplus.app.data.model.batch.list.BatchList
import co.classplus.app.data.model.peerchallenge.FooterCard
import co.classplus.app.data.model.peerchallenge.ScoreBoardSummary
import co.classplus.app.data.model.student.TestLinkModel

/** A row of the batch tests list. */
sealed class TestUiModel

/** The list's rows as the fragment and its adapter hold them. */
typealias TestListUiModel = TestUiModel

/** A test's card. */
data class TestItemUiModel(val model: TestBaseModel) : TestUiModel()

/** The header of a section: [typeIndex] is the TestBaseModel.TestDateType's ordinal. */
data class DateStatusUiModel(val typeIndex: Int) : TestUiModel()

/** A page of tests: the full list ([query] null) or a search's results; [replace]: show them in place of the list. */
data class TestsResult(val query: String?, val replace: Boolean, val tests: List<TestListUiModel>)

/** The batch's first page of tests, its number of students, and a student's scoreboard and footer cards. */
data class TestWithScoreboard(
    val tests: List<TestListUiModel>,
    val count: Int,
    val summary: ScoreBoardSummary?,
    val footer: FooterCard?
)

/** The link a test is attempted at, for the test. */
data class OpenTestResult(val link: TestLinkModel.TestLink?, val model: TestBaseModel?)

/** The batch's owner: the tab is given the batch as the details screen loaded it (a BatchList). */
val BatchBaseModel.ownerId: Int
    get() = (this as? BatchList)?.ownerId ?: 0
