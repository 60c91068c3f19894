/*
 * Handles taps for many kinds of list rows through one listener class, with type choosing which
 * branch runs and how holder and item are cast. The branches cover account menu navigation,
 * category taps, and opening listings in other apps through custom-scheme URIs. They also cover
 * picking a location and removing photos in the sell form, opening post details, and history,
 * scope and suggestion taps on the search screen. Each cast throws ClassCastException when the
 * objects passed in do not match the type. Results go to a delegate on the holder, or to the
 * fragment's view model, navigation controller or views.
 */
package app.ui

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import model.AccountMenuItem
import account.presentation.callbacks.FragmentInitAction
import account.presentation.callbacks.UnitFunction
import app.dialog.DialogHelper
import app.flow2.navigateByAction
import androidx.navigation.fragment.findNavController as navController
import androidx.navigation.ActionOnlyNavDirections as NavCommand
import app.sell.adapter.CarsListingAdapter
import app.sell.adapter.ImhAdPostAdapter
import com.peltebex.imyanmarmarket.sell.domain.model.CarsListingVO
import com.peltebex.imyanmarmarket.sell.domain.model.ImhPostVO
import android.util.Log as AndroidLog
import app.events.ScopeHolder
import app.event.SearchEvent
import uistate.FilterFormState
import app.search.SuggestViewHolder
import app.sell.holder.SellListCardViewHolder
import app.sell.holder.SellPostCardViewHolder
import app.ui.holder.CardLanguageItemHolder
import app.ui.holder.LanguageItemHolder
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import buy.comment.PostViewHolder
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import com.peltebex.imyanmarmarket.core.domain.model.SearchHistoryVO
import com.peltebex.imyanmarmarket.core.domain.model.SuggestVO
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import kotlinx.coroutines.flow.asStateFlow
import android.util.Log
import app.events.DeletePhotosChanged
import app.events.LocationChanged
import app.events.PhotosChanged
import app.sell.holder.SellPhotoViewHolder
import app.sell.holder.SellPostTextViewHolder
import app.sell.model.CategoryOption
import app.sell.model.EditablePhoto

class MenuActionClickListener(
    val type: Int,
    val holder: Any?,
    val item: Any?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val adapterHolder = holder as AccountViewHolder
                val settingsItem = item as AccountMenuItem
                val accountFragment = adapterHolder.fragment

                // Each menu ID picks a navigation action. The chat and dialog entries handle
                // themselves and return early, and an unknown ID returns without navigating.
                val action = when (settingsItem.menuId) {
                    2131165528 -> NavCommand(2131296319)
                    2131165439 -> NavCommand(2131296317)
                    2131165428 -> NavCommand(2131296318)
                    2131165450 -> {
                        // The chat screen is reached by a deep-link URI rather than by an action
                        // ID.
                        val callback = accountFragment.navController()
                        callback.navigate(
                            Uri.parse("app://marketchatnavgraph/chat-list-fragment")
                        )
                        return
                    }
                    2131165529 -> NavCommand(2131296311)
                    2131165485 -> NavCommand(2131296405)
                    2131165487 -> NavCommand(2131296315)
                    2131165494 -> {
                        // Opens a cancelable two-button dialog, built from the fragment's context,
                        // inflater and strings, instead of navigating.
                        accountFragment.run {
                            val currentTheme = requireContext()
                            val creditsInflate = layoutInflater
                            DialogHelper.show(
                                context = currentTheme,
                                layoutInflater = creditsInflate,
                                iconResId = 2131165493,
                                title = getString(2131951843),
                                description = getString(2131951731),
                                negativeButtonText = getString(2131951844),
                                showNegativeButton = true,
                                buttonText = getString(2131951883),
                                cancelable = true,
                                onClickAction = FragmentInitAction(this, 1),
                                onNegativeClickAction = UnitFunction.singletonZero
                            )
                        }
                        return
                    }
                    else -> return
                }

                // Only IDs that produced an action reach this call, since every other branch has
                // already returned.
                accountFragment.navController()
                    .navigateByAction(action, null)
            }
            1 -> {
                val vh = holder as LanguageItemHolder
                val category = item as CategoryVO
                // Category taps go straight to the holder's delegate; types 1 and 2 differ only in
                // the holder class.
                vh.delegate.onCategoryClick(category)
            }
            2 -> {
                val vh = holder as CardLanguageItemHolder
                val category = item as CategoryVO
                vh.delegate.onCategoryClick(category)
            }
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
                // startActivity throws when no activity handles the URI. Any exception is logged,
                // and the fragment opens the store listing for the other app instead.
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
                val fragment = vh.imhAdPostDelegate
                // The post ID and the sale-or-rent type go in as post_id and tab_position, and
                // where_from marks the entry as a deep link.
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
                // Uses the same fallback as type 3: any launch failure opens the store listing for
                // the app that handles the link.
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
                // A null option name fills the notes field with an empty string.
                val message = locationVO.name ?: ""
                val sellFragment = vh.delegate
                // binding!! throws if the fragment's view binding is null at tap time.
                val sellBinding = sellFragment.binding!!
                sellBinding.notesInput.setText(message)
                // The view model gets the option ID as a string, wrapped in a LocationChanged
                // event, and the popup is dismissed afterwards.
                sellFragment.getSellViewModel().uploadSellImage(LocationChanged(locationCode.toString()))
                val popupWindow = sellFragment.popupWindow
                popupWindow?.dismiss()
            }
            6 -> {
                val vh = holder as SellPostCardViewHolder
                val data = item as PostVO
                val postId = data.uuid
                val user = data.user
                // A missing user, or a missing user uuid, becomes owner ID 0.
                val ownerId = user?.uuid ?: 0
                vh.sellDelegate.openSellDetail(postId, ownerId)
            }

            7 -> {
                // Clears the holder first, then branches on the screen type from the fragment's
                // navigation arguments.
                val vh = holder as SellPhotoViewHolder
                val photoItem = item as EditablePhoto
                vh.clear()
                val sellFragment = vh.delegate
                val navArgs = sellFragment.navArgs
                val dayIndex = navArgs.screenType
                val id = photoItem.id

                // If the screen is createPost > then on clicked delete photo remove from list
                if (dayIndex == "CreatePost") {
                    // Matches by photo ID and removes only the first match, so a duplicated photo
                    // keeps its other copies.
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
                    // On any other screen, the photo ID is added to the fragment's pending-delete
                    // list and the whole list is sent as DeletePhotosChanged. The photo is then
                    // removed from the shown list as well.
                    val photosToDelete = sellFragment.timeItems
                    photosToDelete.add(id)
                    val photosChanged = DeletePhotosChanged(photosToDelete)
                    sellFragment.getSellViewModel().uploadSellImage(photosChanged)

                    val existingPhotoToDelete = sellFragment.dayItems.firstOrNull { it?.id == id }
                    if (existingPhotoToDelete != null) {
                        sellFragment.dayItems.remove(existingPhotoToDelete)
                    }
                }

                // The adapter gets a deduplicated copy with nulls dropped, while PhotosChanged
                // carries dayItems itself, duplicates and nulls included.
                val nonEmptyStrings = sellFragment.dayItems
                val distinctItems = nonEmptyStrings.distinct()
                val mutableList = distinctItems.toMutableList()
                val sellProductPhotoAdapter = sellFragment.sellProductPhotoAdapter
                sellProductPhotoAdapter.submitList(mutableList.filterNotNull())
                sellFragment.getSellViewModel().uploadSellImage(PhotosChanged(sellFragment.dayItems))
            }
            // Does the same as type 6, but for the list-card holder.
            8 -> {
                val vh = holder as SellListCardViewHolder
                val data = item as PostVO
                val postId = data.uuid
                val user = data.user
                val ownerId = user?.uuid ?: 0
                vh.sellDelegate.openSellDetail(postId, ownerId)
            }

            9 -> {
                // Buy-side posts open through the holder's buyDelegate, with owner ID 0 when the
                // user is missing.
                val vh = holder as PostViewHolder
                val data = item as PostVO
                val postId = data.uuid
                val user = data.user
                val ownerId = user?.uuid ?: 0
                vh.buyDelegate.openBuyDetail(postId, ownerId)
            }

            10 -> {
                // Here the roles are swapped: item carries the SearchFragment and holder carries
                // the history entry. A null entry makes the tap do nothing.
                val vh = item as SearchFragment
                val data = holder as SearchHistoryVO?
                if (data != null) {
                    val searchViewModel = vh.searchViewModel
                    // The tapped entry is recorded in history again before its text is put in the
                    // search box.
                    searchViewModel.addSearchHistory(data)

                    val binding = vh.binding!!
                    val searchEditText = binding.searchInput.etSearch
                    searchEditText.setText(data.desc)

                    val searchVm = vh.searchViewModel
                    val subFragment = SearchEvent
                    searchVm.setTab(subFragment)

                    val searchVm2 = vh.searchViewModel
                    val stateFlow = searchVm2.filterState
                    // The cast throws if the filter state holds anything other than a
                    // FilterFormState.
                    val stateValue = stateFlow.asStateFlow().value as FilterFormState

                    val screenType = vh.args.screenType

                    // The search runs after the text and event are set, using the current filters
                    // and the screen the search came from.
                    vh.applySearch(stateValue, screenType)
                }
            }
            11 -> {
                // Switches to the SearchEvent tab, sets the ScopeHolder scope, then closes the
                // sheet that offered the choice.
                val vh = holder as SearchFragment
                val dialog = item as BottomSheetDialog

                val searchViewModel = vh.searchViewModel
                val subFragment = SearchEvent
                searchViewModel.setTab(subFragment)

                val searchVm = vh.searchViewModel
                val scopeHolder = ScopeHolder
                searchVm.setScope(scopeHolder)

                dialog.dismiss()
            }
            else -> {
                // Any other type is a suggestion tap. It records the suggestion in history, fills
                // the search box, turns suggesting off and runs the search with the current
                // filters.
                val vh = holder as SuggestViewHolder
                val data = item as SuggestVO
                val fragment = vh.fragment
                val searchVm = fragment.searchViewModel
                // The suggestion's description becomes a new history entry.
                searchVm.addSearchHistory(SearchHistoryVO(data.description))

                // binding!! throws if the fragment's binding is null at click time. The text is set
                // before the results tab, since typing into the focused box shows the suggestions.
                val binding = fragment.binding!!
                val etSearch = binding.searchInput.etSearch
                etSearch.setText(data.description)

                val searchVm2 = fragment.searchViewModel
                val subFragment = SearchEvent
                searchVm2.setTab(subFragment)

                val searchVm3 = fragment.searchViewModel
                searchVm3.setSuggesting(false)

                val searchVm4 = fragment.searchViewModel
                val mutableStateFlow = searchVm4.filterState
                val asStateFlow = mutableStateFlow.asStateFlow()
                val stateValue = asStateFlow.value as FilterFormState

                val screenType = fragment.args.screenType

                fragment.applySearch(stateValue, screenType)
            }
        }
    }
}
