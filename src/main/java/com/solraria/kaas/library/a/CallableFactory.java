package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a Callable from ten providers. Each get() call draws a fresh value from every provider,
 * so any sharing of instances comes only from the providers' own bindings.
 */
public final class CallableFactory implements Factory<Callable> {
  private Provider<com.solraria.kaas.library.d.Callable> executorProvider;

  private Provider<com.solraria.kaas.library.sync> errorParserProvider;

  private Provider<com.solraria.kaas.library.e.sync> sessionStatusProvider;

  private Provider<KaasBleClient> bleClientProvider;

  private Provider<VirtualKeyRepository> virtualKeyRepositoryProvider;

  private Provider<com.solraria.kaas.library.internal.Callable> virtualKeySourceProvider;

  private Provider<com.solraria.kaas.library.internal.a.b.getState> internalABStateProvider;

  private Provider<com.solraria.kaas.library.internal.a.getState> internalAStateProvider;

  private Provider<com.solraria.kaas.library.internal.a.Callable> internalACallableProvider;

  private Provider<SecurityController> securityControllerProvider;

  @Override
  public final Callable get() {
    // The security controller comes before the two internal.a values, following the constructor
    // rather than field order. All ten types differ, so a misplaced argument fails to compile.
    return new Callable(executorProvider.get(), errorParserProvider.get(), sessionStatusProvider.get(), bleClientProvider.get(), virtualKeyRepositoryProvider.get(), virtualKeySourceProvider.get(), internalABStateProvider.get(), securityControllerProvider.get(), internalAStateProvider.get(), internalACallableProvider.get());
  }

  /**
   * Same argument order as get(), for callers that already hold the dependencies.
   */
  public static Callable newInstance(com.solraria.kaas.library.d.Callable executor, com.solraria.kaas.library.sync errorParser, com.solraria.kaas.library.e.sync sessionStatus, KaasBleClient bleClient, VirtualKeyRepository virtualKeyRepository, com.solraria.kaas.library.internal.Callable virtualKeySource, com.solraria.kaas.library.internal.a.b.getState internalABState, SecurityController securityController, com.solraria.kaas.library.internal.a.getState internalAState, com.solraria.kaas.library.internal.a.Callable internalACallable) {
    return new Callable(executor, errorParser, sessionStatus, bleClient, virtualKeyRepository, virtualKeySource, internalABState, securityController, internalAState, internalACallable);
  }
}
