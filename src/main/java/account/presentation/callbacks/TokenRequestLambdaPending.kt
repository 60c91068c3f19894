package account.presentation.callbacks

import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyPostDirections
import com.peltebex.imyanmarmarket.buy.presentation.fragments.CreateBuyPostFragment
import com.peltebex.imyanmarmarket.core.presentation.navigation.safeNavigate
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellPostDirections

/**
 * Kinds 2 and 3 of [TokenRequestLambda], moved here verbatim while the sell and buy forms they cast
 * to are out of the build; each goes back into TokenRequestLambda.invoke when its form comes in.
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
            3 -> {
                val directions = BuyPostDirections()
                directions.arguments.put("argBuyPostId", postId)
                safeNavigate(i6.q_2.c(owner as CreateBuyPostFragment), directions, null)
                return Unit
            }
        }
        return null
}
