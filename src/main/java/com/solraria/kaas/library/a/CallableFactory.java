/*
 * Dagger factory that wires ConnectVehicle for injection. The constructor only stores the
 * providers; none is asked for a value until get() runs, and get() passes each value straight into
 * the ConnectVehicle constructor. newInstance does the same construction from values the caller
 * already holds and does not touch any provider.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ConnectVehicle from ten providers. Each get() call draws a fresh value from every provider,
 * so any sharing of instances comes only from the providers' own bindings.
 */
public final class CallableFactory implements Factory<ConnectVehicle> {
  private Provider<com.solraria.kaas.library.d.Callable> executorProvider;

  private Provider<com.solraria.kaas.library.sync> errorParserProvider;

  private Provider<com.solraria.kaas.library.e.KaasPrefs> sessionStatusProvider;

  private Provider<KaasBleClient> bleClientProvider;

  private Provider<VirtualKeyRepository> virtualKeyRepositoryProvider;

  private Provider<com.solraria.kaas.library.internal.SelectedVirtualKeyProvider> virtualKeySourceProvider;

  private Provider<com.solraria.kaas.library.internal.a.b.TimeSynchronizer> internalABStateProvider;

  private Provider<com.solraria.kaas.library.internal.a.EcuMessageSender> internalAStateProvider;

  private Provider<com.solraria.kaas.library.internal.a.EcuCommandObserver> internalACallableProvider;

  private Provider<SecurityController> securityControllerProvider;

  /**
   * Only stores the providers, so a provider that fails does so later, when get() is called.
   */
  public CallableFactory(Provider<com.solraria.kaas.library.d.Callable> executorProvider, Provider<com.solraria.kaas.library.sync> errorParserProvider, Provider<com.solraria.kaas.library.e.KaasPrefs> sessionStatusProvider, Provider<KaasBleClient> bleClientProvider, Provider<VirtualKeyRepository> virtualKeyRepositoryProvider, Provider<com.solraria.kaas.library.internal.SelectedVirtualKeyProvider> virtualKeySourceProvider, Provider<com.solraria.kaas.library.internal.a.b.TimeSynchronizer> internalABStateProvider, Provider<com.solraria.kaas.library.internal.a.EcuMessageSender> internalAStateProvider, Provider<com.solraria.kaas.library.internal.a.EcuCommandObserver> internalACallableProvider, Provider<SecurityController> securityControllerProvider) {
    this.executorProvider = executorProvider;
    this.errorParserProvider = errorParserProvider;
    this.sessionStatusProvider = sessionStatusProvider;
    this.bleClientProvider = bleClientProvider;
    this.virtualKeyRepositoryProvider = virtualKeyRepositoryProvider;
    this.virtualKeySourceProvider = virtualKeySourceProvider;
    this.internalABStateProvider = internalABStateProvider;
    this.internalAStateProvider = internalAStateProvider;
    this.internalACallableProvider = internalACallableProvider;
    this.securityControllerProvider = securityControllerProvider;
  }

  @Override
  public final ConnectVehicle get() {
    // The argument order differs from the field order: securityController goes eighth, before
    // internalAState and internalACallable, because that is ConnectVehicle's constructor order.
    // get() and newInstance must both follow that signature when it changes.
    return new ConnectVehicle(executorProvider.get(), errorParserProvider.get(), sessionStatusProvider.get(), bleClientProvider.get(), virtualKeyRepositoryProvider.get(), virtualKeySourceProvider.get(), internalABStateProvider.get(), securityControllerProvider.get(), internalAStateProvider.get(), internalACallableProvider.get());
  }

  /**
   * Builds the same object as get() from values supplied directly. No provider is consulted, so
   * instance sharing is up to the caller, and the arguments follow the constructor's order rather
   * than the fields'.
   */
  public static ConnectVehicle newInstance(com.solraria.kaas.library.d.Callable executor, com.solraria.kaas.library.sync errorParser, com.solraria.kaas.library.e.KaasPrefs sessionStatus, KaasBleClient bleClient, VirtualKeyRepository virtualKeyRepository, com.solraria.kaas.library.internal.SelectedVirtualKeyProvider virtualKeySource, com.solraria.kaas.library.internal.a.b.TimeSynchronizer internalABState, SecurityController securityController, com.solraria.kaas.library.internal.a.EcuMessageSender internalAState, com.solraria.kaas.library.internal.a.EcuCommandObserver internalACallable) {
    return new ConnectVehicle(executor, errorParser, sessionStatus, bleClient, virtualKeyRepository, virtualKeySource, internalABState, securityController, internalAState, internalACallable);
  }
}
