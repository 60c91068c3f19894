package app.ui

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import app.sell.adapter.CarsListingAdapter
import app.sell.adapter.ImhAdPostAdapter
import app.events.DeletePhotosChanged
import app.events.LocationChanged
import app.events.PhotosChanged
import app.sell.holder.SellPhotoViewHolder
import app.sell.holder.SellPostTextViewHolder
import app.sell.model.CategoryOption
import app.sell.model.EditablePhoto
import app.ui.holder.CardLanguageItemHolder
import app.ui.holder.LanguageItemHolder
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import com.peltebex.imyanmarmarket.sell.domain.model.CarsListingVO
import com.peltebex.imyanmarmarket.sell.domain.model.ImhPostVO
import android.util.Log as AndroidLog

/**
 * Kinds 3-5 and 7 of [MenuActionClickListener] (sell-detail ads, sell form rows), moved here
 * verbatim while the screens they cast to are out of
 * the build; each goes back into MenuActionClickListener.onClick when its screen comes in.
 */
internal fun MenuActionClickListener.onPendingClick(v: View?) {
        when (type) {
            3 -> {
                val vh = holder as CarsListingAdapter
                val data = item as CarsListingVO
                val slug = data.slug
                val fragment = vh.fragment
                val uri = Uri.Builder()
                    .scheme("carsads")
                    .authority("itemdetail")
                    .appendQueryParameter("slug", slug)
                    .appendQueryParameter("type", "Latest Cars")
                    .build()
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // startActivity throws when no installed app handles the URI. The catch then opens
                // the market listing for that package instead of crashing the click.
                try {
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    AndroidLog.d("deppLinkDebug", "Failed to launch app after resolving activity: ${e.message}")
                    fragment.openMarketListing("com.rebbiz.mmcarsdb")
                }
            }
            4 -> {
                val vh = holder as ImhAdPostAdapter
                val data = item as ImhPostVO
                val postId = data.postId
                val propertyPartType = data.typeSaleRent
                val fragment = vh.adPostDelegate
                // Same pattern as the cars branch: the deep link carries post_id, tab_position
                // from typeSaleRent and where_from=deeplink.
                val uri = Uri.Builder()
                    .scheme("imhproperty")
                    .authority("itemdetail")
                    .appendQueryParameter("post_id", postId)
                    .appendQueryParameter("tab_position", propertyPartType?.toString())
                    .appendQueryParameter("where_from", "deeplink")
                    .build()
                AndroidLog.d("deppLinkDebug", "Constructed Deep Link URI: $uri")

                val intent = Intent(Intent.ACTION_VIEW, uri)
                AndroidLog.d("deppLinkDebug", "App exists and can handle deep link. Launching app.")
                // A launch failure falls back to the package's market listing.
                try {
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    AndroidLog.d("deppLinkDebug", "Failed to launch app after resolving activity: ${e.message}")
                    fragment.openMarketListing("com.peltebex.peltebex")
                }
            }

            5 -> {
                val vh = holder as SellPostTextViewHolder
                val locationVO = item as CategoryOption
                val locationCode = locationVO.id
                // A null name clears the notes field rather than failing.
                val message = locationVO.name ?: ""
                val sellFragment = vh.delegate
                // binding!! throws if the fragment's binding is null when the row is tapped.
                val sellBinding = sellFragment.binding!!
                sellBinding.notesInput.setText(message)
                // The location code is sent as its string form.
                sellFragment.getSellViewModel().onEvent(LocationChanged(locationCode.toString()))
                val popupWindow = sellFragment.popupWindow
                // The popup is dismissed only when one is set.
                popupWindow?.dismiss()
            }

            7 -> {
                val vh = holder as SellPhotoViewHolder
                val photoItem = item as EditablePhoto
                vh.clear()
                val sellFragment = vh.delegate
                val navArgs = sellFragment.navArgs
                val dayIndex = navArgs.screenType
                val id = photoItem.id

                // If the screen is createPost > then on clicked delete photo remove from list
                if (dayIndex == "CreatePost") {
                    val itemToRemove = sellFragment.dayItems.firstOrNull { item ->
                        item?.id == id
                    }
                    Log.d("ReOrderDebug", "itemToRemove: $itemToRemove")  // Debug to see if this is null
                    if (itemToRemove != null) {
                        sellFragment.dayItems.remove(itemToRemove)
                        Log.d("ReOrderDebug", "Removed item with id: $id")
                    } else {
                        Log.d("ReOrderDebug", "Item with id: $id not found")
                    }
                } else {
                    // Outside CreatePost the id is appended to timeItems, and the whole
                    // accumulated list is sent, so earlier deletions are resent each time. The
                    // photo is also dropped from dayItems when present.
                    val photosToDelete = sellFragment.timeItems
                    photosToDelete.add(id)
                    val photosChanged = DeletePhotosChanged(photosToDelete)
                    sellFragment.getSellViewModel().onEvent(photosChanged)

                    val existingPhotoToDelete = sellFragment.dayItems.firstOrNull { it?.id == id }
                    if (existingPhotoToDelete != null) {
                        sellFragment.dayItems.remove(existingPhotoToDelete)
                    }
                }

                // The adapter gets a deduplicated copy, while PhotosChanged carries dayItems
                // itself, so any duplicates still reach the view model.
                val nonEmptyStrings = sellFragment.dayItems
                val distinctItems = nonEmptyStrings.distinct()
                val mutableList = distinctItems.toMutableList()
                val sellProductPhotoAdapter = sellFragment.sellProductPhotoAdapter
                sellProductPhotoAdapter.submitList(mutableList)
                sellFragment.getSellViewModel().onEvent(PhotosChanged(sellFragment.dayItems))
            }

        }
}
