/*
 * Builds PostListPagingSource objects from a MarketApi provider and a sorting string provider.
 * Each get call reads both providers, casts the results and passes them to newInstance, which
 * calls the constructor, so one factory returns a new paging source on every call.
 */
package com.peltebex.imyanmarmarket.main.data.remote.paging;

import provider.Provider2;

import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi;

public final class PostListPagingSource_Factory implements Provider2 {
  private final Provider2 marketApiProvider;

  private final Provider2 sortingProvider;

  public PostListPagingSource_Factory(Provider2 marketApiProvider,
      Provider2 sortingProvider) {
    this.marketApiProvider = marketApiProvider;
    this.sortingProvider = sortingProvider;
  }

  @Override
  public PostListPagingSource get() {
    // A sorting provider that yields null passes null on to the constructor, because a cast to
    // String lets null through.
    return newInstance((MarketApi) marketApiProvider.get(), (String) sortingProvider.get());
  }

  public static PostListPagingSource_Factory create(Provider2 marketApiProvider,
      Provider2 sortingProvider) {
    return new PostListPagingSource_Factory(marketApiProvider, sortingProvider);
  }

  public static PostListPagingSource newInstance(MarketApi marketApi, String sorting) {
    return new PostListPagingSource(marketApi, sorting);
  }
}
