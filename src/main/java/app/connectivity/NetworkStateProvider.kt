package app.connectivity

import app.preferences.UserPreferences

/** The app-token (bearer token) use cases. */
class NetworkStateProvider(
    val readAppTokenUseCase: UserPreferences,
    val saveAppTokenUseCase: UserPreferences,
    val clearAppTokenUseCase: UserPreferences
)
