/*
 * Collects a test's maximum marks, either as one total typed into etTestMarks or, with switchMarks
 * on, as a list of sections shown by SectionsListAdapter. In section mode the total field is
 * disabled and refilled by updateTotalMarks from the sections' maxMarks. submit checks the total
 * and passes the result to the host through OnSubmitListener. It can pass the section list or only
 * the total. binding is set in onCreateView, and initViews and every handler read it, so they rely
 * on the view having been created first.
 */
package app.marks.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.TestSectionsBinding
import app.marks.adapter.SectionsListAdapter
import app.ui.permission.PermissionFragment
import co.classplus.app.data.model.tests.TestSections
import co.thor.irjez.R

class TestSectionsFragment : PermissionFragment(), SectionsListAdapter.SectionsListAdapterListener {

    private lateinit var testSectionsAdapter: SectionsListAdapter
    private lateinit var binding: TestSectionsBinding
    private var listener: OnSubmitListener? = null

    companion object {
        val TAG: String = TestSectionsFragment::class.java.simpleName

        fun newInstance() : TestSectionsFragment{
            return TestSectionsFragment()
        }
    }

    override fun initViews(view: View?) {
        setupRecyclerView()
        // The default total is 100 until the section switch is used.
        binding.etTestMarks.setText(100.toString())

        binding.switchMarks.setOnCheckedChangeListener { compoundButton, isChecked ->
            toggleMarksInput(isChecked)
            if (isChecked && testSectionsAdapter.getItemCount() < 1) {
                testSectionsAdapter.clearSections()
                testSectionsAdapter.clearSections()
            }
        }

        binding.btnClear.setOnClickListener { v: View? ->
            testSectionsAdapter.clearSections()
        }

        binding.btnSubmit.setOnClickListener { v: View? ->
            submit()
        }

        // Matches the clear button to the switch's state when the view is set up, because the
        // change listener does not fire for it.
        if(binding.switchMarks.isChecked){
            binding.btnClear.visibility = VISIBLE
        }else{
            binding.btnClear.visibility = GONE
        }

    }

    /**
     * Each maxMarks is cut to a whole number before it is summed. For example, sections of 12.7
     * and 7.5 give 12 + 7 = 19.
     */
    override fun updateTotalMarks() {
        var totalMarks = 0
        val sections = testSectionsAdapter.getSectionsList()
        for (section in sections) {
            section.maxMarks?.let {
                totalMarks += it.toDouble().toInt()
            }
        }
        binding.etTestMarks.setText(totalMarks.toString())
    }

    private fun setupRecyclerView() {
        testSectionsAdapter =
            SectionsListAdapter(requireContext(), arrayListOf(), true, false, this)
        binding.rvSections.adapter = testSectionsAdapter
        binding.rvSections.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun toggleMarksInput(isChecked: Boolean) {
        // In section mode the total can't be typed and resets to "0" until updateTotalMarks
        // refills it. Setting isChecked to a value it already has does not fire the change
        // listener again.
        if (isChecked) {
            binding.switchMarks.isChecked = true
            binding.rvSections.visibility = VISIBLE
            binding.tvTotalMarksLabel.visibility= GONE
            binding.etTestMarks.isEnabled = false
            binding.etTestMarks.setText("0")
                binding.btnClear.visibility = VISIBLE


        } else {
            binding.rvSections.visibility = GONE
            binding.tvTotalMarksLabel.visibility= VISIBLE
            binding.etTestMarks.isEnabled = true
            binding.btnClear.visibility = GONE
        }
    }

    private fun submit() {
        // toIntOrNull gives null for text such as "12.5". That skips the zero check below and goes
        // on to submission.
        var marks = binding.etTestMarks.text.toString().toIntOrNull()

        when {
            binding.etTestMarks.text.isEmpty() -> showMessage(R.string.max_marks_cannot_be_empty_exclamation)
            // Turning on section mode with no sections leaves the total at "0", which stops here.
            marks != null && marks <= 0 -> showMessage(R.string.max_marks_should_be_greater_than_zero)

            else -> {
                // Section mode sends the adapter's list with hasSections true. Otherwise only the
                // typed total goes out, with a null list.
                if(binding.switchMarks.isChecked){
                    if(testSectionsAdapter.allMarksEntered()){
                        listener?.onSubmit(testSectionsAdapter.getSectionsList(),binding.etTestMarks.text.toString(),true)
                    }else{
                        Toast.makeText(requireContext(),R.string.enter_name_marks_of_all_sections,Toast.LENGTH_SHORT).show()
                    }
                }else{
                    listener?.onSubmit(null,binding.etTestMarks.text.toString(),false)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the host does not implement OnSubmitListener, listener stays null and submit's
        // onSubmit calls do nothing.
        if(context is OnSubmitListener){
            listener= context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TestSectionsBinding.inflate(inflater,container,false)
        return binding.root
    }

    interface OnSubmitListener{
        fun onSubmit(sections: ArrayList<TestSections>?,testMarks : String?,hasSections:Boolean)
    }

}
