package account.presentation.callbacks

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

// Supplies the host activity's view-model store, creation extras or factory, chosen by kind.
class ActivityViewModelLookup(val fragment: Fragment, val kind: Int) : Lambda<Any>(0), () -> Any {
    /**
     * Kinds repeat in threes: a multiple of 3 gives the store and one more gives the extras. Every
     * other value, including any kind above 28, gives the factory. requireActivity throws if the
     * fragment is detached.
     */
    override fun invoke(): Any = when (kind) {
        0, 3, 6, 9, 12, 15, 18, 21, 24, 27 -> fragment.requireActivity().viewModelStore
        1, 4, 7, 10, 13, 16, 19, 22, 25, 28 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
