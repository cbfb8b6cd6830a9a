package co.classplus.app.ui.common.splash

import android.content.Intent
import android.os.Bundle
import co.classplus.app.ui.base.BaseActivity
import co.classplus.app.ui.common.loginV2.LoginLandingActivity
import home.BaseHomeActivity

/** The app's launcher: a signed-in user goes to the home, anyone else to the sign-in. */
class KSplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Decided once per launch from the stored sign-in state.
        val next = if (dataManager.isLoggedIn) BaseHomeActivity::class.java else LoginLandingActivity::class.java
        startActivity(Intent(this, next))
        // Finished so Back from the next screen does not land here.
        finish()
    }
}
