/*
 * Handles the two choices of the create-post bottom sheet. Position 0 opens the sell-post screen
 * and any other position opens the buy-post screen. Both branches dismiss the sheet first and set
 * argCreateScreenType to CreatePost before navigating.
 */
package directions

import android.view.View
import androidx.navigation.fragment.findNavController
import app.flow2.navigateByAction
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peltebex.imyanmarmarket.main.presentation.fragments.HomeFragment

class CreateOptionClickListener(
    val dialog: BottomSheetDialog,
    val fragment: HomeFragment,
    val position: Int,
) : android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        // HomeClickListener wires the sheet's positive button as position 0 and its negative
        // button as position 1.
        if (position == 0) {
            dialog.dismiss()
            val action = ActionHomeToCreateSellPost()
            action.arguments.put("argCreateScreenType", "CreatePost")
            fragment.findNavController().navigateByAction(action, null)
        } else {
            dialog.dismiss()
            val action = ActionHomeToCreateBuyPost()
            action.arguments.put("argCreateScreenType", "CreatePost")
            fragment.findNavController().navigateByAction(action, null)
        }
    }
}
