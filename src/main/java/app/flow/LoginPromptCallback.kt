package app.flow

import androidx.navigation.fragment.findNavController
import app.flow2.navigateByAction
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellDetailFragment

/**
 * The sell detail's sign-in prompt, confirmed: opens Login. [kind] 0 is the chat button's prompt,
 * 1 the favourite button's.
 */
class LoginPromptCallback(private val fragment: SellDetailFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val destination = ActionSellDetailFragmentToLoginFragment()
        destination.arguments.put("argScreenType", "SellDetailFragment")
        fragment.findNavController().navigateByAction(destination, null)
        return Unit
    }
}
