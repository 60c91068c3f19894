package app.sell.coroutines

import android.util.Log
import app.form.CarsDbAdPostState
import app.form.ImhAdPostState
import app.resource.Resource
import app.resource.UiResult
import categorystate.CategoryState
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import kotlinx.coroutines.flow.update
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes the sell screens' request results for [viewModel]; [processCodeNumber] names the request:
 * 0 the CarsDb listings (into timeState), 1 the sell form's categories (into categoryState), 2 the IMH listings (into dateState), 3 the contact count,
 * 4 the view count (nothing shows the counts: they are logged).
 */
class BuyDetailClickListener(
    private val viewModel: SellViewModel,
    private val processCodeNumber: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (processCodeNumber) {
            0 -> when (val r = value as Resource<*>) {
                is Resource.Loading -> viewModel.timeState.update { CarsDbAdPostState(emptyList(), true, false) }
                is Resource.Success -> viewModel.timeState.update { CarsDbAdPostState(r.data as List<Any>?, false, false) }
                else -> viewModel.timeState.update { CarsDbAdPostState(emptyList(), false, true) }
            }
            1 -> (value as UiResult<*>).data?.let { d ->
                viewModel.categoryState.update { CategoryState((d as List<CategoryVO?>).filterNotNull()) }
            }
            2 -> when (val r = value as Resource<*>) {
                is Resource.Loading -> viewModel.dateState.update { ImhAdPostState(emptyList(), true, false) }
                is Resource.Success -> viewModel.dateState.update { ImhAdPostState(r.data as List<Any>?, false, false) }
                else -> viewModel.dateState.update { ImhAdPostState(emptyList(), false, true) }
            }
            else -> Log.d("SellViewModel", "count $processCodeNumber: $value")
        }
    }
}
