/*
 * Turns ConnectivityManager readings into NetworkState values for StateTracker. The
 * default-network callback re-reads the state on capability changes and on losses, and hands the
 * result to onStateRead, which drops repeats. StateForwarder calls stopTracking when the last
 * collector leaves, which unregisters the callback.
 */
package tracker

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.constraints.NetworkState

// Reads the active network into NetworkState and follows the default network's changes.
class NetworkStateTracker(context: Context) : StateTracker() {

    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        // Both overrides ignore their arguments and re-read the active network, so the reported
        // network itself never decides the value.
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = onStateRead(readState())

        override fun onLost(network: Network) = onStateRead(readState())
    }

    @Suppress("DEPRECATION")
    override fun readState(): NetworkState {
        val info = connectivity.activeNetworkInfo
        val capabilities = connectivity.activeNetwork?.let { connectivity.getNetworkCapabilities(it) }
        // Arguments follow NetworkState's order: connected, validated, metered, not roaming.
        // Without an active NetworkInfo, both connected and not-roaming are false.
        return NetworkState(
            info != null && info.isConnected,
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true,
            connectivity.isActiveNetworkMetered,
            info != null && !info.isRoaming,
        )
    }

    override fun startTracking() = connectivity.registerDefaultNetworkCallback(callback)

    override fun stopTracking() = connectivity.unregisterNetworkCallback(callback)
}
