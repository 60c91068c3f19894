/*
 * Handles an image-pick activity result for the profile. It takes the returned URI, resolves it to
 * a file path, and sends the user id, the Bearer-prefixed access token and that path to
 * accountViewModel.updateWithToken. Both kind branches run the same steps.
 */
package account.presentation.callbacks

import android.net.Uri
import com.peltebex.imyanmarmarket.account.presentation.fragments.ProfileFragment
import extensions.getFilePath
import text.withPrefix
import androidx.activity.result.ActivityResult as ActivityResultData
import kotlinx.coroutines.flow.asStateFlow

class ProfileImagePickedAction(
    private val resultHolder: ActivityResultData,
    private val fragment: ProfileFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // If the result has no intent or the intent has no URI, nothing is sent.
                val data = resultHolder.data?.data
                data?.let { uri: Uri ->
                    val result = getFilePath(
                        uri,
                        fragment.requireActivity()
                    )
                    val s = fragment.coreViewModel.accessToken.asStateFlow().value.withPrefix(
                        "Bearer "
                    )
                    // The stored user id is cast to Int, so a null or non-Int value throws here
                    // before the update.
                    val userId =
                        fragment.coreViewModel.userId.asStateFlow().value as Int
                    // When getFilePath returns null, the update still runs, with an empty path.
                    fragment.accountViewModel.updateWithToken(userId, s,result?:"")

                }
            }

            else -> {
                val data = resultHolder.data?.data
                data?.let { uri: Uri ->
                    val result = getFilePath(
                        uri,
                        fragment.requireActivity()
                    )
                    val s = fragment.coreViewModel.accessToken.asStateFlow().value.withPrefix(
                        "Bearer "
                    )

                    val userId =
                        fragment.coreViewModel.userId.asStateFlow().value as Int
                    fragment.accountViewModel.updateWithToken(userId, s,result?:"")
                }
            }
        }
    }
}
