package app.search

import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import toggle.ToggleState

class SearchCheckboxUpdater(
    private val fragment: SearchFragment
) : suspend (ToggleState) -> Unit {

    override suspend fun invoke(toggleState: ToggleState) {
        toggleState.apply {
            // first wins over second, and with neither set the time box is checked by default. Nothing
            // is ever unchecked here.
            val view = when {
                first == true -> fragment.dialogBinding.mChkTime
                second == true -> fragment.dialogBinding.mChkView
                else -> fragment.dialogBinding.mChkTime
            }
            view.isChecked = true
        }
    }
}
