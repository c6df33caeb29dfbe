/*
 * Builds DiscoverVehicleData from seven providers. get() calls get() on each provider every time
 * it runs and passes the values in the fixed constructor order. The static create builds the same
 * object from values that are already resolved, without any providers.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KAASFactory implements Factory<DiscoverVehicleData> {
  private Provider<com.solraria.kaas.library.d.Callable> callableProvider;

  /**
   * The two async providers share one type, so only their position tells them apart; swapping them
   * here, in get() or in create would still compile but hand each value to the wrong parameter.
   */
  public KAASFactory(Provider<com.solraria.kaas.library.d.Callable> callableProvider, Provider<com.solraria.kaas.library.sync> syncHelperProvider, Provider<com.solraria.kaas.library.e.KaasPrefs> settingsProvider, Provider<KaasBleClient> bleClientProvider, Provider<com.solraria.kaas.library.internal.SelectedVirtualKeyProvider> internalCallableProvider, Provider<com.solraria.kaas.library.internal.d.async> firstAsyncProvider, Provider<com.solraria.kaas.library.internal.d.async> secondAsyncProvider) {
    this.callableProvider = callableProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.settingsProvider = settingsProvider;
    this.bleClientProvider = bleClientProvider;
    this.internalCallableProvider = internalCallableProvider;
    this.firstAsyncProvider = firstAsyncProvider;
    this.secondAsyncProvider = secondAsyncProvider;
  }

  @Override
  public final DiscoverVehicleData get() {
    // Each call constructs a new DiscoverVehicleData, and the providers are asked in the order of
    // its parameters.
    return new DiscoverVehicleData(
        callableProvider.get(),
        syncHelperProvider.get(),
        settingsProvider.get(),
        bleClientProvider.get(),
        internalCallableProvider.get(),
        firstAsyncProvider.get(),
        secondAsyncProvider.get());
  }

  /**
   * Assigned only in the constructor, like the other provider fields declared below it.
   */
  private Provider<com.solraria.kaas.library.sync> syncHelperProvider;

  private Provider<com.solraria.kaas.library.e.KaasPrefs> settingsProvider;

  private Provider<KaasBleClient> bleClientProvider;

  private Provider<com.solraria.kaas.library.internal.SelectedVirtualKeyProvider> internalCallableProvider;

  private Provider<com.solraria.kaas.library.internal.d.async> firstAsyncProvider;

  private Provider<com.solraria.kaas.library.internal.d.async> secondAsyncProvider;

	/**
	 * Lets callers build the object directly with the same argument order as get().
	 */
	public static DiscoverVehicleData create(
          com.solraria.kaas.library.d.Callable callable, com.solraria.kaas.library.sync syncHelper, com.solraria.kaas.library.e.KaasPrefs settings, KaasBleClient bleClient, com.solraria.kaas.library.internal.SelectedVirtualKeyProvider selectedVirtualKeySource, com.solraria.kaas.library.internal.d.async firstAsync, com.solraria.kaas.library.internal.d.async secondAsync) {
		return new DiscoverVehicleData(callable, syncHelper, settings, bleClient, selectedVirtualKeySource, firstAsync, secondAsync);
	}
}
