package app.network

/** What the connectivity callback reports. */
sealed class NetworkEvent

object ConnectedEvent : NetworkEvent()

object OfflineEvent : NetworkEvent()
