package app.auth

import app.preferences.UserPreferences

/** The signed-in user id use cases. */
class AuthSessionProvider(
    val readUserIdUseCase: UserPreferences,
    val saveUserIdUseCase: UserPreferences,
    val clearUserIdUseCase: UserPreferences
)
