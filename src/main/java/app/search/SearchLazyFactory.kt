package app.search

import app.adapter.SuggestAdapter
import app.common.LanguagePreferences
import app.sell.adapter.SellPostListAdapter
import androidx.lifecycle.viewModelScope
import buy.presentation.adapter.PostAdapter
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import kotlinx.coroutines.launch

/**
 * kind picks the value: 0 post adapter, 1 language preferences, 2 sell list adapter, 3 clears
 * history, anything else a suggest adapter.
 */
class SearchLazyFactory(
    private val fragment: SearchFragment,
    private val kind: Int
) : () -> Any {
    // Each kind backs a different lazily created value of the fragment
    override fun invoke(): Any = when (kind) {
        0 -> PostAdapter(fragment)
        1 -> LanguagePreferences(fragment.requireContext())
        2 -> SellPostListAdapter(fragment)
        3 -> {
            val model = fragment.viewModel
            // The history is read again once the deletion completes.
            model.viewModelScope.launch {
                model.deleteAllSearchHistory()
                fragment.viewModel.loadInitialData()
            }
            // Kind 3 yields Unit; only its side effects matter.
            Unit
        }
        else -> SuggestAdapter(fragment)
    }
}
