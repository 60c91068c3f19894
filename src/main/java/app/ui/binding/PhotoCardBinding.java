/*
 * Holds the views of one photo card: a close button, a shaped image and four text views for
 * caption, date, likes and comments. The constructor stores each argument unchecked in its public
 * final field, and nothing here inflates or looks up views.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;

public final class PhotoCardBinding {
  public final AppCompatImageButton closeButton;

  public final ShapeableImageView photoView;

  public final AppCompatTextView captionView;

  public final AppCompatTextView dateView;

  public final AppCompatTextView likesView;

  public final AppCompatTextView commentsView;

  public PhotoCardBinding(AppCompatImageButton closeButton,
      ShapeableImageView photoView, AppCompatTextView captionView,
      AppCompatTextView dateView, AppCompatTextView likesView,
      AppCompatTextView commentsView) {
    this.closeButton = closeButton;
    this.photoView = photoView;
    this.captionView = captionView;
    this.dateView = dateView;
    this.likesView = likesView;
    this.commentsView = commentsView;
  }
}
