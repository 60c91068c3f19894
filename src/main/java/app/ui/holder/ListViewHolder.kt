package app.ui.holder

import android.view.View
import app.parcel.BaseViewHolder

/** A post card row. */
abstract class ListViewHolder(view: View) : BaseViewHolder(view)
