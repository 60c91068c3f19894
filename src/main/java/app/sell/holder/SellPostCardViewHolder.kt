/*
 * Fills a sell post card from a PostVO. Construction checks every child view and the
 * MaterialCardView root and stores them in binding. bind then loads the cover thumbnail, sets the
 * title, the formatted date, the price, the promotion badge and a shortened view count, and
 * attaches a click listener. bind must run for each item, because it sets both the shown and the
 * hidden states and replaces the listener. A recycled card therefore keeps nothing from its
 * previous item.
 */
package app.sell.holder

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import app.ui.MenuActionClickListener
import app.date.DateFormatter
import app.ui.holder.ListViewHolder
import app.sell.delegate.SellDelegate
import app.ui.binding.ChangePasswordBinding
import app.image.ImageLoader
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.Format
import java.util.Locale

class SellPostCardViewHolder
    (
    view: View,
    val sellDelegate: SellDelegate
) :
    ListViewHolder(view) {

    val binding: ChangePasswordBinding

    init {
        val frameLayout = ViewBindings.findChildViewById<View>(view, 2131296807) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296807)
            )
        // This view is only checked for and never stored.
        ViewBindings.findChildViewById<View>(view, 2131296856) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296856)
            )
        val coverImage = ViewBindings.findChildViewById<View>(view, 2131296897) as ShapeableImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131296897)
            )
        val textView1 = ViewBindings.findChildViewById<View>(view, 2131297514) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297514)
            )
        val textView2 = ViewBindings.findChildViewById<View>(view, 2131297519) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297519)
            )
        val textView3 = ViewBindings.findChildViewById<View>(view, 2131297529) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297529)
            )
        val textView4 = ViewBindings.findChildViewById<View>(view, 2131297531) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297531)
            )
        val textView5 = ViewBindings.findChildViewById<View>(view, 2131297591) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297591)
            )
        val textView6 = ViewBindings.findChildViewById<View>(view, 2131297624) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131297624)
            )
        // checks the root view type
        view as MaterialCardView
        binding = ChangePasswordBinding(
            frameLayout,
            coverImage,
            textView1,
            textView2,
            textView3,
            textView4,
            textView5,
            textView6
        )
    }


    fun bind(item: PostVO) {

        val ivCover = binding.ivCoverSell as ShapeableImageView
        // The first photo's thumbnail is the cover. When the photos are null or empty, photo is
        // null and is passed to ImageLoader together with the placeholder drawable.
        val photo = if (!item.salePhotos.isNullOrEmpty()) {
            item.salePhotos.first().thumbnailImgUrl
        } else null

        ImageLoader.load(ivCover, photo, R.drawable.material_background_temp, null, null, false, itemView.context)

        val tvTitle = binding.tvTitle as AppCompatTextView
        tvTitle.text = item.title

        val tvDate = binding.tvDate as AppCompatTextView
        // A new DateFormatter is built on every bind, using the item view's context.
        val dateFormatter = DateFormatter(itemView.context)
        val postedDate = item.updatedAt

        val datePosted = dateFormatter.format(postedDate)

        tvDate.text = datePosted

        val tvPrice = binding.tvPrice as AppCompatTextView
        //number format
        val decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        val numberFormat: Format =
            DecimalFormat("#,###,###", decimalFormatSymbols)
        val saleOrNot = item.isPromotion

        // isPromotion is nullable. Only true picks promotionPrice; false or null shows the regular
        // price.
        val price = if (saleOrNot == true) numberFormat.format(item.promotionPrice) else numberFormat.format(item.price)

        // The formatted number is the argument of the R.string.mmk format string.
        tvPrice.text = itemView.context.getString(R.string.mmk, price)
        val isSale = saleOrNot == true

        val clPromo = binding.flPromoName as FrameLayout
        val tvPromo = binding.tvPromoPercentSellPost as AppCompatTextView


        if (isSale) {
            tvPromo.text = "-${item.promotion?.discountRate}%"
            tvPromo.visibility = View.VISIBLE
            clPromo.visibility = View.VISIBLE
            (binding.tvPromoName as AppCompatTextView).text = item.promotion?.name.toString()

        } else {
            // Both views are hidden on non-sale cards because a recycled card may have shown the
            // badge before.
            tvPromo.visibility = View.GONE
            clPromo.visibility = View.GONE
        }
        // view counts are shortened to one decimal with a unit suffix
        val tvView = binding.tvViews as AppCompatTextView
        // A null view count is shown as 0.
        val v = item.views ?: 0
        // From 100000 up, the count is given in hundred-thousand units and truncated, not rounded,
        // to one decimal. For example, 234567 gives 2.34567, and floor(23.4567)/10 is 2.3, which
        // is shown with the hundred_k suffix.
        tvView.text = if (v >= 100000) {
            val value = (v / 100000.0)
            val rds = Math.floor(value * 10) / 10
            // Whole values drop the .0, so 200000 gives 2.0 and is shown as 2 with the suffix.
            val units =
                if (rds != Math.floor(rds)) "$rds${itemView.context.getString(R.string.hundred_k)}" else "${rds.toInt()}${
                    itemView.context.getString(R.string.hundred_k)
                }"
            units
        } else if (v < 1000) {
            // Below 1000 the raw number is shown.
            v.toString()
        } else {
            // From 1000 to 99999 the count is given in thousands and truncated to one decimal. For
            // example, 1550 gives 1.55, truncated to 1.5 with the k suffix, and 99999 gives 99.9.
            val value = (v / 1000.0)
            val rds = Math.floor(value * 10) / 10
            val units =
                if (rds != Math.floor(rds)) "$rds${itemView.context.getString(R.string.k)}" else "${rds.toInt()}${
                    itemView.context.getString(R.string.k)
                }"
            units
        }

        // The listener gets this holder and the item. It is replaced on every bind, so a tap acts
        // on the item currently shown.
        itemView.setOnClickListener(MenuActionClickListener(6, this, item))

    }

}
