package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltebex.imyanmarmarket.R;

/** The sell detail screen, fragment_sellpost_detail: the views SellDetailFragment and its helpers use. */
public final class FragmentSellpostDetailBinding {
  private final View rootView;

  public final androidx.core.widget.NestedScrollView nsvSellDetail;
  public final android.view.View btnBack;
  public final androidx.viewpager2.widget.ViewPager2 viewPagerSellDetail;
  public final com.tbuonomo.viewpagerdotsindicator.DotsIndicator dotsIndicatorSellDetail;
  public final android.widget.TextView tvTitle;
  public final android.widget.TextView tvPriceSellDetail;
  public final android.widget.TextView tvPriceSellDetailSecondary;
  public final android.widget.TextView tvPromoPercent;
  public final android.widget.TextView tvPromotionRemainSellDetail;
  public final android.widget.TextView promoText;
  public final android.view.View timerContainer;
  public final android.widget.TextView tvHour;
  public final android.widget.TextView tvColon1;
  public final android.widget.TextView tvMinute;
  public final android.widget.TextView tvColon2;
  public final android.widget.TextView tvSecond;
  public final android.widget.TextView tvCondition;
  public final android.widget.TextView tvCreatedAt;
  public final android.widget.TextView tvLocation;
  public final android.widget.TextView tvUuid;
  public final android.view.View view;
  public final android.widget.TextView tvUpdatedTimeSellDetail;
  public final android.widget.TextView tvViews;
  public final android.widget.TextView tvItemDescriptionSellDetail;
  public final android.widget.ImageView ivCoverViewProfileSellDetail;
  public final android.widget.TextView tvSellerName;
  public final android.view.View clLowerSectionSellDetail;
  public final androidx.recyclerview.widget.RecyclerView mRecyclerViewSimilarItems;
  public final android.view.View clBottomSectionSellDetail;
  public final androidx.constraintlayout.widget.Guideline guidelineStart;
  public final android.view.View btnChatSellDetail;
  public final android.view.View contentLayout;
  public final android.view.View rlLoadingSellDetail;
  public final android.view.View loadingView;

  public final android.view.View btnPhone;

  public final android.widget.ImageView btnFavourite;

  public final android.view.View btnShare;

  public final android.widget.TextView tvCategory;

  public final android.view.View llSeller;

  private FragmentSellpostDetailBinding(View rootView) {
    this.rootView = rootView;
    this.llSeller = rootView.findViewById(R.id.ll_seller_sell_detail);
    this.tvCategory = rootView.findViewById(R.id.tv_category_sell_detail);
    this.btnShare = rootView.findViewById(R.id.btn_share_sell_detail);
    this.btnFavourite = rootView.findViewById(R.id.btn_favourite_sell_detail);
    this.btnPhone = rootView.findViewById(R.id.btn_phone_sell_detail);
    this.nsvSellDetail = rootView.findViewById(R.id.nsv_sell_detail);
    this.btnBack = rootView.findViewById(R.id.btn_back_sell_detail);
    this.viewPagerSellDetail = rootView.findViewById(R.id.vp_sell_detail);
    this.dotsIndicatorSellDetail = rootView.findViewById(R.id.dots_sell_detail);
    this.tvTitle = rootView.findViewById(R.id.tv_title_sell_detail);
    this.tvPriceSellDetail = rootView.findViewById(R.id.tv_price_sell_detail);
    this.tvPriceSellDetailSecondary = rootView.findViewById(R.id.tv_price_sell_detail_secondary);
    this.tvPromoPercent = rootView.findViewById(R.id.tv_promo_percent_sell_detail);
    this.tvPromotionRemainSellDetail = rootView.findViewById(R.id.tv_promotion_remain_sell_detail);
    this.promoText = rootView.findViewById(R.id.tv_promo_text_sell_detail);
    this.timerContainer = rootView.findViewById(R.id.ll_timer_sell_detail);
    this.tvHour = rootView.findViewById(R.id.tv_hour_sell_detail);
    this.tvColon1 = rootView.findViewById(R.id.tv_colon1_sell_detail);
    this.tvMinute = rootView.findViewById(R.id.tv_minute_sell_detail);
    this.tvColon2 = rootView.findViewById(R.id.tv_colon2_sell_detail);
    this.tvSecond = rootView.findViewById(R.id.tv_second_sell_detail);
    this.tvCondition = rootView.findViewById(R.id.tv_condition_sell_detail);
    this.tvCreatedAt = rootView.findViewById(R.id.tv_created_at_sell_detail);
    this.tvLocation = rootView.findViewById(R.id.tv_location_sell_detail);
    this.tvUuid = rootView.findViewById(R.id.tv_uuid_sell_detail);
    this.view = rootView.findViewById(R.id.view_updated_sell_detail);
    this.tvUpdatedTimeSellDetail = rootView.findViewById(R.id.tv_updated_time_sell_detail);
    this.tvViews = rootView.findViewById(R.id.tv_views_sell_detail);
    this.tvItemDescriptionSellDetail = rootView.findViewById(R.id.tv_item_description_sell_detail);
    this.ivCoverViewProfileSellDetail = rootView.findViewById(R.id.iv_cover_view_profile_sell_detail);
    this.tvSellerName = rootView.findViewById(R.id.tv_seller_name_sell_detail);
    this.clLowerSectionSellDetail = rootView.findViewById(R.id.cl_lower_section_sell_detail);
    this.mRecyclerViewSimilarItems = rootView.findViewById(R.id.rv_similar_sell_detail);
    this.clBottomSectionSellDetail = rootView.findViewById(R.id.cl_bottom_section_sell_detail);
    this.guidelineStart = rootView.findViewById(R.id.guideline_start_sell_detail);
    this.btnChatSellDetail = rootView.findViewById(R.id.btn_chat_sell_detail);
    this.contentLayout = rootView.findViewById(R.id.content_layout_sell_detail);
    this.rlLoadingSellDetail = rootView.findViewById(R.id.rl_loading_sell_detail);
    this.loadingView = rootView.findViewById(R.id.loading_view_sell_detail);
  }

  public View getRoot() {
    return rootView;
  }

  public static FragmentSellpostDetailBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    return new FragmentSellpostDetailBinding(inflater.inflate(R.layout.fragment_sellpost_detail, parent, false));
  }
}
