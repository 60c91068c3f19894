/*
 * Looks up the adpost card's five views once when the holder is created, so binding code reads
 * them from binding without repeated findViewById.
 */
package app.sell.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.parcel.BaseViewHolder
import com.peltebex.imyanmarmarket.R

/** A listing card of the sell detail's IMH and CarsDb rows (layout_adpost_item). */
class ImhAdPostViewHolder(view: View) : BaseViewHolder(view) {
    val binding = Binding(view)

    class Binding(view: View) {
        val coverImage: ImageView = view.findViewById(R.id.iv_adpost_cover)
        val title: TextView = view.findViewById(R.id.tv_adpost_title)
        // Location and type exist in the layout; CarsListingAdapter doesn't set them.
        val location: TextView = view.findViewById(R.id.tv_adpost_location)
        val type: TextView = view.findViewById(R.id.tv_adpost_type)
        val price: TextView = view.findViewById(R.id.tv_adpost_price)
    }
}
