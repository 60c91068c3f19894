package app.flow

import android.text.InputFilter
import android.text.Spanned

/** Keeps the discount rate field to a whole number from 0 to 100. */
class LimitPriceInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
        return if (result.isEmpty() || (result.toIntOrNull() ?: 101) <= 100) null else ""
    }
}
