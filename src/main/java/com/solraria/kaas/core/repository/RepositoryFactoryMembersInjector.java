/*
 * Copies six repository objects into the matching package-private fields of the RepositoryFactory
 * singleton, which RepositoryFactory.init reaches through the component after
 * RepositoryInitializer.init runs. The providers are kept from construction. Each injectMembers
 * call pulls one value from every provider and writes it through the static setters. Once a
 * non-null value lands in a field, the matching RepositoryFactory getter returns it instead of
 * throwing IllegalStateException.
 */
package com.solraria.kaas.core.repository;

import com.solraria.kaas.core.repository.data.ClientDeviceDataRepository;
import com.solraria.kaas.core.repository.net.RestApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryFactoryMembersInjector implements MembersInjector {
  private Provider<RtcSyncRepository> rtcSyncRepositoryProvider;

  private Provider<EcuCommandRepository> ecuCommandRepositoryProvider;

  private Provider<ClientDeviceDataRepository> clientDeviceRepositoryProvider;

  private Provider<VirtualKeyRepository> virtualKeyRepositoryProvider;

  private Provider<RestApi> restApiProvider;

  private Provider<EcuMessageRepository> ecuMessageRepositoryProvider;

  /**
   * Only stores the providers; nothing is requested from them until injectMembers runs, so
   * building the injector creates no repositories.
   */
  public RepositoryFactoryMembersInjector(Provider<RtcSyncRepository> rtcSyncRepositoryProvider, Provider<EcuCommandRepository> ecuCommandRepositoryProvider, Provider<ClientDeviceDataRepository> clientDeviceRepositoryProvider, Provider<VirtualKeyRepository> virtualKeyRepositoryProvider, Provider<RestApi> restApiProvider, Provider<EcuMessageRepository> ecuMessageRepositoryProvider) {
    this.rtcSyncRepositoryProvider = rtcSyncRepositoryProvider;
    this.ecuCommandRepositoryProvider = ecuCommandRepositoryProvider;
    this.clientDeviceRepositoryProvider = clientDeviceRepositoryProvider;
    this.virtualKeyRepositoryProvider = virtualKeyRepositoryProvider;
    this.restApiProvider = restApiProvider;
    this.ecuMessageRepositoryProvider = ecuMessageRepositoryProvider;
  }

  @Override
  public final void injectMembers(Object instance) {
    // The cast throws ClassCastException for any object that is not a RepositoryFactory.
    RepositoryFactory component = (RepositoryFactory) instance;
    // Each provider's get is called exactly once per injection. If one returns null, that field
    // stays null and its RepositoryFactory getter keeps throwing. An exception from a provider
    // stops the sequence and leaves the later fields unset.
    injectClientDeviceRepository(component, clientDeviceRepositoryProvider.get());
    injectEcuCommandRepository(component, ecuCommandRepositoryProvider.get());
    injectEcuMessageRepository(component, ecuMessageRepositoryProvider.get());
    injectRtcSyncRepository(component, rtcSyncRepositoryProvider.get());
    injectVirtualKeyRepository(component, virtualKeyRepositoryProvider.get());
    injectRestApi(component, restApiProvider.get());
  }

  /**
   * The static setters assign the fields directly, which works because RepositoryFactory declares
   * them without an access modifier in this same package.
   */
  public static void injectClientDeviceRepository(RepositoryFactory instance,
      ClientDeviceDataRepository clientDeviceRepository) {
    instance.clientDeviceRepository = clientDeviceRepository;
  }

  public static void injectEcuCommandRepository(RepositoryFactory instance,
      EcuCommandRepository ecuCommandRepository) {
    instance.ecuCommandRepository = ecuCommandRepository;
  }

  public static void injectEcuMessageRepository(RepositoryFactory instance,
      EcuMessageRepository ecuMessageRepository) {
    instance.ecuMessageRepository = ecuMessageRepository;
  }

  public static void injectRtcSyncRepository(RepositoryFactory instance,
      RtcSyncRepository rtcSyncRepository) {
    instance.rtcSyncRepository = rtcSyncRepository;
  }

  public static void injectVirtualKeyRepository(RepositoryFactory instance,
      VirtualKeyRepository virtualKeyRepository) {
    instance.virtualKeyRepository = virtualKeyRepository;
  }

  public static void injectRestApi(RepositoryFactory instance, RestApi restApi) {
    instance.restApi = restApi;
  }
}
