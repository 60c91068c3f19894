package uistate

/** The connection state a screen shows. */
sealed class NetworkState {
    object Connected : NetworkState()
    object Offline : NetworkState()
}
