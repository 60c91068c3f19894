/*
 * Fills the edit form of a sell post from a loaded detail state, working inside the fragment's
 * scope through with(fragment). Each detail field is written into a view and then sent to the sell
 * view model as a form event through uploadSellImage, so the shown form and the view model's form
 * state start from the same values. Photos from the detail become editable photos marked old, and
 * the fragment's dayItems, the view model and the photo adapter all receive them. The fragment's
 * tokenRequested flag, set last, stops any later state from overwriting the user's edits.
 */
package app.flow

import android.net.Uri
import android.util.Log
import android.view.View
import app.events.CategorySelectedEvent
import app.events.CategoryTypeEvent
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
import app.events.TitleChanged
import app.form.SellPostDetailState
import app.image.ImageLoader
import app.sell.model.CategoryOption
import app.sell.model.EditablePhoto
import app.sell.model.PhotoCondition
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment
import java.text.SimpleDateFormat
import java.util.Locale

/** The discount percent field, under the name the filler uses. */
private val app.ui.binding.FormScreenBinding.discountRateInput get() = stateInput

class SellPostDetailFiller(private val fragment: CreateSellPostFragment) {
    fun fill(state: SellPostDetailState) {
        val detail = state.sellPostDetail
        val category = detail?.category
        val condition = detail?.condition
        Log.d("LogData", "EditSellPost: collectDataDetail = Category = $category  // Condition = $condition")
        // The log line above runs even when the state carries no detail; without a detail nothing
        // is filled and tokenRequested stays false, so a later state can still fill the form.
        val sellPostDetailVO = detail ?: return
        with(fragment) {
            // The edit form is filled only once
            if (tokenRequested) return
            binding.apply {
                phoneInput.setText(sellPostDetailVO.title)
                // A null condition counts as 0; any value other than 1 or 2 shows type_all, as the detail does.
                cityInput.setText(
                    when (condition ?: 0) {
                        1 -> getString(R.string.condition_new_promotion)
                        2 -> getString(R.string.condition_new_import)
                        else -> getString(R.string.type_all)
                    }
                )
                val categoryNameMm = sellPostDetailVO.category?.nameMm
                val categoryNameEn = sellPostDetailVO.category?.nameEn
                // Picks nameMm when the category arguments report the language "my" and nameEn for
                // any other language; a missing category leaves the label text null.
                val categoryName = if (categoryArgsLazy.value.getLanguage() == "my") {
                    categoryNameMm
                } else {
                    categoryNameEn
                }
                // Swaps the category picker row for the selected-category row, since the edited
                // post already has a category.
                llSelectCategoryType.visibility = View.GONE
                parentSelectedCategoryType.visibility = View.VISIBLE
                notesLabel.text = categoryName
                ImageLoader.loadImage(ivSelectedCategory, sellPostDetailVO.category?.photoUrl, R.drawable.placeholder_img, context = requireContext())
                nameInput.setText(sellPostDetailVO.description)
                // A null price shows an empty field rather than the text null, while the view
                // model below gets 0.
                zipInput.setText(sellPostDetailVO.price?.toString().orEmpty())
                emailInput.setText(sellPostDetailVO.phone)
                // A missing seller location falls back to id 1, the first region in the list
                // below.
                val locationId = sellPostDetailVO.sellerLocation ?: 1
                val regionList = listOf(
                    CategoryOption(1, getString(R.string.adachi)),
                    CategoryOption(2, getString(R.string.arakawa)),
                    CategoryOption(3, getString(R.string.city_chuo)),
                    CategoryOption(4, getString(R.string.bunkyo)),
                    CategoryOption(5, getString(R.string.edogawa)),
                    CategoryOption(6, getString(R.string.katsushika)),
                    CategoryOption(7, getString(R.string.koto)),
                    CategoryOption(8, getString(R.string.setagaya)),
                    CategoryOption(9, getString(R.string.taito)),
                    CategoryOption(10, getString(R.string.ichikawa)),
                    CategoryOption(11, getString(R.string.shibuya))
                )
                // Ids outside 1 to 11 show "Unknown City"; for example a sellerLocation of 12
                // displays that text while LocationChanged below still sends "12".
                val selectedRegion = regionList.find { it.id == locationId }?.label ?: "Unknown City"
                notesInput.setText(selectedRegion)
                // The switch is only ever turned on here; a post that isn't a promotion leaves the
                // switch as the layout set it.
                if (sellPostDetailVO.isPromotion == true) {
                    enableSwitch.isChecked = true
                }
                if (sellPostDetailVO.promotion != null) {
                    val promotion = sellPostDetailVO.promotion!!
                    countryInput.setText(promotion.name.orEmpty())
                    stateInput.setText(promotion.discountPrice.toString())
                    discountRateInput.setText(promotion.discountRate.toString())
                    // Stored dates arrive as 24-hour "yyyy-MM-dd HH:mm:ss" text and are shown as
                    // month abbreviation, day, year and 12-hour time; an hour of 14 appears as 02
                    // with PM.
                    val displayFormat = SimpleDateFormat("MMM/dd/yyyy   hh:mm a", Locale.ENGLISH)
                    val isoFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                    // The start date is parsed before the end date, so a bad or missing start date
                    // skips both fields and both hints; an empty string fails to parse and lands
                    // in the catch block, which only logs.
                    try {
                        val startDate = isoFormat.parse(promotion.startDate.orEmpty())
                        addressInput.setText(displayFormat.format(startDate))
                        startDateLayout.hint = null
                        val endDate = isoFormat.parse(promotion.endDate.orEmpty())
                        endDateInput.setText(displayFormat.format(endDate))
                        passwordInput.hint = null
                    } catch (e: Exception) {
                        Log.d("LogData", "CreateSellPostFragment: ${e.message}")
                    }
                }
                // Each photo with a thumbnail URL becomes an old, uncaptioned EditablePhoto at
                // position 0 with its id or 0; a photo without a thumbnail becomes a null entry,
                // which keeps its place in the list.
                val editedPhotos = sellPostDetailVO.salePhotos?.map { photo ->
                    photo.thumbnailImgUrl?.let { Uri.parse(it) }?.let { uri ->
                        EditablePhoto(
                            id = photo.id ?: 0,
                            uri = uri,
                            caption = "",
                            position = 0,
                            condition = PhotoCondition.OLD
                        )
                    }
                }
                // A post with no photo list gives an empty mutable list; dayItems keeps null
                // entries, and only the adapter below gets them filtered out.
                dayItems = (editedPhotos?.toMutableList() ?: emptyList()).toMutableList()
                Log.d("ReOrderDebug", "EditedPhotosList: ${dayItems.toString()}")
                // The view model receives the same list that dayItems holds, nulls included.
                getSellViewModel().uploadSellImage(PhotosChanged(dayItems.toList()))
                val captionList = dayItems.map { it?.caption.orEmpty() }
                Log.d("ReOrderDebug", "EditedPhotosList: $captionList")
                sellProductPhotoAdapter.submitList(dayItems.filterNotNull())
                // Each event below mirrors one field set above, with null text sent as an empty
                // string and null numbers as 0, so the view model's form state matches the form
                // before the user edits anything.
                getSellViewModel().uploadSellImage(TitleChanged(sellPostDetailVO.title.orEmpty()))
                getSellViewModel().uploadSellImage(CategoryTypeEvent(sellPostDetailVO.condition ?: 0))
                getSellViewModel().uploadSellImage(CategorySelectedEvent(sellPostDetailVO.category?.id?.toInt() ?: 0))
                getSellViewModel().uploadSellImage(DescriptionChanged(sellPostDetailVO.description.orEmpty()))
                getSellViewModel().uploadSellImage(PhoneChanged(sellPostDetailVO.phone.orEmpty()))
                getSellViewModel().uploadSellImage(PriceChangedEvent(sellPostDetailVO.price ?: 0L))
                getSellViewModel().uploadSellImage(LocationChanged(locationId.toString()))
                // The promotion flag is sent as the text "on" or "off".
                getSellViewModel().uploadSellImage(PromotionChanged(if (sellPostDetailVO.isPromotion == true) "on" else "off"))
                getSellViewModel().uploadSellImage(PromotionNameChanged(sellPostDetailVO.promotion?.name.orEmpty()))
                getSellViewModel().uploadSellImage(DiscountAmountChangedEvent(sellPostDetailVO.promotion?.discountPrice ?: 0L))
                getSellViewModel().uploadSellImage(SellQuantityEvent(sellPostDetailVO.promotion?.discountRate ?: 0))
                getSellViewModel().uploadSellImage(PromotionStartDateChanged(sellPostDetailVO.promotion?.startDate.orEmpty()))
                getSellViewModel().uploadSellImage(PromotionEndDateChanged(sellPostDetailVO.promotion?.endDate.orEmpty()))
                // Set last, so the guard at the top only turns away states that arrive after a
                // complete fill.
                tokenRequested = true
            }
        }
    }
}
