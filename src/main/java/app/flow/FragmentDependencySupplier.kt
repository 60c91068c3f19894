/*
 * Supplies one value for a fragment, chosen by a case index fixed at construction: the host
 * activity's default view model factory, its view model store, its default creation extras, the
 * fragment's arguments, or the fragment itself. The factory, store and extras cases repeat across
 * many indices, so an index maps to one fixed kind of value and callers must pass the index that
 * matches the kind they expect.
 */
package app.flow

import androidx.fragment.app.Fragment
import functions.NullaryFunction

internal class FragmentDependencySupplier(
    private val fragment: Fragment,
    private val caseIndex: Int
) : NullaryFunction {
    /**
     * Indices outside 0 to 28, negatives included, fall to the else branch; for example 29 or -1
     * returns the same activity factory as index 0.
     */
    override fun invoke(): Any = when (caseIndex) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so the
        // activity cases need an attached fragment at the moment invoke runs.
        0 -> fragment.requireActivity().defaultViewModelProviderFactory
        // Indices 1, 18 and 25 throw instead of returning null when the fragment was created
        // without an arguments bundle.
        1 -> fragment.arguments ?: throw IllegalStateException(
            "Fragment ${fragment} has null arguments"
        )
        2 -> fragment.requireActivity().viewModelStore
        3 -> fragment.requireActivity().defaultViewModelCreationExtras
        4 -> fragment.requireActivity().defaultViewModelProviderFactory
        5 -> fragment.requireActivity().viewModelStore
        6 -> fragment.requireActivity().defaultViewModelCreationExtras
        7 -> fragment.requireActivity().defaultViewModelProviderFactory
        8 -> fragment.requireActivity().viewModelStore
        9 -> fragment.requireActivity().defaultViewModelCreationExtras
        10 -> fragment.requireActivity().defaultViewModelProviderFactory
        11 -> fragment.requireActivity().viewModelStore
        12 -> fragment.requireActivity().defaultViewModelCreationExtras
        13 -> fragment.requireActivity().defaultViewModelProviderFactory
        14 -> fragment.requireActivity().viewModelStore
        15 -> fragment.requireActivity().defaultViewModelCreationExtras
        16 -> fragment.requireActivity().defaultViewModelProviderFactory
        // Indices 17 and 26 return the fragment itself, not anything taken from its activity.
        17 -> fragment
        18 -> fragment.arguments ?: throw IllegalStateException(
            "Fragment ${fragment} has null arguments"
        )
        19 -> fragment.requireActivity().viewModelStore
        20 -> fragment.requireActivity().defaultViewModelCreationExtras
        21 -> fragment.requireActivity().defaultViewModelProviderFactory
        22 -> fragment.requireActivity().viewModelStore
        23 -> fragment.requireActivity().defaultViewModelCreationExtras
        24 -> fragment.requireActivity().defaultViewModelProviderFactory
        25 -> fragment.arguments ?: throw IllegalStateException(
            "Fragment ${fragment} has null arguments"
        )
        26 -> fragment
        27 -> fragment.requireActivity().viewModelStore
        28 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
