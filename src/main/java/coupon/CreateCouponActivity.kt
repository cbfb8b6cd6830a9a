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
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Creates a discount coupon: the code is checked first (a code already taken is refused), then the
 * percentage amount is validated, then the start (not in the past), and the coupon is created.
 */
class CreateCouponActivity : BaseActivity(), CouponView {

    @Inject
    lateinit var presenter: CouponPresenter<CouponView>

    lateinit var binding: CouponCreationBinding
    private lateinit var amountEdit: EditText
    private lateinit var startEdit: EditText
    private var amount: Int? = null
    private var start: Calendar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CouponCreationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ClassplusApplication.instance.getInjector().inject(this)
        presenter.attachView(this)
        amountEdit = findViewById(R.id.et_coupon_amount)
        startEdit = findViewById(R.id.et_coupon_start)
        binding.button.setOnClickListener { onCreateClicked() }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    private fun onCreateClicked() {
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
        presenter.applyCoupon(code)
    }

    private fun showFieldError(view: android.widget.TextView, message: String) {
        view.text = message
        view.visibility = View.VISIBLE
    }

    override fun onCouponFetched(response: CouponGraphModel) {
        if (response.data?.coupon != null) {
            binding.greenTick.visibility = View.GONE
            showFieldError(binding.couponCodeError, getString(R.string.coupon_code_taken))
            return
        }
        binding.greenTick.visibility = View.VISIBLE
        val typed = amountEdit.text.toString().trim().toIntOrNull()
        if (typed == null) {
            onError(getString(R.string.coupon_amount_required))
            return
        }
        presenter.validateCouponAmount(typed)
    }

    override fun onAmountValidated(amount: Int?) {
        this.amount = amount ?: return
        val start = parseStart() ?: run {
            onError(getString(R.string.coupon_start_required))
            return
        }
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
            addProperty("startDateTime", SimpleDateFormat(SERVER_FORMAT, Locale.US).format(start.time))
            binding.editCodeMaximum.text.toString().toIntOrNull()?.let { addProperty("totalLimit", it) }
            binding.editStudentMaximum.text.toString().toIntOrNull()?.let { addProperty("userLimit", it) }
        }
        presenter.createCoupon(coupon)
    }

    private fun parseStart(): Calendar? = try {
        SimpleDateFormat(START_FORMAT, Locale.US).parse(startEdit.text.toString().trim())
            ?.let { date -> Calendar.getInstance().apply { time = date } }
    } catch (e: java.text.ParseException) {
        null
    }

    override fun onCouponCreated(response: CouponGraphModel) {
        showToast(getString(R.string.coupon_created))
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        /** How the start is typed: 25/12/2026 10:30. */
        const val START_FORMAT = "dd/MM/yyyy HH:mm"
        const val SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
    }
}
