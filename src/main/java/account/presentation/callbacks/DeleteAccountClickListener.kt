/*
 * Handles clicks on the delete-account screen, and caseIndex, fixed when the listener is built,
 * chooses the action. The confirming path builds a warning dialog from string resources. It passes
 * DialogHelper a ProfileActionDispatcher created with index 0 and UnitFunction.singletonTwo as the
 * dialog's two callbacks.
 */
package account.presentation.callbacks

import android.view.View
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.account.presentation.fragments.DeleteAccountFragment
import app.dialog.DialogHelper
import androidx.navigation.fragment.NavHostFragment
import account.presentation.callbacks.ProfileActionDispatcher as DeleteAccountConfirmLambda

class DeleteAccountClickListener(private val fragment: DeleteAccountFragment,caseIndex: Int)  : View.OnClickListener {

    /**
     * Kept as a private field so that onClick can branch on it each time.
     */
    private val caseIndex = caseIndex
    override fun onClick(view: View) {
        // 0 goes back; any other index shows a confirmation dialog
        when(caseIndex)
        {
            0 -> {
                NavHostFragment.findNavController(fragment).navigateUp()
            }

            else -> {
                val context = fragment.requireContext ()
                val layoutInflater = fragment.layoutInflater
                val icon = R.drawable.warning_triangle
                val title = fragment.getString (R.string.confirm_dialog_title)
                val contentText = fragment.getString (R.string.confirm_dialog_content)
                val negativeText = fragment.getString (R.string.common_no)
                val positiveText = fragment.getString (R.string.common_yes)
                // The positive label comes before the negative one in the argument list, and each
                // is followed by true, so swapping them would mislabel the buttons.
                DialogHelper.show (
                    context ,
                    layoutInflater ,
                    icon ,
                    title ,
                    contentText ,
                    positiveText ,
                    true ,
                    negativeText ,
                    true ,
                    DeleteAccountConfirmLambda (fragment, 0),
                    UnitFunction.singletonTwo
                )
            }
        }


    }

}
