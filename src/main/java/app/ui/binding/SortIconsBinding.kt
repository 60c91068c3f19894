package app.ui.binding

import android.view.View

/** The buy detail's comment sort sheet: the marks of its two options, all and newest. */
class SortIconsBinding(val ivAllSelected: View, val ivNewestSelected: View)
