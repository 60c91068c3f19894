/*
 * Turns a list of CategoryVO items into home category strip cells. onCreateViewHolder inflates the
 * item layout and passes the adapter's language and delegate into a LanguageItemHolder, and
 * onBindViewHolder fills that holder's label and icon and sets its tap listener. Items are diffed
 * by the two ItemEqualityFn functions given to LambdaDiffCallback.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ItemEqualityFn
import app.adapter.LambdaDiffCallback
import app.image.ImageLoader
import app.listener.CategoryItemListener
import app.parcel.BaseViewHolder
import app.parcel.SellDetailAdapter
import app.ui.MenuActionClickListener
import app.ui.holder.LanguageItemHolder
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO

/** Home's category strip: name in [language] ("my" → Myanmar), tap → delegate.onCategoryClick. */
class CategoryTypeAdapter(val language: String, val delegate: CategoryItemListener) :
    SellDetailAdapter<Any>(LambdaDiffCallback(ItemEqualityFn.categoryIdEquals, ItemEqualityFn.categoryEquals)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_home_category_item, parent, false)
        return LanguageItemHolder(view, language, delegate)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as LanguageItemHolder
        // The list is typed Any, so an item that is not a CategoryVO throws ClassCastException
        // here.
        val category = getItem(position) as CategoryVO
        // Only the exact string "my" picks nameMm; any other value, such as "en" or "", shows
        // nameEn.
        viewHolder.binding.labelView.text = if (viewHolder.language == "my") category.nameMm else category.nameEn
        ImageLoader.loadImage(viewHolder.binding.iconView, category.photoUrl, R.drawable.material_background_temp)
        // A new listener is set on each bind, so a recycled holder reports its current category.
        // This adapter passes 1, and CategoryAdapter passes 2.
        viewHolder.itemView.setOnClickListener(MenuActionClickListener(1, viewHolder, category))
    }
}
