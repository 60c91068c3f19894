/*
 * Creates PostListRemoteMediator objects from three providers: the MarketApi, the MarketDb and a
 * sorting string. create wraps the providers in a factory. Each get call reads all three in that
 * order, casts them and hands them to newInstance, which runs the constructor, so every call
 * builds a new mediator.
 */
package com.peltebex.imyanmarmarket.main.data.remote.paging;

import provider.Provider2;

import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb;
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi;

public final class PostListRemoteMediator_Factory implements Provider2 {
  private final Provider2 marketApiProvider;

  private final Provider2 marketDbProvider;

  private final Provider2 sortingProvider;

  public PostListRemoteMediator_Factory(Provider2 marketApiProvider,
      Provider2 marketDbProvider, Provider2 sortingProvider) {
    this.marketApiProvider = marketApiProvider;
    this.marketDbProvider = marketDbProvider;
    this.sortingProvider = sortingProvider;
  }

  @Override
  public PostListRemoteMediator get() {
    // The order of the arguments must match newInstance's parameter list, since each cast only
    // checks the type and not which provider the value came from.
    return newInstance((MarketApi) marketApiProvider.get(), (MarketDb) marketDbProvider.get(),
        (String) sortingProvider.get());
  }

  public static PostListRemoteMediator_Factory create(Provider2 marketApiProvider,
      Provider2 marketDbProvider, Provider2 sortingProvider) {
    return new PostListRemoteMediator_Factory(marketApiProvider, marketDbProvider, sortingProvider);
  }

  public static PostListRemoteMediator newInstance(MarketApi marketApi, MarketDb marketDb,
      String sorting) {
    return new PostListRemoteMediator(marketApi, marketDb, sorting);
  }
}
