package app.profile

/** Which profile image an action is about. */
enum class AuthStatus { NONE, PROFILE, COVER }
