/*
 * Tracks whether the device's default network has internet capability. register must come first,
 * since it fetches the ConnectivityManager. start then takes a fresh reading and subscribes to
 * default-network callbacks, and stop unsubscribes. isConnected is volatile because the callbacks
 * may arrive on another thread.
 */
package livesession

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/** Watches the device's connectivity while a live session runs; [isConnected] is the latest state. */
class NetworkStateMonitor {

    private var manager: ConnectivityManager? = null
    private var running = false

    @Volatile
    var isConnected: Boolean = true
        private set

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            if (running) isConnected = true
        }

        override fun onLost(network: Network) {
            // On a loss it re-reads the active network, since another network may still be up.
            if (running) isConnected = currentlyConnected()
        }
    }

    fun register(context: Context) {
        manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        isConnected = currentlyConnected()
    }

    fun start() {
        // Before register has run, start does nothing.
        val cm = manager ?: return
        if (running) return
        running = true
        isConnected = currentlyConnected()
        cm.registerDefaultNetworkCallback(callback)
    }

    fun stop() {
        if (!running) return
        running = false
        try {
            manager?.unregisterNetworkCallback(callback)
        } catch (e: IllegalArgumentException) {
            // Not registered.
        }
    }

    private fun currentlyConnected(): Boolean {
        // Without a manager, the monitor reports connected.
        val cm = manager ?: return true
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
