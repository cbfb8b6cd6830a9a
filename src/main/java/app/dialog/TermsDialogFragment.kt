/*
 * Shows terms and conditions in a dialog that back and outside taps cannot close. It turns on the
 * accept button once the list has been scrolled to the bottom. onCreate sets the style and
 * cancelability, and onCreateView inflates the binding and calls setupViews. setupViews then fills
 * the list, sets the header and wires the accept button to the listener.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DialogTermsBinding
import co.classplus.app.data.model.login_signup_otp.TermsAndConditionsMeta
import co.thor.irjez.R

/** The terms and listener live in constructor fields, so a dialog the system re-creates (with the defaults) closes itself. */
class TermsDialogFragment(private val termsData : TermsAndConditionsMeta = TermsAndConditionsMeta(),private val listener: TermsListener? = null) : DialogFragment() {

    /**
     * This is assigned in onCreateView before setupViews reads it, so setupViews must only run
     * after inflation.
     */
    private lateinit var binding : DialogTermsBinding

    private fun setupViews() {
        binding.rvTerms.run {
            layoutManager = LinearLayoutManager(context)

            // Puts the description first by inserting it into termsData's own list. If either the
            // description or the list is null, nothing is added.
            termsData.descriptionText?.let { termsData.termsAndConditionsList?.add(0,it) }
            val t = AppStrings(termsData.termsAndConditionsList)
            adapter = t
            addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The accept button is enabled once the list has been scrolled to the end
                    if(!recyclerView.canScrollVertically(1))
                        binding.btnAccept.isEnabled = true
                }
            })
        }

        binding.tvHeader.text = termsData.headerText
        // Accept only notifies the listener and does not dismiss the dialog. With no listener, the
        // tap does nothing.
        binding.btnAccept.setOnClickListener { listener?.onAccept() }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps do not close the dialog.
        isCancelable = false
        // This is called in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AlertDialogTheme)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DialogTermsBinding.inflate(layoutInflater)
        setupViews()
        return binding.root
    }


    interface TermsListener{
        fun onAccept()
    }
}
