package auth

/** Base of the form events the screens hand to their ViewModel (R8 merged their sealed bases into one). */
abstract class AuthAction
