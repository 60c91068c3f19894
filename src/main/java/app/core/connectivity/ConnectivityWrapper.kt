/*
 * Turns the system's default-network callbacks into a cold flow: each collector registers its own
 * callback, receives ConnectedEvent or OfflineEvent as the default network comes and goes, and
 * unregisters it when collection stops.
 */
package app.core.connectivity

import android.net.ConnectivityManager
import android.net.Network
import app.network.ConnectedEvent
import app.network.NetworkEvent
import app.network.OfflineEvent
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The device's connectivity as a flow of events, from the system's default-network callback. */
class ConnectivityWrapper(private val connectivityManager: ConnectivityManager) {

    val networkStatus: Flow<NetworkEvent> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(ConnectedEvent)
            }

            override fun onLost(network: Network) {
                trySend(OfflineEvent)
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Keeps the flow open until the collector cancels; without it callbackFlow would fail and
        // the callback would stay registered.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }
}
