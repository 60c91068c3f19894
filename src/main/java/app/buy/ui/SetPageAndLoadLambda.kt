/*
 * Stores pageNumber in the fragment's replyToCommentId, then launches deleteBuyComment in the view
 * model scope with pageSize, pageNumber and a bearer token built from the current access token.
 */
package app.buy.ui

import androidx.lifecycle.viewModelScope
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import kotlinx.coroutines.launch

class SetPageAndLoadLambda(
    private val fragment: BuyDetailFragment,
    private val pageNumber: Int,
    private val pageSize: Int,
) : () -> Any {
    override fun invoke(): Any {
        fragment.replyToCommentId = pageNumber
        val model = fragment.buyViewModel; val completeToken = "Bearer ${fragment.coreViewModel.accessToken.value}"
        model.viewModelScope.launch { model.deleteBuyComment(pageSize, pageNumber, completeToken) }
        return Unit
    }
}
