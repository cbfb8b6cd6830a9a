package permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import compat.RationaleChecker

/**
 * Asks for runtime permissions and reports the outcome in four lists: granted, denied (may be
 * asked again), permanently denied (the system shows no rationale any more) and everything
 * requested. Build one with [newRequest] or [getInstance], give it the permissions ([with] or
 * [request]) and a listener ([onResult]), then start it from a fragment ([request]) or an
 * activity ([attach]). The host forwards its onRequestPermissionsResult to [handleResult].
 * When every permission is already held the listener is called at once.
 */
class PermissionRequester private constructor() {

    fun interface ResultListener {
        fun onResult(
            granted: ArrayList<PermissionRequest>,
            denied: ArrayList<PermissionRequest>,
            permanentlyDenied: ArrayList<PermissionRequest>,
            requested: ArrayList<PermissionRequest>
        )
    }

    private val requested = ArrayList<PermissionRequest>()
    private var listener: ResultListener? = null

    fun with(vararg permissions: PermissionRequest): PermissionRequester {
        // Duplicates are dropped and first-added order is kept, so each permission appears once in
        // every result list.
        for (p in permissions) if (p !in requested) requested.add(p)
        return this
    }

    /**
     * Same as with; the overload that takes a Fragment starts the request.
     */
    fun request(vararg permissions: PermissionRequest): PermissionRequester = with(*permissions)

    fun onResult(listener: ResultListener): PermissionRequester {
        this.listener = listener
        return this
    }

    /** Starts the request from [fragment]; its onRequestPermissionsResult must call [handleResult]. */
    @Suppress("DEPRECATION")
    fun request(fragment: Fragment) {
        val context = fragment.requireContext()
        // Nothing is registered. The listener runs at once and every permission is reported as
        // granted from the current check.
        if (allHeld(context)) return deliver(context, null, IntArray(0), emptyArray())
        val code = register(this)
        fragment.requestPermissions(names(), code)
    }

    /** Starts the request from [activity]; its onRequestPermissionsResult must call [handleResult]. */
    fun attach(activity: Activity) {
        if (allHeld(activity)) return deliver(activity, activity, IntArray(0), emptyArray())
        val code = register(this)
        ActivityCompat.requestPermissions(activity, names(), code)
    }

    private fun names(): Array<String> = requested.map { it.permission }.toTypedArray()

    private fun allHeld(context: Context): Boolean = requested.all { PermissionChecker.isGranted(context, it) }

    private fun deliver(context: Context, activity: Activity?, grantResults: IntArray, names: Array<out String>) {
        val granted = ArrayList<PermissionRequest>()
        val denied = ArrayList<PermissionRequest>()
        val blocked = ArrayList<PermissionRequest>()
        for (p in requested) {
            val index = names.indexOf(p.permission)
            // The system's result is matched by name. A permission missing from it, or an empty
            // result, falls back to a current check.
            val held = if (index >= 0 && index < grantResults.size) grantResults[index] == PackageManager.PERMISSION_GRANTED
            else PermissionChecker.isGranted(context, p)
            when {
                held -> granted.add(p)
                // Permanently denied is only possible when an activity is known. Without one,
                // every refusal is reported as plain denied.
                activity != null && !RationaleChecker.shouldShowRationale(activity, p.permission) -> blocked.add(p)
                else -> denied.add(p)
            }
        }
        // A copy, so the listener cannot change this request's list.
        listener?.onResult(granted, denied, blocked, ArrayList(requested))
    }

    companion object {
        /**
         * Codes run from FIRST_CODE to FIRST_CODE + 254. After 255 requests they wrap, and a new
         * request replaces a pending one under the same code.
         */
        private const val FIRST_CODE = 0x4100
        /**
         * An entry leaves only through handleResult; a request whose result never arrives stays
         * here.
         */
        private val pending = HashMap<Int, PermissionRequester>()
        private var next = 0

        @JvmStatic fun newRequest(): PermissionRequester = PermissionRequester()

        @JvmStatic fun getInstance(): PermissionRequester = PermissionRequester()

        @Synchronized
        private fun register(request: PermissionRequester): Int {
            val code = FIRST_CODE + next
            next = (next + 1) % 0xFF
            pending[code] = request
            return code
        }

        /**
         * Delivers a system permission result to the request that asked for it. [host] is the
         * fragment or activity that received it. Results for codes this class did not issue are ignored.
         */
        @JvmStatic
        fun handleResult(host: Any, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // Removed before delivery, so a repeated result for the same code is ignored.
            val request = synchronized(this) { pending.remove(requestCode) } ?: return
            val activity = when (host) {
                is Fragment -> host.activity
                is Activity -> host
                else -> null
            }
            // If a fragment host has no context, the result is dropped and its entry is already
            // gone.
            val context = activity ?: (host as? Fragment)?.context ?: return
            request.deliver(context, activity, grantResults, permissions)
        }

        /** Asks for [permissions] directly; the activity receives the result under [requestCode]. */
        @JvmStatic
        fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
            // Not registered in pending; handleResult ignores the result unless its code is one
            // this class issued.
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }
}
