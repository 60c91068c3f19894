/*
 * Applies one form or submit action to the shared SellViewModel. Each field-change event rewrites
 * a single field of postFormState, and Submit turns the current form into a CreateSellPostBody and
 * starts either a create request or an edit request. Any AuthAction type that no branch matches
 * does nothing. Request results reach the view model through the launched actions, not through
 * this class. Validation messages written by SellResultCollector are cleared here one field at a
 * time as the user edits.
 */
package app.sell.coroutines

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.sell.model.EditablePhoto
import auth.AuthAction
import app.events.CategorySelectedEvent
import app.events.CategoryTypeEvent
import app.events.DeletePhotosChanged
import app.events.DescriptionChanged
import app.events.DiscountAmountChangedEvent
import app.events.LocationChanged
import app.events.PhoneChanged
import app.events.PhotosChanged
import app.events.PriceChangedEvent
import app.events.PromotionChanged
import app.events.PromotionEndDateChanged
import app.events.PromotionNameChanged
import app.events.PromotionStartDateChanged
import app.events.SellQuantityEvent
import app.events.Submit
import app.events.TitleChanged
import com.peltebex.imyanmarmarket.sell.data.remote.requestbody.CreateSellPostBody
import com.peltebex.imyanmarmarket.sell.presentation.viewmodels.SellViewModel
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds one event and the view model it acts on, so a new instance is built for each event and
 * then invoked.
 */
class SellEventHandler(
    private val event: AuthAction,
    private val viewModel: SellViewModel
) {
    /**
     * Runs on the caller's coroutine. Only the Submit branch starts further work, and it launches
     * that work into viewModelScope, so invoke returns without waiting for the request.
     */
    suspend operator fun invoke() {
        when (event) {
            is TitleChanged -> {
                // Each change branch reads the current state, copies it with the new value and
                // writes it back. Setting the matching error to null removes a server message for
                // that field once the user edits it.
                viewModel.postFormState.value = viewModel.postFormState.asStateFlow().value.copy(
                    title = event.title,
                    titleError = null
                )
            }
            is DescriptionChanged -> {
                viewModel.postFormState.value = viewModel.postFormState.asStateFlow().value.copy(
                    description = event.desc,
                    descriptionError = null
                )
            }

            is PhoneChanged -> {
                viewModel.postFormState.value = viewModel.postFormState.asStateFlow().value.copy(
                    phone = event.phone,
                    phoneError = null
                )
            }

            is PhotosChanged -> {
                // filterIsInstance keeps only EditablePhoto items, so a list of three that holds
                // one item of another type stores two photos.
                viewModel.postFormState.value = viewModel.postFormState.asStateFlow().value.copy(
                    photos = event.photos.filterIsInstance<EditablePhoto>(),
                    photosError = null
                )
            }

            is DeletePhotosChanged -> {
                // Likewise, only Int entries are kept as ids of photos to delete, and only the
                // edit path sends these ids.
                viewModel.postFormState.value = viewModel.postFormState.asStateFlow().value.copy(
                    deletePhotos = event.deletePhotos.filterIsInstance<Int>(),
                    deletePhotosError = null
                )
            }
            is PriceChangedEvent -> {
                viewModel.postFormState.value = viewModel.postFormState.asStateFlow().value.copy(
                    price = event.price,
                    priceError = null
                )
            }

            is CategoryTypeEvent -> {
                viewModel.postFormState.value = viewModel.postFormState.asStateFlow().value.copy(
                    condition = event.condition,
                    conditionError = null
                )
            }

            is CategorySelectedEvent -> {
                viewModel.postFormState.value = viewModel.postFormState.asStateFlow().value.copy(
                    category = event.category,
                    categoryError = null
                )
            }

            is LocationChanged -> {
                viewModel.postFormState.value = viewModel.postFormState.asStateFlow().value.copy(
                    location = event.location,
                    locationError = null
                )
            }

            is PromotionChanged -> {
                viewModel.postFormState.value = viewModel.postFormState.asStateFlow().value.copy(
                    isPromotion = event.isPromotion,
                    isPromotionError = null
                )
            }

            is PromotionNameChanged -> {
                // The promotion branches from here down change only their value and leave their
                // error fields, such as promotionNameError filled by SellResultCollector, as they
                // are.
                viewModel.postFormState.value = viewModel.postFormState.asStateFlow().value.copy(
                    promotionName = event.promotionName
                )
            }

            is SellQuantityEvent -> {
                // The event's quantity is stored as discountRate, which Submit later sends as a
                // string.
                viewModel.postFormState.value = viewModel.postFormState.asStateFlow().value.copy(
                    discountRate = event.quantity
                )
            }

            is DiscountAmountChangedEvent -> {
                viewModel.postFormState.value = viewModel.postFormState.asStateFlow().value.copy(
                    discountPrice = event.discountAmount
                )
            }
            is PromotionStartDateChanged -> {
                viewModel.postFormState.value = viewModel.postFormState.asStateFlow().value.copy(
                    promotionStartDate = event.startDate
                )
            }

            is PromotionEndDateChanged -> {
                viewModel.postFormState.value = viewModel.postFormState.asStateFlow().value.copy(
                    promotionEndDate = event.endDate
                )
                // Logs the new end date under the LogData tag.
                Log.d("LogData","SellViewModel: PromotionEndDateChanged EndDate=${event.endDate}")
            }


            is Submit -> {

                // Only the exact text "CreatePost" selects creation. Every other screenType,
                // including a misspelt one, is treated as an edit of event.sellId.
                when(event.screenType) {
                    "CreatePost" -> {
                        // The body is a snapshot of postFormState at submit time, so later edits
                        // do not change it. Condition, category, price and the discount fields go
                        // through toString(), so if any of them is null it is sent as the text
                        // "null". deletePhotos is not passed on this path.
                        val newPostBody = CreateSellPostBody(
                            title = viewModel.postFormState.value.title,
                            condition = viewModel.postFormState.value.condition.toString(),
                            categoryId = viewModel.postFormState.value.category.toString(),
                            description = viewModel.postFormState.value.description,
                            price = viewModel.postFormState.value.price.toString(),
                            phone = viewModel.postFormState.value.phone,

                            photos = viewModel.postFormState.value.photos,
                            location = viewModel.postFormState.value.location,
                            promotionCheck = viewModel.postFormState.value.isPromotion,
                            promotionName = viewModel.postFormState.value.promotionName,
                            discountRate = viewModel.postFormState.value.discountRate.toString(),
                            discountPrice = viewModel.postFormState.value.discountPrice.toString(),
                            promotionStartDate = viewModel.postFormState.value.promotionStartDate,
                            promotionEndDate = viewModel.postFormState.value.promotionEndDate

                        )
                        // Launching in viewModelScope ties the request to the view model's
                        // lifetime and lets the log below run before the request finishes.
                        viewModel.viewModelScope.launch {
                            CreateSellPostAction(viewModel, event.token, newPostBody)()
                        }
                        // Logs the photos that were put into the create body.
                        Log.d("reOrderDebug", "CreatedImages = ${viewModel.postFormState.value.photos}")
                    }

                    else -> {
                        Log.d("reOrderDebug", "This is submitEditSellPost scope!")
                        // Takes the same snapshot as the create body, plus the ids of photos
                        // marked for deletion.
                        val editBody = CreateSellPostBody(
                            title = viewModel.postFormState.value.title,
                            condition = viewModel.postFormState.value.condition.toString(),
                            categoryId = viewModel.postFormState.value.category.toString(),
                            description = viewModel.postFormState.value.description,
                            price = viewModel.postFormState.value.price.toString(),
                            phone = viewModel.postFormState.value.phone,
                            deletePhotos = viewModel.postFormState.value.deletePhotos,
                            photos = viewModel.postFormState.value.photos,
                            location = viewModel.postFormState.value.location,
                            promotionCheck = viewModel.postFormState.value.isPromotion,
                            promotionName = viewModel.postFormState.value.promotionName,
                            discountRate = viewModel.postFormState.value.discountRate.toString(),
                            discountPrice = viewModel.postFormState.value.discountPrice.toString(),
                            promotionStartDate = viewModel.postFormState.value.promotionStartDate,
                            promotionEndDate = viewModel.postFormState.value.promotionEndDate

                        )
                        // EditSellPostUseCase takes the post id and token from the Submit event,
                        // not from the form state.
                        viewModel.viewModelScope.launch {
                            EditSellPostUseCase(
                                viewModel,
                                token = event.token,
                                sellId = event.sellId,
                                body = editBody
                            )()
                        }
                        // Runs right after the launch, so it shows the photos that were submitted,
                        // not the outcome of the edit.
                        Log.d(
                            "reOrderDebug",
                            "PostEditType: EditedImages = ${viewModel.postFormState.value.photos}"
                        )

                    }
                }
            }
            else -> Unit
        }
    }

}
