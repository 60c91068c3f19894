/*
 * Holds each field of a sell-post form immutably, with every input paired with a nullable error
 * message; changes are made by building a new instance, for example with the generated copy
 * function.
 */
package app.form

import app.sell.model.EditablePhoto

/**
 * Prices are Long and condition, category and discountRate are Int, while the promotion dates and
 * isPromotion are kept as strings.
 */
data class CreateSellPostFormState(

    val title:String,
    val titleError : String?,
    val condition:Int,
    val conditionError : String?,
    val photos:List<EditablePhoto>,
    val photosError:String?,
    val deletePhotos:List<Int>,
    val deletePhotosError:String?,
    val category:Int,
    val categoryError : String?,
    val description:String,
    val descriptionError : String?,
    val price:Long,
    val priceError : String?,
    val phone:String,
    val phoneError : String?,
    val location:String,
    val locationError : String?,
    val isPromotion:String,
    val isPromotionError : String?,
    val promotionName:String,
    val promotionNameError : String?,
    val discountPrice:Long,
    val discountPriceError : String?,
    val discountRate:Int,
    val discountRateError : String?,
    val promotionStartDate:String,
    val promotionStartDateError : String?,
    val promotionEndDate:String,
    val promotionEndDateError : String?
)
