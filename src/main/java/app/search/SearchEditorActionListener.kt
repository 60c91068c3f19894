/*
 * Handles the keyboard's search action, or a hardware Enter press, by switching the fragment's
 * view model to the search tab, clearing its loading flag, hiding the soft keyboard and saving any
 * non-empty query to the search history. Either trigger is enough on its own, and the key event
 * may be null when only the IME action arrives.
 */
package app.search

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.event.SearchEvent
import com.peltebex.imyanmarmarket.core.domain.model.SearchHistoryVO
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment

class SearchEditorActionListener(
    private val fragment: SearchFragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        val commentFragment = fragment
        val handled = false
        // The Enter branch only matches ACTION_DOWN, so the ACTION_UP of the same press falls
        // through and returns false.
        if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH ||
            (event != null && event.action == android.view.KeyEvent.ACTION_DOWN &&
                    event.keyCode == android.view.KeyEvent.KEYCODE_ENTER)
        ) {
            commentFragment.viewModel.setTab(SearchEvent)
            commentFragment.viewModel.setLoading(false)

            // Dismiss keyboard
            val imm = commentFragment.binding.searchInput.etSearch
                .context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            imm.hideSoftInputFromWindow(
                commentFragment.binding.searchInput.etSearch.windowToken, 0
            )

            // An empty query still switches tabs but adds no history entry, while a query of only
            // spaces is not empty and is saved.
            if (commentFragment.binding.searchInput.etSearch.text.toString().isNotEmpty()) {
                commentFragment.viewModel.addSearchHistory(
                    SearchHistoryVO(commentFragment.binding.searchInput.etSearch.text.toString())
                )
            }

            return true
        }
        return handled
    }
}
