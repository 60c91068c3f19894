/*
 * Builds UserSettingManagerImpl objects from one Context provider. get reads the provider, casts
 * the value to Context and hands it to newInstance, which calls the constructor.
 */
package com.peltebex.imyanmarmarket.core.data.manager;

import provider.Provider2;

import android.content.Context;

public final class UserSettingManagerImpl_Factory implements Provider2 {
  private final Provider2 contextProvider;

  public UserSettingManagerImpl_Factory(Provider2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserSettingManagerImpl get() {
    return newInstance((Context) contextProvider.get());
  }

  public static UserSettingManagerImpl_Factory create(Provider2 contextProvider) {
    return new UserSettingManagerImpl_Factory(contextProvider);
  }

  /**
   * Lets a caller that already holds a Context build the manager without going through a provider.
   */
  public static UserSettingManagerImpl newInstance(Context context) {
    return new UserSettingManagerImpl(context);
  }
}
