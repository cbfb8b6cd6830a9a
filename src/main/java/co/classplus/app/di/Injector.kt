package co.classplus.app.di

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import app.ui.permission.ViewModelFactory
import data.DataManager
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import javax.inject.Inject

/**
 * The app's plain object factory in place of a generated component: it builds a class through its
 * @Inject constructor, handing it the Application's shared objects (DataManager, SchedulerProvider,
 * Context), a new CompositeDisposable, the objects a caller passes (e.g. its activity) and, for any
 * other parameter, an object it builds the same way. inject(target) fills target's @Inject fields.
 * A field typed by an interface needs its implementation registered with [bind].
 */
class Injector(
    private val application: Application,
    private val dataManager: DataManager,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * Maps an interface or abstract type to the class built in its place. A second bind for the
     * same type replaces the first.
     */
    private val bindings = HashMap<Class<*>, Class<*>>()

    fun <T> bind(type: Class<T>, implementation: Class<out T>) {
        bindings[type] = implementation
    }

    /** Fills every @Inject field of [target] (and of its superclasses); [target] is on offer too. */
    fun inject(target: Any) {
        // Walks up to, but not including, Any, so fields declared in a base class are filled as
        // well as the subclass's own.
        var cls: Class<*>? = target.javaClass
        while (cls != null && cls != Any::class.java) {
            for (field in cls.declaredFields) {
                if (field.isAnnotationPresent(Inject::class.java) && !Modifier.isStatic(field.modifiers)) {
                    field.isAccessible = true
                    // The target goes along as an extra, so a field typed by the target's class or
                    // one of its supertypes receives the target itself.
                    field.set(target, get(field.type, target))
                }
            }
            cls = cls.superclass
        }
    }

    /** An object of [type]: a shared one, one of [extras], or one built through its @Inject constructor. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>, vararg extras: Any): T {
        // Shared objects come before extras. A field typed Context gets the Application even
        // inside an activity; one typed Activity isn't matched by the Application and falls
        // through to the extras.
        shared(type)?.let { return it as T }
        // For a fragment target the factory receives both the fragment and its activity; the
        // activity is left out while the fragment is detached.
        if (type == ViewModelFactory::class.java) return ViewModelFactory(this, *hostOf(extras)) as T
        extras.firstOrNull { type.isInstance(it) }?.let { return it as T }
        val implementation = bindings[type] ?: type
        require(!implementation.isInterface && !Modifier.isAbstract(implementation.modifiers)) {
            "No implementation bound for ${type.name}"
        }
        val constructor = constructorOf(implementation)
        constructor.isAccessible = true
        // Every constructor parameter is resolved the same way with the same extras, so nested
        // objects can also receive the caller's activity.
        val args = constructor.parameterTypes.map { get(it, *extras) }.toTypedArray()
        val instance = constructor.newInstance(*args) as T
        // The new object's own @Inject fields are filled only after its constructor has run.
        inject(instance as Any)
        return instance
    }

    /** The objects on offer to a view model: the target and, for a fragment, its host activity. */
    private fun hostOf(extras: Array<out Any>): Array<Any> =
        extras.flatMap { if (it is Fragment) listOfNotNull(it, it.activity) else listOf(it) }.toTypedArray()

    private fun shared(type: Class<*>): Any? = when {
        type == DataManager::class.java -> dataManager
        type == SchedulerProvider::class.java -> schedulerProvider
        // A new CompositeDisposable on every request, so clearing one presenter's calls never
        // touches another's.
        type == CompositeDisposable::class.java -> CompositeDisposable()
        Context::class.java.isAssignableFrom(type) && type.isInstance(application) -> application
        else -> null
    }

    private fun constructorOf(cls: Class<*>): Constructor<*> =
        cls.declaredConstructors.firstOrNull { it.isAnnotationPresent(Inject::class.java) }
            ?: cls.declaredConstructors.firstOrNull { it.parameterCount == 0 }
            ?: throw IllegalArgumentException("${cls.name} has no @Inject constructor")
}
