/*
 * Fills a sell-detail screen from one SellDetailVO, writing straight into the fragment's view
 * binding and its adapters, photo and URL lists. One call to bind() sets the photos, the seller,
 * condition, location, ID, price, promotion, view count and description, then swaps the loading
 * views for the content. Every field of the value may be null and has a fallback. When a promotion
 * ends within a day, a PromotionTimer is started in the fragment's view lifecycle scope and keeps
 * updating the same binding.
 */
package app.flow

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.sell.model.CategoryOption
import app.common.PromotionTimer
import app.image.ImageLoader
import app.image.transform.CropTransform
import app.text.setCollapsibleText
import app.text.setVisible
import app.date.DateFormatter
import app.date.DateFormats
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.SellDetailVO
import com.peltebex.imyanmarmarket.sell.presentation.fragments.SellDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.floor

/**
 * Holds the fragment and the detail value; bind() must run only while fragment.binding is
 * non-null, because it is force-unwrapped.
 */
class SellDetailBinder(
    private val fragment: SellDetailFragment,
    private val sellDetail: SellDetailVO?
) {
    fun bind() = with(fragment.binding!!) {
        fragment.salePhotos = sellDetail?.salePhotos ?: emptyList()
        // Only exactly one photo hides the dots; a null or empty photo list still shows them.
        if (sellDetail?.salePhotos?.size == 1) {
            dotsIndicatorSellDetail.visibility = View.GONE
        } else {
            dotsIndicatorSellDetail.visibility = View.VISIBLE
        }

        // The related section hides only when the list is known to be empty; a null list leaves it
        // visible.
        if (sellDetail?.relatedSells?.isEmpty() == true) {
            clLowerSectionSellDetail.visibility = View.GONE
        } else {
            clLowerSectionSellDetail.visibility = View.VISIBLE
        }

        fragment.mSellDetailBannerAdapter.submitList(sellDetail?.salePhotos)
        // The profile name wins over the account name when both exist.
        tvSellerName.text = sellDetail?.user?.profile?.name ?: sellDetail?.user?.name
        tvTitle.text = sellDetail?.title
        tvCondition.text = fragment.requireContext().getString(
            when (sellDetail?.condition ?: 0) {
                1 -> R.string.type_new
                2 -> R.string.type_old
                else -> R.string.type_all
            }
        )
        tvCreatedAt.text =
            fragment.getString(R.string.time_added_ago, DateFormatter(fragment.requireContext()).format(sellDetail?.createdAt))
        // A missing location defaults to id 1, the first option; an id outside 1 to 11 also falls
        // back to that label.
        val sellerLocation = sellDetail?.sellerLocation ?: 1
        val categories = arrayOf(
            CategoryOption(1, fragment.getString(R.string.category_all)),
            CategoryOption(2, fragment.getString(R.string.category_yangon)),
            CategoryOption(3, fragment.getString(R.string.category_mandalay)),
            CategoryOption(4, fragment.getString(R.string.category_mye)),
            CategoryOption(5, fragment.getString(R.string.category_mawlamyine)),
            CategoryOption(6, fragment.getString(R.string.category_naypyitaw)),
            CategoryOption(7, fragment.getString(R.string.category_taungoo)),
            CategoryOption(8, fragment.getString(R.string.category_lashio)),
            CategoryOption(9, fragment.getString(R.string.category_bagan)),
            CategoryOption(10, fragment.getString(R.string.category_pathein)),
            CategoryOption(11, fragment.getString(R.string.category_dawei))
        )
        tvLocation.text = categories.firstOrNull { it.id == sellerLocation }?.label ?: fragment.getString(R.string.category_all)

        // A null uuid turns into the text "null" here, so the lookup below still runs.
        val uuidValue = sellDetail?.uuid.toString()
        val uuidPrefix = "S"
        val uuidFull = fragment.getString(R.string.uuid_text, uuidValue)
        val uuidColor = ContextCompat.getColor(fragment.requireContext(), R.color.red_primary)
        // Searches the formatted string for "S" followed by the ID; if the resource text lacks
        // that exact run, the plain text is shown instead.
        val greenIndex = uuidFull.indexOf(uuidPrefix + uuidValue)

        if (greenIndex != -1) {
            val spannable = SpannableString(uuidFull)
            // For uuid 42 found at index 4, the span covers indexes 4 to 7, that is "S42".
            val greenEnd = greenIndex + uuidPrefix.length + uuidValue.length

            spannable.setSpan(
                ForegroundColorSpan(uuidColor),
                greenIndex,
                greenEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvUuid.text = spannable
        } else {
            tvUuid.text = uuidFull // fallback
        }
        // The updated time and its divider view are shown together only when updatedDiffStatus is
        // 1.
        if (sellDetail != null && sellDetail.updatedDiffStatus == 1) {
            tvUpdatedTimeSellDetail.visibility = View.VISIBLE
            view.visibility = View.VISIBLE
            tvUpdatedTimeSellDetail.text =
                fragment.getString(
                    R.string.time_updated,
                    DateFormatter(fragment.requireContext()).format(sellDetail.updatedAt)
                )
        } else {
            tvUpdatedTimeSellDetail.visibility = View.GONE
            view.visibility = View.GONE
        }
        // The US symbols give comma grouping whatever the device locale, so 1500000 becomes
        // "1,500,000".
        val formatter = DecimalFormat("#,###,###", DecimalFormatSymbols(Locale.US))
        val price = formatter.format(sellDetail?.price ?: 0L)

        // The promotion layout applies only when the flag is set and a promotion price exists;
        // otherwise the plain price branch below runs.
        if (sellDetail?.isPromotion == true && sellDetail.promotionPrice != null) {
            val promotionFormatter = DecimalFormat("#,###,###", DecimalFormatSymbols(Locale.US))
            val promotion  = promotionFormatter.format(sellDetail.promotionPrice ?: 0)
            tvPriceSellDetailSecondary.setVisible(true)
            tvPromoPercent.setVisible(true)
            tvPromotionRemainSellDetail.setVisible(true)
            tvPriceSellDetailSecondary.text = fragment.requireContext().getString(R.string.buy_item_price, price)
            tvPriceSellDetail.text = fragment.requireContext().getString(R.string.buy_item_price, promotion)
            tvPromoPercent.text = "-${sellDetail.promotion?.discountRate}%"
            // The original price is shown struck through beside the promotion price.
            tvPriceSellDetailSecondary.paintFlags =
                tvPriceSellDetail.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // live countdown when the promotion ends within a day, otherwise show the days left
            val endDateStr = sellDetail.promotion?.endDate ?: ""
            // An empty or missing end date gives null, which hides the remaining-time views.
            val endDate = endDateStr.takeIf { it.isNotEmpty() }?.let { LocalDate.parse(it, DateFormats.formatter()) }
            val today = LocalDate.now()
            // Counts whole calendar days, so an end date of tomorrow gives 1 and today gives 0.
            val daysLeft = if (endDate != null) ChronoUnit.DAYS.between(today, endDate) else null
            if (daysLeft == null) {
                tvPromotionRemainSellDetail.setVisible(false)
                timerContainer.setVisible(false)
            } else if (daysLeft <= 1) {
                val endDate = sellDetail.promotion?.endDate ?: ""
                val timer = PromotionTimer(
                    endDate = endDate,
                    context = fragment,
                    binding = this,
                    price = price
                )
                // The job is kept on the timer and runs on the main thread in the view lifecycle
                // scope, so it ends with the fragment's view.
                timer.job = fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) { timer.countDown() }
            } else {
                // For more days, the remaining text shows the day count, and the hour, minute and
                // second fields with their colons are hidden.
                tvPromotionRemainSellDetail.text =
                    "\u1015\u101b\u102d\u102f\u1019\u102d\u102f\u1038\u101b\u103e\u1004\u103a\u1038 \u1000\u103b\u1014\u103a\u1001\u103b\u102d\u1014\u103a : " +
                        daysLeft + " \u101b\u1000\u103a"
                tvHour.setVisible(false)
                tvMinute.setVisible(false)
                tvSecond.setVisible(false)
                tvColon1.setVisible(false)
                tvColon2.setVisible(false)
            }
        } else {
            tvPriceSellDetail.text = fragment.requireContext().getString(R.string.buy_item_price, price)
            tvPriceSellDetailSecondary.setVisible(false)
            tvPromoPercent.setVisible(false)
            tvPromotionRemainSellDetail.setVisible(false)
            timerContainer.setVisible(false)
        }

        // Counts from 100000 are divided by 100000 and truncated, not rounded, to one decimal, so
        // 250000 shows 2.5 with the large suffix.
        tvViews.text = if ((sellDetail?.views ?: 0) >= 100000) {
            val number = sellDetail?.views ?: 0
            val thousands = number / 100000.0
            val truncated = floor(thousands * 10) / 10
            val suffix = fragment.getString(R.string.views_suffix_lakh)
            // A whole result drops its decimal, so 300000 gives 3 rather than 3.0.
            if (truncated != floor(truncated)) "$truncated$suffix" else "${truncated.toInt()}$suffix"
        } else if ((sellDetail?.views ?: 0) < 1000) {
            (sellDetail?.views ?: 0).toString()
        } else {
            val number = sellDetail?.views ?: 0
            val thousands = number / 1000.0
            // Between 1000 and 99999 the count is divided by 1000, so 1234 gives floor(12.34) / 10
            // = 1.2, and 2000 gives 2 with the thousands suffix.
            val truncated = floor(thousands * 10) / 10
            val suffix = fragment.getString(R.string.views_suffix_k)
            if (truncated != floor(truncated)) "$truncated$suffix" else "${truncated.toInt()}$suffix"
        }
        // The comma-separated phone text becomes a list, so "a,b" gives two entries; null gives an
        // empty list.
        fragment.photoUrls = sellDetail?.phone?.split(",") ?: emptyList()
        // A null description becomes the text "null" through toString.
        tvItemDescriptionSellDetail.setCollapsibleText(sellDetail?.description.toString(), true, null)
        ImageLoader.loadImage(ivCoverViewProfileSellDetail,
            sellDetail?.user?.profile?.thumbnailImgUrl,
            R.drawable.ic_user, transform = CropTransform.CIRCLE,
            context = fragment.requireContext()
        )
        // The content is revealed and both loading views are hidden only after every field is set.
        nsvSellDetail.visibility = View.VISIBLE
        clBottomSectionSellDetail.visibility = View.VISIBLE
        rlLoadingSellDetail.visibility = View.GONE
        loadingView.setVisible(false)
        fragment.mSimilarItemAdapter.submitList(sellDetail?.relatedSells)
        // Set last, after the related list is submitted, so the flag is raised only once the whole
        // screen has been bound.
        fragment.tokenSent = true
    }
}
