/*
 * Turns each Resource from a sell-post request into view-model updates. Loading and Success write
 * locationState. Success then sends a SellIdEvent. Any other Resource marks an error, copies
 * server validation messages into postFormState, and sends a Failed event.
 */
package app.sell.coroutines

import app.resource.Loading
import app.resource.Resource
import app.resource.Success
import app.events.Failed
import app.events.SellIdEvent
import com.peltebex.imyanmarmarket.core.domain.model.SellDetailVO
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.flow.update

/**
 * Loading and Success clear isError; every other Resource is treated as a failure.
 */
class SellPostResultHandler(
    private val viewModel: SellViewModel
) : suspend (Resource<SellDetailVO?>) -> Unit {
    override suspend fun invoke(result: Resource<SellDetailVO?>) {
        when (result) {
            is Loading -> {
                viewModel.locationState.update { it.copy(sellPostDetail = null, isLoading = true, isError = false) }
            }
            is Success -> {
                viewModel.locationState.update { it.copy(sellPostDetail = result.data, isLoading = false, isError = false) }
                // The state is updated before the event is sent. If data or its uuid is null, the
                // event carries 0.
                viewModel.eventChannel.send(SellIdEvent(result.data?.uuid ?: 0))
            }
            else -> {
                viewModel.locationState.update { it.copy(sellPostDetail = null, isLoading = false, isError = true) }
                // First validation message per field, shown on the post form
                val errors = result.error?.errors
                // Each value is null when the error, its errors map, or the key is missing. Only
                // the first message is kept, so {"price": ["must be numeric", "too long"]} gives
                // "must be numeric".
                val title = errors?.get("title")?.get(0)
                val condition = errors?.get("condition")?.get(0)
                val photos = errors?.get("photos")?.get(0)
                val categoryId = errors?.get("category_id")?.get(0)
                val description = errors?.get("description")?.get(0)
                val price = errors?.get("price")?.get(0)
                val phone = errors?.get("phone")?.get(0)

                // All seven fields are overwritten, so a field missing from this response clears
                // its earlier error.
                viewModel.postFormState.update {
                    it.copy(
                        titleError = title,
                        conditionError = condition,
                        photosError = photos,
                        categoryError = categoryId,
                        descriptionError = description,
                        priceError = price,
                        phoneError = phone
                    )
                }
                // Carries the photos message, or an empty string when there is none.
                viewModel.eventChannel.send(Failed(photos.orEmpty()))
            }
        }
    }
}
