package app.ui.holder

import android.view.View
import app.parcel.BaseViewHolder

/** Base of the post card and row holders. */
open class ListViewHolder(view: View) : BaseViewHolder(view)
