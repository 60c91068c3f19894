package app.buy.ui

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment, its arguments, or the activity's view model store,
 * creation extras or factory, depending on [index].
 */
class FragmentOwnerProvider(private val fragment: Fragment, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            // The first matching branch wins, so index groups must stay disjoint; unlisted indexes
            // get the activity's factory.
            0, 3, 6, 9, 13, 18, 21, 24, 27 -> fragment.requireActivity().viewModelStore
            1, 4, 7, 10, 14, 19, 22, 25, 28 -> fragment.requireActivity().defaultViewModelCreationExtras
            12, 17 -> fragment
            // Index 16 requires the fragment's arguments to be set.
            16 -> fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
