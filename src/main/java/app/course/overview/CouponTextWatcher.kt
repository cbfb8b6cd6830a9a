/*
 * Keeps an apply label in step with a coupon input field. After each edit, text that exactly
 * matches couponCode shows the model's link text and colour. Any other text shows the apply
 * string, blue when the field has text and gray when it is empty.
 */
package app.course.overview

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.ViewUtils
import co.classplus.app.data.model.videostore.overview.CourseCouponsModel
import co.thor.irjez.R

class CouponTextWatcher(
    private val couponCode: String,
    private val view: TextView,
    private val model: CourseCouponsModel,
    private val fragment: CourseOverviewFragment
): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // The whole field is re-read after every edit, so the label depends only on the current
        // text and not on how it was typed.
        val content = s.toString()
        // An exact, case-sensitive match. For example, with couponCode "SAVE10", the input
        // "save10" falls to the else branch.
        if(content.contentEquals(couponCode)) {
            view.text = model.data?.label?.linkText
            // "#009AE0" is passed as the default colour for when the model gives no link colour.
            ViewUtils.setTextColorOrDefault(view, model.data?.label?.linkTextColor, "#009AE0")
        } else {
            view.text = fragment.getString(R.string.apply_caps)
            if(content != "") {
                view.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.intercom_composer_blue)
                )
            }
            else
                view.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.gray)
                )
        }
    }


}
