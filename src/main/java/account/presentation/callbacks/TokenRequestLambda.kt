package account.presentation.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.peltebex.imyanmarmarket.account.presentation.fragments.MyBuyPostsFragment
import com.peltebex.imyanmarmarket.account.presentation.fragments.MySellPostsFragment
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.AccountViewModel
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.GetBuyPostContentJob
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.GetSellPostContentJob
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyPostDirections
import com.peltebex.imyanmarmarket.buy.presentation.fragments.CreateBuyPostFragment
import com.peltebex.imyanmarmarket.core.presentation.navigation.safeNavigate
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellPostDirections
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * `Function0` callbacks selected by [kind]; [postId] is a post id, or a parameter index for the last kind.
 */
class TokenRequestLambda(
    val postId: Int,
    val kind: Int,
    val owner: Any
) : Function0<Any?> {

    /**
     * Lets a fragment be passed first; it is stored as owner.
     */
    constructor(fragment: Fragment, postId: Int, kind: Int) : this(postId, kind, fragment)

    override fun invoke(): Any? {
        // Kinds 0 to 3 return Unit. Any other kind returns an element and treats postId as an
        // index.
        when (kind) {
            0 -> {
                val fragment = owner as MyBuyPostsFragment
                val model: AccountViewModel = fragment.accountViewModel
                // The token is read when the callback runs, not when it is built, so it reflects
                // the current value.
                val token = "Bearer ${fragment.sharedViewModel.accessToken.asStateFlow().value}"
                model.viewModelScope.launch(block = GetBuyPostContentJob(model, token, postId))
                return Unit
            }
            1 -> {
                val fragment = owner as MySellPostsFragment
                val model: AccountViewModel = fragment.accountViewModel
                val token = "Bearer ${fragment.sharedViewModel.accessToken.asStateFlow().value}"
                model.viewModelScope.launch(block = GetSellPostContentJob(model, token, postId))
                return Unit
            }
            2 -> {
                val directions = SellPostDirections()
                // postId travels under this key in the directions' arguments.
                directions.arguments.put("argSellPostId", postId)
                safeNavigate(i6.q_2.c(owner as CreateSellPostFragment), directions, null)
                return Unit
            }
            3 -> {
                val directions = BuyPostDirections()
                directions.arguments.put("argBuyPostId", postId)
                safeNavigate(i6.q_2.c(owner as CreateBuyPostFragment), directions, null)
                return Unit
            }
            else -> {
                val orig = owner as j6.c_2
                // An index outside S() throws instead of returning null.
                return orig.S()[postId] as j6.L_2
            }
        }
    }
}
