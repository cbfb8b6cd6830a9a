/*
 * The activity is the presenter's view. The find button sends the trimmed mobile number,
 * showStudents puts a selector fragment over the results, and the selector's save sends the first
 * selected student's id back. The presenter is attached in onCreate and detached in onDestroy.
 * onStudentLinked returns RESULT_OK to the caller.
 */
package co.classplus.app.ui.parent.linkstudent

import android.os.Bundle
import android.view.View
import android.widget.EditText
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.ui.base.BaseActivity
import co.classplus.app.ui.common.utils.multiitemselector.MultiItemSelectorFragment
import co.thor.irjez.R

/**
 * A parent links another child to the account (opened from the drawer's child switch): the
 * organisation's students with the mobile number given are listed, and the one picked is linked.
 */
class SearchStudentActivity : BaseActivity(), SearchStudentPresenter.View {

    private lateinit var presenter: SearchStudentPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_student)
        title = getString(R.string.start_link_another_child)
        // The presenter is attached before any click can reach it.
        presenter = ClassplusApplication.instance.getInjector().get(SearchStudentPresenter::class.java)
        presenter.attachView(this)
        findViewById<View>(R.id.btn_find_child).setOnClickListener {
            presenter.findStudents(findViewById<EditText>(R.id.et_child_mobile).text.toString().trim())
        }
    }

    override fun showStudents(students: ArrayList<StudentBaseModel>) {
        // An empty result shows the no-student message and hides the container.
        findViewById<View>(R.id.tv_no_student).visibility = if (students.isEmpty()) View.VISIBLE else View.GONE
        val picker = MultiItemSelectorFragment.newInstance(students, getString(R.string.start_link_child), false)
        // Each search replaces the previous picker. commitNow attaches the picker synchronously,
        // before the listener below is set on it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, picker, MultiItemSelectorFragment.FRAGMENT_TAG).commitNow()
        findViewById<View>(R.id.fragment_container).visibility = if (students.isEmpty()) View.GONE else View.VISIBLE
        picker.setOnSaveClickListener {
            // The first selected item is cast back to StudentBaseModel. With nothing selected,
            // null is passed to linkStudent.
            presenter.linkStudent((picker.getItems().firstOrNull { it.isSelected } as StudentBaseModel?)?.studentId)
        }
    }

    override fun onStudentLinked() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
