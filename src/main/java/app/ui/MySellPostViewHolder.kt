/*
 * Shows one sale post as a card row. The constructor binds the child views by id and fails fast if
 * one is missing. bind fills the views from a PostVO and attaches PostItemClickListener to the row
 * and the close button. That listener calls back into showOptions, which builds a bottom sheet
 * whose options send edit or delete requests to the shared PostsDelegate.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PhotoCardBinding
import app.ui.binding.SearchInputBinding
import app.date.DateFormatter
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.peltebex.imyanmarmarket.R
import com.peltebex.imyanmarmarket.core.domain.model.PostVO
import com.peltebex.imyanmarmarket.core.domain.model.SalePhotoVO
import app.image.ImageLoader
import app.posts.PostsDelegate

class MySellPostViewHolder(
    view: View,
    val showPostOptions: PostsDelegate,
    val isMyPosts: Boolean
) : BasePostViewHolder(view) {

    // Every required child view must exist, otherwise the missing id is reported.
    val binding: PhotoCardBinding = run bind@{
        // missingId is set to each id before its lookup, so when a lookup fails it still names
        // that id; for example, if photoView is absent it holds R.id.photoView when the throw is
        // reached.
        var missingId = R.id.closeButton
        val closeButton = ViewBindings.findChildViewById<View>(view, R.id.closeButton) as AppCompatImageButton?
        if (closeButton != null) {
            missingId = R.id.popupMenuAnchorView
            // popupMenuAnchorView is only checked for presence and is not passed into the binding.
            if ((ViewBindings.findChildViewById<View>(view, R.id.popupMenuAnchorView) as AppCompatImageView?) != null) {
                missingId = R.id.photoView
                val photoView = ViewBindings.findChildViewById<View>(view, R.id.photoView) as ShapeableImageView?
                if (photoView != null) {
                    missingId = R.id.captionView
                    val captionView = ViewBindings.findChildViewById<View>(view, R.id.captionView) as AppCompatTextView?
                    if (captionView != null) {
                        missingId = R.id.dateView
                        val dateView = ViewBindings.findChildViewById<View>(view, R.id.dateView) as AppCompatTextView?
                        if (dateView != null) {
                            missingId = R.id.likesView
                            val likesView = ViewBindings.findChildViewById<View>(view, R.id.likesView) as AppCompatTextView?
                            if (likesView != null) {
                                missingId = R.id.commentsView
                                val commentsView = ViewBindings.findChildViewById<View>(view, R.id.commentsView) as AppCompatTextView?
                                if (commentsView != null) {
                                    // The root must be a ConstraintLayout; any other root type
                                    // throws ClassCastException here.
                                    view as ConstraintLayout
                                    return@bind PhotoCardBinding(
                                        closeButton,
                                        photoView,
                                        captionView,
                                        dateView,
                                        likesView,
                                        commentsView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Execution reaches this line only when one of the lookups above returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun bind(
        post: PostVO
    ) {
        // Only the first sale photo's thumbnail is used; a null or empty list gives a null URL,
        // which is passed along with the vector_no_image drawable.
        val imgUrl = if (!post.salePhotos.isNullOrEmpty()) {
            (post.salePhotos.first() as SalePhotoVO).thumbnailImgUrl
        } else {
            null
        }
        val itemCTX = itemView.context
        ImageLoader.loadImage(
            binding.photoView,
            imgUrl,
            R.drawable.vector_no_image,
            null,
            null,
            itemCTX
        )

        binding.dateView.text = post.title

        // DateFormatter gets the item's context and 12 and formats post.updatedAt.
        binding.likesView.text =
            DateFormatter(
                itemCTX,
                12
            ).format(
                post.updatedAt
            )

        // The price is turned into a string and put into the product_price_with_ks resource
        // string.
        binding.captionView.text =
            itemCTX.getString(
                R.string.product_price_with_ks,
                post.price.toString()
            )

        // A null view count shows as 0 views.
        binding.commentsView.text =
            if (post.views != null) {
                "${post.views ?: 0} views"
            } else {
                "0 views"
            }

        // The row uses mode 0 and the close button uses mode 1. PostItemClickListener uses
        // isMyPosts to choose between showOptions and openPost.
        itemView.setOnClickListener(
            PostItemClickListener(
                this,
                post,
                0
            )
        )

        // setOnClickListener replaces the listener set by any earlier bind, so a recycled holder
        // acts on the post it now shows.
        binding.closeButton.setOnClickListener(
            PostItemClickListener(
                this,
                post,
                1
            )
        )
    }

    /**
     * Builds a new bottom sheet on each call and wires its three options. Every listener gets the
     * same dialog and post uuid.
     */
    fun showOptions(
        postUuid: Int,
        userUuid: Int
    ) {
        val ctx = itemView.context
        val binding = SearchInputBinding.inflate(
            LayoutInflater.from(ctx)
        )
        val cardDialog = BottomSheetDialog(ctx)
        cardDialog.setContentView(binding.root)

        // optionThree goes to ConfirmDialogClickListener with mode 1 and is the only option that
        // also receives the user uuid.
        val one = ConfirmDialogClickListener(
            cardDialog,
            this,
            postUuid,
            userUuid,
            1
        )
        binding.optionThree.setOnClickListener(one)

        val two = ConfirmDialogClickListener2(
            this,
            postUuid,
            cardDialog,
            0
        )
        // optionTwo edits the post (mode 0) and optionOne deletes it (mode 1), both through
        // ConfirmDialogClickListener2.
        binding.optionTwo.setOnClickListener(two)

        val three = ConfirmDialogClickListener2(
            this,
            postUuid,
            cardDialog,
            1
        )
        binding.optionOne.setOnClickListener(three)

        // The sheet is shown only after all three listeners are attached.
        cardDialog.show()
    }
}
