package app.ui.binding;

import android.view.View;

/**
 * Binding of a sell post card (layout_buy_sell_list_item, layout_buy_drafted_item), built by
 * SellPostCardViewHolder.
 */
public final class ChangePasswordBinding {
  public final View flPromoName;
  public final View ivCoverSell;
  public final View tvDate;
  public final View tvPrice;
  public final View tvPromoName;
  public final View tvPromoPercentSellPost;
  public final View tvTitle;
  public final View tvViews;

  public ChangePasswordBinding(View flPromoName, View ivCoverSell, View tvDate, View tvPrice, View tvPromoName,
      View tvPromoPercentSellPost, View tvTitle, View tvViews) {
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
