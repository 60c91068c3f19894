package app.ui;

import androidx.appcompat.widget.AppCompatImageButton;
import com.google.android.material.imageview.ShapeableImageView;

/** The sell form's photo row (SellPhotoViewHolder): the remove button over the photo. */
public final class ButtonImageBinding {
  public final AppCompatImageButton removeButton;

  public final ShapeableImageView photoImage;

  public ButtonImageBinding(AppCompatImageButton removeButton, ShapeableImageView photoImage) {
    this.removeButton = removeButton;
    this.photoImage = photoImage;
  }
}
