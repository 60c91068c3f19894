package app.text

import android.widget.TextView

/**
 * Shows [text] cut to a few lines while [collapsed]; a tap on the view opens or folds it. [onToggle]
 * hears each change.
 */
fun TextView.setCollapsibleText(text: String, collapsed: Boolean, onToggle: ((Boolean) -> Unit)?) {
    this.text = text
    maxLines = if (collapsed) COLLAPSED_LINES else Int.MAX_VALUE
    setOnClickListener {
        val nowCollapsed = maxLines != COLLAPSED_LINES
        maxLines = if (nowCollapsed) COLLAPSED_LINES else Int.MAX_VALUE
        onToggle?.invoke(nowCollapsed)
    }
}

private const val COLLAPSED_LINES = 3
