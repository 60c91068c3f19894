/*
 * Fills the buy detail screen's views from one post detail object, then reveals the content and
 * hides the loading views. Every field is read through a nullable chain, so a null detail still
 * binds, with empty text, zero counts and the placeholder image. The fragment's initialDataLoaded
 * flag is set last, after all views are filled.
 */
package app.buy.ui

import android.view.View
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import com.peltebex.imyanmarmarket.core.domain.model.SellDetailVO
import app.date.DateFormatter
import app.image.ImageLoader
import app.image.transform.CropTransform
import kotlin.math.floor

class BuyDetailBinder(
    val fragment: BuyDetailFragment,
    val detail: SellDetailVO?
) {

    suspend fun bind() {
        fragment.binding.apply {
            // The profile name is used when present; otherwise the account name is used, and an
            // empty string when both are null.
            tvNameBuyDetail.text = if (detail?.user?.profile?.name != null) detail.user.profile?.name
            else detail?.user?.name ?: ""
            tvCreatedTimeBuyDetail.text = fragment.getString(2131951919,
                DateFormatter(fragment.requireContext(), 12).format(detail?.createdAt))

            // The updated time line is shown only when updatedDiffStatus is exactly 1; any other
            // value, or a null detail, hides it.
            if (detail?.updatedDiffStatus == 1) {
                tvUpdatedTimeBuyDetail.visibility = View.VISIBLE
                tvUpdatedTimeBuyDetail.text = fragment.getString(2131952022,
                    DateFormatter(fragment.requireContext(), 12).format(detail?.updatedAt))
            } else {
                tvUpdatedTimeBuyDetail.visibility = View.GONE
            }

            tvDescriptionBuyDetail.text = detail?.description ?: ""
            tvCommentCountBuyDetail.text = "${detail?.commentsCount ?: 0}"
            // Counts are shortened by truncating to one decimal, never rounding up. For example,
            // 1,990 views becomes 1.99, then 19.9, then floor 19, then 1.9 with the 1,000 bucket's
            // suffix. 2,000 views becomes 2.0, which equals its floor and prints as 2. 250,000
            // views falls in the larger bucket and gives 2.5. Below 1,000, the raw number is
            // shown.
            tvViewCountBuyDetail.text = when {
                (detail?.views ?: 0) >= 100_000 -> {
                    val suffix = fragment.getString(2131952026)
                    val rounded = floor((detail?.views ?: 0).toDouble() / 100_000.0 * 10.0) / 10.0
                    if (rounded != floor(rounded)) "$rounded$suffix"
                    else "${rounded.toInt()}$suffix"
                }
                (detail?.views ?: 0) >= 1_000 -> {
                    val suffix = fragment.getString(2131952027)
                    val rounded = floor((detail?.views ?: 0).toDouble() / 1_000.0 * 10.0) / 10.0
                    if (rounded != floor(rounded)) "$rounded$suffix"
                    else "${rounded.toInt()}$suffix"
                }
                else -> "${detail?.views ?: 0}"
            }

            ImageLoader.load(
                ivCoverBuyDetail,
                detail?.user?.profile?.thumbnailImgUrl,
                placeholder = 2131165567,
                transform = CropTransform.CIRCLE,
                overrideDimensions = false,
                context = fragment.requireContext()
            )

            cdlBuyDetail.visibility = View.VISIBLE
            clBottomSectionBuyDetail.visibility = View.VISIBLE
            rlLoadingBuyDetail.visibility = View.GONE
            // The loading view stops with its hidden parent (a ProgressBar stands in for the animation).
            lavLoadingBuyDetail.visibility = View.GONE
        }
        fragment.initialDataLoaded = true
    }
}
