/*
 * Supplies one part of the hosting activity's ViewModel setup, chosen by providerType, for use as
 * a lazy supplier of an activity-scoped ViewModel.
 */
package account.presentation.callbacks

import androidx.fragment.app.Fragment

class ActivityViewModelProvider(private val fragment: Fragment, val providerType: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (providerType) {
            // Listed values map by remainder: 0, 3, 27 give the store and 1, 4, 28 the creation
            // extras; anything else, including 2 or even 30, falls to the factory.
            0, 3, 6, 9, 12, 15, 18, 21, 24, 27 -> {
                fragment.requireActivity().viewModelStore
            }
            1, 4, 7, 10, 13, 16, 19, 22, 25, 28 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }
            else -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }
        }
    }
}
