package chat.coroutines

import com.peltebex.imyanmarmarket.chat.presentation.fragments.ChatListFragment
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

internal class ChatAccountObserver(
    private val fragment: ChatListFragment,
) {

    /**
     * collectLatest cancels an unfinished collect when a newer login state arrives. This suspends
     * until the caller is cancelled.
     */
    suspend fun observe() {
        fragment.accountViewModel.loginUiState.asStateFlow()
            .collectLatest(
                ChatUserInfoCollector(
                    fragment = fragment
                )::collect
            )
    }
}
