/*
 * Shows one of the user's posts as a card and offers a bottom sheet of post actions. The
 * constructor binds the card's views or throws. bind fills those views from a PostVO and puts a
 * PostClickListener on the whole card and on the close button. showOptions builds the sheet, whose
 * buttons reach the delegate through ConfirmDialogClickListener and DialogActionClickListener. The
 * mine flag is read by PostClickListener to decide whether a tap opens the post or the sheet.
 */
package app.ui

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bumptech.glide.Glide
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.posts.PostsDelegate
import app.ui.binding.PhotoCardBinding
import app.ui.binding.SearchInputBinding
import app.date.DateFormatter
import com.google.android.material.imageview.ShapeableImageView
import com.peltebex.imyanmarmarket.core.domain.model.PostVO

class MyPostViewHolder(
    view: View,
    delegate: PostsDelegate,
    mine: Boolean,
) : BasePostViewHolder(view) {

    val delegate: PostsDelegate
    val mine: Boolean
    val binding: PhotoCardBinding

    init {
        this.mine = mine
        this.delegate = delegate
        // Each ID is stored before its lookup, so the thrown message names the first missing view.
        // The image views at the second and third lookups are only checked for presence; they are
        // not kept in the binding.
        var missingId = 2131296558
        var binding: PhotoCardBinding? = null
        val button = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageButton>(view, 2131296558)
        if (button != null) {
            missingId = 2131296851
            if (androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296851) != null) {
                missingId = 2131296854
                if (androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296854) != null) {
                    missingId = 2131296894
                    val view1 = androidx.viewbinding.ViewBindings.findChildViewById<ShapeableImageView>(view, 2131296894)
                    if (view1 != null) {
                        missingId = 2131297424
                        val view2 = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, 2131297424)
                        if (view2 != null) {
                            missingId = 2131297589
                            val view3 = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, 2131297589)
                            if (view3 != null) {
                                missingId = 2131297613
                                val view4 = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, 2131297613)
                                if (view4 != null) {
                                    missingId = 2131297622
                                    val view5 = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, 2131297622)
                                    if (view5 != null) {
                                        // The root must be a ConstraintLayout, or this cast
                                        // throws.
                                        val layout = view as ConstraintLayout
                                        binding = PhotoCardBinding(button, view1, view2, view3, view4, view5)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        this.binding = binding ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun bind(data: PostVO) {
        // Loads a fixed drawable resource into the photo view, rather than an image taken from the
        // post.
        val request = Glide.with(itemView.context).asDrawable()
        val glide = request.load(2131165562)
        glide.into(binding.photoView)
        binding.dateView.text = data.description

        // The formatter turns the post's updatedAt into the text shown in likesView.
        val dateFormatter = DateFormatter(itemView.context, 12)
        val createdDate = data.updatedAt
        val formattedDate = dateFormatter.format(createdDate)
        binding.likesView.text = formattedDate

        // A null view count shows as 0. For example, null gives "0 views" in captionView and "0"
        // in commentsView.
        val views = data.views ?: 0
        val viewsText = "$views views"
        binding.captionView.text = viewsText

        val text = views.toString()
        binding.commentsView.text = text

        // Type 0 handles a tap on the whole card and type 1 a tap on the close button; both
        // listeners hold this holder and the post.
        val listener = PostClickListener(this@MyPostViewHolder, data, 0)
        itemView.setOnClickListener(listener)

        val closeBtnListener = PostClickListener(this@MyPostViewHolder, data, 1)
        binding.closeButton.setOnClickListener(closeBtnListener)
    }

    fun showOptions(postId: Int, userId: Int) {
        // Each call builds a new sheet, with its own listeners that capture the post and user IDs.
        val binding = SearchInputBinding.inflate(LayoutInflater.from(itemView.context))
        val dialog = BottomSheetDialog(itemView.context)
        dialog.setContentView(binding.root)

        // optionThree dismisses the sheet and opens the post with false, optionTwo asks the
        // delegate to edit, and optionOne asks it to delete.
        val deleteListener = ConfirmDialogClickListener(dialog, this, postId, userId, 0)
        binding.optionThree.setOnClickListener(deleteListener)

        val dialogListener = DialogActionClickListener(this, postId, dialog, 0)
        binding.optionTwo.setOnClickListener(dialogListener)

        val d = DialogActionClickListener(this, postId, dialog, 1)
        binding.optionOne.setOnClickListener(d)

        dialog.show()
    }
}
