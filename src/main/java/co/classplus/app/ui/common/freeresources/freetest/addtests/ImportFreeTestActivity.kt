package co.classplus.app.ui.common.freeresources.freetest.addtests

import android.os.Bundle
import android.view.View
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.NameId
import co.classplus.app.ui.base.BaseActivity
import co.classplus.app.ui.common.utils.multiitemselector.MultiItemSelectorFragment
import co.thor.irjez.R

/**
 * Where a tutor picks some of their online tests to add to the free-tests library (opened with no
 * extras by the library's Add test); RESULT_OK once they are added, and the library reloads.
 */
class ImportFreeTestActivity : BaseActivity(), ImportFreeTestPresenter.View {

    private lateinit var presenter: ImportFreeTestPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import_free_test)
        title = getString(R.string.plain_title_import_free_test)
        presenter = ClassplusApplication.instance.getInjector().get(ImportFreeTestPresenter::class.java)
        presenter.attachView(this)
        presenter.loadTests()
    }

    override fun showTests(tests: ArrayList<NameId>) {
        // An empty list shows the no-tests text and never creates the picker, so Save can't send
        // an empty pick.
        findViewById<View>(R.id.tv_no_tests_to_add).visibility = if (tests.isEmpty()) View.VISIBLE else View.GONE
        if (tests.isEmpty()) return
        val picker = MultiItemSelectorFragment.newInstance(tests, getString(R.string.add_tests), true)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, picker, MultiItemSelectorFragment.FRAGMENT_TAG).commitNow()
        picker.setOnSaveClickListener {
            // Only the ticked items' ids are sent. The cast holds because the picker was given
            // only NameId items.
            presenter.importTests(picker.getItems().filter { it.isSelected }.map { (it as NameId).id })
        }
    }

    override fun onTestsImported() {
        // RESULT_OK tells the free-tests library to reload, so the added tests appear there.
        setResult(RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
