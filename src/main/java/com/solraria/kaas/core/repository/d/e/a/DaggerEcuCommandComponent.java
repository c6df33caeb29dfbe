/*
 * Builds the repository layer from a RepositoryModule and injects it into a RepositoryFactory.
 * Module settings feed a RestApiClient, then a RestApi. The RestApi, with caches over one shared
 * RepositoryDatabase, feeds the data stores, then the data repositories, and finally the
 * module-level repositories for ECU commands, ECU messages, RTC sync and virtual keys. Every
 * provider except the five settings providers is wrapped in DoubleCheck, so it builds one instance
 * on first get() and reuses it for the life of this component. Callers must set the module through
 * Builder.commandModule, call build, then pass each RepositoryFactory to EcuCommandPrivate.
 */
package com.solraria.kaas.core.repository.d.e.a;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.RepositoryFactoryMembersInjector;
import com.solraria.kaas.core.repository.cache.EcuCommandCache;
import com.solraria.kaas.core.repository.cache.EcuCommandCacheImpl;
import com.solraria.kaas.core.repository.cache.EcuCommandCacheImpl_Factory;
import com.solraria.kaas.core.repository.cache.EcuMessageCache;
import com.solraria.kaas.core.repository.cache.EcuMessageCacheImpl;
import com.solraria.kaas.core.repository.cache.EcuMessageCacheImpl_Factory;
import com.solraria.kaas.core.repository.cache.VirtualKeyCache;
import com.solraria.kaas.core.repository.cache.VirtualKeyCacheImpl;
import com.solraria.kaas.core.repository.cache.VirtualKeyCacheImpl_Factory;
import com.solraria.kaas.core.repository.d.e.c.CertificatePinnerFactory;
import com.solraria.kaas.core.repository.d.e.c.EcuCommandCacheFactory;
import com.solraria.kaas.core.repository.d.e.c.EcuCommandRepositoryFactory;
import com.solraria.kaas.core.repository.d.e.c.EcuMessageCacheFactory;
import com.solraria.kaas.core.repository.d.e.c.EcuMessageRepositoryFactory;
import com.solraria.kaas.core.repository.d.e.c.ErrorsFactory;
import com.solraria.kaas.core.repository.d.e.c.HttpLogLevelFactory;
import com.solraria.kaas.core.repository.d.e.c.RepositoryDatabaseFactory;
import com.solraria.kaas.core.repository.d.e.c.RepositoryModule;
import com.solraria.kaas.core.repository.d.e.c.RestApiFactory;
import com.solraria.kaas.core.repository.d.e.c.RetryNumberFactory;
import com.solraria.kaas.core.repository.d.e.c.RtcSyncRepositoryFactory;
import com.solraria.kaas.core.repository.d.e.c.TimeoutCallFactory;
import com.solraria.kaas.core.repository.d.e.c.VirtualKeyCacheFactory;
import com.solraria.kaas.core.repository.d.e.c.VirtualKeyRepositoryFactory;
import com.solraria.kaas.core.repository.data.ClientDeviceDataRepository;
import com.solraria.kaas.core.repository.data.ClientDeviceDataRepositoryFactory;
import com.solraria.kaas.core.repository.data.EcuCommandDataRepository;
import com.solraria.kaas.core.repository.data.EcuCommandDataRepositoryFactory;
import com.solraria.kaas.core.repository.data.EcuMessageDataRepository;
import com.solraria.kaas.core.repository.data.EcuMessageDataRepositoryFactory;
import com.solraria.kaas.core.repository.data.RtcSyncDataRepository;
import com.solraria.kaas.core.repository.data.RtcSyncDataRepositoryFactory;
import com.solraria.kaas.core.repository.data.VirtualKeyDataRepository;
import com.solraria.kaas.core.repository.data.VirtualKeyDataRepositoryFactory;
import com.solraria.kaas.core.repository.data.e.BluetoothNameFactory;
import com.solraria.kaas.core.repository.data.e.ClientDeviceStoreFactory;
import com.solraria.kaas.core.repository.data.e.EcuCommandStoreFactory;
import com.solraria.kaas.core.repository.data.e.EcuMessageSourceFactory;
import com.solraria.kaas.core.repository.data.e.EcuMessageStoreFactory;
import com.solraria.kaas.core.repository.data.e.EcuMessageVersionProviderFactory;
import com.solraria.kaas.core.repository.data.e.EcuSerialNumberProviderFactory;
import com.solraria.kaas.core.repository.data.e.RtcSyncStoreFactory;
import com.solraria.kaas.core.repository.data.e.SharedDeviceIdFactory;
import com.solraria.kaas.core.repository.data.e.VirtualKeyStoreFactory;
import com.solraria.kaas.core.repository.entity.c.VirtualKeyEntityMapper;
import com.solraria.kaas.core.repository.entity.c.VirtualKeyEntityMapperFactory;
import com.solraria.kaas.core.repository.entity.c.VirtualKeyMapper;
import com.solraria.kaas.core.repository.entity.c.VirtualKeyMapperFactory;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapperFactory;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.RestApiClient;
import com.solraria.kaas.core.repository.net.RestApiClientFactory;
import com.solraria.kaas.core.repository.net.c.RtcSyncMapper;
import com.solraria.kaas.core.repository.net.c.RtcSyncMapperFactory;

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
   * Mapper providers built in field initializers need no module, and they run before the
   * constructor body, so they are already set when initialize hands them to RestApiClientFactory
   * and RtcSyncMapperFactory.
   */
  private Provider<com.solraria.kaas.core.repository.net.c.VirtualKeyMapper>
  netAdapterProvider =
      DoubleCheck.provider(com.solraria.kaas.core.repository.net.c.VirtualKeyMapperFactory.create());

  private Provider<com.solraria.kaas.core.repository.net.c.EcuMessageMapper>
  netConverterProvider =
      DoubleCheck.provider(com.solraria.kaas.core.repository.net.c.EcuMessageMapperFactory.create());

  private Provider<com.solraria.kaas.core.repository.entity.c.EcuMessageMapper>
  entityMapperProvider =
      DoubleCheck.provider(com.solraria.kaas.core.repository.entity.c.EcuMessageMapperFactory.create());

  /**
   * Must stay below the two providers it reads: field initializers run in textual order, so moving
   * it above them would pass unset fields.
   */
  private Provider<RtcSyncMapper>
  netInterceptorProvider =
      DoubleCheck.provider(RtcSyncMapperFactory.create(netConverterProvider, entityMapperProvider));

  /**
   * The five settings providers assigned first in initialize are not wrapped in DoubleCheck, so
   * each get() goes back to the module factory instead of reusing a cached value.
   */
  private Provider<Long> longSettingProvider;

  private Provider<Integer> intSettingProvider;

  private Provider<List<Throwable>> throwableListProvider;

  private Provider<HttpLogLevel> httpLogLevelProvider;

  private Provider<CertificatePinner> certificatePinnerProvider;

  private Provider<RestApiClient>
  restClientProvider;

  private Provider<RestApi> restApiProvider;

  private Provider<ClientDeviceStoreFactory>
  clientDeviceDataStoreProvider;

  private Provider<ClientDeviceDataRepository> clientDeviceDataRepositoryProvider;

  private Provider<RepositoryDatabase> repositoryDatabaseProvider;

  private Provider<EcuCommandCacheImpl>
  ecuCommandDaoProvider;

  private Provider<EcuCommandCache>
  ecuCommandCacheProvider;

  private Provider<EcuCommandPrivateDataMapper> ecuCommandPrivateDataMapperProvider;

  private Provider<EcuCommandStoreFactory> ecuCommandDataStoreProvider;

  private Provider<EcuCommandDataRepository> ecuCommandDataRepositoryProvider;

  private Provider<EcuCommandRepository> ecuCommandRepositoryProvider;

  private Provider<EcuMessageCacheImpl>
  ecuMessageDaoProvider;

  private Provider<EcuMessageCache>
  ecuMessageCacheProvider;

  private Provider<EcuMessageStoreFactory> ecuMessageDataStoreProvider;

  private Provider<EcuMessageDataRepository> ecuMessageDataRepositoryProvider;

  private Provider<EcuMessageRepository> ecuMessageRepositoryProvider;

  private Provider<RtcSyncStoreFactory> rtcSyncDataStoreProvider;

  private Provider<RtcSyncDataRepository> rtcSyncDataRepositoryProvider;

  private Provider<RtcSyncRepository> rtcSyncRepositoryProvider;

  private Provider<VirtualKeyCacheImpl> virtualKeyDaoProvider;

  private Provider<VirtualKeyCache>
  virtualKeyCacheProvider;

  private Provider<VirtualKeyStoreFactory> virtualKeyDataStoreProvider;

  private Provider<VirtualKeyMapper>
  virtualKeyEntityMapperProvider;

  private Provider<VirtualKeyEntityMapper> virtualKeyPrivateEntityMapperProvider;

  private Provider<VirtualKeyDataRepository> virtualKeyDataRepositoryProvider;

  private Provider<VirtualKeyRepository> virtualKeyRepositoryProvider;

  /**
   * The byte argument is ignored; it only lets Builder reach the private constructor through this
   * package-visible overload.
   */
  DaggerEcuCommandComponent(RepositoryModule commandModule, byte b) {
    this(commandModule);
  }

  private DaggerEcuCommandComponent(RepositoryModule commandModule) {
    initialize(commandModule);
  }

  /**
   * Assignment order matters because each factory captures the provider fields passed to it at
   * create time; a field used before it is assigned would be captured unset.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final RepositoryModule commandModule) {

    longSettingProvider = TimeoutCallFactory.create(commandModule);

    intSettingProvider = RetryNumberFactory.create(commandModule);

    throwableListProvider = ErrorsFactory.create(commandModule);

    httpLogLevelProvider = HttpLogLevelFactory.create(commandModule);

    certificatePinnerProvider = CertificatePinnerFactory.create(commandModule);

    // One RestApiClient is shared by everything below, and it combines the three mapper providers
    // with the five module settings (timeout, retry count, error list, log level, certificate
    // pinner).
    restClientProvider = DoubleCheck.provider(RestApiClientFactory.create(netAdapterProvider, netConverterProvider, netInterceptorProvider, longSettingProvider, intSettingProvider, throwableListProvider, httpLogLevelProvider, certificatePinnerProvider));

    // The same memoized RestApi is passed to every data store and is also injected into the
    // RepositoryFactory, so both see one instance per component.
    restApiProvider = DoubleCheck.provider(RestApiFactory.create(commandModule, restClientProvider));

    // The client-device chain stops at the data repository; unlike the other four areas it gets no
    // module-level repository wrapper.
    clientDeviceDataStoreProvider = DoubleCheck.provider(SharedDeviceIdFactory.create(restApiProvider));

    clientDeviceDataRepositoryProvider = DoubleCheck.provider(ClientDeviceDataRepositoryFactory.create(clientDeviceDataStoreProvider));

    // A single database instance backs all three cache implementations built below.
    repositoryDatabaseProvider = DoubleCheck.provider(RepositoryDatabaseFactory.create(commandModule));

    ecuCommandDaoProvider = DoubleCheck.provider(EcuCommandCacheImpl_Factory.create(repositoryDatabaseProvider));

    // The cache interface comes from the module, which receives the concrete cache implementation,
    // so the module decides what is exposed as EcuCommandCache.
    ecuCommandCacheProvider = DoubleCheck.provider(EcuCommandCacheFactory.create(commandModule, ecuCommandDaoProvider));

    ecuCommandPrivateDataMapperProvider = DoubleCheck.provider(EcuCommandPrivateDataMapperFactory.create());

    // The ECU command store combines the network API, the command cache and the private data
    // mapper.
    ecuCommandDataStoreProvider = DoubleCheck.provider(EcuMessageSourceFactory.create(restApiProvider, ecuCommandCacheProvider, ecuCommandPrivateDataMapperProvider));

    ecuCommandDataRepositoryProvider = DoubleCheck.provider(EcuCommandDataRepositoryFactory.create(ecuCommandDataStoreProvider));

    ecuCommandRepositoryProvider = DoubleCheck.provider(EcuCommandRepositoryFactory.create(commandModule, ecuCommandDataRepositoryProvider));

    ecuMessageDaoProvider = DoubleCheck.provider(EcuMessageCacheImpl_Factory.create(repositoryDatabaseProvider));

    ecuMessageCacheProvider = DoubleCheck.provider(EcuMessageCacheFactory.create(commandModule, ecuMessageDaoProvider));

    // BluetoothNameFactory is passed the cache provider before the RestApi provider, the reverse
    // of the command store's argument order; the order must match that factory's create signature.
    ecuMessageDataStoreProvider = DoubleCheck.provider(BluetoothNameFactory.create(ecuMessageCacheProvider, restApiProvider));

    // The message data repository reuses entityMapperProvider, the same memoized mapper already
    // fed to RtcSyncMapperFactory.
    ecuMessageDataRepositoryProvider = DoubleCheck.provider(EcuMessageDataRepositoryFactory.create(ecuMessageDataStoreProvider, entityMapperProvider));

    ecuMessageRepositoryProvider = DoubleCheck.provider(EcuMessageRepositoryFactory.create(commandModule, ecuMessageDataRepositoryProvider));

    // The RTC sync store is built from the network API alone, with no database cache.
    rtcSyncDataStoreProvider = DoubleCheck.provider(EcuSerialNumberProviderFactory.create(restApiProvider));

    rtcSyncDataRepositoryProvider = DoubleCheck.provider(RtcSyncDataRepositoryFactory.create(rtcSyncDataStoreProvider));

    rtcSyncRepositoryProvider = DoubleCheck.provider(RtcSyncRepositoryFactory.create(commandModule, rtcSyncDataRepositoryProvider));

    virtualKeyDaoProvider = DoubleCheck.provider(VirtualKeyCacheImpl_Factory.create(repositoryDatabaseProvider));

    virtualKeyCacheProvider = DoubleCheck.provider(VirtualKeyCacheFactory.create(commandModule, virtualKeyDaoProvider));

    virtualKeyDataStoreProvider = DoubleCheck.provider(EcuMessageVersionProviderFactory.create(virtualKeyCacheProvider, restApiProvider));

    virtualKeyEntityMapperProvider = DoubleCheck.provider(VirtualKeyMapperFactory.create());

    virtualKeyPrivateEntityMapperProvider = DoubleCheck.provider(VirtualKeyEntityMapperFactory.create());

    // The virtual key data repository takes two separate mappers besides its store, both memoized.
    virtualKeyDataRepositoryProvider = DoubleCheck.provider(VirtualKeyDataRepositoryFactory.create(virtualKeyDataStoreProvider, virtualKeyEntityMapperProvider, virtualKeyPrivateEntityMapperProvider));

    virtualKeyRepositoryProvider = DoubleCheck.provider(VirtualKeyRepositoryFactory.create(commandModule, virtualKeyDataRepositoryProvider));
  }

  /**
   * Each get() below triggers lazy construction of its whole dependency chain on the first call.
   * Later calls, including calls for other RepositoryFactory objects, inject the same cached
   * instances.
   */
  @Override
  public final void EcuCommandPrivate(RepositoryFactory repositoryFactory) {
    // Six members are set in total: the client-device data repository, four module-level
    // repositories and the RestApi.
    RepositoryFactoryMembersInjector.injectClientDeviceRepository(repositoryFactory, clientDeviceDataRepositoryProvider.get());

    RepositoryFactoryMembersInjector.injectEcuCommandRepository(repositoryFactory, ecuCommandRepositoryProvider.get());

    RepositoryFactoryMembersInjector.injectEcuMessageRepository(repositoryFactory, ecuMessageRepositoryProvider.get());

    RepositoryFactoryMembersInjector.injectRtcSyncRepository(repositoryFactory, rtcSyncRepositoryProvider.get());

    RepositoryFactoryMembersInjector.injectVirtualKeyRepository(repositoryFactory, virtualKeyRepositoryProvider.get());

    RepositoryFactoryMembersInjector.injectRestApi(repositoryFactory, restApiProvider.get());
  }

  /**
   * The byte 0 passed here carries no meaning; it only selects the package-visible Builder
   * constructor.
   */
  public static Builder builder() {
    return new Builder((byte) 0);
  }

  public static final class Builder {
    /**
     * Stays null until commandModule is called, and build rejects that state.
     */
    private RepositoryModule commandModule;

    Builder(byte b) {
      this();
    }

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null module, so the builder
     * never stores null through this setter.
     */
    public final Builder commandModule(RepositoryModule commandModule) {
      this.commandModule = Preconditions.checkNotNull(commandModule);
      return this;
    }

    /**
     * Each call creates a new component with its own set of memoized instances, so two built
     * components share no RestApi, database or repositories.
     */
    public final EcuCommandPrivate build() {
      // Throws IllegalStateException if commandModule was never called, since every repository
      // factory in initialize needs the module.
      Preconditions.checkBuilderRequirement(commandModule,
          RepositoryModule.class);
      return new DaggerEcuCommandComponent(commandModule, (byte) 0);
    }
  }
}
