/*
 * Writes the given text into the CoreViewModel's searchText flow through update, replacing the
 * previous value.
 */
package app.viewmodel.coroutine

import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import kotlinx.coroutines.flow.update

class SetStringFlowLambda(
    private val viewModel: CoreViewModel
) {
    suspend operator fun invoke(value: String) {
        viewModel.searchText.update { value }
    }
}
