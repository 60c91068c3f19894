package app.signup

/** Base of the register form events (R8 merged sealed base; [kind] tells them apart). */
abstract class SignupEvent(val kind: Int)
