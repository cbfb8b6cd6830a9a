/*
 * Hosts the contact picker fragment and returns its choice. onCreate adds the fragment to the
 * container, and the fragment's listener callback puts the chosen contacts in the result and
 * closes the screen.
 */
package co.classplus.app.ui.common.pickcontact

import android.content.Intent
import android.os.Bundle
import app.contacts.ContactPickerFragment
import co.classplus.app.data.model.contact.ContactModel
import co.classplus.app.ui.base.BaseActivity2
import co.thor.irjez.R

/** The contact picker the enquiry form opens: one contact from the phone, sent back as `param_selected_contacts`. */
class PickContactActivity : BaseActivity2(), ContactPickerFragment.OnContactsSelectedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_contacts)
        title = getString(R.string.pick_contact)
        // The fragment manager restores the added fragment after recreation, so adding it only on
        // a fresh start keeps one picker in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, ContactPickerFragment.newInstance(true)).commit()
        }
    }

    override fun onContactsSelected(contacts: ArrayList<ContactModel>) {
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra("param_selected_contacts", contacts))
        finish()
    }
}
