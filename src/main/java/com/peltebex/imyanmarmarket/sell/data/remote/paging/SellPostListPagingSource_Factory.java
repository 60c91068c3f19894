/*
 * Produces SellPostListPagingSource objects from a MarketApi provider and a SellPostListFilterBody
 * provider. create wraps both providers in a factory. Each get call then pulls a value from each
 * provider, casts them and passes them to newInstance, which calls the constructor, so every get
 * returns a new paging source built from that call's filter body.
 */
package com.peltebex.imyanmarmarket.sell.data.remote.paging;

import provider.Provider2;

import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi;
import com.peltebex.imyanmarmarket.core.data.remote.body.SellPostListFilterBody;

public final class SellPostListPagingSource_Factory implements Provider2 {
  private final Provider2 marketApiProvider;

  private final Provider2 sellPostListFilterBodyProvider;

  public SellPostListPagingSource_Factory(Provider2 marketApiProvider,
      Provider2 sellPostListFilterBodyProvider) {
    this.marketApiProvider = marketApiProvider;
    this.sellPostListFilterBodyProvider = sellPostListFilterBodyProvider;
  }

  @Override
  public SellPostListPagingSource get() {
    return newInstance((MarketApi) marketApiProvider.get(),
        (SellPostListFilterBody) sellPostListFilterBodyProvider.get());
  }

  public static SellPostListPagingSource_Factory create(Provider2 marketApiProvider,
      Provider2 sellPostListFilterBodyProvider) {
    return new SellPostListPagingSource_Factory(marketApiProvider, sellPostListFilterBodyProvider);
  }

  /**
   * Lets a caller that already holds the API and filter body skip the providers entirely.
   */
  public static SellPostListPagingSource newInstance(MarketApi marketApi,
      SellPostListFilterBody sellPostListFilterBody) {
    return new SellPostListPagingSource(marketApi, sellPostListFilterBody);
  }
}
