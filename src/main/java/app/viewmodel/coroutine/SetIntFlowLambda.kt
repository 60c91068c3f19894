/*
 * Writes the given Int into the CoreViewModel's itemCount flow through update, discarding the
 * previous value.
 */
package app.viewmodel.coroutine

import com.peltebex.imyanmarmarket.core.presentation.viewmodels.CoreViewModel
import kotlinx.coroutines.flow.update

class SetIntFlowLambda(
    private val viewModel: CoreViewModel
) {
    suspend operator fun invoke(value: Int) {
        viewModel.itemCount.update { value }
    }
}
