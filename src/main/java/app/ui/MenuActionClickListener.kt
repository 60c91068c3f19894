package app.ui

import com.google.android.material.bottomsheet.BottomSheetDialog as n_2
import android.view.View
import android.net.Uri
import model.AccountMenuItem
import account.presentation.callbacks.FragmentInitAction
import account.presentation.callbacks.UnitFunction
import app.dialog.DialogHelper
import app.flow2.navigateByAction
import androidx.navigation.fragment.findNavController as navController
import androidx.navigation.ActionOnlyNavDirections as NavCommand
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

/**
 * One click handler shared by many lists. type picks the branch, and holder and item must be the
 * types that branch casts to, or the click throws ClassCastException.
 */
class MenuActionClickListener(
    val type: Int,
    val holder: Any?,
    val item: Any?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            3, 4, 5, 7 -> TODO("kind $type waits in MenuActionClickListenerPending.kt for its screen")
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

                accountFragment.navController()
                    .navigateByAction(action, null)
            }
            1 -> {
                val vh = holder as LanguageItemHolder
                val category = item as CategoryVO
                vh.delegate.onCategoryClick(category)
            }
            2 -> {
                val vh = holder as CardLanguageItemHolder
                val category = item as CategoryVO
                vh.delegate.onCategoryClick(category)
            }
            6 -> {
                val vh = holder as SellPostCardViewHolder
                val data = item as PostVO
                val postId = data.uuid
                val user = data.user
                // A post with no user is passed on with owner id 0. Branches 8 and 9 do the same.
                val ownerId = user?.uuid ?: 0
                vh.sellDelegate.openSellDetail(postId, ownerId)
            }

            8 -> {
                val vh = holder as SellListCardViewHolder
                val data = item as PostVO
                val postId = data.uuid
                val user = data.user
                val ownerId = user?.uuid ?: 0
                vh.sellDelegate.openSellDetail(postId, ownerId)
            }

            9 -> {
                val vh = holder as PostViewHolder
                val data = item as PostVO
                val postId = data.uuid
                val user = data.user
                val ownerId = user?.uuid ?: 0
                vh.buyDelegate.openBuyDetail(postId, ownerId)
            }

            10 -> {
                // Here item is the fragment and holder the history entry. A null entry makes the
                // click do nothing.
                val vh = item as SearchFragment
                val data = holder as SearchHistoryVO?
                if (data != null) {
                    val searchViewModel = vh.searchViewModel
                    searchViewModel.addSearchHistory(data)

                    val binding = vh.binding!!
                    val searchEditText = binding.searchInput.etSearch
                    searchEditText.setText(data.desc)

                    val searchVm = vh.searchViewModel
                    val subFragment = SearchEvent
                    searchVm.setTab(subFragment)

                    val searchVm2 = vh.searchViewModel
                    val stateFlow = searchVm2.filterState
                    // Reads the current filter snapshot. The cast throws if the state holds
                    // another type.
                    val stateValue = stateFlow.asStateFlow().value as FilterFormState

                    val screenType = vh.args.screenType

                    // The search runs after the text and event are set, using the current filters
                    // and the screen the search came from.
                    vh.applySearch(stateValue, screenType)
                }
            }
            11 -> {
                val vh = holder as SearchFragment
                val dialog = item as n_2

                val searchViewModel = vh.searchViewModel
                val subFragment = SearchEvent
                // Event and scope are reset before the dialog is dismissed.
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
