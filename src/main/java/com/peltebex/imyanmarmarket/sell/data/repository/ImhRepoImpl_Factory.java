/*
 * Creates ImhRepoImpl objects from an ImhApi provider. A factory made by create reads that
 * provider on each get call, casts the result and hands it to newInstance, which runs the
 * constructor.
 */
package com.peltebex.imyanmarmarket.sell.data.repository;

import provider.Provider2;

import com.peltebex.imyanmarmarket.core.data.remote.api.ImhApi;

public final class ImhRepoImpl_Factory implements Provider2 {
  private final Provider2 imhApiProvider;

  public ImhRepoImpl_Factory(Provider2 imhApiProvider) {
    this.imhApiProvider = imhApiProvider;
  }

  @Override
  public ImhRepoImpl get() {
    return newInstance((ImhApi) imhApiProvider.get());
  }

  public static ImhRepoImpl_Factory create(Provider2 imhApiProvider) {
    return new ImhRepoImpl_Factory(imhApiProvider);
  }

  /**
   * Builds the repository directly from an ImhApi, without a provider.
   */
  public static ImhRepoImpl newInstance(ImhApi imhApi) {
    return new ImhRepoImpl(imhApi);
  }
}
