/*
 * Clickable text span that runs a callback when tapped; kind 1 draws the link without an
 * underline.
 */
package app.flow2

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ActionSpan(
	private val action: () -> Unit,
	private val kind: Int
): ClickableSpan() {
	override fun onClick(widget: View) {
		action()
	}

	override fun updateDrawState(ds: TextPaint)
	{
		// Any kind other than 1 keeps the default link styling.
		when(kind)
		{
			1 ->
			{
				super.updateDrawState(ds)
				ds.isUnderlineText = false
			}

			else ->
			{
				super.updateDrawState(ds)
			}
		}
	}
}
