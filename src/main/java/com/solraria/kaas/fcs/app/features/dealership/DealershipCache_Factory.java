/*
 * Dagger factory for DealershipCache. get takes a SharedPreferences from the provider on each call
 * and passes it to newInstance, which constructs a new cache every time. create wraps a provider
 * into a factory.
 */
package com.solraria.kaas.fcs.app.features.dealership;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DealershipCache_Factory implements Factory<DealershipCache> {
  private final Provider<SharedPreferences> userSharedPreferencesProvider;

  public DealershipCache_Factory(Provider<SharedPreferences> userSharedPreferencesProvider) {
    this.userSharedPreferencesProvider = userSharedPreferencesProvider;
  }

  @Override
  public DealershipCache get() {
    return newInstance(userSharedPreferencesProvider.get());
  }

  public static DealershipCache_Factory create(Provider<SharedPreferences> userSharedPreferencesProvider) {
    return new DealershipCache_Factory(userSharedPreferencesProvider);
  }

  /**
   * Builds the cache directly from a preferences object, without going through a provider.
   */
  public static DealershipCache newInstance(SharedPreferences userSharedPreferences) {
    return new DealershipCache(userSharedPreferences);
  }
}
