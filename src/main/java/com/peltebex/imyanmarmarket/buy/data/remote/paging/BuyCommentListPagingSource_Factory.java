/*
 * Creates BuyCommentListPagingSource objects from three providers: the MarketApi, a buy id and a
 * sorting string. Each get call reads all three providers again and passes the values through
 * newInstance to the constructor, so one factory made by create yields a new paging source on
 * every call.
 */
package com.peltebex.imyanmarmarket.buy.data.remote.paging;

import provider.Provider2;

import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi;

public final class BuyCommentListPagingSource_Factory implements Provider2 {
  private final Provider2 marketApiProvider;

  private final Provider2 buyIdProvider;

  private final Provider2 sortingProvider;

  public BuyCommentListPagingSource_Factory(Provider2 marketApiProvider,
      Provider2 buyIdProvider, Provider2 sortingProvider) {
    this.marketApiProvider = marketApiProvider;
    this.buyIdProvider = buyIdProvider;
    this.sortingProvider = sortingProvider;
  }

  @Override
  public BuyCommentListPagingSource get() {
    // The buy id arrives as an Integer and is unboxed into newInstance's int parameter, so a
    // provider that yields null throws a NullPointerException here.
    return newInstance((MarketApi) marketApiProvider.get(), (Integer) buyIdProvider.get(),
        (String) sortingProvider.get());
  }

  public static BuyCommentListPagingSource_Factory create(Provider2 marketApiProvider,
      Provider2 buyIdProvider, Provider2 sortingProvider) {
    return new BuyCommentListPagingSource_Factory(marketApiProvider, buyIdProvider, sortingProvider);
  }

  public static BuyCommentListPagingSource newInstance(MarketApi marketApi, int buyId,
      String sorting) {
    return new BuyCommentListPagingSource(marketApi, buyId, sorting);
  }
}
