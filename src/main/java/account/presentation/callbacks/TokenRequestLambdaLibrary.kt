// TokenRequestLambda's library kinds and members (R8-merged callbacks of the libraries the app uses), kept here
// verbatim, in their original order, out of the build: no app code creates them, and they call
// R8-renamed members the real libraries lack. The app's kinds are in TokenRequestLambda.kt and TokenRequestLambdaPending.kt.
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.GetBuyPostContentJob
import com.peltebex.imyanmarmarket.account.presentation.viewmodels.GetSellPostContentJob

 * `Function0` callbacks selected by [kind]; [postId] is a post id, or a parameter index for the last kind.

        // Kinds 0 to 3 return Unit. Any other kind returns an element and treats postId as an
        // index.
    // ...
                val token = "Bearer ${fragment.sharedViewModel.accessToken.asStateFlow().value}"
                model.viewModelScope.launch(block = GetBuyPostContentJob(model, token, postId))
    // ...
                val token = "Bearer ${fragment.sharedViewModel.accessToken.asStateFlow().value}"
                model.viewModelScope.launch(block = GetSellPostContentJob(model, token, postId))
    // ...
            else -> {
                val orig = owner as j6.c_2
                // An index outside S() throws instead of returning null.
                return orig.S()[postId] as j6.L_2
