/*
 * Turns an image Uri into a file path and hands it to the account view model, together with the
 * user id and the access token with a "Bearer " prefix. Both values are read from the core view
 * model's flows at the moment invoke runs. Index 0 calls updateWithToken directly. Any other index
 * launches ProfileImageUpdateAction inside the view model's scope.
 */
package account.presentation.callbacks

import android.net.Uri
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment
import app.retry.profileImageUpdateAction as ProfileImageUpdateAction
import extensions.getFilePath
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import text.withPrefix

class AvatarUploadTask(private val imageUri: Uri, private val fragment: ProfileFragment, private val caseIndex: Int) : () -> Unit {
    override fun invoke() {
        when(caseIndex)
        {
            0 -> {
                val context = fragment.requireActivity ()
                val uri = imageUri
                // When the path can't be resolved, an empty string is passed on and the upload
                // still goes ahead.
                val filePath = getFilePath (uri , context) ?: ""
                fragment.accountViewModel.updateWithToken (
                    (fragment.coreViewModel.userId.asStateFlow ().value as Number).toInt (),
                    fragment.coreViewModel.accessToken.asStateFlow ().value.withPrefix ("Bearer "),
                    filePath)
            }
            else -> {
                val context = fragment.requireActivity ()
                val uri = imageUri
                val filePath = getFilePath (uri , context) ?: ""
                val model = fragment.accountViewModel
                val token = fragment.coreViewModel.accessToken.asStateFlow ().value.withPrefix ("Bearer ")
                // The cast throws if userId holds null or a value that is not a number.
                val userId = (fragment.coreViewModel.userId.asStateFlow ().value as Number).toInt ()
                model.viewModelScope.launch { ProfileImageUpdateAction (model, token, userId, filePath) }
            }
        }

    }

}
