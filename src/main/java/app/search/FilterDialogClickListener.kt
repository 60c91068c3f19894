package app.search

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.adapter.CategoryAdapter
import bindings.FilterBottomSheetBinding
import com.peltebex.imyanmarmarket.core.presentation.fragments.SearchFragment
import kotlinx.coroutines.launch
import uistate.FilterFormState

/**
 * The filter sheet's reset (kind 1): unchecks the conditions (their listeners report it), empties
 * the prices, clears the sheet's filter and unchecks every category.
 */
class FilterDialogClickListener(
    val fragment: SearchFragment,
    val kind: Int,
    val binding: FilterBottomSheetBinding,
    val adapter: CategoryAdapter
) : View.OnClickListener {

    override fun onClick(v: View?) {
        binding.cbCondition1.isChecked = false
        binding.cbCondition2.isChecked = false
        binding.cbCondition3.isChecked = false
        binding.etMinPrice.text?.clear()
        binding.etMaxPrice.text?.clear()
        fragment.viewModel.filtersState.value = FilterFormState()
        fragment.lifecycleScope.launch { SearchCategoryCopier(fragment, adapter)(this) }
    }
}
