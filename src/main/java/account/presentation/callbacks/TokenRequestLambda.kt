/*
 * Holds a post id and runs one post action for its owner screen. Kinds 0 and 1 launch a delete of
 * a buy or sell post from the user's own lists. Kinds 3 and 2 navigate from the buy or sell create
 * screen to the detail destination with the id as an argument. Each kind expects one owner type
 * and casts to it, throwing ClassCastException on a mismatch.
 */
package account.presentation.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.buy.ui.ActionCreateBuyPostToBuyDetail as BuyPostDirections
import com.peltebex.imyanmarmarket.buy.presentation.fragments.CreateBuyPostFragment
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellPostDirections
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import app.flow2.navigateByAction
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

    /**
     * Takes the fragment first and moves it into owner, keeping postId and kind in their order.
     */
    constructor(fragment: Fragment, postId: Int, kind: Int) : this(postId, kind, fragment)

    override fun invoke(): Any? {
        // Kinds 0 to 3 return Unit.
        when (kind) {
            0 -> {
                val fragment = owner as MyBuyPostsFragment
                val model: AccountViewModel = fragment.accountViewModel
                // The token is captured when invoke runs, so a later change to accessToken does
                // not affect this delete.
                val token = "Bearer ${fragment.coreViewModel.accessToken.asStateFlow().value}"
                model.viewModelScope.launch { deleteBuyPostAction(model, token, postId) }
                return Unit
            }
            1 -> {
                val fragment = owner as MySellPostsFragment
                val model: AccountViewModel = fragment.accountViewModel
                val token = "Bearer ${fragment.coreViewModel.accessToken.asStateFlow().value}"
                // DeleteSellPostLambda is called as an extension on the view model, with the token
                // and post id.
                model.viewModelScope.launch { model.DeleteSellPostLambda(token, postId) }
                return Unit
            }
            3 -> {
                val directions = BuyPostDirections()
                // The key must match the destination's argument name; a new directions object is
                // built on each call, so no earlier id carries over.
                directions.arguments.put("argBuyPostId", postId)
                // NavHostFragment.findNavController throws IllegalStateException if the fragment
                // is not hosted in a navigation host.
                NavigationHelper.findNavController(owner as CreateBuyPostFragment).navigateByAction(directions, null)
                return Unit
            }
            // Kind 2 is the sell counterpart of kind 3; since the branches match distinct
            // constants, their order in the when does not matter.
            2 -> {
                val directions = SellPostDirections()
                directions.arguments.put("argSellPostId", postId)
                NavigationHelper.findNavController(owner as CreateSellPostFragment).navigateByAction(directions, null)
                return Unit
            }
            // The library kind is in TokenRequestLambdaLibrary.kt (README).
            else -> TODO("kind $kind is a library callback, kept in TokenRequestLambdaLibrary.kt")
        }
    }
}
