package com.solraria.kaas.core.repository.d.e.a;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.cache.setSerialNumber;
import com.solraria.kaas.core.repository.d.e.c.getSerialNumber;
import com.solraria.kaas.core.repository.d.e.c.setBluetoothName;
import com.solraria.kaas.core.repository.d.e.c.setId;
import com.solraria.kaas.core.repository.data.ClientDeviceDataRepository;
import com.solraria.kaas.core.repository.data.EcuCommandDataRepository;
import com.solraria.kaas.core.repository.data.EcuMessageDataRepository;
import com.solraria.kaas.core.repository.data.RtcSyncDataRepository;
import com.solraria.kaas.core.repository.data.VirtualKeyDataRepository;
import com.solraria.kaas.core.repository.data.e.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.data.e.getBluetoothName;
import com.solraria.kaas.core.repository.data.e.getEncodedMessage;
import com.solraria.kaas.core.repository.data.e.getValidityStartDate;
import com.solraria.kaas.core.repository.data.e.getVirtualKeyVersion;
import com.solraria.kaas.core.repository.data.e.setEcuMessageVersion;
import com.solraria.kaas.core.repository.data.e.setEncodedMessage;
import com.solraria.kaas.core.repository.data.e.setValidityStartDate;
import com.solraria.kaas.core.repository.entity.c.EcuMessagePrivate;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.c.getEncodedCommand;
import com.solraria.kaas.core.repository.net.c.getId;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * Dagger component implementation that wires the repository layer and injects it into a
 * {@link RepositoryFactory}.
 */
public final class DaggerEcuCommandComponent implements EcuCommandPrivate {
  /**
   * Field initializers run in textual order before the constructor, so these four providers exist
   * before initialize() runs. Each DoubleCheck wrapper creates its object once per component and
   * then always returns that same instance.
   */
  private Provider<com.solraria.kaas.core.repository.net.c.setEncodedCommand>
  netAdapterProvider =
      DoubleCheck.provider(getId.getSharedDeviceId());

  private Provider<com.solraria.kaas.core.repository.net.c.setSharedDeviceId>
  netConverterProvider =
      DoubleCheck.provider(getEncodedCommand.getSharedDeviceId());

  private Provider<com.solraria.kaas.core.repository.entity.c.getEncodedCommand>
  entityMapperProvider =
      DoubleCheck.provider(com.solraria.kaas.core.repository.entity.c.setEncodedCommand.getSharedDeviceId());

  /**
   * This reads netConverterProvider and entityMapperProvider, so it must stay declared below them.
   * Declared above them, it would be handed null providers.
   */
  private Provider<com.solraria.kaas.core.repository.net.c.EcuCommandPrivate>
  netInterceptorProvider =
      DoubleCheck.provider(com.solraria.kaas.core.repository.net.c.getSharedDeviceId.EcuCommandPrivate(netConverterProvider, entityMapperProvider));

  /**
   * Assigned in initialize(). These five settings providers are not wrapped in DoubleCheck, so
   * nothing is cached at this level and each get() goes back to the module.
   */
  private Provider<Long> longSettingProvider;

  private Provider<Integer> intSettingProvider;

  private Provider<List<Throwable>> throwableListProvider;

  private Provider<HttpLogLevel> httpLogLevelProvider;

  private Provider<CertificatePinner> certificatePinnerProvider;

  private Provider<com.solraria.kaas.core.repository.net.EcuCommandPrivate>
  restClientProvider;

  private Provider<RestApi> restApiProvider;

  private Provider<com.solraria.kaas.core.repository.data.e.getSharedDeviceId>
  clientDeviceDataStoreProvider;

  private Provider<ClientDeviceDataRepository> clientDeviceDataRepositoryProvider;

  private Provider<RepositoryDatabase> repositoryDatabaseProvider;

  private Provider<com.solraria.kaas.core.repository.cache.getEncodedCommand>
  ecuCommandDaoProvider;

  private Provider<com.solraria.kaas.core.repository.cache.EcuCommandPrivate>
  ecuCommandCacheProvider;

  private Provider<EcuCommandPrivateDataMapper> ecuCommandPrivateDataMapperProvider;

  private Provider<getEncodedMessage> ecuCommandDataStoreProvider;

  private Provider<EcuCommandDataRepository> ecuCommandDataRepositoryProvider;

  private Provider<EcuCommandRepository> ecuCommandRepositoryProvider;

  private Provider<com.solraria.kaas.core.repository.cache.setEncodedCommand>
  ecuMessageDaoProvider;

  private Provider<com.solraria.kaas.core.repository.cache.getSharedDeviceId>
  ecuMessageCacheProvider;

  private Provider<getBluetoothName> ecuMessageDataStoreProvider;

  private Provider<EcuMessageDataRepository> ecuMessageDataRepositoryProvider;

  private Provider<EcuMessageRepository> ecuMessageRepositoryProvider;

  private Provider<getValidityStartDate> rtcSyncDataStoreProvider;

  private Provider<RtcSyncDataRepository> rtcSyncDataRepositoryProvider;

  private Provider<RtcSyncRepository> rtcSyncRepositoryProvider;

  private Provider<setSerialNumber> virtualKeyDaoProvider;

  private Provider<com.solraria.kaas.core.repository.cache.getId>
  virtualKeyCacheProvider;

  private Provider<setEcuMessageVersion> virtualKeyDataStoreProvider;

  private Provider<com.solraria.kaas.core.repository.entity.c.EcuCommandPrivate>
  virtualKeyEntityMapperProvider;

  private Provider<EcuMessagePrivate> virtualKeyPrivateEntityMapperProvider;

  private Provider<VirtualKeyDataRepository> virtualKeyDataRepositoryProvider;

  private Provider<VirtualKeyRepository> virtualKeyRepositoryProvider;

  /**
   * Used by Builder. The byte argument is ignored and only makes this signature differ from the
   * private constructor.
   */
  DaggerEcuCommandComponent(com.solraria.kaas.core.repository.d.e.c.getEncodedCommand commandModule, byte b) {
    this(commandModule);
  }

  private DaggerEcuCommandComponent(com.solraria.kaas.core.repository.d.e.c.getEncodedCommand commandModule) {
    initialize(commandModule);
  }

  /**
   * Assignments must follow dependency order: every provider passed as an argument has to be
   * assigned on an earlier line, or the factory receives null. Nothing is created here; each
   * object is built lazily on its first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final com.solraria.kaas.core.repository.d.e.c.getEncodedCommand commandModule) {

    longSettingProvider = com.solraria.kaas.core.repository.d.e.c.setEncodedCommand.setSharedDeviceId(commandModule);

    intSettingProvider = setBluetoothName.setEncodedCommand(commandModule);

    throwableListProvider = com.solraria.kaas.core.repository.d.e.c.getBluetoothName.getSharedDeviceId(commandModule);

    httpLogLevelProvider = setId.EcuCommandPrivate(commandModule);

    certificatePinnerProvider = com.solraria.kaas.core.repository.d.e.c.EcuCommandPrivate.setSharedDeviceId(commandModule);

    // The REST client combines the three network providers with the five settings. Because it is a
    // DoubleCheck, the settings are read only when the client itself is first created.
    restClientProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.net.setEncodedCommand.getEncodedCommand(netAdapterProvider, netConverterProvider, netInterceptorProvider, longSettingProvider, intSettingProvider, throwableListProvider, httpLogLevelProvider, certificatePinnerProvider));

    // This one RestApi instance backs the client-device, command, message, RTC-sync and
    // virtual-key stores, and it is also handed to the factory.
    restApiProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.d.e.c.setSerialNumber.setEncodedCommand(commandModule, restClientProvider));

    clientDeviceDataStoreProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.data.e.setSharedDeviceId.setEncodedCommand(restApiProvider));

    clientDeviceDataRepositoryProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.data.setEncodedCommand.getEncodedCommand(clientDeviceDataStoreProvider));

    // The command, message and virtual-key DAOs all share this single database instance.
    repositoryDatabaseProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.d.e.c.EcuMessagePrivate.getEncodedCommand(commandModule));

    ecuCommandDaoProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.cache.setSharedDeviceId.getEncodedCommand(repositoryDatabaseProvider));

    ecuCommandCacheProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.d.e.c.setSharedDeviceId.EcuCommandPrivate(commandModule, ecuCommandDaoProvider));

    ecuCommandPrivateDataMapperProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.mapper.setEncodedCommand.getSharedDeviceId());

    ecuCommandDataStoreProvider = DoubleCheck.provider(VirtualKeyPrivate.EcuCommandPrivate(restApiProvider, ecuCommandCacheProvider, ecuCommandPrivateDataMapperProvider));

    ecuCommandDataRepositoryProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.data.setSharedDeviceId.setEncodedCommand(ecuCommandDataStoreProvider));

    ecuCommandRepositoryProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.d.e.c.getSharedDeviceId.setEncodedCommand(commandModule, ecuCommandDataRepositoryProvider));

    ecuMessageDaoProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.cache.EcuMessagePrivate.EcuCommandPrivate(repositoryDatabaseProvider));

    ecuMessageCacheProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.d.e.c.getId.getSharedDeviceId(commandModule, ecuMessageDaoProvider));

    ecuMessageDataStoreProvider = DoubleCheck.provider(setEncodedMessage.setSharedDeviceId(ecuMessageCacheProvider, restApiProvider));

    // This reuses the entity mapper from the field initializers, so the network interceptor and
    // this repository share one instance.
    ecuMessageDataRepositoryProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.data.getSharedDeviceId.getSharedDeviceId(ecuMessageDataStoreProvider, entityMapperProvider));

    ecuMessageRepositoryProvider = DoubleCheck.provider(getSerialNumber.setSharedDeviceId(commandModule, ecuMessageDataRepositoryProvider));

    rtcSyncDataStoreProvider = DoubleCheck.provider(getVirtualKeyVersion.EcuCommandPrivate(restApiProvider));

    rtcSyncDataRepositoryProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.data.getEncodedCommand.getEncodedCommand(rtcSyncDataStoreProvider));

    rtcSyncRepositoryProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.d.e.c.setEncodedMessage.EcuCommandPrivate(commandModule, rtcSyncDataRepositoryProvider));

    virtualKeyDaoProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.cache.setId.getSharedDeviceId(repositoryDatabaseProvider));

    virtualKeyCacheProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.d.e.c.getEncodedMessage.getSharedDeviceId(commandModule, virtualKeyDaoProvider));

    virtualKeyDataStoreProvider = DoubleCheck.provider(setValidityStartDate.getSharedDeviceId(virtualKeyCacheProvider, restApiProvider));

    virtualKeyEntityMapperProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.entity.c.getSharedDeviceId.setEncodedCommand());

    virtualKeyPrivateEntityMapperProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.entity.c.setSerialNumber.EcuCommandPrivate());

    virtualKeyDataRepositoryProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.data.EcuCommandPrivate.getSharedDeviceId(virtualKeyDataStoreProvider, virtualKeyEntityMapperProvider, virtualKeyPrivateEntityMapperProvider));

    virtualKeyRepositoryProvider = DoubleCheck.provider(com.solraria.kaas.core.repository.d.e.c.VirtualKeyPrivate.setEncodedCommand(commandModule, virtualKeyDataRepositoryProvider));
  }

  /**
   * Each get() builds its part of the graph on first use. Calling this again on the same component
   * gives the factory the same instances, while a new component from Builder yields new ones.
   */
  @Override
  public final void EcuCommandPrivate(RepositoryFactory repositoryFactory) {
    com.solraria.kaas.core.repository.EcuCommandPrivate.setSharedDeviceId(repositoryFactory, clientDeviceDataRepositoryProvider.get());

    com.solraria.kaas.core.repository.EcuCommandPrivate.getEncodedCommand(repositoryFactory, ecuCommandRepositoryProvider.get());

    com.solraria.kaas.core.repository.EcuCommandPrivate.setEncodedCommand(repositoryFactory, ecuMessageRepositoryProvider.get());

    com.solraria.kaas.core.repository.EcuCommandPrivate.EcuCommandPrivate(repositoryFactory, rtcSyncRepositoryProvider.get());

    com.solraria.kaas.core.repository.EcuCommandPrivate.getEncodedCommand(repositoryFactory, virtualKeyRepositoryProvider.get());

    // This returns the RestApi already created while the repositories above were built, not a
    // second one.
    com.solraria.kaas.core.repository.EcuCommandPrivate.getSharedDeviceId(repositoryFactory, restApiProvider.get());
  }

  public static final class Builder {
    private com.solraria.kaas.core.repository.d.e.c.getEncodedCommand commandModule;

    /**
     * The byte argument is ignored, as in the matching component constructor.
     */
    Builder(byte b) {
      this();
    }

    private Builder() {
    }

    /**
     * A null module is rejected at once with NullPointerException. A second call replaces the
     * earlier module.
     */
    public final Builder commandModule(com.solraria.kaas.core.repository.d.e.c.getEncodedCommand commandModule) {
      this.commandModule = Preconditions.checkNotNull(commandModule);
      return this;
    }

    /**
     * Throws IllegalStateException if commandModule() was never called. Each call builds an
     * independent component with its own singletons.
     */
    public final EcuCommandPrivate build() {
      Preconditions.checkBuilderRequirement(commandModule,
          com.solraria.kaas.core.repository.d.e.c.getEncodedCommand.class);
      return new DaggerEcuCommandComponent(commandModule, (byte) 0);
    }
  }
}
