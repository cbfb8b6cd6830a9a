/*
 * Runs in one of two modes chosen by the param_add_faculty extra. In list mode it loads the
 * course's faculties and overview together and shows them through the adapter. For the course's
 * owner it adds an "Add faculty" row at the end, which starts this same activity in add mode with
 * request code 112. Add mode shows the contact picker and sends the picked contacts to the view
 * model. When the view model reports success, it finishes with RESULT_OK. The list screen, seeing
 * that result, passes RESULT_OK on to its own caller and reloads.
 */
package co.classplus.app.ui.common.videostore.batchdetail.faculties

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactPickerFragment
import app.contacts2.AddContactsViewModel
import app.contacts2.loadOrgCountry
import app.course.overview.FacultyAdapter
import app.ui.permission.ResourceStatus
import app.ui.permission.ViewModelFactory
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.contact.ContactModel
import co.classplus.app.data.model.videostore.overview.faculty.FacultiesInfoModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity2
import co.thor.irjez.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * The faculties of the course it is sent (param_course_id), which its owner adds to: the list (its
 * owner's ends with the "Add faculty" entry, which opens this screen in add mode), or, in add mode
 * (param_add_faculty), the contact picker whose picks are added to the course's faculties. Adding
 * returns RESULT_OK, and so does the list once a faculty was added, for its caller to reload.
 */
class StoreFacultiesActivity : BaseActivity2(), FacultyAdapter.FacultyListener,
    ContactPickerFragment.OnContactsSelectedListener {

    /**
     * Read lazily from the intent; -1 when the extra is absent.
     */
    private val courseId by lazy { intent.getIntExtra("param_course_id", -1) }
    /**
     * The activity is the adapter's listener, so taps on rows come back to onAddFacultyClicked.
     */
    private val faculties = FacultyAdapter(this)
    private val disposables = CompositeDisposable()
    /**
     * Set only in add mode; only the contact picker, which exists only in that mode, calls
     * onContactsSelected, which uses it.
     */
    private lateinit var viewModel: AddContactsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // List mode sets up the list, starts loading and returns before any add-mode setup.
        if (!intent.getBooleanExtra("param_add_faculty", false)) {
            setContentView(R.layout.activity_store_faculties)
            title = getString(R.string.plain_title_store_faculties)
            findViewById<RecyclerView>(R.id.rv_faculties).apply {
                layoutManager = LinearLayoutManager(this@StoreFacultiesActivity)
                adapter = faculties
            }
            loadFaculties()
            return
        }
        setContentView(R.layout.activity_add_contacts)
        title = getString(R.string.add_faculty)
        viewModel = ViewModelProvider(this, ViewModelFactory(ClassplusApplication.instance.getInjector(), this))
            .get(AddContactsViewModel::class.java)
        // Shows progress while the request is loading and closes with RESULT_OK on success; on
        // failure, only the progress is hidden.
        viewModel.getStudentsLiveData().observe(this) {
            showProgress(it.status == ResourceStatus.LOADING)
            if (it.status == ResourceStatus.SUCCESS) {
                setResult(RESULT_OK)
                finish()
            }
        }
        loadOrgCountry(viewModel, disposables)
        // The picker is added only on first creation; after recreation the fragment manager
        // restores the existing one, so no second copy is added.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, ContactPickerFragment.newInstance(false)).commit()
        }
    }

    /** The course's faculties, and for its owner (the overview's isOwn) the add entry after them. */
    private fun loadFaculties() {
        // zip emits only once both the overview and the faculty list have arrived, and an error
        // from either goes to handleError.
        val schedulers = ClassplusApplication.instance.getSchedulerProvider()
        // Marked with ADD_FACULTY_ID, so onAddFacultyClicked can tell this entry apart from real
        // faculties.
        val add = FacultiesInfoModel().apply { id = FacultyAdapter.ADD_FACULTY_ID; name = getString(R.string.add_faculty) }
        // For example, three faculties and an overview with isOwn == 1 give four rows with the add
        // entry last; with any other isOwn value there are three rows.
        disposables.add(Observable.zip(dataManager.getCourseOverview(courseId, null), dataManager.getCourseFaculties(courseId)) { overview, list ->
            list.data.orEmpty() + listOfNotNull(add.takeIf { overview.data?.overViewCourseModel?.metadata?.isOwn == 1 })
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ faculties.setFaculties(it) }, { handleError(it as? RetrofitException, null, "COURSE_FACULTIES_API") }))
    }

    override fun onAddFacultyClicked(facultiesInfoModel: FacultiesInfoModel) {
        // Taps on real faculties are ignored; only the add entry opens add mode.
        if (facultiesInfoModel.id == FacultyAdapter.ADD_FACULTY_ID) {
            // Code 112 is matched in onActivityResult.
            startActivityForResult(Intent(this, StoreFacultiesActivity::class.java)
                .putExtra("param_course_id", courseId)
                .putExtra("param_add_faculty", true), 112)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passing the result on lets this screen's caller reload too, even though this screen
        // stays open.
        if (requestCode == 112 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            loadFaculties()
        }
    }

    /**
     * Passes the picked contacts and this course's id to the view model, whose live data above
     * reports how the request went.
     */
    override fun onContactsSelected(contacts: ArrayList<ContactModel>) = viewModel.addFacultyCourseContacts(contacts, courseId, 1)

    override fun onDestroy() {
        // Disposing cancels any faculty load still in flight, so no result reaches the adapter
        // after the activity is gone.
        disposables.dispose()
        super.onDestroy()
    }
}
