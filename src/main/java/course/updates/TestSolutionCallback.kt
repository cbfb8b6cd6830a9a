package course.updates

import app.util.TestSolutionLoader

/** Opens the web page a test-series test's solution (or the test itself) lives at. */
class TestSolutionCallback(private val fragment: CourseUpdatesFragment) : TestSolutionLoader.Callback {
    override fun onLoaded(url: String?) {
        // A late answer after the fragment has left does nothing.
        if (fragment.isAdded) fragment.openCmsWebview(options = url, contentModel = null)
    }
}
