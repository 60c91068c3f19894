/*
 * Dispatches the search screen's click actions by mode: navigating up, opening the filter sheet,
 * confirming deletion of all histories, clearing the search box and searching again, and, for any
 * other mode, opening the sort sheet. Each branch runs with the SearchFragment as receiver and
 * reads and writes its view model, binding, arguments and sheet fields directly. The filter sheet
 * wires one shared condition list into three ConditionCheckListener instances and adds two price
 * watchers, all seeded from the view model's filtersState value when the sheet opens. The sort
 * sheet stores its binding and dialog on the fragment, so SortCheckListener can later change the
 * sort label and dismiss the sheet.
 */
package app.search

import android.util.Log
import android.view.View

import app.adapter.CategoryAdapter
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bindings.FilterBottomSheetBinding
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import account.presentation.callbacks.ActionClickListener as DialogButtonClickListener
import app.search.SearchLazyFactory as SearchFragmentAction
import app.search.SearchTextWatcher as PriceTextWatcher
import app.search.SearchCheckboxUpdater as SortStateCollector
import databinding.SortBottomsheetContent
import app.ui.MenuActionClickListener as DialogActionListener
import dimens.dpToPx
import ui.UiEvent
import uistate.FilterFormState
import app.flow2.FlowExtensions.observe as collectLifecycleFlow
import viewutils.enable

import kotlinx.coroutines.flow.asStateFlow

class SearchClickListener(val fragment: SearchFragment,val mode:Int):View.OnClickListener {

    override fun onClick(view: View?) {

        when(mode)
        {
            0->{
                with(fragment){
                    // Leaves the screen by navigating up through the fragment's NavController.
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
            }
            1->{
                with(fragment){
                    // The sheet view is inflated without a parent, so it gets no layout params
                    // from a container until the BottomSheetDialog takes it as content at
                    // setContentView.
                    val dialogView = layoutInflater.inflate(2131492896, null, false)

                    // Every view of the filter sheet is required; the first missing one is reported by its resource name
                    fun missingView(id: Int) = NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(id))

                    // Each lookup throws at the first absent id, so the sheet is never built from
                    // a layout that only partly matches; only the views kept in vals are passed to
                    // FilterBottomSheetBinding, and the rest are just checked for presence.
                    val btnApply = ViewBindings.findChildViewById<MaterialButton>(dialogView, 2131296475) ?: throw missingView(2131296475)
                    val tvReset = ViewBindings.findChildViewById<MaterialTextView>(dialogView, 2131296564) ?: throw missingView(2131296564)
                    val cbCondition2 = ViewBindings.findChildViewById<AppCompatCheckBox>(dialogView, 2131296587) ?: throw missingView(2131296587)
                    val cbCondition1 = ViewBindings.findChildViewById<AppCompatCheckBox>(dialogView, 2131296588) ?: throw missingView(2131296588)
                    val cbCondition3 = ViewBindings.findChildViewById<AppCompatCheckBox>(dialogView, 2131296590) ?: throw missingView(2131296590)
                    val etMaxPrice = ViewBindings.findChildViewById<TextInputEditText>(dialogView, 2131296758) ?: throw missingView(2131296758)
                    val etMinPrice = ViewBindings.findChildViewById<TextInputEditText>(dialogView, 2131296759) ?: throw missingView(2131296759)
                    ViewBindings.findChildViewById<Guideline>(dialogView, 2131296820) ?: throw missingView(2131296820)
                    ViewBindings.findChildViewById<View>(dialogView, 2131296844) ?: throw missingView(2131296844)
                    ViewBindings.findChildViewById<View>(dialogView, 2131296847) ?: throw missingView(2131296847)
                    ViewBindings.findChildViewById<AppCompatImageView>(dialogView, 2131296916) ?: throw missingView(2131296916)
                    ViewBindings.findChildViewById<MaterialCardView>(dialogView, 2131297027) ?: throw missingView(2131297027)
                    ViewBindings.findChildViewById<MaterialCardView>(dialogView, 2131297028) ?: throw missingView(2131297028)
                    val rvCategories = ViewBindings.findChildViewById<RecyclerView>(dialogView, 2131297179) ?: throw missingView(2131297179)
                    ViewBindings.findChildViewById<TextInputLayout>(dialogView, 2131297338) ?: throw missingView(2131297338)
                    ViewBindings.findChildViewById<TextInputLayout>(dialogView, 2131297339) ?: throw missingView(2131297339)
                    ViewBindings.findChildViewById<AppCompatTextView>(dialogView, 2131297418) ?: throw missingView(2131297418)
                    ViewBindings.findChildViewById<AppCompatTextView>(dialogView, 2131297467) ?: throw missingView(2131297467)
                    ViewBindings.findChildViewById<AppCompatTextView>(dialogView, 2131297470) ?: throw missingView(2131297470)
                    ViewBindings.findChildViewById<AppCompatTextView>(dialogView, 2131297585) ?: throw missingView(2131297585)
                    ViewBindings.findChildViewById<AppCompatTextView>(dialogView, 2131297587) ?: throw missingView(2131297587)
                    ViewBindings.findChildViewById<AppCompatTextView>(dialogView, 2131297588) ?: throw missingView(2131297588)

                    // The root of the inflated layout is cast to NestedScrollView; a layout with
                    // any other root type throws ClassCastException here.
                    val rootView = dialogView as NestedScrollView
                    val bottomSheetLayout = FilterBottomSheetBinding(rootView, btnApply, tvReset, cbCondition2,
                        cbCondition1, cbCondition3, etMaxPrice, etMinPrice, rvCategories)

                    val locationSelectionBottomSheet = BottomSheetDialog(requireContext())
                    locationSelectionBottomSheet.setContentView(rootView)

                    val bottomSheetBehavior = locationSelectionBottomSheet.behavior

                    // The sheet opens with a peek height of 600 dp, converted to pixels for this
                    // context.
                    val minHeight = dpToPx(600,requireContext())
                    bottomSheetBehavior.peekHeight = minHeight

                    Log.i("SearchFragment", "setUpFilterBottomSheetDialog: $categories")

                    val categoryAdapter = CategoryAdapter(languagePreferences.getLanguage(),fragment)

                    with(rvCategories){
                        adapter = categoryAdapter
                        layoutManager = LinearLayoutManager(requireContext())
                    }


                    // The category given in the navigation arguments is marked checked only the
                    // first time the sheet opens; later openings keep whatever checked states
                    // categories already hold. If no category matches, find gives null and nothing
                    // is marked.
                    if (!isInitializeDone) {
                        val preSelectCategoryId = categories.find { it.id == args.category?.id }
                        preSelectCategoryId?.isChecked = true
                        categories = categories
                        isInitializeDone = true
                    }
                    // The adapter receives the fragment's categories list as it is, including the
                    // checked state set above.
                    categoryAdapter.submitList(categories)


                    // The reset control's listener is given this sheet's binding and category
                    // adapter.
                    bottomSheetLayout.tvReset.setOnClickListener(FilterDialogClickListener( fragment,1,bottomSheetLayout,categoryAdapter))


                    // The price fields and checkbox states come from the filtersState value at the
                    // moment the sheet opens and do not follow later changes. No price leaves its
                    // field empty.
                    val formState: FilterFormState = viewModel.filtersState.asStateFlow().value
                    bottomSheetLayout.etMinPrice.setText(formState.minPrice?.toString())
                    bottomSheetLayout.etMaxPrice.setText(formState.maxPrice?.toString())

                    // Created empty here and filled only further down, after the checkboxes have
                    // been restored.
                    val conditionList = arrayListOf<Int>()
                    // The boxes are checked before their ConditionCheckListener is attached
                    // further down, so restoring the saved state runs no search and does not touch
                    // conditionList; ids other than 1, 2 and 3 check no box.
                    formState.conditions.let { filters ->
                        val conditionIds = filters.map { it.id }
                        conditionIds.forEach {
                            when (it) {
                                1 -> {
                                    bottomSheetLayout.cbCondition1.setChecked(true)
                                }
                                2 -> {
                                    bottomSheetLayout.cbCondition2.setChecked(true)
                                }
                                3 -> {
                                    bottomSheetLayout.cbCondition3.setChecked(true)
                                }
                            }

                        }

                    }
                    // The price watchers are attached after setText, so filling in the saved
                    // prices does not fire them; mode 0 goes to the minimum field and mode 1 to
                    // the maximum field.
                    bottomSheetLayout.etMinPrice.addTextChangedListener(PriceTextWatcher(0, fragment, bottomSheetLayout))
                    bottomSheetLayout.etMaxPrice.addTextChangedListener(PriceTextWatcher(1, fragment, bottomSheetLayout))
                    // The shared condition list is seeded from filtersState, like the checkboxes
                    // above.
                    val filterFormState = viewModel.filtersState.asStateFlow().value
                    val previousFilters = filterFormState.conditions

                    val conditionIds = previousFilters.map { it.id }

                    val orderingList = conditionIds.toMutableList()

                    // Seeding with the saved ids keeps conditionList matching the checked boxes,
                    // so the first toggle of a restored box removes its id rather than finding the
                    // list without it.
                    conditionList.addAll(orderingList)

                    // newBoldArrayList is the same list object, not a copy, so all three listeners
                    // read and change one shared list.
                    val newBoldArrayList = conditionList


                    // cbCondition1 uses mode 1 (id 1), cbCondition2 uses mode 2, which falls to id
                    // 2, and cbCondition3 uses mode 0 (id 3).
                    bottomSheetLayout.cbCondition1.setOnCheckedChangeListener(
                        ConditionCheckListener(
                            newBoldArrayList, fragment, bottomSheetLayout,1
                        )
                    )
                    bottomSheetLayout.cbCondition2.setOnCheckedChangeListener(
                        ConditionCheckListener(
                            newBoldArrayList, fragment, bottomSheetLayout,2
                        )
                    )


                    bottomSheetLayout.cbCondition3.setOnCheckedChangeListener(
                        ConditionCheckListener(
                            newBoldArrayList, fragment, bottomSheetLayout,0
                        )
                    )
                    bottomSheetLayout.btnApply.setOnClickListener(DialogActionListener(11,
                        fragment, locationSelectionBottomSheet))
                    locationSelectionBottomSheet.show()
                }
            }
            2->{
                with(fragment){

                    val onDeleteConfirmed = SearchFragmentAction(fragment, 3)

                    val builder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)

                    // The positive button wraps action 3 of SearchFragmentAction in a
                    // DialogButtonClickListener with code 8; Cancel has no listener, so it only
                    // dismisses the dialog.
                    builder   .setTitle("Delete All Histories?")
                        .setMessage("Are you sure you want to delete all histories")

                        .setPositiveButton("Delete",DialogButtonClickListener(onDeleteConfirmed,8))
                        .setNegativeButton("Cancel", null).show()
                }



            }
            3->{
                with(fragment){
                    // The box is cleared first, so it is already empty when SearchOnClickEvent is
                    // sent.
                    binding.searchInput.etSearch.text?.clear()
                    viewModel.runSearch(UiEvent.SearchOnClickEvent)
                }
            }
            else->{
                with(fragment){
                    // The binding and dialog go into fragment fields, replacing any earlier ones,
                    // because SortCheckListener dismisses the sheet through fragment.dialog.
                    dialogBinding = SortBottomsheetContent.inflate(layoutInflater)
                    dialog = BottomSheetDialog(requireContext())
                    dialog.setContentView(dialogBinding.root)
                    with(dialogBinding){
                        cbSortByPromotion.enable(false)
                        cbSortByPromotion.enable(false)
                        cbSortByHighToLow.enable(false)
                        cbSortByLowToHigh.enable(false)
                    }
                    // formState is passed as a flow, so it is observed over time, unlike the
                    // filter sheet's values, which are read once.
                    collectLifecycleFlow(fragment, viewModel.formState.asStateFlow(), SortStateCollector(this@with))

                    val formState: FilterFormState = viewModel.filterState.asStateFlow().value
                    val screenName = args.screenType

                    // The query and filterState are read once here, so both sort listeners use the
                    // text and form state as they were when the sheet opened.
                    val changed = binding.searchInput.etSearch.text.toString()

                    // mChkTime uses mode 0 and mChkView uses mode 1 of SortCheckListener.
                    dialogBinding.mChkTime.setOnCheckedChangeListener(SortCheckListener(this,screenName,changed,formState,0))
                    dialogBinding.mChkView.setOnCheckedChangeListener(SortCheckListener(this,screenName,changed,formState,1))
                    dialog.show()

                }
            }

        }

    }

}
