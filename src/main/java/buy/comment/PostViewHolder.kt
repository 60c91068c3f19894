/*
 * Binds one post summary card with the author name, update time, description, a shortened view
 * count, a comment count and the author's avatar. The binding is resolved once when the holder is
 * built. bind then fills it for each PostVO and installs a click listener on the whole card.
 * Display strings are derived here, while date formatting, image loading and click handling are
 * passed to DateFormatter, ImageLoader and MenuActionClickListener.
 */
package buy.comment

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import app.buy.BuyActionListener
import app.ui.MenuActionClickListener
import androidx.viewbinding.ViewBindings
import app.date.DateFormatter
import app.image.ImageLoader
import app.image.transform.CropTransform
import app.ui.binding.DialogBinding
import app.ui.holder.ListViewHolder
import com.google.android.material.card.MaterialCardView
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.floor

class PostViewHolder(
    view: View,
    val buyDelegate: BuyActionListener
) : ListViewHolder(view) {

    /**
     * Resolved during construction, so a card layout missing any required view throws before bind
     * is ever called.
     */
    val binding = findBinding(view)

    fun bind(vo: PostVO) {
        // The profile name is preferred over the account name. If both are null, the text is
        // cleared.
        binding.tvUserName.text = vo.user?.profile?.name ?: vo.user?.name

        // Holds the item view's Context, which DateFormatter, findViews and ImageLoader all
        // receive below.
        val lifecycleCoroutineScope = itemView.context

        // A new formatter is created on every bind.
        val df = DateFormatter(lifecycleCoroutineScope)
        binding.tvUpdatedAt.text = df.format(vo.updatedAt)

        binding.tvDescription.text = vo.description

        val views = findViews(vo, lifecycleCoroutineScope)
        binding.tvViews.text = views

        // A null count is shown as 0.
        val comments = (vo.commentsCount ?: 0).toString()
        binding.tvCommentsCount.text = comments

        // The avatar comes from the author's profile thumbnail, with ic_avatar_24dp as the
        // placeholder and no separate error image.
        ImageLoader.load(
            imageView = binding.ivCoverBuy,
            imageUrl = vo.user?.profile?.thumbnailImgUrl,
            placeholder = R.drawable.ic_avatar_24dp,
            errorImage = null,
            transform = CropTransform.AVATAR,
            overrideDimensions = false,
            context = lifecycleCoroutineScope
        )

        // Replaces any listener from an earlier bind, so a recycled card acts on the post it now
        // shows.
        itemView.setOnClickListener(MenuActionClickListener(9, this, vo))
    }

    companion object {
        // Shortens the view count to one decimal place with a unit suffix
        private fun findViews(vo: PostVO, context: Context): String {
            // Thresholds are tested from largest down, and null views count as 0 throughout.
            // Counts of 100_000 or more are divided by 100_000, counts from 1_000 up to that by
            // 1_000, and smaller counts are printed unchanged.
            return if ((vo.views ?: 0) >= 100_000) {
                val count = vo.views ?: 0
                // floor(x * 10) / 10 truncates to one decimal instead of rounding. For example,
                // 250_000 gives 2.5 and 199_999 gives 1.9.
                val raw = ((floor(count / 100_000.0 * 10) / 10))
                // A whole result drops its fraction: 300_000 gives raw 3.0, which is printed as 3
                // through toInt.
                if (raw != floor(raw)) {
                    // Not a whole number
                    "$raw${context.getString(R.string.counting_post_views_m)}"
                } else {
                    "${raw.toInt()}${context.getString(R.string.counting_post_views_m)}"
                }

            } else if ((vo.views ?: 0) >= 1_000) {
                val count = vo.views ?: 0
                // The same truncation applies in this tier: 1_234 gives 1.2, 1_999 gives 1.9,
                // 5_000 gives 5 and 99_999 gives 99.9.
                val raw = ((floor(count / 1_000.0 * 10) / 10))
                if (raw != floor(raw)) {
                    // Not a whole number
                    "$raw${context.getString(R.string.counting_post_views_k)}"
                } else {
                    "${raw.toInt()}${context.getString(R.string.counting_post_views_k)}"
                }

            } else {
                // Below 1_000, null becomes "0" and any other value is printed as is.
                vo.views?.toString() ?: 0.toString()
            }
        }

        /**
         * Uses the same nested lookup as CommentViewHolder: each required id is checked in order,
         * and the first missing one throws a NullPointerException naming its resource.
         */
        private fun findBinding(view: View): DialogBinding {
            val _guidelineCoverImg = ViewBindings.findChildViewById<View>(view, R.id.guideline_cover_img) as Guideline?
            if (_guidelineCoverImg != null) {
                val _ivArrowRightBuy = ViewBindings.findChildViewById<View>(view, R.id.iv_arrow_right_buy) as AppCompatImageView?
                if (_ivArrowRightBuy != null) {
                    val _ivCallBuy_R = ViewBindings.findChildViewById<View>(view, R.id.iv_call_buy_r) as AppCompatImageView?
                    if (_ivCallBuy_R != null) {
                        val _ivCoverBuy = ViewBindings.findChildViewById<View>(view, R.id.iv_cover_buy) as CircleImageView?
                        if (_ivCoverBuy != null) {
                            val _tvCommentsCount = ViewBindings.findChildViewById<View>(view, R.id.tv_comments_count) as AppCompatTextView?
                            if (_tvCommentsCount != null) {
                                val _tvDescription = ViewBindings.findChildViewById<View>(view, R.id.tv_description) as AppCompatTextView?
                                if (_tvDescription != null) {
                                    val _tvUpdatedAt = ViewBindings.findChildViewById<View>(view, R.id.tv_updated_at) as AppCompatTextView?
                                    if (_tvUpdatedAt != null) {
                                        val _tvUserName = ViewBindings.findChildViewById<View>(view, R.id.tv_user_name) as AppCompatTextView?
                                        if (_tvUserName != null) {
                                            val _tvViews = ViewBindings.findChildViewById<View>(view, R.id.tv_views) as AppCompatTextView?
                                            if (_tvViews != null) {
                                                // Throws ClassCastException unless the card's root
                                                // view is a MaterialCardView.
                                                view as MaterialCardView
                                                // Arguments are positional and must follow
                                                // DialogBinding's constructor order.
                                                return DialogBinding(_ivCoverBuy, _tvCommentsCount, _tvDescription, _tvUpdatedAt, _tvUserName, _tvViews)
                                            } else
                                                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_views)))
                                        } else
                                            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_user_name)))
                                    } else
                                        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_updated_at)))
                                } else
                                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_description)))
                            } else
                                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_comments_count)))
                        } else
                            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.iv_cover_buy)))
                    } else
                        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.iv_call_buy_r)))
                } else
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.iv_arrow_right_buy)))
            } else
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.guideline_cover_img)))
        }
    }
}
