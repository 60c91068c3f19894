/*
 * Sets the search title from a toggle pair: first true shows the buy-post title, otherwise second
 * true shows the text-chat title, and with neither true the title is left as it is.
 */
package app.search

import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import toggle.ToggleState

class SearchMessageCollector(
    private val fragment: SearchFragment
) : suspend (ToggleState) -> Unit {

    override suspend fun invoke(toggleState: ToggleState) {
        toggleState.apply {
            if (first == true) {
                fragment.binding!!.tvTitle.text = fragment.getString(R.string.total_buy_post_title)
            } else if (second == true) {
                fragment.binding!!.tvTitle.text = fragment.getString(R.string.total_text_chat_title)
            }
        }
    }
}
