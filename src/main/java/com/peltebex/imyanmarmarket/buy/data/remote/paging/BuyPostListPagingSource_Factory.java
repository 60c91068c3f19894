/*
 * Produces BuyPostListPagingSource objects from a MarketApi provider and a BuyPostListFilterBody
 * provider. create wraps the two providers in a factory; each get call pulls one value from both,
 * casts them and passes them to newInstance. Every get therefore returns a new paging source built
 * from whatever filter body the provider returns on that call.
 */
package com.peltebex.imyanmarmarket.buy.data.remote.paging;

import provider.Provider2;

import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi;
import com.peltebex.imyanmarmarket.core.data.remote.body.BuyPostListFilterBody;

public final class BuyPostListPagingSource_Factory implements Provider2 {
  private final Provider2 marketApiProvider;

  private final Provider2 buyPostListFilterBodyProvider;

  public BuyPostListPagingSource_Factory(Provider2 marketApiProvider,
      Provider2 buyPostListFilterBodyProvider) {
    this.marketApiProvider = marketApiProvider;
    this.buyPostListFilterBodyProvider = buyPostListFilterBodyProvider;
  }

  @Override
  public BuyPostListPagingSource get() {
    // Java evaluates the arguments left to right, so the API provider is read before the filter
    // body provider.
    return newInstance((MarketApi) marketApiProvider.get(),
        (BuyPostListFilterBody) buyPostListFilterBodyProvider.get());
  }

  public static BuyPostListPagingSource_Factory create(Provider2 marketApiProvider,
      Provider2 buyPostListFilterBodyProvider) {
    return new BuyPostListPagingSource_Factory(marketApiProvider, buyPostListFilterBodyProvider);
  }

  public static BuyPostListPagingSource newInstance(MarketApi marketApi,
      BuyPostListFilterBody buyPostListFilterBody) {
    return new BuyPostListPagingSource(marketApi, buyPostListFilterBody);
  }
}
