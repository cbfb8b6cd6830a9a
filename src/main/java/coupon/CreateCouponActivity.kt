/*
 * A chain of callbacks builds the coupon. The button checks the name and code fields,
 * presenter.applyCoupon looks the code up, onCouponFetched reads the amount and asks the presenter
 * to validate it, and onAmountValidated parses and checks the start before it builds the JSON
 * request. Course and student ids are kept in two sets that taps on the rows change; the lists
 * fill in the background from the store's first tab and from the student users. Subscriptions sit
 * in one CompositeDisposable that is disposed when the activity is destroyed.
 */
package coupon

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.databinding.CouponCreationBinding
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.BaseActivity
import co.classplus.app.ui.tutor.couponManagement.couponModels.CouponGraphModel
import co.thor.irjez.R
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.coupon.StudentListAdapter
import app.util.AppConstants
import co.classplus.app.data.network.retrofit.RetrofitException
import co.classplus.app.ui.tutor.couponManagement.couponModels.CoursesModel
import co.classplus.app.ui.tutor.couponManagement.couponModels.UsersModel
import coupon2.CouponCourseAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Creates a discount coupon: the code is checked first (a code already taken is refused), then the
 * percentage amount is validated, then the start (not in the past), and the coupon is created for
 * the courses picked (the course page's own, PARAM_COURSE_ID, to begin with) and, when it is
 * assigned to chosen students, for the students picked.
 */
class CreateCouponActivity : BaseActivity(), CouponView {

    /**
     * Is filled by inject in onCreate, so it can only be used after that call.
     */
    @Inject
    lateinit var presenter: CouponPresenter<CouponView>

    lateinit var binding: CouponCreationBinding
    private lateinit var amountEdit: EditText
    private lateinit var startEdit: EditText
    /**
     * The last validated amount and start; the request itself is built from the local values.
     */
    private var amount: Int? = null
    private var start: Calendar? = null
    /**
     * Sets, so tapping the same row twice cannot add its id twice.
     */
    private val courseIds = HashSet<Int>()
    private val studentIds = HashSet<Int>()
    private val courses = ArrayList<CoursesModel>()
    private val students = StudentListAdapter(this)
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CouponCreationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.create_coupon)
        // Injection has to come before attachView: until inject runs, reading the lateinit
        // presenter throws.
        ClassplusApplication.instance.getInjector().inject(this)
        presenter.attachView(this)
        amountEdit = findViewById(R.id.et_coupon_amount)
        startEdit = findViewById(R.id.et_coupon_start)
        binding.button.setOnClickListener { onCreateClicked() }
        // -1 is the value used when the extra is missing, and takeIf drops it, so without a course
        // page no course is picked at first.
        intent.getIntExtra(PARAM_COURSE_ID, -1).takeIf { it != -1 }?.let { courseIds.add(it) }
        val courseList = findViewById<RecyclerView>(R.id.rv_coupon_courses)
        courseList.adapter = CouponCourseAdapter(this).also { it.setCourses(courses) }
        pickable(courseList, courseIds) { courses[it].id }
        val studentList = findViewById<RecyclerView>(R.id.rv_coupon_students)
        studentList.adapter = students
        // A row's id is read from the adapter's items at the tapped position, so it follows
        // whatever setItems last gave it.
        pickable(studentList, studentIds) { students.items[it].id }
        binding.rGroup.setOnCheckedChangeListener { _, checked ->
            studentList.visibility = if (checked == R.id.assignSpecific) View.VISIBLE else View.GONE
        }
        loadCoursesAndStudents()
    }

    /** The store's courses (its first tab lists them all) and the organisation's students to pick from. */
    private fun loadCoursesAndStudents() {
        // Each store course is turned into a JSON tree and read back as a CoursesModel, so the
        // fields carry over by their JSON names.
        val gson = Gson()
        // The courses call waits for the tabs; with no tabs the category is null. Only offset 0
        // and limit 50 are asked for, so at most the first 50 courses are listed.
        disposables.add(dataManager.storeTabs
            .flatMap { dataManager.getStoreCourses(it.data?.tabs?.firstOrNull()?.tabCategory, 0, 50, null, null, null, null) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response.data?.courses?.forEach { course ->
                    courses.add(gson.fromJson(gson.toJsonTree(course), CoursesModel::class.java))
                }
                findViewById<RecyclerView>(R.id.rv_coupon_courses).adapter?.notifyDataSetChanged()
            }, { onError((it as? RetrofitException)?.getErrorMessage()) }))
        // Asks for the first 50 users with the student role. A null users list gives an empty
        // picker rather than an error.
        disposables.add(dataManager.getUsers(dataManager.accessToken, 50, 0, AppConstants.UserRole.STUDENT.value.toString(), null, null)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                students.setItems(ArrayList(response.deleteUsersData?.users.orEmpty().map { gson.fromJson(gson.toJsonTree(it), UsersModel::class.java) }))
            }, { onError((it as? RetrofitException)?.getErrorMessage()) }))
    }

    /** A tap on a row of [list] picks it or leaves it; [ids] holds the picked rows' ids ([idAt] a row's id). */
    private fun pickable(list: RecyclerView, ids: MutableSet<Int>, idAt: (Int) -> Int) {
        // Rows are marked when they attach rather than when they bind, so a recycled row is marked
        // again each time it comes back on screen.
        list.layoutManager = LinearLayoutManager(this)
        list.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                val id = idAt(list.getChildAdapterPosition(view))
                view.isActivated = id in ids
                // add returns false when the id is already picked, and then the id is removed. For
                // example, tapping id 7 picks it and activates the row, and tapping it again
                // removes it and deactivates the row.
                view.setOnClickListener { if (!ids.add(id)) ids.remove(id); it.isActivated = id in ids }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    override fun onDestroy() {
        // Disposing first stops answers that are still running from reaching views that are being
        // torn down.
        disposables.dispose()
        presenter.detachView()
        super.onDestroy()
    }

    private fun onCreateClicked() {
        // Old errors are hidden first, so a field the user has fixed no longer shows its message.
        // Only the first failing field is reported.
        binding.couponNameError.visibility = View.GONE
        binding.couponCodeError.visibility = View.GONE
        val name = binding.couponNameEdit.text.toString().trim()
        val code = binding.couponCodeEdit.text.toString().trim()
        if (name.isEmpty()) {
            showFieldError(binding.couponNameError, getString(R.string.coupon_name_required))
            return
        }
        if (code.isEmpty()) {
            showFieldError(binding.couponCodeError, getString(R.string.coupon_code_required))
            return
        }
        // Nothing else is checked here; the amount and start are checked only after the code comes
        // back free.
        presenter.applyCoupon(code)
    }

    private fun showFieldError(view: android.widget.TextView, message: String) {
        view.text = message
        view.visibility = View.VISIBLE
    }

    override fun onCouponFetched(response: CouponGraphModel) {
        // A coupon in the answer means the code is taken. The tick is hidden and the flow stops
        // before the amount is read.
        if (response.data?.coupon != null) {
            binding.greenTick.visibility = View.GONE
            showFieldError(binding.couponCodeError, getString(R.string.coupon_code_taken))
            return
        }
        binding.greenTick.visibility = View.VISIBLE
        // toIntOrNull accepts only a whole number: "15" gives 15, while "15.5" or a blank field
        // gives null and shows the amount error.
        val typed = amountEdit.text.toString().trim().toIntOrNull()
        if (typed == null) {
            onError(getString(R.string.coupon_amount_required))
            return
        }
        presenter.validateCouponAmount(typed)
    }

    override fun onAmountValidated(amount: Int?) {
        // A null amount ends the flow here without storing anything or showing a message.
        this.amount = amount ?: return
        val start = parseStart() ?: run {
            onError(getString(R.string.coupon_start_required))
            return
        }
        // The start's own hour and minute are passed, so the comparison is against the exact typed
        // time.
        if (presenter.isBeforeNow(start, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE))) {
            onError(getString(R.string.coupon_start_in_past))
            return
        }
        this.start = start
        val coupon = JsonObject().apply {
            addProperty("name", binding.couponNameEdit.text.toString().trim())
            addProperty("code", binding.couponCodeEdit.text.toString().trim())
            addProperty("amount", amount)
            addProperty("discountType", "PERCENTAGE")
            addProperty("isVisible", if (binding.publicCoupon.isChecked) 1 else 0)
            // The typed day/month/year hour:minute is sent as year-month-day, then T, then
            // hour:minute with seconds 00, with no zone, so it keeps the device's local time.
            addProperty("startDateTime", SimpleDateFormat(SERVER_FORMAT, Locale.US).format(start.time))
            // Blank or non-numeric limit fields leave the limit out of the request instead of
            // sending zero.
            binding.editCodeMaximum.text.toString().toIntOrNull()?.let { addProperty("totalLimit", it) }
            binding.editStudentMaximum.text.toString().toIntOrNull()?.let { addProperty("userLimit", it) }
            // Holds the course from PARAM_COURSE_ID, if there was one, plus every course row that
            // is still picked.
            add("courseIds", JsonArray().apply { courseIds.forEach { add(it) } })
            if (binding.assignSpecific.isChecked) add("studentIds", JsonArray().apply { studentIds.forEach { add(it) } })
        }
        presenter.createCoupon(coupon)
    }

    /**
     * Text that does not match START_FORMAT throws ParseException and gives null; the parsed time
     * is read in the device's default time zone.
     */
    private fun parseStart(): Calendar? = try {
        SimpleDateFormat(START_FORMAT, Locale.US).parse(startEdit.text.toString().trim())
            ?.let { date -> Calendar.getInstance().apply { time = date } }
    } catch (e: java.text.ParseException) {
        null
    }

    override fun onCouponCreated(response: CouponGraphModel) {
        showToast(getString(R.string.coupon_created))
        // The result is set before finish so that the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        /** How the start is typed: 25/12/2026 10:30. */
        const val START_FORMAT = "dd/MM/yyyy HH:mm"
        const val SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
    }
}
