package action

/** Base of the comment-form events (R8 merged their sealed bases into one class told apart by [kind]). */
abstract class AccountAction(val kind: Int)
