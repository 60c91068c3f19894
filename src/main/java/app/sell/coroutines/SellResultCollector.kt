/*
 * Turns each Resource state of a sell-post detail request into view-model state. It replaces
 * locationState with a loading, success or error SellPostDetailState, and on success or failure it
 * also sends a one-off event through eventChannel. On failure it copies the server's per-field
 * validation messages into postFormState, and SellEventHandler clears them again as the fields are
 * edited.
 */
package app.sell.coroutines

import app.events.Failed
import app.events.SellIdEvent
import app.form.SellPostDetailState
import app.resource.Loading
import app.resource.Resource
import app.resource.Success
import com.peltebex.imyanmarmarket.core.domain.model.SellDetailVO
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.flow.update

class SellResultCollector(private val viewModel: SellViewModel) {
    suspend operator fun invoke(result: Resource<SellDetailVO?>) {


        // Anything that is neither Loading nor Success takes the error branch, including any other
        // Resource subtype.
        when (result) {
            is Loading -> {
                // The update lambda ignores the previous state, so each branch replaces
                // locationState completely instead of merging into it.
                viewModel.locationState.update {
                    SellPostDetailState(sellPostDetail = null, isLoading = true, isError = false)

                }
            }

            is Success -> {

                viewModel.locationState.update {
                    SellPostDetailState(sellPostDetail = result.data, isLoading = false, isError = false)
                }

                // A null detail sends sellID 0, and send may suspend invoke until the channel
                // takes the event.
                viewModel.eventChannel.send(
                    SellIdEvent(
                        sellID = result.data?.uuid ?: 0
                    )
                )

            }

            else -> {

                viewModel.locationState.update {
                    SellPostDetailState(sellPostDetail = null, isLoading = false, isError = true)
                }

                // Each field error is the first message listed under its server key, so {"title":
                // ["too short", "required"]} gives titleError "too short". A key missing from the
                // map, or a null error, sets that field's error to null.
                viewModel.postFormState.update { postFormState ->

                    postFormState.copy(
                        titleError = result.error?.errors?.get("title")?.get(0),
                        conditionError = result.error?.errors?.get("condition")?.get(0),
                        photosError = result.error?.errors?.get("photos")?.get(0),
                        categoryError = result.error?.errors?.get("category_id")?.get(0),
                        descriptionError = result.error?.errors?.get("description")?.get(0),
                        priceError = result.error?.errors?.get("price")?.get(0),
                        phoneError = result.error?.errors?.get("phone")?.get(0),
                        promotionNameError = result.error?.errors?.get("promotion_name")
                            ?.get(0),
                        discountPriceError = result.error?.errors?.get("discount_rate")
                            ?.get(0),
                        promotionStartDateError = result.error?.errors?.get("promotion_start_date")
                            ?.get(0),
                        promotionEndDateError = result.error?.errors?.get("promotion_end_date")
                            ?.get(0)


                    )
                }
                // When the error or its message is null, an empty message is sent.
                viewModel.eventChannel.send(
                    Failed(
                        errorMsg = result.error?.message.orEmpty()
                    )
                )
            }
        }



    }
}
