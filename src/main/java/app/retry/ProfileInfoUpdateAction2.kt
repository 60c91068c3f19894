/*
 * Keeps the edit-profile form in the view model's formState, one field per event, and on
 * SubmitToken sends all eight fields with the user's uuid through profileInfoUpdateAction. Every
 * change event copies the state read at the start, replacing one value and clearing that value's
 * error so old validation messages vanish on edit. The submit path reads the form as it stands and
 * launches the request in viewModelScope, so this function returns before the update completes.
 */
package app.retry

import androidx.lifecycle.viewModelScope
import app.profile.AddressChanged
import app.profile.FacebookChanged
import app.profile.NameChanged
import app.profile.PhoneChanged
import app.profile.SubmitToken
import app.profile.TelegramChanged
import app.profile.TiktokChanged
import app.profile.ViberChanged
import app.profile.WebsiteChanged
import app.profile.EditProfileEvent
import com.peltebex.imyanmarmarket.account.data.remote.requestbody.ProfileInfoUpdateBody
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import kotlinx.coroutines.launch

suspend fun ProfileInfoUpdateAction2(action: EditProfileEvent, viewModel: AccountViewModel){
    // Single snapshot shared by all change branches; each branch writes one copy of it back.
    val currentState = viewModel.formState.value
    when (action){
        is NameChanged -> {
            viewModel.formState.value = currentState.copy(
                name = action.name,
                nameError = null
            )

        }
        is app.profile.PhoneChanged -> {
            // Fully qualified, but names the same PhoneChanged imported above.
            viewModel.formState.value = currentState.copy(
                phone = action.phone,
                phoneError = null
            )
        }

        is AddressChanged -> {
            viewModel.formState.value = currentState.copy(
                address = action.address,
                addressError = null
            )
        }

        is FacebookChanged -> {
            viewModel.formState.value = currentState.copy(
                facebook = action.facebook,
                facebookError = null
            )
        }

        is TiktokChanged -> {
            viewModel.formState.value = currentState.copy(
                tiktok = action.tiktok,
                tiktokError = null
            )
        }

        is TelegramChanged -> {
            viewModel.formState.value = currentState.copy(
                telegram = action.telegram,
                telegramError = null
            )
        }

        is ViberChanged -> {
            viewModel.formState.value = currentState.copy(
                viber = action.viber,
                viberError = null
            )
        }

        is WebsiteChanged -> {
            viewModel.formState.value = currentState.copy(
                website = action.website,
                websiteError = null
            )

        }
        is SubmitToken -> {
            // token and uuid both go to profileInfoUpdateAction alongside the body; uuid is not
            // part of the body.
            val token = action.token

            // Falls back to 0 when no user is logged in
            val uuid = viewModel.loginState.value.user?.uuid ?: 0

            // Built from formState at submit time, before the launch, so edits made while the
            // request runs don't change what is sent.
            val body = ProfileInfoUpdateBody(
                name = viewModel.formState.value.name,
                phone = viewModel.formState.value.phone,
                address = viewModel.formState.value.address,
                facebook = viewModel.formState.value.facebook,
                tiktok = viewModel.formState.value.tiktok,
                telegram = viewModel.formState.value.telegram,
                viber = viewModel.formState.value.viber,
                website = viewModel.formState.value.website


            )

            viewModel.viewModelScope.launch {
                profileInfoUpdateAction(viewModel,token,uuid, body)
            }
        }
    }

}
