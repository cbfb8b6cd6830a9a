package enquiry

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.enquiry.EnquiryFormFragment
import app.util.DeeplinkRoutes
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.enquiry.Enquiry
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Edits an enquiry: hosts the enquiry form for the enquiry it is sent ("param_enquiry", or by its id
 * from the SCREEN_ENQUIRY link, e.g. the organisation's drawer item) and saves
 * what the form builds through [EnquiryEditPresenter]; once saved it closes with the edited
 * enquiry as its result.
 */
class EditEnquiryActivity : BaseActivity(), EnquiryEditView, EnquiryFormFragment.OnEnquirySaveListener {

    lateinit var presenter: EnquiryEditPresenter<EnquiryEditView>
    private val disposables = CompositeDisposable()
    private var enquiry: Enquiry? = null

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_enquiry)
        setTitle(R.string.edit_enquiry)
        // The injector returns the presenter untyped. The cast to this view type is unchecked,
        // hence the suppression.
        presenter = ClassplusApplication.instance.getInjector().get(EnquiryEditPresenter::class.java) as EnquiryEditPresenter<EnquiryEditView>
        presenter.attachView(this)
        // A saved state takes precedence over the launch intent, so an enquiry loaded by id
        // survives recreation without another request.
        enquiry = savedInstanceState?.getParcelable<Enquiry>(PARAM_ENQUIRY) ?: intent.getParcelableExtra<Enquiry>(PARAM_ENQUIRY)
        // On recreation the fragment manager restores the form itself. Adding it again would stack
        // a second form.
        if (savedInstanceState == null) {
            // Without an enquiry, the link's first parameter must parse as an int. Otherwise
            // nothing is loaded and the form never appears.
            if (enquiry != null) showForm()
            else intent.getStringExtra(DeeplinkRoutes.EXTRA_PARAM_ONE)?.toIntOrNull()?.let { loadEnquiry(it) }
        }
    }

    private fun showForm() {
        val form = EnquiryFormFragment.newInstance(enquiry, intent.getBooleanExtra(PARAM_SHOW_FOLLOWUP, true),
            intent.getStringExtra(PARAM_NAME), intent.getStringExtra(PARAM_MOBILE), intent.getBooleanExtra(PARAM_IS_EDITABLE, true))
        supportFragmentManager.beginTransaction().add(R.id.fl_enquiry_form, form, EnquiryFormFragment.TAG).commit()
    }

    /** Opened by its link (SCREEN_ENQUIRY, the enquiry's id): the enquiry comes from the server first. */
    private fun loadEnquiry(enquiryId: Int) {
        showLoading()
        disposables.add(dataManager.getEnquiry(dataManager.accessToken, enquiryId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                hideLoading()
                enquiry = response.data
                // The response can arrive after the screen has started finishing. The form is not
                // added then.
                if (!isFinishing) showForm()
            }) { throwable ->
                hideLoading()
                // The server's error message is preferred. The throwable's own message is the
                // fallback.
                onError((throwable as? RetrofitException)?.getErrorMessage() ?: throwable.message)
            })
    }

    /** The form builds a new enquiry from its fields; it is saved as the one this screen edits. */
    override fun onEnquirySave(enquiry: Enquiry) {
        // The form builds a new enquiry without this one's id. Copying the id makes the save
        // update the edited enquiry.
        this.enquiry?.let { enquiry.id = it.id }
        presenter.editEnquiry(enquiry, presenter.getCaretakerId())
    }

    override fun onEnquiryEdited(enquiry: Enquiry) {
        // The caller reads the saved enquiry from the result under PARAM_ENQUIRY.
        setResult(RESULT_OK, Intent().putExtra(PARAM_ENQUIRY, enquiry))
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is kept so that onCreate finds the enquiry after recreation, even one that was
        // loaded by id.
        enquiry?.let { outState.putParcelable(PARAM_ENQUIRY, it) }
    }

    override fun onDestroy() {
        // This stops a pending load from calling back into a destroyed screen.
        disposables.dispose()
        // presenter is lateinit. This guards a destroy that happens before it was assigned.
        if (::presenter.isInitialized) presenter.detachView()
        super.onDestroy()
    }

    companion object {
        const val PARAM_ENQUIRY = "param_enquiry"
        const val PARAM_SHOW_FOLLOWUP = "param_to_show_followup"
        const val PARAM_NAME = "PARAM_NAME"
        const val PARAM_MOBILE = "PARAM_MOBILE"
        const val PARAM_IS_EDITABLE = "PARAM_IS_EDITABLE"

        /**
         * The name and mobile extras are not set here, so the form receives null for both.
         */
        @JvmStatic
        fun getIntent(context: Context, enquiry: Enquiry, showFollowUp: Boolean): Intent =
            Intent(context, EditEnquiryActivity::class.java)
                .putExtra(PARAM_ENQUIRY, enquiry)
                .putExtra(PARAM_SHOW_FOLLOWUP, showFollowUp)
                .putExtra(PARAM_IS_EDITABLE, true)
    }
}
