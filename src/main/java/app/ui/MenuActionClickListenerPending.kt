package app.ui

import android.net.Uri
import android.util.Log
import android.view.View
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
import android.util.Log as AndroidLog

/**
 * Kinds 5 and 7 of [MenuActionClickListener] (sell form rows), moved here verbatim while the
 * screens they cast to are out of
 * the build; each goes back into MenuActionClickListener.onClick when its screen comes in.
 */
internal fun MenuActionClickListener.onPendingClick(v: View?) {
        when (type) {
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
                sellFragment.getSellViewModel().uploadSellImage(LocationChanged(locationCode.toString()))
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
                    sellFragment.getSellViewModel().uploadSellImage(photosChanged)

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
                sellFragment.getSellViewModel().uploadSellImage(PhotosChanged(sellFragment.dayItems))
            }

        }
}
