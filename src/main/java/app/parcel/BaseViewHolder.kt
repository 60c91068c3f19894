package app.parcel

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Base of the app's list rows. */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
