package account.presentation.callbacks

import androidx.lifecycle.viewModelScope
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MySellPostsFragment
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import app.retry.DeleteSellPostLambda
import app.retry.deleteBuyPostAction
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * `Function0` callbacks selected by [kind]; [postId] is a post id.
 */
class TokenRequestLambda(
    val postId: Int,
    val kind: Int,
    val owner: Any
) : Function0<Any?> {


    override fun invoke(): Any? {
        // Kinds 0 to 3 return Unit.
        when (kind) {
            0 -> {
                val fragment = owner as MyBuyPostsFragment
                val model: AccountViewModel = fragment.accountViewModel
                // The token is read when the callback runs, not when it is built, so it reflects
                // the current value.
                val token = "Bearer ${fragment.coreViewModel.accessToken.asStateFlow().value}"
                model.viewModelScope.launch { deleteBuyPostAction(model, token, postId) }
                return Unit
            }
            1 -> {
                val fragment = owner as MySellPostsFragment
                val model: AccountViewModel = fragment.accountViewModel
                val token = "Bearer ${fragment.coreViewModel.accessToken.asStateFlow().value}"
                model.viewModelScope.launch { model.DeleteSellPostLambda(token, postId) }
                return Unit
            }
            // Kinds 2 and 3 cast to the sell and buy forms, not in the build yet; they wait in
            // TokenRequestLambdaPending.kt. The library kind that shared this class is gone (README).
            else -> TODO("kind $kind waits in TokenRequestLambdaPending.kt for its screen")
        }
    }
}
