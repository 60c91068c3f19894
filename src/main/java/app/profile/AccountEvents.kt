package app.profile

/*
 * The account area's event and state types that AccountStateCollector sends and the account
 * screens' collectors read: each base is the type of one AccountViewModel channel.
 */

/** refreshEvents, dismissEvents: result of deleting a buy or sell post. */
sealed class BuyPostsEvent

/** pendingEvents: deleting the account. */
sealed class DeleteAccountUiState
object DeleteAccountLoading : DeleteAccountUiState()
object DeleteAccountSuccess : DeleteAccountUiState()

/** toastEvents, navigationEvents: uploading the cover or the profile image. */
sealed class ProfileUiState
object ProfileUiLoading : ProfileUiState()

/** submitEvents: saving the profile information. */
sealed class ProfileUiEvent
object ProfileUiEventIdle : ProfileUiEvent()

/** contactEvents: changing the password. */
sealed class ChangePasswordEvent
object SuccessEvent : ChangePasswordEvent()

/** resetEvents: changing the account name. */
sealed class ChangeAccountEvent
object AccountNameIdle : ChangeAccountEvent()

/** deleteEvents, uploadEvents: deleting the cover or the profile image. */
sealed class ImageEvent
object ImageDeleteLoading : ImageEvent()

/** loginEvents: which picker the profile screen opens. */
sealed class ProfileEvent
object PickImage : ProfileEvent()
object PickCoverImage : ProfileEvent()

/** The image an upload changed (AccountViewModel.authStatus). */
typealias ImageType = AuthStatus
