/*
 * Builds the code-entry screen's caption from a string resource formatted with the phone number or
 * email, then styles that address inside it before setting it on the caption view.
 */
package app.auth.ui

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.peltebex.imyanmarmarket.auth.presentation.fragments.EnterCodeFragment
import state.EmailUiState

class PhoneHighlightCollector(val fragment: EnterCodeFragment) {

    suspend fun invoke(state: EmailUiState) {
        val a = state.phoneOrEmail
        val string = a
            .let { string ->
                fragment.getString(2131951990, string)
            }
        // Show the address inside the message in bold and in the accent colour
        val string1 = SpannableString(string)
        // The span covers the first occurrence of the address, from i to i plus its length. For
        // example, with "09123" found at 10, the span runs from 10 to 15.
        val i = string.indexOf(a)
        val i1 = a.length + i
        val styleSpan = StyleSpan(1)
        string1.setSpan(styleSpan, i, i1, 33)
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(fragment.requireContext(), 2131034172))
        string1.setSpan(foregroundColorSpan, i, i1, 33)
        val g = fragment.binding!!
        val descriptionText = g.captionView
        (descriptionText as AppCompatTextView).text = string1
    }
}
