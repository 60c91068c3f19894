package app.search

import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import toggle.ToggleState

class SearchCheckboxUpdater(
    private val fragment: SearchFragment
) : suspend (ToggleState) -> Unit {

    override suspend fun invoke(toggleState: ToggleState) {
        toggleState.apply {
            // first wins over second, and with neither set cbFirst is checked by default. Nothing
            // is ever unchecked here.
            val view = when {
                first == true -> fragment.dialogBinding.cbFirst
                second == true -> fragment.dialogBinding.cbSecond
                else -> fragment.dialogBinding.cbFirst
            }
            view.isChecked = true
        }
    }
}
