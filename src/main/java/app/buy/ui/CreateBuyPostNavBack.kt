/*
 * Navigates up from the create-buy-post screen. Every action code, including unknown ones, makes
 * the same navigateUp call.
 */
package app.buy.ui

import com.peltebex.imyanmarmarket.buy.presentation.fragments.CreateBuyPostFragment
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController as navController

class CreateBuyPostNavBack(
    private val fragment: CreateBuyPostFragment,
    private val action: Int
) : Function0<Unit> {
    override fun invoke() {
        when (action) {

            0 -> navController(fragment).navigateUp()

            1 -> navController(fragment).navigateUp()

            else -> navController(fragment).navigateUp()
        }
    }


}
