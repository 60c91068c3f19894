/*
 * Reloads the user profile with the current user id as a string, once at start and again on every
 * change. collectLatest cancels an unfinished load when a newer id arrives.
 */
package app.buy.ui

import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyFragment
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

class BuyStateObserver(private val fragment: BuyFragment) {

    suspend fun observe() {
        fragment.coreViewModel.userId.asStateFlow().collectLatest { authenticated ->
            fragment.chatViewModel.loadUserProfile(authenticated.toString())
        }
    }
}
