/*
 * Dagger factory that builds disconnect from seven providers. get() draws one value from each
 * provider per call and passes them in field order. newInstance builds the same object from values
 * the caller already holds, without touching any provider.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisconnectFactory implements Factory<disconnect> {
  private Provider<com.solraria.kaas.library.d.Callable> executorProvider;

  private Provider<com.solraria.kaas.library.sync> errorParserProvider;

  private Provider<com.solraria.kaas.library.e.KaasPrefs> sessionStatusProvider;

  private Provider<KaasBleClient> bleClientProvider;

  private Provider<com.solraria.kaas.library.internal.SelectedVirtualKeyProvider> virtualKeySourceProvider;

  /**
   * asyncProvider and otherAsyncProvider share a type, so only their position in the constructor
   * call tells disconnect which is which. Swapping them would still compile.
   */
  private Provider<com.solraria.kaas.library.internal.d.async> asyncProvider;

  private Provider<com.solraria.kaas.library.internal.d.async> otherAsyncProvider;

  public DisconnectFactory(Provider<com.solraria.kaas.library.d.Callable> executorProvider, Provider<com.solraria.kaas.library.sync> errorParserProvider, Provider<com.solraria.kaas.library.e.KaasPrefs> sessionStatusProvider, Provider<KaasBleClient> bleClientProvider, Provider<com.solraria.kaas.library.internal.SelectedVirtualKeyProvider> virtualKeySourceProvider, Provider<com.solraria.kaas.library.internal.d.async> asyncProvider, Provider<com.solraria.kaas.library.internal.d.async> otherAsyncProvider) {
    this.executorProvider = executorProvider;
    this.errorParserProvider = errorParserProvider;
    this.sessionStatusProvider = sessionStatusProvider;
    this.bleClientProvider = bleClientProvider;
    this.virtualKeySourceProvider = virtualKeySourceProvider;
    this.asyncProvider = asyncProvider;
    this.otherAsyncProvider = otherAsyncProvider;
  }

  @Override
  public final disconnect get() {
    // Compared with createSessionRequestToken's factory, the only extra dependency is
    // sessionStatus. The rest, including the two async values, keep the same relative order.
    return new disconnect(executorProvider.get(), errorParserProvider.get(), sessionStatusProvider.get(), bleClientProvider.get(), virtualKeySourceProvider.get(), asyncProvider.get(), otherAsyncProvider.get());
  }

  /**
   * Values go straight to the constructor in the same order as get(), so instance sharing is up to
   * the caller.
   */
  public static disconnect newInstance(com.solraria.kaas.library.d.Callable executor, com.solraria.kaas.library.sync errorParser, com.solraria.kaas.library.e.KaasPrefs sessionStatus, KaasBleClient bleClient, com.solraria.kaas.library.internal.SelectedVirtualKeyProvider virtualKeySource, com.solraria.kaas.library.internal.d.async async, com.solraria.kaas.library.internal.d.async otherAsync) {
    return new disconnect(executor, errorParser, sessionStatus, bleClient, virtualKeySource, async, otherAsync);
  }
}
