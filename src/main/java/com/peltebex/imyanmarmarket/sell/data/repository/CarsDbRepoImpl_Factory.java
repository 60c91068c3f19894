/*
 * Builds CarsDbRepoImpl objects from one CarsDbApi provider. get reads the provider, casts the
 * value and passes it to newInstance, which calls the constructor, so each call returns a new
 * repository.
 */
package com.peltebex.imyanmarmarket.sell.data.repository;

import provider.Provider2;

import com.peltebex.imyanmarmarket.core.data.remote.api.CarsDbApi;

public final class CarsDbRepoImpl_Factory implements Provider2 {
  private final Provider2 carsDbApiProvider;

  public CarsDbRepoImpl_Factory(Provider2 carsDbApiProvider) {
    this.carsDbApiProvider = carsDbApiProvider;
  }

  @Override
  public CarsDbRepoImpl get() {
    // A provider value that is not a CarsDbApi fails here with a ClassCastException.
    return newInstance((CarsDbApi) carsDbApiProvider.get());
  }

  public static CarsDbRepoImpl_Factory create(Provider2 carsDbApiProvider) {
    return new CarsDbRepoImpl_Factory(carsDbApiProvider);
  }

  public static CarsDbRepoImpl newInstance(CarsDbApi carsDbApi) {
    return new CarsDbRepoImpl(carsDbApi);
  }
}
