/*
 * Handles a tap on either create-post bottom sheet button: it dismisses the sheet, then navigates
 * from the sell screen to the sell-post or buy-post create screen, putting CreatePost under
 * argCreateScreenType in the action's arguments.
 */
package app.flow

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.View
import androidx.navigation.fragment.findNavController
import app.flow2.navigateByAction
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellFragment

internal class CreatePostDialogClickListener(
    private val dialog: BottomSheetDialog,
    private val fragment: SellFragment,
    private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Case 0 picks the sell-post destination; any other index, such as 1 from the negative
        // button, falls to the buy-post one.
        when (caseIndex) {
            0 -> {
                dialog.dismiss()
                val destination = ActionSellFragmentToCreateSellPostFragment()
                destination.arguments.put("argCreateScreenType", "CreatePost")
                fragment.findNavController().navigateByAction(destination, null)
            }
            else -> {
                dialog.dismiss()
                val destination = ActionSellFragmentToCreateBuyPostFragment()
                destination.arguments.put("argCreateScreenType", "CreatePost")
                fragment.findNavController().navigateByAction(destination, null)
            }
        }
    }
}
