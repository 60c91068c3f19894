package app.ui

import android.net.Uri
import android.util.Log
import android.view.View
import app.account.AccountMenuItem
import account.presentation.callbacks.FragmentInitAction
import account.presentation.callbacks.UnitFunction
import app.dialog.DialogHelper
import app.flow2.navigateByAction
import app.nav.navController
import app.route.NavCommand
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
 * Kinds 0, 5 and 7 of [MenuActionClickListener] (account menu, sell form rows), moved here verbatim while the screens they cast to are out of
 * the build; each goes back into MenuActionClickListener.onClick when its screen comes in.
 */
internal fun MenuActionClickListener.onPendingClick(v: View?) {
        when (type) {
            0 -> {
                val adapterHolder = holder as AccountViewHolder
                val settingsItem = item as AccountMenuItem
                val accountFragment = adapterHolder.fragment

                // Menu ids map to a NavCommand that the navigateByAction call below runs. Branches
                // that handle themselves return first, and unknown ids do nothing.
                val action = when (settingsItem.menuId) {
                    2131165528 -> NavCommand(2131296319)
                    2131165439 -> NavCommand(2131296317)
                    2131165428 -> NavCommand(2131296318)
                    2131165450 -> {
                        val callback = accountFragment.navController()
                        // The chat list is reached by URI rather than by NavCommand, so this
                        // branch returns before the shared navigation call.
                        callback.navigate(
                            Uri.parse("app://marketchatnavgraph/chat-list-fragment")
                        )
                        return
                    }
                    2131165529 -> NavCommand(2131296311)
                    2131165485 -> NavCommand(2131296405)
                    2131165487 -> NavCommand(2131296315)
                    2131165494 -> {
                        accountFragment.run {
                            val currentTheme = requireContext()
                            val creditsInflate = layoutInflater
                            // Shows a confirmation alert. The action button runs
                            // FragmentInitAction with this fragment, and the return keeps this
                            // branch from also navigating.
                            DialogHelper.showAlert(
                                context = currentTheme,
                                layoutInflater = creditsInflate,
                                resLayout = 2131165493,
                                title = getString(2131951843),
                                titleDesc = getString(2131951731),
                                icon = 2131034236,
                                iconTint = android.R.color.transparent,
                                cancelButtonLabel = getString(2131951844),
                                cancelIconTint = 2131034904,
                                actionButtonLabel = getString(2131951883),
                                actionIconTint = 2131034916,
                                showActionIcon = true,
                                onAction = FragmentInitAction(this, 1),
                                onCancel = UnitFunction.singletonZero
                            )
                        }
                        return
                    }
                    else -> return
                }

                accountFragment.navController()
                    .navigateByAction(action, null)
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
