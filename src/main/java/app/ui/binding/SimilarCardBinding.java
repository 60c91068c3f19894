/*
 * Holds the six views of one similar-post card so the adapter can fill them without looking each
 * up again. The constructor only stores what it is given, so each field is whatever the caller
 * passed, null included.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Views of a similar-post card (layout_sell_card_list_item) that SimilarSellPostAdapter fills.
 */
public final class SimilarCardBinding {
  public final FrameLayout promoContainer;

  public final ShapeableImageView coverImage;

  public final AppCompatTextView updatedAt;

  public final AppCompatTextView price;

  public final AppCompatTextView promoPercent;

  public final AppCompatTextView title;

  public SimilarCardBinding(FrameLayout promoContainer, ShapeableImageView coverImage,
      AppCompatTextView updatedAt, AppCompatTextView price, AppCompatTextView promoPercent,
      AppCompatTextView title) {
    this.promoContainer = promoContainer;
    this.coverImage = coverImage;
    this.updatedAt = updatedAt;
    this.price = price;
    this.promoPercent = promoPercent;
    this.title = title;
  }
}
