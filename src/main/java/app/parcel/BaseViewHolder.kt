package app.parcel

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The view holder base of the app's lists. */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
