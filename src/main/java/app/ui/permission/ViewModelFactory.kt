package app.ui.permission

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.classplus.app.di.Injector

/**
 * Creates the screens' view models through the object factory: each gets the shared objects its
 * @Inject constructor names, and [extras] (the host screen, e.g. as its BaseActivity2).
 */
class ViewModelFactory(private val injector: Injector, private vararg val extras: Any) : ViewModelProvider.Factory {

    /**
     * Every create passes the same extras, so one factory serves the view models of one host
     * screen.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = injector.get(modelClass, *extras)
}
