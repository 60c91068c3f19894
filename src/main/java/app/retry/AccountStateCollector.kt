/*
 * Routes every value from one account-related flow into AccountViewModel, choosing the handling
 * branch by the integer kind fixed at construction. Each branch casts the untyped value to the
 * Resource or UiResult shape its source emits. It then reacts to loading, success or failure by
 * rewriting one or more state flows with update and/or sending a one-shot event. Kinds 5, 9 and 11
 * share one branch that re-checks kind inside each outcome, and every kind not listed, including
 * negatives, falls to the favourite branch at the end.
 */
package app.retry

import android.util.Log
import app.event.ShowErrorEvent
import app.event.ShowSuccessEvent
import app.formstate.AccountDeleteFormState
import app.formstate.AccountUpdateNameFormState
import app.formstate.ActionSuccessState
import app.formstate.FavouriteState
import app.formstate.ProfileState
import app.formstate.UserAccountState
import app.formstate.UserState
import app.profile.AccountNameIdle
import app.profile.DeleteAccountLoading
import app.profile.DeleteAccountSuccess
import app.profile.FailedDetail
import app.profile.FailedInfo
import app.profile.FailedOutcome
import app.profile.FailedReason
import app.profile.FailedResult
import app.profile.FailedStatus
import app.profile.FailedValue
import app.profile.ImageDeleteLoading
import app.profile.ImageType
import app.profile.ProfileUiEventIdle
import app.profile.ProfileUiLoading
import app.profile.SuccessEvent
import app.profile.SuccessInfo
import app.profile.SuccessResult
import app.profile.SuccessValue
import app.resource.ErrorResult
import app.resource.Loading
import app.resource.Resource
import app.resource.Success
import app.resource.UiLoading
import app.resource.UiResult
import app.resource.UiSuccess
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.core.domain.model.FavouriteDataVO
import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO
import com.peltebex.imyanmarmarket.core.domain.model.UserVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * kind never changes after construction, so an instance serves a single source flow, and the value
 * shape that flow emits must match the branch kind selects.
 */
class AccountStateCollector(
    val viewModel: AccountViewModel,
    val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Loading, success and failure of one operation arrive as successive calls here, so each later
     * call overwrites the state the earlier one wrote.
     */
    override suspend fun emit(value: Any?) {
        // The casts below are checked at run time only against the outer Resource or UiResult
        // class, not the type argument, which is why the unchecked warning is suppressed.
        @Suppress("UNCHECKED_CAST")
        when (kind) {
        // Loading is dropped, so only the final outcome produces an event; any non-Success result
        // becomes FailedResult with the error message, or an empty string when there is none.
        0 -> {
            val r = value as Resource<String>
            if (r is Loading) return
            if (r is Success) viewModel.refreshEvents.send(SuccessResult(r.data ?: "")) else viewModel.refreshEvents.send(FailedResult(r.error?.message ?: ""))
        }
        // Same handling as kind 0, but the result goes to dismissEvents instead of refreshEvents.
        1 -> {
            val r = value as Resource<String>
            if (r is Loading) return
            if (r is Success) viewModel.dismissEvents.send(SuccessResult(r.data ?: "")) else viewModel.dismissEvents.send(FailedResult(r.error?.message ?: ""))
        }
        2 -> {
            // profile is taken from res.data in every outcome, so a loading or error result that
            // still carries data keeps showing it.
            val res = value as UiResult<ProfileVO?>
            when (res) {
                is UiSuccess -> {
                    // Only a successful load sets isRefreshingState to true; loading and error
                    // leave it unchanged.
                    viewModel.profileState.update { ProfileState(profile = res.data, isLoading = false, isError = false, errorMsg = null) }; viewModel.isRefreshingState.update { true }
                }
                is UiLoading -> viewModel.profileState.update { ProfileState(profile = res.data, isLoading = true, isError = false, errorMsg = null) }
                else -> viewModel.profileState.update { ProfileState(profile = res.data, isLoading = false, isError = true, errorMsg = res.error) }
            }
        }
        3 -> {
            // Unlike kind 2, loading and error write a null profile here whatever the Resource
            // holds.
            val r = value as Resource<ProfileVO>
            when (r) {
                is Loading -> viewModel.registerState.update { ProfileState(profile = null, isLoading = true, isError = false, errorMsg = null) }
                is Success -> viewModel.registerState.update { ProfileState(profile = r.data, isLoading = false, isError = false, errorMsg = null) }
                else -> viewModel.registerState.update { ProfileState(profile = null, isLoading = false, isError = true, errorMsg = r.error?.message) }
            }
        }
        4 -> {
            val r = value as UiResult<UserVO?>
            when (r) {
                is UiLoading -> viewModel.loginState.update { UserState(user = null, isLoading = true, errorMsg = null) }
                is UiSuccess -> viewModel.loginState.update { UserState(user = r.data, isLoading = false, errorMsg = null) }
                else -> {
                    // The second log call sits inside the update lambda, which
                    // MutableStateFlow.update re-runs if the value changes concurrently, so it can
                    // print more than once per error.
                    Log.e("LogData", "error update")
                    viewModel.loginState.update {
                        Log.e("LogData", "error update")
                        UserState(user = null, isLoading = false, errorMsg = r.error)
                    }
                }
            }
        }
        // Kind 5 writes mediaState and pendingEvents, kind 9 writes profileState and toastEvents,
        // and kind 11 writes profileState and navigationEvents; the kind is tested again inside
        // each outcome.
        5, 9, 11 -> {
            when (val r = value as Resource<*>) {
                is Loading -> if (kind == 5) {
                    viewModel.mediaState.update { ActionSuccessState(null) }
                    viewModel.pendingEvents.send(DeleteAccountLoading)
                } else if (kind == 9) {
                    // it.profile keeps the current profile while loading, so the existing picture
                    // stays visible.
                    viewModel.profileState.update { ProfileState(profile = it.profile, isLoading = true, isError = false, errorMsg = null) }
                    viewModel.toastEvents.send(ProfileUiLoading)
                } else {
                    viewModel.profileState.update { ProfileState(profile = it.profile, isLoading = true, isError = false, errorMsg = null) }
                    viewModel.navigationEvents.send(ProfileUiLoading)
                }
                is Success -> when (kind) {
                    // clearAllData runs on Dispatchers.IO and finishes before mediaState is set
                    // and DeleteAccountSuccess is sent, so anything reacting to the event sees the
                    // data already cleared.
                    5 -> { withContext(Dispatchers.IO) { viewModel.clearAllData() }; viewModel.mediaState.update { ActionSuccessState(r.data as String?) }; viewModel.pendingEvents.send(DeleteAccountSuccess) }
                    9 -> {
                        viewModel.profileState.update { ProfileState(profile = r.data as ProfileVO?, isLoading = false, isError = false, errorMsg = null) }; viewModel.toastEvents.send(SuccessInfo("Profile Cover Image updated successfully")); viewModel.authStatus.update { ImageType.COVER }
                    }
                    else -> {
                        viewModel.profileState.update { ProfileState(profile = r.data as ProfileVO?, isLoading = false, isError = false, errorMsg = null) }; viewModel.navigationEvents.send(SuccessInfo("Profile Image updated successfully")); viewModel.authStatus.update { ImageType.PROFILE }
                    }
                }
                else -> when (kind) {
                    5 -> {
                        // Only the first message under "password" is used; for errors {"password":
                        // ["wrong", "short"]} passwordError is "wrong" and the event is
                        // FailedDetail("wrong"), while a missing key gives null and the event text
                        // "Failed".
                        val passwordError = r.error?.errors?.get("password")?.get(0); viewModel.mediaState.update { ActionSuccessState(null) }
                        // it.password keeps the text already entered and only the field error is
                        // replaced.
                        viewModel.addressState.update { AccountDeleteFormState(password = it.password, passwordError = passwordError) }; viewModel.pendingEvents.send(FailedDetail(passwordError ?: "Failed"))
                    }
                    9 -> {
                        // The general message goes into profileState, while the event carries the
                        // first "cover_img" field error, which can be null.
                        viewModel.profileState.update { ProfileState(profile = it.profile, isLoading = false, isError = true, errorMsg = r.error?.message) }; viewModel.toastEvents.send(FailedInfo(r.error?.errors?.get("cover_img")?.get(0)))
                    }
                    else -> {
                        viewModel.profileState.update { ProfileState(profile = it.profile, isLoading = false, isError = true, errorMsg = r.error?.message) }; viewModel.navigationEvents.send(FailedInfo(r.error?.errors?.get("profile_img")?.get(0)))
                    }
                }
            }
        }
        6 -> {
            val r = value as Resource<UserVO?>
            when (r) {
                is Loading -> viewModel.passwordState.update { UserAccountState(profile = null, isLoading = true, isError = false, errorMsg = null) }
                is Success -> {
                    // On success the returned user goes into passwordState and AccountNameIdle is
                    // sent on resetEvents.
                    viewModel.passwordState.update { UserAccountState(profile = r.data, isLoading = false, isError = false, errorMsg = null) }; viewModel.resetEvents.send(AccountNameIdle)
                }
                else -> {
                    // On failure the profile is cleared to null and the error message is kept for
                    // both the state and the event.
                    val message = r.error?.message; viewModel.passwordState.update { UserAccountState(profile = null, isLoading = false, isError = true, errorMsg = message) }
                    // The first "name" field error goes into emailState next to the current name;
                    // with no message the event text falls back to "Failed".
                    val nameError = r.error?.errors?.get("name")?.get(0); viewModel.emailState.update { AccountUpdateNameFormState(name = it.name, nameError = nameError) }; viewModel.resetEvents.send(FailedStatus(message ?: "Failed"))
                }
            }
        }
        7 -> {
            val r = value as Resource<String>
            when (r) {
                is Loading -> viewModel.detailState.update { ActionSuccessState(null) }
                is Success -> { viewModel.detailState.update { ActionSuccessState(r.data) }; viewModel.contactEvents.send(SuccessEvent) }
                else -> {
                    viewModel.detailState.update { ActionSuccessState(null) }
                    // Each of the three lookups yields the first message for its key or null.
                    val oldErr=r.error?.errors?.get("old_password")?.get(0); val passErr=r.error?.errors?.get("password")?.get(0); val confirmErr=r.error?.errors?.get("password_confirmation")?.get(0)
                    // copy writes all three fields every time, so an error from an earlier attempt
                    // is cleared when the new response lacks that key.
                    viewModel.contactState.update { it.copy(oldPasswordError=oldErr, passwordError=passErr, passwordConfirmationError=confirmErr) }; viewModel.contactEvents.send(FailedReason(r.error?.message ?: "Failed"))
                }
            }
        }
        // Kind 8 only sends events on deleteEvents and writes no state; a success with null data
        // sends the fixed cover-image message instead.
        8 -> {
            val r = value as Resource<String>
            when (r) {
                is Loading -> viewModel.deleteEvents.send(ImageDeleteLoading)
                is Success -> viewModel.deleteEvents.send(SuccessValue(successMsg = r.data ?: "Profile Cover Image Deleted Successfully"))
                is ErrorResult -> viewModel.deleteEvents.send(FailedValue(errorMsg = r.error?.message))
            }
        }
        // Kind 10 pairs uploadState with uploadEvents; uploadState is reset to null on loading and
        // on error, and holds r.data only on success.
        10 -> {
            val r = value as Resource<String>
            when (r) {
                is Loading -> { viewModel.uploadState.update { ActionSuccessState(null) }; viewModel.uploadEvents.send(ImageDeleteLoading) }
                is Success -> { viewModel.uploadState.update { ActionSuccessState(message = r.data) }; viewModel.uploadEvents.send(SuccessValue(successMsg = r.data ?: "Profile Image Deleted Successfully")) }
                is ErrorResult -> { viewModel.uploadState.update { ActionSuccessState(null) }; viewModel.uploadEvents.send(FailedValue(errorMsg = r.error?.message)) }
            }
        }
        12 -> {
            // As in kind 2, profile follows r.data in all three outcomes rather than keeping the
            // previous value.
            val r = value as Resource<ProfileVO?>
            when (r) {
                is Loading -> viewModel.profileState.update { ProfileState(profile = r.data, isLoading = true, isError = false, errorMsg = null) }
                is Success -> { viewModel.profileState.update { ProfileState(profile = r.data, isLoading = false, isError = false, errorMsg = null) }; viewModel.submitEvents.send(ProfileUiEventIdle) }
                else -> {
                    val message = r.error?.message; viewModel.profileState.update { ProfileState(profile = r.data, isLoading = false, isError = true, errorMsg = message) }
                    // copy sets all eight field errors at once, each to the first message under
                    // its key or null, so fields not named in the response lose any earlier error.
                    val errors = r.error?.errors; viewModel.formState.update { it.copy(
                        nameError = errors?.get("name")?.get(0), phoneError = errors?.get("phone")?.get(0), addressError = errors?.get("address")?.get(0),
                        facebookError = errors?.get("facebook")?.get(0), tiktokError = errors?.get("tiktok")?.get(0), telegramError = errors?.get("telegram")?.get(0),
                        viberError = errors?.get("viber")?.get(0), websiteError = errors?.get("website")?.get(0),
                    ) }; viewModel.submitEvents.send(FailedOutcome(message ?: "Failed"))
                }
            }
        }
        else -> {
            // Reached for any kind other than 0 to 12.
            when (val r = value as Resource<FavouriteDataVO?>) {
                is Loading -> viewModel.imageUploadState.update { FavouriteState(favourite = r.data, isLoading = true, isError = false, errorMsg = null) }
                is Success -> { viewModel.imageUploadState.update { FavouriteState(favourite = r.data, isLoading = false, isError = false, errorMsg = null) }
                    // A successful call still sends ShowErrorEvent unless the returned status is
                    // exactly 1; null data also counts as not 1, while the error branch below
                    // sends no event at all.
                    if (r.data?.status == 1) viewModel.imageEvents.send(ShowSuccessEvent) else viewModel.imageEvents.send(ShowErrorEvent)
                }
                else -> { viewModel.imageUploadState.update { FavouriteState(favourite = r.data, isLoading = false, isError = true, errorMsg = r.error?.message) } }
            }
        }
        }
    }
}
