/*
 * Creates MarketRepositoryImpl objects from a MarketApi provider and a MarketDb provider. create
 * wraps both providers in a factory. Each get call then reads both of them, casts the values and
 * passes them to newInstance, so every call constructs a new repository from the current provider
 * output.
 */
package com.peltebex.imyanmarmarket.core.data.repository;

import provider.Provider2;

import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb;
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi;

public final class MarketRepositoryImpl_Factory implements Provider2 {
  private final Provider2 marketApiProvider;

  private final Provider2 marketDbProvider;

  public MarketRepositoryImpl_Factory(Provider2 marketApiProvider,
      Provider2 marketDbProvider) {
    this.marketApiProvider = marketApiProvider;
    this.marketDbProvider = marketDbProvider;
  }

  @Override
  public MarketRepositoryImpl get() {
    // A value of the wrong type from either provider fails at its cast with a ClassCastException.
    return newInstance((MarketApi) marketApiProvider.get(), (MarketDb) marketDbProvider.get());
  }

  public static MarketRepositoryImpl_Factory create(Provider2 marketApiProvider,
      Provider2 marketDbProvider) {
    return new MarketRepositoryImpl_Factory(marketApiProvider, marketDbProvider);
  }

  public static MarketRepositoryImpl newInstance(MarketApi marketApi, MarketDb marketDb) {
    return new MarketRepositoryImpl(marketApi, marketDb);
  }
}
