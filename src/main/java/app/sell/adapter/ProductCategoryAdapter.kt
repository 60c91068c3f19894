/*
 * Shows product categories as image tiles, with each name in Myanmar or English according to the
 * holder's language, and highlights the tile whose id equals selectedCategoryID. Holders are built
 * with the fragment and langCode. Each bind creates a fresh CategoryCallback that wraps this
 * adapter with code 6, and hands it to a CategoryClickListener together with the category, holder
 * and displayed name.
 */
package app.sell.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.LambdaDiffCallback
import app.parcel.BaseViewHolder
import app.parcel.SellDetailAdapter
import app.sell.holder.SellPostImageViewHolder
import app.ui.callback.CategoryCallback
import app.image.ImageLoader
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.CategoryVO
import com.peltebex.imyanmarmarket.sell.presentation.fragments.CreateSellPostFragment
import app.sell.holder.CategoryClickListener

class ProductCategoryAdapter(
    val delegate: CreateSellPostFragment,
    val langCode: String?
) : SellDetailAdapter<Any>(diffCallback) {

    companion object {
        val diffCallback = LambdaDiffCallback(
            areItemsTheSameDiff = ItemDiffCallback.categoryIdCallback,
            areContentsTheSameDiff = ItemDiffCallback.categoryContentCallback
        )
    }

    /**
     * Holds the highlighted category id, or null when none is highlighted. Writing it does not
     * redraw rows by itself, so the highlight changes only when a row is rebound.
     */
    var selectedCategoryID: Int? = null

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as SellPostImageViewHolder
        val category = getItem(position) as CategoryVO? ?: return

        // Capturing the current selection state for this specific render cycle
        val currentSelectionID = selectedCategoryID
        // A new callback is made on every bind and tied to this adapter with code 6, so clicks
        // from any row reach the same adapter.
        val localCallback = CategoryCallback(this, 6)

        Log.d("ProductCategoryAdapter", "selectedCategoryID = $currentSelectionID")

        // Only the exact language "my" picks nameMm. Any other value, including null, falls back
        // to nameEn.
        val categoryLogText = if (viewHolder.language == "my") {
            category.nameMm
        } else {
            category.nameEn
        }

        with(viewHolder.binding) {
            categoryName.text = categoryLogText
            ImageLoader.loadImage(categoryImage, category.photoUrl.toString(), R.drawable.placeholder_img, context = viewHolder.itemView.context)

            val parsedId = category.id.toInt()
            // For example, with selectedCategoryID 3 the category whose id converts to 3 gets
            // selected_item_bg and every other tile gets item_bg_normal. When selectedCategoryID
            // is null, every tile is normal.
            val isSelected = currentSelectionID != null && parsedId == currentSelectionID
            val backgroundRes = if (isSelected) R.drawable.selected_item_bg else R.drawable.item_bg_normal

            itemBackground.setBackgroundResource(backgroundRes)

            // The listener receives the displayed name, not a fixed-language one, so it sees the
            // same text the user sees.
            val listener = CategoryClickListener(localCallback, category, viewHolder, categoryLogText)
            container.setOnClickListener(listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_category_item, parent, false)
        return SellPostImageViewHolder(view, delegate, langCode)
    }
}
