/*
 * Dagger factory for connect that combines constructor injection with field injection. get()
 * builds the instance from the executor and errorParser providers. It then hands the instance to
 * ConnectMembersInjector, which sets clientDeviceRepository before the instance is returned.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.core.repository.ClientDeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectFactory implements Factory<connect> {
  private Provider<com.solraria.kaas.library.d.Callable> executorProvider;

  private Provider<com.solraria.kaas.library.sync> errorParserProvider;

  private Provider<ClientDeviceRepository> clientDeviceRepositoryProvider;

  public ConnectFactory(Provider<com.solraria.kaas.library.d.Callable> executorProvider, Provider<com.solraria.kaas.library.sync> errorParserProvider, Provider<ClientDeviceRepository> clientDeviceRepositoryProvider) {
    this.executorProvider = executorProvider;
    this.errorParserProvider = errorParserProvider;
    this.clientDeviceRepositoryProvider = clientDeviceRepositoryProvider;
  }

  @Override
  public final connect get() {
    connect instance = new connect(executorProvider.get(), errorParserProvider.get());
    ConnectMembersInjector.injectClientDeviceRepository(instance, clientDeviceRepositoryProvider.get());
    return instance;
  }

  /**
   * Only runs the constructor and leaves clientDeviceRepository unset. A caller using this path
   * must inject it through ConnectMembersInjector before use.
   */
  public static connect newInstance(com.solraria.kaas.library.d.Callable executor, com.solraria.kaas.library.sync errorParser) {
    return new connect(executor, errorParser);
  }
}
