package app.preferences

/** The app-entry use cases (whether onboarding was passed). */
class UserSessionProvider(val readAppEntry: UserPreferences, val saveAppEntry: UserPreferences)
