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

import app.profile.EditProfileEvent as d_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import paging.PagingUtils

import app.account.usecase.AccountUseCases
import app.account.usecase.MarketRepoAdapter

import app.preferences.UserSessionProvider
import app.connectivity.NetworkStateProvider
import app.profile.AuthStatus as ProfileFetchState

/**
 * StateFlows keep the latest value for any later collector. Each Channel hands every event to
 * exactly one receiver.
 */
class AccountViewModel(
    private val accountRepository: AccountUseCases,
    private val appEntryUseCases: UserSessionProvider,
    appTokenUseCases: NetworkStateProvider,
    private val tokenUseCases: MarketRepoAdapter
) : ViewModel() {

    /**
     * Shared through activityViewModels, so ViewProfileImageFragment reads the same uiState as the
     * other fragments of the activity.
     */
    val uiState = MutableStateFlow(ProfileState())

    val registerUiState = MutableStateFlow(ProfileState())

    val loginUiState = MutableStateFlow(UserState(null, true, null))

    val loginEvents = Channel<Any>()

    val profileUiState = MutableStateFlow(PagingUtils.empty<Any>())

    val isLoading = MutableStateFlow(false)

    val isRefreshing = MutableStateFlow(false)

    val authStatus = MutableStateFlow<AuthStatus>(AuthStatus.NONE)

    val navigationEvents = Channel<Any>()

    val toastEvents = Channel<Any>()

    val imageUploadState = MutableStateFlow(ActionSuccessState(null))

    val imageActNavEvents = Channel<Any>()

    val imageUploadNavEvents = Channel<Any>()

    val deleteEvents = Channel<Any>()

    val securitySettingsUiState = MutableStateFlow(PagingUtils.empty<Any>())

    val imageState = MutableStateFlow(FavouriteState(null, true, false, null))

    val logoutEvents = Channel<Any>()

    val mixStatusUiState = MutableStateFlow(PagingUtils.empty<Any>())

    val outcomeEvents = Channel<Any>()

    val listUiState = MutableStateFlow(PagingUtils.empty<Any>())

    val actionEvents = Channel<Any>()

    val formState = MutableStateFlow(
        ProfileInfoUpdateFormState(
            "", null, "", null, "", null, "", null,
            "", null, "", null, "", null, "", null
        )
    )

    val mixStatusEvents = Channel<Any>()

    val isSubmitting = MutableStateFlow(false)

    val isSaving = MutableStateFlow(false)

    val passwordState = MutableStateFlow(UserAccountState(null, true, false, null))

    val nameState = MutableStateFlow(AccountUpdateNameFormState("", null))

    val submitEvents = Channel<Any>()

    val profileState = MutableStateFlow(ActionSuccessState(null))

    val passwordFormState = MutableStateFlow(AccountUpdatePasswordFormState("", null, "", null, "", null))

    val navigationResetEvents = Channel<Any>()

    val mediaState = MutableStateFlow(ActionSuccessState(null))

    val imageMgrState = MutableStateFlow(AccountDeleteFormState("", null))

    val navigationEventsMixManagementChannel = Channel<Any>()

    val profileFetchState = MutableStateFlow(ProfileFetchState.NONE)

    val navigationEventsAccountChannel = Channel<Any>()

    val profileFetchEvents = Channel<Any>()

    val profileFetchOutComeEvents = Channel<Any>()

    fun loadItem(id: Int) {
        viewModelScope.launch {
            try {
                // The user goes to the login state, as LoadUserLambda routes it.
                loginUiState.value = accountRepository.getUser(id)
            } catch (e: Exception) {
                // The failed id goes into the error state so it can be matched to the request that
                // failed.
                profileUiState.value = PagingUtils.error(e.message, id = id)
            }
        }
    }

    fun removeItem(id: Int) {
        viewModelScope.launch {
            try {
                // The own profile goes to the profile state, as LoadOwnProfileLambda routes it.
                uiState.value = accountRepository.removeUser(id)
            } catch (e: Exception) {
                profileUiState.value = PagingUtils.error(e.message, id = id)
            }
        }
    }

    fun submitRequest(request: Request) {
        // Channel() has no buffer, so send suspends this coroutine until some collector receives
        // the event.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                navigationResetEvents.send(accountRepository.updatePassword(request))
            } catch (e: Exception) {
                // A null exception message is sent as an empty string.
                toastEvents.send(e.message ?: "")
            }
        }
    }

    fun processUpload(action: d_2) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                submitEvents.send(accountRepository.updateProfile(action))
            } catch (e: Exception) {
                toastEvents.send(e.message ?: "")
            }
        }
    }

    fun updateWithToken(id: Int, token: String, imageType: String?) {
        // Unlike submitRequest and processUpload, this runs on viewModelScope's default main
        // dispatcher.
        viewModelScope.launch {
            try {
                imageUploadNavEvents.send(accountRepository.updateMedia(id, token, imageType))
            } catch (e: Exception) {
                toastEvents.send(e.message ?: "")
            }
        }
    }

    fun createPost(postType: String?, token: String, postUuid: Int?) {

        Log.d("LogData", "AccountViewModel1: postUuid=$postUuid , postType = $postType")
        viewModelScope.launch {
            try {
                outcomeEvents.send(accountRepository.createMix(postType, token, postUuid))
            } catch (e: Exception) {
                // Failures go to outcomeEvents rather than toastEvents, so that receiver gets both
                // results and error texts. A null message becomes "An error occurred".
                outcomeEvents.send(e.message ?: "An error occurred")
            }
        }
    }

    fun setLoading(loading: Boolean) {
        // update with a constant lambda just replaces the value.
        isLoading.update { loading }
    }

    fun setRefreshing(refreshing: Boolean) {
        isRefreshing.update { refreshing }
    }

    fun setStatus(status: ProfileFetchState) {
        profileFetchState.update { status }
    }

    fun setNotificationsEnabled(isEnabled: Boolean) {
        viewModelScope.launch {
            appEntryUseCases.saveAppEntry.repository.saveAppEntry(isEnabled)
        }
    }

}
