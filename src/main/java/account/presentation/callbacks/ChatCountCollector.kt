/*
 * Passes each emitted int, as its decimal string, to loadUserProfile on the fragment's chat
 * ViewModel; the cast throws if that holder's value is not a ChatViewModel.
 */
package account.presentation.callbacks

import com.peltebex.imyanmarmarket.account.presentation.fragments.AccountFragment
import com.peltebex.imyanmarmarket.chat.presentation.viewmodels.ChatViewModel

class ChatCountCollector(private val accountFragment: AccountFragment) : suspend (Int) -> Unit {
    override suspend fun invoke(count: Int) {
        (accountFragment._chatViewModel.value as ChatViewModel).loadUserProfile(count.toString())
    }
}
