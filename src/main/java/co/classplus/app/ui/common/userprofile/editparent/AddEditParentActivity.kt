/*
 * One form serves two paths, chosen by the parent id extra. With -1 the save action adds the named
 * contact through AddContactsViewModel and closes when its students LiveData reports success. With
 * any other id the presenter's user becomes that parent: save sends the edited fields through
 * ProfilePresenter, and the delete row removes the parent. updateProfileViews and onParentDeleted
 * both close the screen.
 */
package co.classplus.app.ui.common.userprofile.editparent

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.contacts2.AddContactsViewModel
import app.databinding.EditStudentParentBinding
import app.profile.ProfileMvpView
import app.profile.ProfilePresenter
import co.classplus.app.ClassplusApplication
import app.ui.permission.ResourceStatus
import app.ui.permission.ViewModelFactory
import co.classplus.app.data.model.base.UserBaseModel
import co.classplus.app.data.model.contact.ContactModel
import co.classplus.app.ui.base.BaseActivity2
import co.thor.irjez.R

/**
 * A student's parent: opened with "EXTRA_STUDENT_ID" and, for a linked parent, "EXTRA_PARENT_ID",
 * the parent's name and number. Without a parent the one named is added to the student
 * (AddContactsViewModel); a linked parent's name and mobile can be changed, or the parent removed
 * from the student. Each closes with RESULT_OK.
 */
class AddEditParentActivity : BaseActivity2(), ProfileMvpView {

    private lateinit var binding: EditStudentParentBinding
    lateinit var presenter: ProfilePresenter<ProfileMvpView>

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditStudentParentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The injector hands back the presenter without its view type, so it is cast here; this is
        // the unchecked cast the annotation covers.
        presenter = ClassplusApplication.instance.getInjector().get(ProfilePresenter::class.java) as ProfilePresenter<ProfileMvpView>
        presenter.attachView(this)
        // -1 is the default for a missing extra. For the parent id it selects the add path.
        val studentId = intent.getIntExtra("EXTRA_STUDENT_ID", -1)
        val parentId = intent.getIntExtra("EXTRA_PARENT_ID", -1)
        binding.toolbar.setTitle(if (parentId == -1) R.string.profilefees_add_parent else R.string.profilefees_edit_parent)
        binding.etName.setText(intent.getStringExtra("EXTRA_USER_NAME"))
        binding.etMobileNo.setText(intent.getStringExtra("EXTRA_USER_NUMBER"))
        binding.toolbar.inflateMenu(R.menu.menu_profilefees_save)
        if (parentId == -1) {
            binding.llDeleteParent.visibility = View.GONE
            val contacts = ViewModelProvider(this, ViewModelFactory(ClassplusApplication.instance.getInjector(), this))
                .get(AddContactsViewModel::class.java)
            // The progress shows only while loading. A success ends the add by reusing
            // updateProfileViews to close the screen; an error only hides the progress and keeps
            // the form open.
            contacts.getStudentsLiveData().observe(this) {
                showProgress(it.status == ResourceStatus.LOADING)
                if (it.status == ResourceStatus.SUCCESS) updateProfileViews(null, null)
            }
            binding.toolbar.setOnMenuItemClickListener {
                contacts.addParentContact(ContactModel().apply {
                    // Name and number are trimmed but not checked, so an empty field is sent as it
                    // is.
                    name = binding.etName.text.toString().trim()
                    mobile = binding.etMobileNo.text.toString().trim()
                }, studentId)
                true
            }
            // Returning here keeps the edit path's user, delete listener and save listener from
            // replacing the add setup.
            return
        }
        // The presenter's setters, update and delete act on this user: the id from the extra, with
        // the PARENT type.
        presenter.user = UserBaseModel().apply { id = parentId; type = PARENT }
        binding.llDeleteParent.visibility = View.VISIBLE
        binding.llDeleteParent.setOnClickListener { presenter.deleteParent(studentId, parentId) }
        binding.toolbar.setOnMenuItemClickListener {
            presenter.setName(binding.etName.text.toString().trim())
            presenter.setMobile(binding.etMobileNo.text.toString().trim())
            presenter.updateProfile()
            true
        }
    }

    /**
     * Both paths end here: the presenter after an update, and the students observer after an add,
     * passing nulls. The arguments are ignored.
     */
    override fun updateProfileViews(name: String?, mobile: String?) {
        setResult(RESULT_OK)
        finish()
    }

    override fun onParentDeleted() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        // presenter is lateinit; if onCreate failed before assigning it, reading it here would
        // throw.
        if (::presenter.isInitialized) presenter.detachView()
        super.onDestroy()
    }

    companion object {
        private const val PARENT = 2
    }
}
