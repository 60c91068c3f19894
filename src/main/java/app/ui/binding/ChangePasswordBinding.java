/*
 * Carries the eight views of one post card, given ready-made to the constructor and kept in final
 * fields, so a view holder can set cover, title, price, date, views and promotion text per row
 * without new lookups.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Views of a sell post card (layout_buy_sell_list_item) that SellPostCardViewHolder fills.
 */
public final class ChangePasswordBinding {
  public final FrameLayout flPromoName;

  public final ShapeableImageView ivCoverSell;

  public final AppCompatTextView tvDate;

  public final AppCompatTextView tvPrice;

  public final AppCompatTextView tvPromoName;

  public final AppCompatTextView tvPromoPercentSellPost;

  public final AppCompatTextView tvTitle;

  public final AppCompatTextView tvViews;

  /**
   * Six of the parameters are AppCompatTextView, so passing two of them in swapped order, say
   * tvPrice and tvTitle, compiles and shows each value in the other's view.
   */
  public ChangePasswordBinding(FrameLayout flPromoName, ShapeableImageView ivCoverSell,
      AppCompatTextView tvDate, AppCompatTextView tvPrice, AppCompatTextView tvPromoName,
      AppCompatTextView tvPromoPercentSellPost, AppCompatTextView tvTitle,
      AppCompatTextView tvViews) {
    this.flPromoName = flPromoName;
    this.ivCoverSell = ivCoverSell;
    this.tvDate = tvDate;
    this.tvPrice = tvPrice;
    this.tvPromoName = tvPromoName;
    this.tvPromoPercentSellPost = tvPromoPercentSellPost;
    this.tvTitle = tvTitle;
    this.tvViews = tvViews;
  }
}
