package app.ui.binding

import android.view.View
import android.widget.TextView

/**
 * The text of the calendar sheet's hour view: ProfileLayoutBinding's first form holds a text view
 * in its View-typed `subtitleView` (the form and its click listener read and write it).
 */
var View.text: CharSequence
    get() = (this as TextView).text
    set(value) { (this as TextView).text = value }

@JvmName("setViewText")
fun View.setText(value: CharSequence) { text = value }
