/*
 * Sends contacts picked on the device to the server as students, faculty, caretakers or a parent,
 * and reports each request's progress to the screen through LiveData. Each add method sets
 * studentsData to loading and builds a JSON body with one of the build methods. It then calls the
 * matching DataManager endpoint on the io scheduler and handles the reply on the ui scheduler,
 * showing toasts through the attached BaseActivity2. On failure it saves its own arguments in a
 * Bundle under an API tag and passes them to handleError, and onRetry later reads that tag to run
 * the same call again. The screen sets the country code and batch id, which all calls share,
 * through setters before it calls the add methods.
 */
package app.contacts2

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.classplus.app.data.model.base.NameId
import co.classplus.app.data.model.base.StudentBaseModel
import co.classplus.app.data.model.contact.ContactModel
import co.classplus.app.data.model.student.ContactErrorModel
import co.classplus.app.data.model.student.StudentErrorModel
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.base.BaseActivity2
import co.classplus.app.ui.base.BaseView
import co.classplus.app.ui.base.Resource
import app.util.ViewUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject
import co.thor.irjez.R

/**
 * Serves as both ViewModel and BaseView, and passes every view call (toasts, loading, errors) on
 * to the injected activity.
 */
class AddContactsViewModel @Inject constructor(private val dataManager: DataManager
                                               , private val compositeDisposable: CompositeDisposable
                                               , private val schedulerProvider: SchedulerProvider
                                               , private val base: BaseActivity2) : ViewModel(), BaseView {


    init {
        // Links this instance to the activity as soon as it is built, so the link exists before
        // any request runs.
        base.attachView(this)
    }

    /**
     * Written as "countryCode" into every contact of each request body; stays null until
     * setCountryCode is called.
     */
    private var countryCode : String? = null
    /**
     * Passed to the batch faculty, student and student-error endpoints; stays null until
     * setBatchId is called.
     */
    private var batchId : String? = null

    /**
     * Holds loading, success or error for every add call; success always carries null, so
     * observers only react to the state.
     */
    private val studentsData  = MutableLiveData<Resource<ArrayList<StudentBaseModel>>>()
    /**
     * Receives the error model when the student endpoint reports problems, so the screen can show
     * them apart from studentsData.
     */
    private val studentErrorData  = MutableLiveData<Resource<StudentErrorModel>>()

    /**
     * Replaced only when a batch faculty response has an error block; after a fully successful
     * call it keeps its earlier value.
     */
    var coowners = ArrayList<NameId>()

    companion object

    /**
     * addFromContact goes into the request body; onRetry calls this without it, so a retried
     * request sends 0.
     */
    fun addFacultyBatchContacts(contacts : ArrayList<ContactModel>, addFromContact : Int = 0) {
        studentsData.value = Resource.loading()
        compositeDisposable.add(
            dataManager.addFacultyBatchContacts(dataManager.getAccessToken(), batchId, buildFacultyContactsRequest(contacts, countryCode, addFromContact))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // A null error block means the server accepted every contact.
                    if (it.addFacultyError == null) {
                        getBaseView().showToast(resId = R.string.faculty_added_successfuly)
                    }
                    else{
                        // Falls back to an empty list when the response carries no co-owner data.
                        coowners = it.addFacultyError.coownersDataAddedNow ?: ArrayList<NameId>()
                        // Gathers duplicates and invalid contacts into one list so a single toast
                        // reports the total, e.g. 2 duplicates and 3 invalid contacts give "5".
                        val data = ArrayList<Any?>()
                        if (it.addFacultyError.duplicateFaculty != null && it.addFacultyError.duplicateFaculty.size > 0){
                            data.addAll(it.addFacultyError.duplicateFaculty)
                        }
                        if (it.addFacultyError.invalidContacts != null && it.addFacultyError.invalidContacts.size > 0) {
                            data.addAll(it.addFacultyError.invalidContacts)
                        }
                        // No toast appears when the error block exists but both of its lists are
                        // null or empty.
                        if (data.isNotEmpty()){
                            getBaseView().showFormattedToast(data.size.toString(), R.string.x_faculty_couldnt_added)
                        }

                    }
                    // Set in both branches, so a partial failure also ends the loading state.
                    studentsData.value = Resource.success(null)
                },{
                    // The throwable is not stored here; handleError receives it together with the
                    // bundle that onRetry needs to repeat the call.
                    studentsData.value = Resource.error(Exception("Error Occurred"))
                    val params = Bundle().apply {
                        putParcelableArrayList("param_contact", contacts)
                    }
                    // The safe cast turns any throwable that is not a RetrofitException into null.
                    handleError(it as? RetrofitException, params, "ADD_FACULTY_BATCH_CONTACTS_API")
                })
        )

    }

    /**
     * Follows the batch faculty flow, but sends no batch id or addFromContact and builds the body
     * with the caretaker builder.
     */
    fun addEnquiryCaretakerContacts(contacts : ArrayList<ContactModel>) {
        studentsData.value = Resource.loading()
        compositeDisposable.add(
            dataManager.addEnquiryCaretakerContacts(dataManager.getAccessToken(), buildCaretakerContactsRequest(contacts, countryCode))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // This response reports rejected caretakers through the same addFacultyError
                    // fields.
                    if (it.addFacultyError == null) {
                        getBaseView().showToast(resId = R.string.caretaker_added_successfully)
                    }
                    else {
                        val data = ArrayList<Any?>()
                        if (it.addFacultyError.duplicateFaculty != null && it.addFacultyError.duplicateFaculty.size > 0){
                            data.addAll(it.addFacultyError.duplicateFaculty)
                        }
                        if (it.addFacultyError.invalidContacts != null && it.addFacultyError.invalidContacts.size > 0) {
                            data.addAll(it.addFacultyError.invalidContacts)
                        }
                        if (data.isNotEmpty()){
                            getBaseView().showFormattedToast(data.size.toString(), R.string.caretaker_could_not_added)
                        }
                    }
                    studentsData.value = Resource.success(null)
                },{
                    studentsData.value = Resource.error(Exception("Error Occurred"))
                    val params = Bundle().apply {
                        putParcelableArrayList("param_contact", contacts)
                    }
                    handleError(it as? RetrofitException, params, "ADD_ENQUIRY_CARETAKER_FROM_CONTACTS_API")
                })
        )

    }

    /**
     * Differs from addEnquiryCaretakerContacts only in the endpoint and the retry tag; the body
     * and the toasts are the same.
     */
    fun addCaretakerFromContacts(contacts : ArrayList<ContactModel>) {
        studentsData.value = Resource.loading()
        compositeDisposable.add(
            dataManager.addCaretakerContacts(dataManager.getAccessToken(), buildCaretakerContactsRequest(contacts, countryCode))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (it.addFacultyError == null) {
                        getBaseView().showToast(resId = R.string.caretaker_added_successfully)
                    }
                    else{
                        val data = ArrayList<Any?>()
                        if (it.addFacultyError.duplicateFaculty != null && it.addFacultyError.duplicateFaculty.size > 0){
                            data.addAll(it.addFacultyError.duplicateFaculty)
                        }
                        if (it.addFacultyError.invalidContacts != null && it.addFacultyError.invalidContacts.size > 0) {
                            data.addAll(it.addFacultyError.invalidContacts)
                        }
                        if (data.isNotEmpty()){
                            getBaseView().showFormattedToast(data.size.toString(), R.string.caretaker_could_not_added)
                        }
                    }
                    studentsData.value = Resource.success(null)
                },{
                    studentsData.value = Resource.failure(Error("Error Occurred"))
                    val params = Bundle().apply {
                        putParcelableArrayList("param_contact", contacts)
                    }
                    handleError(it as? RetrofitException, params, "ADD_CARETAKER_FROM_CONTACTS_API")
                })
        )

    }

    /**
     * courseId takes the place of batchId as the target and is also saved in the retry bundle.
     */
    fun addFacultyCourseContacts(contacts : ArrayList<ContactModel>, courseId: Int, addFromContact : Int = 0) {
        studentsData.value = Resource.loading()
        compositeDisposable.add(
            dataManager.addFacultyCourseContacts(dataManager.getAccessToken(), courseId, buildFacultyContactsRequest(contacts, countryCode, addFromContact))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // Checks facultyAddedDataModel rather than addFacultyError, and only its
                    // invalid list counts toward the failure toast.
                    if (it.facultyAddedDataModel == null) {
                        getBaseView().showToast(resId = R.string.faculty_added_successfuly)
                    }
                    else{
                        val data = ArrayList<Any?>()

                        if (it.facultyAddedDataModel?.invalidContactsList != null && it.facultyAddedDataModel?.invalidContactsList!!.size > 0) {
                            it.facultyAddedDataModel?.invalidContactsList?.let { invalidContacts -> data.addAll(invalidContacts) }
                        }

                        if (data.isNotEmpty()){
                            getBaseView().showFormattedToast(data.size.toString(), R.string.x_faculty_couldnt_added)
                        }
                    }
                    // Reached in both branches, so the screen leaves the loading state even when
                    // some faculty were rejected.
                    studentsData.value = Resource.success(null)
                },{
                    studentsData.value = Resource.error(Exception("Error Occurred"))
                    val params = Bundle().apply {
                        putParcelableArrayList("param_contact", contacts)
                        putInt("param_course_id", courseId)
                    }
                    handleError(it as? RetrofitException, params, "ADD_FACULTY_COURSE_CONTACTS_API")
                })
        )

    }

    fun addStudentContacts(contacts : ArrayList<ContactModel>, addFromContact : Int = 0) {
        studentsData.value = Resource.loading()
        compositeDisposable.add(
            dataManager.addStudentContacts(dataManager.getAccessToken(), batchId, buildStudentContactsRequest(contacts, countryCode, addFromContact))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // Counts as success when there is no error block or the block has no
                    // errorModel.
                    if (it.addStudentError?.errorModel == null) {
                        getBaseView().showToast(resId = R.string.students_added_successfully)
                        studentsData.value = Resource.success(null)
                    }
                    else{
                        // studentsData stays at loading on this path; the screen gets the error
                        // model through studentErrorData instead.
                        studentErrorData.value = Resource.success(it.addStudentError?.errorModel ?: null)
                    }
                },{
                    studentsData.value = Resource.error(Exception("Error Occurred"))
                    val params = Bundle().apply {
                        putParcelableArrayList("param_contact", contacts)
                    }
                    handleError(it as? RetrofitException, params, "Add_Students_Contacts_API")
                })
        )

    }

    /**
     * Sends again the contacts the user corrected after a failed student upload; the reply body is
     * not read, and any success counts as all added.
     */
    fun addStudentContactsFromErrors(contacts : ArrayList<ContactErrorModel>) {
        studentsData.value = Resource.loading()
        compositeDisposable.add(
            dataManager.addStudentErrorContacts(dataManager.getAccessToken(), batchId, buildStudentErrorRequest(contacts))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // Calls the activity directly, which is the same object that getBaseView
                    // returns.
                    base.showToast(resId = R.string.students_added_successfully)
                    studentsData.value = Resource.success(null)
                },{
                    studentsData.value = Resource.error(Exception("Error Occurred"))
                    val params = Bundle().apply {
                        putParcelableArrayList("param_contact", contacts)
                    }
                    handleError(it as? RetrofitException, params, "Add_Students_Error_Contacts_API")
                })
        )

    }

    /**
     * A null contact still produces a body, with name and mobile set from null values through the
     * null-safe calls and no email key.
     */
    fun addParentContact(contact: ContactModel?, studentId: Int) {
        studentsData.value = Resource.loading()
        compositeDisposable.add(
            dataManager.addParentContacts(dataManager.getAccessToken(), buildParentContactRequest(contact, countryCode), studentId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    base.showToast(resId = R.string.parent_added_successfully)
                    studentsData.value = Resource.success(null)
                },{
                    studentsData.value = Resource.error(Exception("Error Occurred"))
                    val params = Bundle().apply {
                        putParcelable("param_contact", contact)
                        // Saved so onRetry can rebuild the call; the contact may be null.
                        putInt("param_student_id", studentId)
                    }
                    handleError(it as? RetrofitException, params, "Add_Parent_Contacts_API")
                })
        )
    }

    // Re-runs a failed request from the parameters saved in its bundle
    override fun onRetry(error: Bundle?, api: String?) {
        // Each tag matches one handleError call above; any other tag does nothing.
        when(api){
            "Add_Students_Contacts_API" -> {
                error?.getParcelableArrayList<ContactModel>("param_contact")?.let { addStudentContacts(it) }
            }
            "Add_Students_Error_Contacts_API" -> {
                error?.getParcelableArrayList<ContactErrorModel>("param_contact")?.let { addStudentContactsFromErrors(it) }
            }
            "Add_Parent_Contacts_API" -> {
                if (error != null) {
                    // Bundle.getInt gives 0 when the key is missing.
                    val studentId = error.getInt("param_student_id")
                    val contact = error.getParcelable<ContactModel>("param_contact")
                    addParentContact(contact, studentId)
                }
            }
            "ADD_FACULTY_COURSE_CONTACTS_API" -> {
                val contacts = error?.getParcelableArrayList<ContactModel>("param_contact")
                // Never null when error is non-null, because getInt falls back to 0, so the null
                // check only screens out a null bundle.
                val courseId = error?.getInt("param_course_id")

                if (contacts != null && courseId!=null) {
                    addFacultyCourseContacts(contacts, courseId)
                }
            }
            "ADD_FACULTY_BATCH_CONTACTS_API" -> {
                error?.getParcelableArrayList<ContactModel>("param_contact")?.let { addFacultyBatchContacts(it) }
            }
            "ADD_ENQUIRY_CARETAKER_FROM_CONTACTS_API" -> {
                error?.getParcelableArrayList<ContactModel>("param_contact")?.let { addEnquiryCaretakerContacts(it) }
            }
            "ADD_CARETAKER_FROM_CONTACTS_API" -> {
                error?.getParcelableArrayList<ContactModel>("param_contact")?.let { addCaretakerFromContacts(it) }
            }
        }
    }

    fun buildParentContactRequest(contact : ContactModel?, countryCode : String?) : JsonObject {
        val param = JsonObject().apply {

            // Keeps only letters, digits and spaces, then trims, e.g. "Ann-Marie O'Neil " becomes
            // "AnnMarie ONeil".
            addProperty("name",contact?.name?.replace("[^a-zA-Z0-9 ]".toRegex(), "")?.trim { it <= ' ' })
            // Keeps only digits, e.g. "+91 (98) 765" becomes "9198765".
            addProperty("mobile",contact?.mobile?.replace("[^0-9]".toRegex(), "")?.trim { it <= ' ' })

            // The email is sent only when ViewUtils accepts it; otherwise the key is left out.
            if (ViewUtils.isValidEmail(contact?.email)) {
                addProperty("email", contact?.email)
            }
            addProperty("countryCode",  countryCode)
        }

        return param
    }

    /**
     * Unlike the faculty and caretaker builders, this one sends the name as entered, without
     * removing characters.
     */
    fun buildStudentContactsRequest(contacts: ArrayList<ContactModel>, countryCode: String?, addFromContact : Int): JsonObject {
        val param = JsonObject()
        val studentsList = JsonArray()
        for (contact in contacts) {

            val child = JsonObject().apply {

                addProperty("name",contact.name)
                // Same digits-only cleaning as the parent request.
                addProperty("mobile",contact.mobile?.replace("[^0-9]".toRegex(), "")?.trim { it <= ' ' })
                addProperty("countryCode",  countryCode)
            }

            studentsList.add(child)
            if (ViewUtils.isValidEmail(contact.email)) {
                child.addProperty("email", contact.email)
            }
        }

        param.add("studentContacts", studentsList)
        // This key is "addFromContact", while the faculty builder uses "addFromContacts".
        param.addProperty("addFromContact", addFromContact)
        return param
    }

    fun buildFacultyContactsRequest(contacts : ArrayList<ContactModel>, countryCode: String?, addFromContact: Int): JsonObject {
        val param = JsonObject()
        val facultyList = JsonArray()

        for (contact in contacts) {

            val child = JsonObject().apply {

                // Same name and mobile cleaning as the parent request, applied to each contact in
                // the list.
                addProperty("name", contact.name.replace("[^a-zA-Z0-9 ]".toRegex(), "").trim { it <= ' ' })
                addProperty("mobile", contact.mobile?.replace("[^0-9]".toRegex(), "")?.trim { it <= ' ' })

                if (ViewUtils.isValidEmail(contact.email)) {
                    addProperty("email", contact.email)
                }
                addProperty("countryCode", countryCode)
            }

            facultyList.add(child)
        }


        // Faculty rows go under "tutorContacts", the same key the caretaker builder uses.
        param.add("tutorContacts", facultyList)
        param.addProperty("addFromContacts", addFromContact)
        return param
    }

    /**
     * Puts the cleaned name at the top level of each row and nests mobile, email and country code
     * in a "contact" object, unlike the flat faculty rows.
     */
    fun buildCaretakerContactsRequest(contacts : ArrayList<ContactModel>, countryCode: String?): JsonObject {
        val param = JsonObject()
        val tutorContactsList = JsonArray()

        for (contact in contacts) {

            val contactsDataDto = JsonObject().apply {
                addProperty("name", contact.name.replace("[^a-zA-Z0-9 ]".toRegex(), "").trim { it <= ' ' })
                add("contact", JsonObject().apply {

                    addProperty("countryCode", countryCode)

                    val mobile = contact.mobile
                    // A contact with no mobile gets no mobile key at all.
                    if (mobile != null) {
                        // e.g. "0 98765-43210" becomes "09876543210", and the step below turns it
                        // into "9876543210"; only one leading zero is removed.
                        var mobileNo = mobile.replace("[^0-9]".toRegex(), "").trim { it <= ' ' }
                        // Drop a leading zero from the number
                        if (mobileNo.startsWith("0")){
                            mobileNo = mobileNo.substring(1)
                        }
                        addProperty("mobile", mobileNo)
                    }

                    if (ViewUtils.isValidEmail(contact.email)) {
                        addProperty("email", contact.email)
                    }
                    addProperty("countryCode", countryCode)
                })
            }

            tutorContactsList.add(contactsDataDto)
        }

            param.add("tutorContacts", tutorContactsList)
        return param
    }

    fun buildStudentErrorRequest(contacts: ArrayList<ContactErrorModel>?): JsonObject {
        val param = JsonObject()
        val mapper = Gson()
        // Gson turns the whole list into one string, so "studentContacts" holds JSON text rather
        // than a nested array.
        param.addProperty("studentContacts", mapper.toJson(contacts))
        return param
    }


    /**
     * These BaseView overrides pass straight through to the activity.
     */
    override fun showStatusMessage(todo: Int?, colorId: Int?) {
        base.showStatusMessage(todo, colorId)
    }

    override fun setLoading(showLoader: Boolean) {
        base.setLoading(showLoader)
    }

    override fun getOrganizationDetails() = base.getOrganizationDetails()

    override fun getUser() = base.getUser()

    override fun handleError(error: RetrofitException?, params: Bundle?, api: String?) {
        base.handleError(error, params, api)
    }

    /**
     * Gives the screen read-only access, so only this ViewModel sets the value.
     */
    fun getStudentsLiveData() : LiveData<Resource<ArrayList<StudentBaseModel>>> {
        return studentsData
    }

    fun getStudentErrorLiveData() : LiveData<Resource<StudentErrorModel>> {
        return studentErrorData
    }

    /**
     * Call this before an add method, or the requests carry a null country code.
     */
    fun setCountryCode(code: String?) {
        this.countryCode = code
    }

    /**
     * Call this before the batch or student add methods, which send it to the endpoint.
     */
    fun setBatchId(batchId: String?) {
        this.batchId = batchId
    }

    fun getDataManager() = dataManager

    /**
     * Returns the same activity that the add methods use for toasts.
     */
    override fun getBaseView() = base


}
