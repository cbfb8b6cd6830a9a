/*
 * Shows the e-mail, SMS and group study switches and the remove-device button, with all server
 * work left to the presenter. onCreate gets the presenter from the application's injector,
 * attaches this screen, finds the views, then calls bind once per switch. After that, every turn
 * of a switch goes straight to the presenter's matching update method. When the presenter calls
 * one of the show...Error methods, the same bind call sets the switch to the presenter's current
 * value.
 */
package settings

import android.os.Bundle
import android.widget.Button
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import co.classplus.app.ClassplusApplication
import co.classplus.app.ui.base.BaseActivity
import co.thor.irjez.R

/**
 * The app settings: e-mail, SMS and group study switches, each saved on the server as it is
 * turned, and removing this device from the account. A change the server refuses turns back.
 */
class SettingsActivity : BaseActivity(), SettingsView {

    lateinit var presenter: SettingsPresenter<SettingsView>
    private lateinit var emailSwitch: SwitchCompat
    private lateinit var smsSwitch: SwitchCompat
    private lateinit var groupStudySwitch: SwitchCompat
    private lateinit var removeDeviceButton: Button

    /**
     * The injector is looked up by class only, and generics are erased, so the cast to
     * SettingsPresenter<SettingsView> cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_settings)
        setTitle(R.string.app_settings)
        presenter = ClassplusApplication.instance.getInjector().get(SettingsPresenter::class.java) as SettingsPresenter<SettingsView>
        // The presenter is attached before any listener is set, so a callback from removeDevice or
        // an update always has a view to reach.
        presenter.attachView(this)
        emailSwitch = findViewById(R.id.switch_email)
        smsSwitch = findViewById(R.id.switch_sms)
        groupStudySwitch = findViewById(R.id.switch_group_study)
        removeDeviceButton = findViewById(R.id.b_remove_device)
        // The switches are lateinit, so this call must come after all findViewById calls.
        showSettings()
        removeDeviceButton.setOnClickListener { presenter.removeDevice() }
    }

    /** Sets each switch to the stored setting without sending it again, then listens for the user's turns. */
    private fun showSettings() {
        bind(emailSwitch, presenter.isEmailOn()) { presenter.updateEmailSetting(it) }
        bind(smsSwitch, presenter.isSmsOn()) { presenter.updateSmsSetting(it) }
        bind(groupStudySwitch, presenter.isGroupStudyOn()) { presenter.updateGroupStudySetting(it) }
    }

    private fun bind(switch: SwitchCompat, on: Boolean, update: (Boolean) -> Unit) {
        // Setting isChecked fires the listener. Clearing it first keeps a restore from being sent
        // back to the server. For example, the stored e-mail value is on and the user turns it
        // off; after showEmailError, isChecked becomes true and nothing is sent.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = on
        // Each later turn passes its new checked state to update.
        switch.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean -> update(checked) }
    }

    override fun onDeviceRemoved() {
        showMessage(R.string.device_removed)
        // After a removal, further taps on this screen do nothing.
        removeDeviceButton.isEnabled = false
    }

    /**
     * Re-binding puts the switch at whatever presenter.isEmailOn() reports now, with the listener
     * set again.
     */
    override fun showEmailError() = bind(emailSwitch, presenter.isEmailOn()) { presenter.updateEmailSetting(it) }

    override fun showSmsError() = bind(smsSwitch, presenter.isSmsOn()) { presenter.updateSmsSetting(it) }

    override fun showGroupStudyError() = bind(groupStudySwitch, presenter.isGroupStudyOn()) { presenter.updateGroupStudySetting(it) }

    override fun onDestroy() {
        // If onCreate ended before the presenter was assigned, reading the lateinit property would
        // throw, so the check comes first.
        if (::presenter.isInitialized) presenter.detachView()
        super.onDestroy()
    }
}
