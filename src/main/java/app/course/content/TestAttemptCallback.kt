package app.course.content

import app.util.TestAccessHelper
import co.classplus.app.data.model.videostore.content.ContentBaseModel

/** Opens a test once its access is confirmed; shows why otherwise. */
class TestAttemptCallback(private val fragment: AssignmentTabFragment) : TestAccessHelper.Callback {
    override fun onAccessGranted(content: ContentBaseModel) {
        // The answer may arrive after the fragment has been removed; then nothing is opened or
        // shown.
        if (fragment.isAdded) fragment.openTest(content)
    }

    override fun onAccessDenied(message: String) {
        if (fragment.isAdded) fragment.showToast(message)
    }
}
