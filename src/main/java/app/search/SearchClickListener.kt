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
import com.bumptech.glide.d_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import common.DialogButtonClickListener
import databinding.SortBottomsheetContent
import dialogs.DialogActionListener
import dimens.dpToPx
import events.UiEvent
import filterstate.FilterFormState
import flowutils.collectLifecycleFlow
import listeners.FilterDialogClickListener
import viewutils.enable

import kotlinx.coroutines.flow.asStateFlow

class SearchClickListener(val fragment: SearchFragment,val mode:Int):View.OnClickListener {

    /**
     * Mode 1 opens the filter sheet, 2 asks before deleting all history, 3 clears the search text,
     * and any value above 3 opens the sort sheet.
     */
    override fun onClick(view: View?) {

        when(mode)
        {
            0->{
                with(fragment){
                    i6.q_2.c(fragment).r()
                }
            }
            1->{
                with(fragment){
                    val dialogView = layoutInflater.inflate(2131492896, null, false)

                    // Every view of the filter sheet is required; the first missing one is reported by its resource name
                    fun missingView(id: Int) = NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(id))

                    val btnApply = d_2.o<MaterialButton>(dialogView, 2131296475) ?: throw missingView(2131296475)
                    val tvReset = d_2.o<MaterialTextView>(dialogView, 2131296564) ?: throw missingView(2131296564)
                    val cbCondition2 = d_2.o<AppCompatCheckBox>(dialogView, 2131296587) ?: throw missingView(2131296587)
                    val cbCondition1 = d_2.o<AppCompatCheckBox>(dialogView, 2131296588) ?: throw missingView(2131296588)
                    val cbCondition3 = d_2.o<AppCompatCheckBox>(dialogView, 2131296590) ?: throw missingView(2131296590)
                    val etMaxPrice = d_2.o<TextInputEditText>(dialogView, 2131296758) ?: throw missingView(2131296758)
                    val etMinPrice = d_2.o<TextInputEditText>(dialogView, 2131296759) ?: throw missingView(2131296759)
                    // These views are looked up only to confirm they exist; none of them is kept.
                    d_2.o<Guideline>(dialogView, 2131296820) ?: throw missingView(2131296820)
                    d_2.o<View>(dialogView, 2131296844) ?: throw missingView(2131296844)
                    d_2.o<View>(dialogView, 2131296847) ?: throw missingView(2131296847)
                    d_2.o<AppCompatImageView>(dialogView, 2131296916) ?: throw missingView(2131296916)
                    d_2.o<MaterialCardView>(dialogView, 2131297027) ?: throw missingView(2131297027)
                    d_2.o<MaterialCardView>(dialogView, 2131297028) ?: throw missingView(2131297028)
                    val rvCategories = d_2.o<RecyclerView>(dialogView, 2131297179) ?: throw missingView(2131297179)
                    d_2.o<TextInputLayout>(dialogView, 2131297338) ?: throw missingView(2131297338)
                    d_2.o<TextInputLayout>(dialogView, 2131297339) ?: throw missingView(2131297339)
                    d_2.o<AppCompatTextView>(dialogView, 2131297418) ?: throw missingView(2131297418)
                    d_2.o<AppCompatTextView>(dialogView, 2131297467) ?: throw missingView(2131297467)
                    d_2.o<AppCompatTextView>(dialogView, 2131297470) ?: throw missingView(2131297470)
                    d_2.o<AppCompatTextView>(dialogView, 2131297585) ?: throw missingView(2131297585)
                    d_2.o<AppCompatTextView>(dialogView, 2131297587) ?: throw missingView(2131297587)
                    d_2.o<AppCompatTextView>(dialogView, 2131297588) ?: throw missingView(2131297588)

                    // The root must be a NestedScrollView or this cast throws.
                    val rootView = dialogView as NestedScrollView
                    val bottomSheetLayout = FilterBottomSheetBinding(rootView, btnApply, tvReset, cbCondition2,
                        cbCondition1, cbCondition3, etMaxPrice, etMinPrice, rvCategories)

                    val locationSelectionBottomSheet = BottomSheetDialog(requireContext())
                    locationSelectionBottomSheet.setContentView(rootView)

                    val bottomSheetBehavior = locationSelectionBottomSheet.behavior

                    val minHeight = dpToPx(600,requireContext())
                    bottomSheetBehavior.l = minHeight

                    Log.i("SearchFragment", "setUpFilterBottomSheetDialog: $categoryList")

                    val categoryAdapter = CategoryAdapter(categoryProvider.categories,fragment)

                    with(rvCategories){
                        adapter = categoryAdapter
                        layoutManager = LinearLayoutManager(requireContext())
                    }


                    // Pre-selection from args.category happens only the first time the sheet
                    // opens; later openings keep what the user checked. If args.category is null
                    // or no category matches, nothing is checked.
                    if (!isInitializeDone) {
                        val preSelectCategoryId = categoryList.find { it.id == args.category?.id }
                        preSelectCategoryId?.isChecked = true
                        categoryList = categoryList
                        isInitializeDone = true
                    }
                    categoryAdapter.submitList(categoryList)


                    bottomSheetLayout.tvReset.setOnClickListener(FilterDialogClickListener( fragment,1,bottomSheetLayout,categoryAdapter))


                    // The price fields and checkbox states come from the sortState value at the
                    // moment the sheet opens and do not follow later changes.
                    val formState: FilterFormState = viewModel.sortState.asStateFlow().value
                    bottomSheetLayout.etMinPrice.setText(formState.minPrice.toString())
                    bottomSheetLayout.etMaxPrice.setText(formState.maxPrice.toString())

                    val conditionList = arrayListOf<Int>()
                    // Ids other than 1, 2 and 3 check no box.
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
                    // The watchers are added after the fields are filled, so setting the starting
                    // prices does not trigger them.
                    bottomSheetLayout.etMinPrice.addTextChangedListener(PriceTextWatcher(0, fragment, bottomSheetLayout))
                    bottomSheetLayout.etMaxPrice.addTextChangedListener(PriceTextWatcher(1, fragment, bottomSheetLayout))
                    // The shared condition list is seeded from filtersState, while the checkboxes
                    // above were set from sortState.
                    val filterFormState = viewModel.filtersState.asStateFlow().value
                    val previousFilters = filterFormState.conditions

                    val conditionIds = previousFilters.map { it.id }

                    val orderingList = conditionIds.toMutableList()

                    conditionList.addAll(orderingList)

                    val newBoldArrayList = conditionList


                    // Listeners are attached only after the boxes are pre-checked, so opening the
                    // sheet starts no search. All three share newBoldArrayList, and the listener
                    // built with mode 0 is the one on cbCondition3.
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

                    // The delete action runs only from the positive button. Cancel has no listener
                    // and just closes the dialog.
                    val onDeleteConfirmed = SearchFragmentAction(fragment, 3)

                    val builder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)

                    builder   .setTitle("Delete All Histories?")
                        .setMessage("Are you sure you want to delete all histories")

                        .setPositiveButton("Delete",DialogButtonClickListener(onDeleteConfirmed,8))
                        .setNegativeButton("Cancel", null).show()
                }



            }
            3->{
                with(fragment){
                    // The text is cleared before the search event is sent. If the text is null,
                    // the clear is skipped.
                    binding.searchBarTxt.etSearch.text?.clear()
                    viewModel.onUiEvent(UiEvent.SearchOnClickEvent)
                }
            }
            else->{
                with(fragment){
                    // dialog and dialogBinding are stored on the fragment because
                    // SortCheckListener closes the sheet through fragment.dialog.
                    dialogBinding = SortBottomsheetContent.inflate(layoutInflater)
                    dialog = BottomSheetDialog(requireContext())
                    dialog.setContentView(dialogBinding.root)
                    with(dialogBinding){
                        // Only the time and view sorts stay usable. The promotion and price order
                        // checkboxes are disabled.
                        cbSortByPromotion.enable(false)
                        cbSortByPromotion.enable(false)
                        cbSortByHighToLow.enable(false)
                        cbSortByLowToHigh.enable(false)
                    }
                    collectLifecycleFlow(fragment, viewModel.formState.asStateFlow(), SortStateCollector(this@with, null))

                    val formState: FilterFormState = viewModel.sortState.asStateFlow().value
                    val screenName = args.fromScreen

                    // The query is read once here, so text typed while the sheet is open is not
                    // used by the sort listeners.
                    val changed = binding.searchBarTxt.etSearch.text.toString()

                    dialogBinding.mChkTime.setOnCheckedChangeListener(SortCheckListener(this,screenName,changed,formState,0))
                    dialogBinding.mChkView.setOnCheckedChangeListener(SortCheckListener(this,screenName,changed,formState,1))
                    dialog.show()

                }
            }

        }

    }

}
