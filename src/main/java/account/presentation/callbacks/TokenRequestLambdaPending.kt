package account.presentation.callbacks

import com.peltebex.imyanmarmarket.core.presentation.navigation.safeNavigate
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellPostDirections

/**
 * Kind 2 of [TokenRequestLambda], moved here verbatim while the sell form it casts to is out of
 * the build; it goes back into TokenRequestLambda.invoke when the form comes in.
 */
internal fun TokenRequestLambda.invokePending(): Any? {
        when (kind) {
            2 -> {
                val directions = SellPostDirections()
                // postId travels under this key in the directions' arguments.
                directions.arguments.put("argSellPostId", postId)
                safeNavigate(i6.q_2.c(owner as CreateSellPostFragment), directions, null)
                return Unit
            }
        }
        return null
}
