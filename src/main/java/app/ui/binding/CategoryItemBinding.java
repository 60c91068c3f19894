/*
 * Keeps the four views of one category cell, handed in already found, so an adapter can set the
 * image, name and background for each position without searching the cell again; the constructor
 * stores them in parameter order.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/** A category of the sell form's category sheet (SellPostImageViewHolder). */
public final class CategoryItemBinding {
  public final LinearLayout container;

  public final AppCompatImageView categoryImage;

  public final LinearLayout itemBackground;

  public final AppCompatTextView categoryName;

  public CategoryItemBinding(LinearLayout container, AppCompatImageView categoryImage,
      LinearLayout itemBackground, AppCompatTextView categoryName) {
    this.container = container;
    this.categoryImage = categoryImage;
    this.itemBackground = itemBackground;
    this.categoryName = categoryName;
  }
}
