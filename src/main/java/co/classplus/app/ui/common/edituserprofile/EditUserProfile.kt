package co.classplus.app.ui.common.edituserprofile

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.util.AppConstants
import co.classplus.app.ClassplusApplication
import co.classplus.app.data.model.studentprofile.info.InfoAdapterModel
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R

/**
 * Edits one section of a user's profile info: a field for each editable value of the section
 * (under EXTRA_DATA in the EXTRA_DATA bundle) of the user KEY_BUNDLE_USER_ID. Saved, it answers with
 * the edited section and its KEY_BUNDLE_INDEX.
 */
class EditUserProfile : BaseActivity(), EditUserProfileView {

    companion object {
        const val EXTRA_DATA = "EXTRA_DATA"
        const val KEY_BUNDLE_USER_ID = "KEY_BUNDLE_USER_ID"
        const val KEY_BUNDLE_INDEX = "KEY_BUNDLE_INDEX"
    }

    private lateinit var presenter: EditUserProfilePresenter
    private var section: InfoAdapterModel? = null
    /**
     * Keyed by field key so save can match each input to its sub-section. Inputs keep the order
     * they are shown in.
     */
    private val inputs = LinkedHashMap<String, EditText>()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_user_profile)
        presenter = ClassplusApplication.instance.getInjector().get(EditUserProfilePresenter::class.java)
        presenter.attachView(this)
        // The section sits under EXTRA_DATA inside a bundle that is itself under EXTRA_DATA.
        // onSaved answers with the same shape.
        section = intent.getBundleExtra(EXTRA_DATA)?.getParcelable(EXTRA_DATA)
        findViewById<TextView>(R.id.tv_title).text = section?.sectionNameToShow ?: getString(R.string.pinfo_edit_details)
        val fields = findViewById<LinearLayout>(R.id.ll_fields)
        // The same filter saveSection uses: only fields that have a key and are marked editable.
        section?.subSections.orEmpty()
            .filter { it.key != null && it.isValueEditable == AppConstants.YesNo.YES.value }
            .forEach { field ->
                fields.addView(TextView(this).apply { text = field.subSectionName })
                val input = EditText(this).apply { setText(field.value) }
                // If two fields share a key, the later input replaces the earlier one here. The
                // earlier box is still shown but never read.
                inputs[field.key] = input
                fields.addView(input)
            }
        findViewById<Button>(R.id.btn_save).setOnClickListener { save() }
    }

    private fun save() {
        val edited = section ?: return
        // The user id must be sent as an Int. Any other type, or none, makes save do nothing.
        val userId = intent.extras?.get(KEY_BUNDLE_USER_ID) as? Int ?: return
        // Trimmed values are written into the section itself, so the result sent back carries the
        // edits.
        edited.subSections.orEmpty().forEach { field ->
            inputs[field.key]?.let { field.value = it.text.toString().trim() }
        }
        presenter.saveSection(userId, edited)
    }

    override fun onSaved() {
        val bundle = Bundle().apply { putParcelable(EXTRA_DATA, section) }
        setResult(RESULT_OK, Intent().putExtra(EXTRA_DATA, bundle)
            .putExtra(KEY_BUNDLE_INDEX, intent.getIntExtra(KEY_BUNDLE_INDEX, -1)))
        finish()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
