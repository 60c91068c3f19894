/*
 * Holds the account screens' state in MutableStateFlows and their one-shot events in Channels. It
 * also starts the work behind loading users and profiles, name, password and profile form edits
 * and submits, image updates and deletes, favourites and account cleanup. Most methods launch a
 * coroutine in viewModelScope and pass this view model to an action function; the others are
 * suspend functions that run in the caller's coroutine, or setters that replace a flow's value
 * through update. State flows keep the latest value for every observer, while each channel element
 * reaches only one receiver. Work launched in viewModelScope is cancelled when the view model is
 * cleared.
 */
package com.peltebex.imyanmarmarket.account.presentation.viewmodels

import app.profile.AuthStatus

import app.formstate.AccountDeleteFormState
import app.formstate.AccountUpdateNameFormState
import app.formstate.AccountUpdatePasswordFormState
import app.formstate.ActionSuccessState
import app.formstate.FavouriteState
import app.formstate.ProfileInfoUpdateFormState
import app.formstate.ProfileState
import app.formstate.UserAccountState
import app.formstate.UserState

import base.ChangePasswordAction as Request

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.profile.EditProfileEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import androidx.paging.PagingData
import app.action.AuthAction
import app.retry.NameUpdateAction
import app.retry.ProfileInfoUpdateAction2
import app.profile.SubmitToken
import app.retry.PasswordUpdateAction
import app.retry.LoadOwnProfileLambda
import app.retry.LoadProfileLambda
import app.retry.LoadUserLambda
import app.retry.channelSendEventAction
import app.retry.coverImageUpdateAction
import app.profile.ProfileEvent
import app.retry.ClearAccountDataLambda
import app.retry.DeleteUserLambda
import app.retry.deleteProfileVoAction
import app.retry.favouritePostAction
import app.retry.saveAppEntryAction
import com.peltebex.imyanmarmarket.core.domain.model.ProfileVO
import com.peltebex.imyanmarmarket.core.domain.model.UserVO

import app.account.usecase.AccountUseCases
import app.account.usecase.MarketRepoAdapter

import app.preferences.UserSessionProvider
import app.connectivity.NetworkStateProvider
import app.profile.AuthStatus as ProfileFetchState

class AccountViewModel(
    val accountRepository: AccountUseCases,
    val appEntryUseCases: UserSessionProvider,
    appTokenUseCases: NetworkStateProvider,
    val tokenUseCases: MarketRepoAdapter
) : ViewModel() {

    /**
     * Read by ViewProfileImageFragment for the profile's id and its medium image and medium cover
     * URLs.
     */
    val profileState = MutableStateFlow(ProfileState())

    val registerState = MutableStateFlow(ProfileState())

    val loginState = MutableStateFlow(UserState(null, true, null))

    /**
     * The channels are created with no capacity argument, so they are rendezvous channels: send
     * suspends until a collector receives, and a sender with no collector stays suspended until
     * its scope is cancelled.
     */
    val loginEvents = Channel<Any>()

    /**
     * The paging flows start as empty PagingData of any item type.
     */
    val userState = MutableStateFlow<PagingData<*>>(PagingData.empty<Any>())

    val isLoadingState = MutableStateFlow(false)

    val isRefreshingState = MutableStateFlow(false)

    val authStatus = MutableStateFlow<AuthStatus>(AuthStatus.NONE)

    val navigationEvents = Channel<Any>()

    val toastEvents = Channel<Any>()

    val detailState = MutableStateFlow(ActionSuccessState(null))

    val contactEvents = Channel<Any>()

    val uploadEvents = Channel<Any>()

    val deleteEvents = Channel<Any>()

    val listState = MutableStateFlow<PagingData<*>>(PagingData.empty<Any>())

    val imageUploadState = MutableStateFlow(FavouriteState(null, true, false, null))

    val logoutEvents = Channel<Any>()

    val itemsState = MutableStateFlow<PagingData<*>>(PagingData.empty<Any>())

    val imageEvents = Channel<Any>()

    val settingsState = MutableStateFlow<PagingData<*>>(PagingData.empty<Any>())

    val refreshEvents = Channel<Any>()

    /**
     * Starts as eight pairs of an empty string and null.
     */
    val formState = MutableStateFlow(
        ProfileInfoUpdateFormState(
            "", null, "", null, "", null, "", null,
            "", null, "", null, "", null, "", null
        )
    )

    val dismissEvents = Channel<Any>()

    val isUpdating = MutableStateFlow(false)

    val firstLoad = MutableStateFlow(false)

    val passwordState = MutableStateFlow(UserAccountState(null, true, false, null))

    val emailState = MutableStateFlow(AccountUpdateNameFormState("", null))

    val submitEvents = Channel<Any>()

    val uploadState = MutableStateFlow(ActionSuccessState(null))

    val contactState = MutableStateFlow(AccountUpdatePasswordFormState("", null, "", null, "", null))

    val resetEvents = Channel<Any>()

    val mediaState = MutableStateFlow(ActionSuccessState(null))

    val addressState = MutableStateFlow(AccountDeleteFormState("", null))

    /**
     * Unlike the other channels, retryEvents, cancelEvents and closeEvents carry only Boolean
     * values.
     */
    val retryEvents = Channel<Boolean>()

    /**
     * ProfileFetchState is an import alias of AuthStatus, so statusState has the same type as
     * authStatus but is a separate flow; setStatus writes only statusState.
     */
    val statusState = MutableStateFlow(ProfileFetchState.NONE)

    val cancelEvents = Channel<Boolean>()

    val closeEvents = Channel<Boolean>()

    val pendingEvents = Channel<Any>()

    /**
     * LoadUserLambda is given only the id, not this view model.
     */
    fun loadUser(id: Int) {
        // The user goes to the login state (AccountStateCollector kind 4).
        viewModelScope.launch { LoadUserLambda(id) }
    }

    fun loadOwnProfile(id: Int) {
        // The own profile goes to the profile state (AccountStateCollector kind 2).
        viewModelScope.launch { LoadOwnProfileLambda(id) }
    }

    /** Another user's profile goes to the register state; [onPostCount] gets its sell and buy counts. */
    fun loadProfile(id: Int, onPostCount: (Int, Int) -> Unit = { _, _ -> }) {
        // The default callback ignores both counts, so callers that do not need them can leave it
        // out.
        viewModelScope.launch { LoadProfileLambda(id, onPostCount) }
    }

    fun submitRequest(request: Request) {
        // The submit sends the password form held in contactState (AccountStateCollector kind 7).
        viewModelScope.launch(Dispatchers.IO) { PasswordUpdateAction(request, this@AccountViewModel) }
    }

    /** An edit of the password form's fields. */
    fun onChangePasswordEvent(event: Request) {
        // Does the same as submitRequest, also on Dispatchers.IO.
        viewModelScope.launch(Dispatchers.IO) { PasswordUpdateAction(event, this@AccountViewModel) }
    }

    /** The name form's edit or submit (AccountStateCollector kind 6). */
    suspend fun changeAccountName(event: AuthAction) = NameUpdateAction(event, this)

    fun processUpload(action: EditProfileEvent) {
        // An edit of the profile form, or its submit (AccountStateCollector kind 12), on the main
        // thread: the screen fills all eight fields at once, and each edit rewrites the whole form.
        viewModelScope.launch { ProfileInfoUpdateAction2(action, this@AccountViewModel) }
    }

    /**
     * Both wrappers route to processUpload; SubmitToken is passed where an EditProfileEvent is
     * expected, so it must be one.
     */
    fun onEditProfileEvent(event: EditProfileEvent) = processUpload(event)

    fun submitToken(submitTokenToken: SubmitToken) = processUpload(submitTokenToken)

    /**
     * A null imageType is passed as an empty string. Any exception from the action becomes a toast
     * carrying its message, or an empty string if it has none.
     */
    fun updateWithToken(id: Int, token: String, imageType: String?) {
        // Unlike submitRequest, this runs on viewModelScope's default main
        // dispatcher.
        viewModelScope.launch {
            try {
                coverImageUpdateAction(this@AccountViewModel, token, id, imageType ?: "")
            } catch (e: Exception) {
                toastEvents.send(e.message ?: "")
            }
        }
    }

    /** The viewer's delete of one's own avatar or cover (AccountStateCollector kind 10 / 8). */
    fun deleteImage(event: Any, token: String) {
        // Only ProfileImageDelete runs the profile image action; any other event,
        // ProfileCoverImageDelete included, builds DeleteProfileCoverLambda and invokes it.
        viewModelScope.launch { if (event is app.profile.ProfileImageDelete) app.retry.deleteProfileImageAction(this@AccountViewModel, token) else app.retry.DeleteProfileCoverLambda(this@AccountViewModel, token)() }
    }

    fun createPost(postType: String?, token: String, postUuid: Int?) {

        // Logs every call with postUuid and postType, even when both are null.
        Log.d("LogData", "AccountViewModel1: postUuid=$postUuid , postType = $postType")
        viewModelScope.launch {
            try {
                // The action's result and a failure's message go through the same imageEvents
                // channel, so its collector can get either one; an exception with no message sends
                // "An error occurred".
                imageEvents.send(favouritePostAction(this@AccountViewModel, postUuid, postType, token))
            } catch (e: Exception) {
                imageEvents.send(e.message ?: "An error occurred")
            }
        }
    }

    /** Which picker the profile screen opens (loginEvents). */
    suspend fun sendEvent(event: ProfileEvent) = channelSendEventAction(this, event)

    fun setLoading(loading: Boolean) {
        // update with a constant lambda just replaces the value, and the setters below work the
        // same way.
        isLoadingState.update { loading }
    }

    fun setRefreshing(refreshing: Boolean) {
        isRefreshingState.update { refreshing }
    }

    fun setStatus(status: ProfileFetchState) {
        statusState.update { status }
    }

    fun setUpdating(updating: Boolean) {
        isUpdating.update { updating }
    }

    fun setFirstLoad(first: Boolean) {
        firstLoad.update { first }
    }

    /** Stores the app entry flag (saveAppEntryAction stores false). */
    suspend fun saveEntryState(@Suppress("UNUSED_PARAMETER") entry: String) = saveAppEntryAction(this)

    /**
     * DeleteUserLambda is given only the user, not this view model.
     */
    suspend fun deleteUser(user: UserVO) = DeleteUserLambda(user)

    suspend fun deleteProfile(profile: ProfileVO) = deleteProfileVoAction(this, profile)

    /**
     * ClearAccountDataLambda is built with this view model and then invoked.
     */
    suspend fun clearAllData() = ClearAccountDataLambda(this)()

    fun setNotificationsEnabled(isEnabled: Boolean) {
        viewModelScope.launch {
            // Writes isEnabled through the saveAppEntry repository of appEntryUseCases; unlike
            // updateWithToken and createPost, no exception is caught here.
            appEntryUseCases.saveAppEntry.repository.saveAppEntry(isEnabled)
        }
    }

}
