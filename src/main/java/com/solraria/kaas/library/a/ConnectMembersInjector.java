/*
 * Sets the clientDeviceRepository field on a connect that has already been built. injectMembers
 * draws a repository from the provider on every call. The static injectClientDeviceRepository lets
 * ConnectFactory perform the same assignment with a value it has already drawn.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.core.repository.ClientDeviceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectMembersInjector implements MembersInjector<connect> {
  private Provider<ClientDeviceRepository> clientDeviceRepositoryProvider;

  public ConnectMembersInjector(Provider<ClientDeviceRepository> clientDeviceRepositoryProvider) {
    this.clientDeviceRepositoryProvider = clientDeviceRepositoryProvider;
  }

  @Override
  public final void injectMembers(connect instance) {
    injectClientDeviceRepository(instance, clientDeviceRepositoryProvider.get());
  }

  public static void injectClientDeviceRepository(connect instance, ClientDeviceRepository clientDeviceRepository) {
    // Direct assignment, so connect's clientDeviceRepository field must stay visible within this package.
    instance.clientDeviceRepository = clientDeviceRepository;
  }
}
