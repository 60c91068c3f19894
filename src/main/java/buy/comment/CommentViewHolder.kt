/*
 * Holds one comment row of a list and resolves its views into a BuyDetailCommentBinding as soon as
 * it is constructed. The comment and reply-toggle listeners get the delegate fragment, the current
 * user and owner ids, and the binding from this holder, so it is their only link to the screen.
 * updateReplyCount rewrites the reply toggle label, and CommentMenuClickListener calls it each
 * time the reply list is shown or hidden. Construction throws if the item view lacks any view that
 * the companion's lookup requires, so a holder never exists with a partial binding.
 */
package buy.comment

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.parcel.BaseViewHolder
import app.ui.binding.BuyDetailCommentBinding
import com.google.android.material.imageview.ShapeableImageView
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.buy.presentation.fragments.BuyDetailFragment
import de.hdodenhof.circleimageview.CircleImageView

/**
 * CommentMenuClickListener compares currentUserId with commentOwnerId to decide whether it may
 * touch the edit item's visibility. The delegate receives the image, profile, reply, edit and
 * delete calls from the listeners.
 */
class CommentViewHolder(
    view: View,
    val delegate: BuyDetailFragment,
    val currentUserId: Int,
    val commentOwnerId: Int
) : BaseViewHolder(view) {

    /**
     * Built once per holder during construction. A layout that is missing any required view fails
     * here, before any click can reach the holder.
     */
    val binding: BuyDetailCommentBinding = findBinding(view)

    /**
     * Formats repliesCount into one of four string resources. A count of exactly 1 gets the _is_1
     * variants. Any other count, including 0, gets reply_checking_count when show is true and
     * reply_checking_not_count otherwise. For example, 3 replies with show false reaches the else
     * branch.
     */
    fun updateReplyCount(repliesCount: Int, show: Boolean) {
        binding.tvViewReplyComment.text = when {
            // The order matters: the two count-of-1 cases are tested before the plain show test,
            // or a single reply would get the general string.
            repliesCount == 1 && show -> {
                itemView.context.getString(R.string.reply_checking_count_is_1, repliesCount)
            }
            repliesCount == 1 && !show -> {
                itemView.context.getString(R.string.reply_checking_not_count_is_1, repliesCount)
            }
            show -> {
                itemView.context.getString(R.string.reply_checking_count, repliesCount)
            }
            else -> {
                itemView.context.getString(R.string.reply_checking_not_count, repliesCount)
            }
        }
    }

    companion object {
        /**
         * Looks up each required child by id in a fixed order, with each null check nesting the
         * next lookup. The first missing view throws a NullPointerException naming its resource,
         * so a broken layout reports only one id per failure.
         */
        private fun findBinding(view: View): BuyDetailCommentBinding {
            val _btnCommentImage = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.btn_comment_image) as AppCompatImageButton?
            if (_btnCommentImage != null) {

                val _guidelineCommentImg = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.guideline_comment_img) as Guideline?
                if (_guidelineCommentImg != null) {

                    val _ivUserProfile = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.iv_user_profile) as CircleImageView?
                    if (_ivUserProfile != null) {

                        val _ivUserProfileImg = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.iv_user_profile_img) as ShapeableImageView?
                        if (_ivUserProfileImg != null) {

                            val _containerUserProfile = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.container_user_profile) as ConstraintLayout?
                            if (_containerUserProfile != null) {

                                val _rvReplyBuyDetail = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.rv_reply_buy_detail) as RecyclerView?
                                if (_rvReplyBuyDetail != null) {

                                    val _tvCommentDesc = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tv_comment_desc) as AppCompatTextView?
                                    if (_tvCommentDesc != null) {

                                        val _tvEdited = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tv_edited) as AppCompatTextView?
                                        if (_tvEdited != null) {

                                            val _tvPostedAt = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tv_posted_at) as AppCompatTextView?
                                            if (_tvPostedAt != null) {

                                                val _tvReplyBtn = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tv_reply_btn) as AppCompatTextView?
                                                if (_tvReplyBtn != null) {

                                                    val _tvReplyCount = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tv_reply_count) as AppCompatTextView?
                                                    if (_tvReplyCount != null) {

                                                        val _tvUserName = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.tv_user_name) as AppCompatTextView?
                                                        if (_tvUserName != null) {
                                                            // The cast throws ClassCastException unless the item
                                                            // view's root is a ConstraintLayout.
                                                            view as ConstraintLayout
                                                            // Arguments are positional and must follow the order
                                                            // of BuyDetailCommentBinding's constructor
                                                            // parameters. Swapping two views of the same type
                                                            // would compile but bind the wrong widgets.
                                                            return BuyDetailCommentBinding(_btnCommentImage, _ivUserProfile, _ivUserProfileImg, _containerUserProfile, _rvReplyBuyDetail, _tvCommentDesc, _tvEdited, _tvPostedAt, _tvReplyBtn, _tvReplyCount, _tvUserName)
                                                        }
                                                        // Each throw follows the block for its own id, so
                                                        // reading the throws upward gives the lookups in
                                                        // reverse order.
                                                        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_user_name)))
                                                    }
                                                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_reply_count)))
                                                }
                                                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_reply_btn)))
                                            }
                                            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_posted_at)))
                                        }
                                        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_edited)))
                                    }
                                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_comment_desc)))
                                }
                                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.rv_reply_buy_detail)))
                            }
                            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.container_user_profile)))
                        }
                        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.iv_user_profile_img)))
                    }
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.iv_user_profile)))
                }
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.guideline_comment_img)))
            }
            // Reached when the first lookup fails. getResourceName turns the numeric id into its
            // full resource name for the message.
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btn_comment_image)))
        }
    }
}
