/*
 * Dagger factory that builds createSessionRequestToken from six providers. get() draws one value
 * from each provider per call, and newInstance does the same construction from values already in
 * hand.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateSessionRequestTokenFactory implements Factory<createSessionRequestToken> {
  private Provider<com.solraria.kaas.library.d.Callable> executorProvider;

  private Provider<com.solraria.kaas.library.sync> errorParserProvider;

  private Provider<KaasBleClient> bleClientProvider;

  private Provider<com.solraria.kaas.library.internal.SelectedVirtualKeyProvider> virtualKeySourceProvider;

  /**
   * asyncProvider and otherAsyncProvider have the same type, so the compiler cannot catch them
   * being swapped. Only their position in the constructor call decides which is which.
   */
  private Provider<com.solraria.kaas.library.internal.d.async> asyncProvider;

  private Provider<com.solraria.kaas.library.internal.d.async> otherAsyncProvider;

  public CreateSessionRequestTokenFactory(Provider<com.solraria.kaas.library.d.Callable> executorProvider, Provider<com.solraria.kaas.library.sync> errorParserProvider, Provider<KaasBleClient> bleClientProvider, Provider<com.solraria.kaas.library.internal.SelectedVirtualKeyProvider> virtualKeySourceProvider, Provider<com.solraria.kaas.library.internal.d.async> asyncProvider, Provider<com.solraria.kaas.library.internal.d.async> otherAsyncProvider) {
    this.executorProvider = executorProvider;
    this.errorParserProvider = errorParserProvider;
    this.bleClientProvider = bleClientProvider;
    this.virtualKeySourceProvider = virtualKeySourceProvider;
    this.asyncProvider = asyncProvider;
    this.otherAsyncProvider = otherAsyncProvider;
  }

  @Override
  public final createSessionRequestToken get() {
    // Arguments follow the field order, with the async value before otherAsync. Because the two
    // are drawn from separate providers, they are distinct instances unless their bindings are
    // scoped.
    return new createSessionRequestToken(executorProvider.get(), errorParserProvider.get(), bleClientProvider.get(), virtualKeySourceProvider.get(), asyncProvider.get(), otherAsyncProvider.get());
  }

  /**
   * Callers must pass the two async values in the same order as get(), since either parameter
   * accepts either value.
   */
  public static createSessionRequestToken newInstance(com.solraria.kaas.library.d.Callable executor, com.solraria.kaas.library.sync errorParser, KaasBleClient bleClient, com.solraria.kaas.library.internal.SelectedVirtualKeyProvider virtualKeySource, com.solraria.kaas.library.internal.d.async async, com.solraria.kaas.library.internal.d.async otherAsync) {
    return new createSessionRequestToken(executor, errorParser, bleClient, virtualKeySource, async, otherAsync);
  }
}
