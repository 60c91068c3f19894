/*
 * Handles a click on the language settings screen by action id: 0 pops the fragment's back stack,
 * 1 sets the language to "my", and any other id, including negatives, sets "en".
 */
package account.presentation.callbacks

import android.view.View
import com.peltebex.imyanmarmarket.account.presentation.fragments.LanguageSettingFragment
import androidx.navigation.fragment.findNavController

class LanguageClickListener(
    private val fragment: LanguageSettingFragment,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                fragment.findNavController().popBackStack()
            }

            1 -> {
                fragment.setLanguage("my")
            }

            else -> {
                fragment.setLanguage("en")
            }
        }
    }
}
