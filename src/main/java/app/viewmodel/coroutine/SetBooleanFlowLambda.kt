/*
 * Writes the given Boolean into the CoreViewModel's isLoading flow through update, replacing the
 * value it held.
 */
package app.viewmodel.coroutine

import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import kotlinx.coroutines.flow.update

class SetBooleanFlowLambda(
    private val viewModel: CoreViewModel
) {
    suspend operator fun invoke(value: Boolean) {
        viewModel.isLoading.update { value }
    }
}
