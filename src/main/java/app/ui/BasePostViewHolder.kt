package app.ui

import android.view.View
import app.parcel.BaseViewHolder
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

/** A post row of the account lists: it shows the post it is bound to. */
abstract class BasePostViewHolder(view: View) : BaseViewHolder(view) {
    abstract fun bind(data: PostVO)
}
