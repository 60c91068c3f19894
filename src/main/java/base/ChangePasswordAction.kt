package base

/** Base of the change-password form events (R8 merged sealed base; [kind] tells them apart). */
abstract class ChangePasswordAction(val kind: Int)
