/*
 * Builds AuthRepositoryImpl objects from two providers, one for MarketApi and one for MarketDb. A
 * factory is made once through create, and each later get call asks both providers for a value,
 * casts the values to their types and hands them to newInstance, which runs the constructor.
 */
package com.peltebex.imyanmarmarket.auth.data.repository;

import provider.Provider2;

import com.peltebex.imyanmarmarket.core.data.local.database.MarketDb;
import com.peltebex.imyanmarmarket.core.data.remote.api.MarketApi;

public final class AuthRepositoryImpl_Factory implements Provider2 {
  private final Provider2 marketApiProvider;

  private final Provider2 marketDbProvider;

  public AuthRepositoryImpl_Factory(Provider2 marketApiProvider,
      Provider2 marketDbProvider) {
    this.marketApiProvider = marketApiProvider;
    this.marketDbProvider = marketDbProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // A provider that returns a value of another type fails at these casts with a
    // ClassCastException before any repository is built.
    return newInstance((MarketApi) marketApiProvider.get(), (MarketDb) marketDbProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(Provider2 marketApiProvider,
      Provider2 marketDbProvider) {
    return new AuthRepositoryImpl_Factory(marketApiProvider, marketDbProvider);
  }

  public static AuthRepositoryImpl newInstance(MarketApi marketApi, MarketDb marketDb) {
    return new AuthRepositoryImpl(marketApi, marketDb);
  }
}
