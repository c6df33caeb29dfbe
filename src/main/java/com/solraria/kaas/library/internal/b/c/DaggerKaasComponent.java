/*
 * Builds the KAAS object graph from one KaasModule and injects it into a KAAS instance. The
 * constructor calls initialize once, which wraps each module factory in a DoubleCheck provider, so
 * each such dependency is created on its first get and shared for the life of this component.
 * inject reads those shared instances and combines them with objects it builds on every call
 * (SelectedVirtualKeyProvider, TimeSynchronizer, EcuMessageSender, EcuCommandObserver,
 * CloseSession, cancel and SessionRequestUseCase) to form each operation it hands to
 * KAASMembersInjector. restApi, bleClient and isEnabled give callers single values from the same
 * graph. Builder must receive a non-null module before build.
 */
package com.solraria.kaas.library.internal.b.c;

import android.content.Context;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.SecurityFactory;
import com.solraria.kaas.library.KAASMembersInjector;
import com.solraria.kaas.library.a.CallableFactory;
import com.solraria.kaas.library.a.CloseSession;
import com.solraria.kaas.library.a.ConnectFactory;
import com.solraria.kaas.library.a.ConnectMembersInjector;
import com.solraria.kaas.library.a.ConnectionStateChangesOperation;
import com.solraria.kaas.library.a.ConnectionStateOperation;
import com.solraria.kaas.library.a.CreateSessionRequestTokenFactory;
import com.solraria.kaas.library.a.CreateSessionRequestTokenOperation;
import com.solraria.kaas.library.a.CreateVirtualKeyFactory;
import com.solraria.kaas.library.a.CreateVirtualKeyOperation;
import com.solraria.kaas.library.a.DisconnectFactory;
import com.solraria.kaas.library.a.GetSelectedVirtualKey;
import com.solraria.kaas.library.a.GetSessionRequestTokenFactory;
import com.solraria.kaas.library.a.GetVirtualKeys;
import com.solraria.kaas.library.a.KAASFactory;
import com.solraria.kaas.library.a.OpenSession;
import com.solraria.kaas.library.a.RevokeVirtualKeyOperation;
import com.solraria.kaas.library.a.SelectVirtualKey;
import com.solraria.kaas.library.a.SessionRequestUseCase;
import com.solraria.kaas.library.a.UpdateVirtualKey;
import com.solraria.kaas.library.a.bluetoothStateChanged;
import com.solraria.kaas.library.a.cancel;
import com.solraria.kaas.library.a.checkStateNotRunning;
import com.solraria.kaas.library.a.clear;
import com.solraria.kaas.library.a.connect;
import com.solraria.kaas.library.c.VirtualKeyMapper;
import com.solraria.kaas.library.c.VirtualKeyMapperFactory;
import com.solraria.kaas.library.d.Callable;
import com.solraria.kaas.library.d.RabbitExecutor;
import com.solraria.kaas.library.d.RabbitExecutorFactory;
import com.solraria.kaas.library.e.KaasPrefs;
import com.solraria.kaas.library.e.KaasPrefsFactory;
import com.solraria.kaas.library.e.KaasSecurePrefs;
import com.solraria.kaas.library.e.KaasSecurePrefsFactory;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.internal.a.EcuCommandObserver;
import com.solraria.kaas.library.internal.a.EcuMessageSender;
import com.solraria.kaas.library.internal.a.b.TimeSynchronizer;
import com.solraria.kaas.library.internal.b.e.BooleanFactory;
import com.solraria.kaas.library.internal.b.e.CertificatePinnerFactory;
import com.solraria.kaas.library.internal.b.e.ClientDeviceRepositoryFactory;
import com.solraria.kaas.library.internal.b.e.ContextFactory;
import com.solraria.kaas.library.internal.b.e.EcuCommandRepositoryFactory;
import com.solraria.kaas.library.internal.b.e.EcuMessageRepositoryFactory;
import com.solraria.kaas.library.internal.b.e.KaasBleClientFactory;
import com.solraria.kaas.library.internal.b.e.KaasModule;
import com.solraria.kaas.library.internal.b.e.LibraryDFactory;
import com.solraria.kaas.library.internal.b.e.LibrarySyncFactory;
import com.solraria.kaas.library.internal.b.e.MouseVehicleDataControllerFactory;
import com.solraria.kaas.library.internal.b.e.PushControllerFactory;
import com.solraria.kaas.library.internal.b.e.RabbitVehicleDataControllerFactory;
import com.solraria.kaas.library.internal.b.e.RepositoryConfigFactory;
import com.solraria.kaas.library.internal.b.e.RepositoryFactoryFactory;
import com.solraria.kaas.library.internal.b.e.RestApiFactory;
import com.solraria.kaas.library.internal.b.e.RtcSyncRepositoryFactory;
import com.solraria.kaas.library.internal.b.e.SecurityConfigFactory;
import com.solraria.kaas.library.internal.b.e.SecurityControllerFactory;
import com.solraria.kaas.library.internal.b.e.VirtualKeyRepositoryFactory;
import com.solraria.kaas.library.internal.d.async;
import com.solraria.kaas.library.push.PushController;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerKaasComponent implements KaasComponent {
    /**
     * Kept after initialize only for isEnabled, which reads the module directly instead of through
     * a cached provider.
     */
    private final KaasModule module;
    /**
     * All provider fields below are assigned once, in initialize, during construction, so they are
     * set before any accessor or inject can run; each get after the first returns the same cached
     * instance.
     */
    private Provider<KaasPrefs> eSyncProvider;
    private Provider<KaasSecurePrefs> eGetStateProvider;
    private Provider<Callable> callableProvider;
    private Provider<com.solraria.kaas.library.sync> syncServiceProvider;
    private Provider<PushController> pushControllerProvider;
    private Provider<SecurityController> securityControllerProvider;
    private Provider<SecurityFactory.Config> securityConfigProvider;
    private Provider<RepositoryFactory.Config> repositoryConfigProvider;
    private Provider<RepositoryFactory> repositoryFactoryProvider;
    private Provider<RestApi> restApiProvider;
    private Provider<VirtualKeyRepository> virtualKeyRepositoryProvider;
    private Provider<EcuMessageRepository> ecuMessageRepositoryProvider;
    private Provider<EcuCommandRepository> ecuCommandRepositoryProvider;
    private Provider<KaasBleClient> bleClientProvider;
    private Provider<RtcSyncRepository> rtcSyncRepositoryProvider;
    /**
     * Two providers of the same type from different factories: asyncProvider comes from
     * RabbitVehicleDataControllerFactory and asyncOtherProvider from
     * MouseVehicleDataControllerFactory; the vehicle data operations take them in that order, so
     * swapping the fields would swap the controllers.
     */
    private Provider<async> asyncProvider;
    private Provider<async> asyncOtherProvider;
    private Provider<RabbitExecutor> dGetStateProvider;
    private Provider<VirtualKeyMapper> cGetStateProvider;
    private Provider<Context> contextProvider;
    private Provider<CertificatePinner> certificatePinnerProvider;
    private Provider<ClientDeviceRepository> clientDeviceRepositoryProvider;

    /**
     * Private, so a component is only created through Builder.build, which has already checked
     * that the module is set.
     */
    private DaggerKaasComponent(KaasModule moduleParam) {
        this.module = moduleParam;
        this.initialize(moduleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: a factory receives the provider field as it stands at that moment, so
     * each field must be assigned before any line that passes it on; contextProvider precedes both
     * prefs, dGetStateProvider precedes callableProvider, and securityConfigProvider precedes
     * securityControllerProvider.
     */
    private void initialize(final KaasModule moduleParam) {
        this.contextProvider = DoubleCheck.provider(ContextFactory.create(moduleParam));
        this.eSyncProvider = DoubleCheck.provider(KaasPrefsFactory.create(this.contextProvider));
        this.eGetStateProvider = DoubleCheck.provider(KaasSecurePrefsFactory.create(this.contextProvider));
        this.dGetStateProvider = DoubleCheck.provider(RabbitExecutorFactory.create());
        this.callableProvider = DoubleCheck.provider(LibraryDFactory.create(moduleParam, this.dGetStateProvider));
        this.syncServiceProvider = DoubleCheck.provider(LibrarySyncFactory.create(moduleParam));
        this.pushControllerProvider = DoubleCheck.provider(PushControllerFactory.create(moduleParam));
        this.securityConfigProvider = DoubleCheck.provider(SecurityConfigFactory.create(moduleParam));
        this.securityControllerProvider = DoubleCheck.provider(SecurityControllerFactory.create(moduleParam, this.securityConfigProvider));
        // Chain certificatePinner to repositoryConfig to repositoryFactory: RestApi and all five
        // repositories below take the same repositoryFactoryProvider, so they share one
        // RepositoryFactory and through it one pinner configuration.
        this.certificatePinnerProvider = DoubleCheck.provider(CertificatePinnerFactory.create(moduleParam));
        this.repositoryConfigProvider = DoubleCheck.provider(RepositoryConfigFactory.create(moduleParam, this.certificatePinnerProvider));
        this.repositoryFactoryProvider = DoubleCheck.provider(RepositoryFactoryFactory.create(moduleParam, this.repositoryConfigProvider));
        this.restApiProvider = DoubleCheck.provider(RestApiFactory.create(moduleParam, this.repositoryFactoryProvider));
        this.virtualKeyRepositoryProvider = DoubleCheck.provider(VirtualKeyRepositoryFactory.create(moduleParam, this.repositoryFactoryProvider));
        this.ecuMessageRepositoryProvider = DoubleCheck.provider(EcuMessageRepositoryFactory.create(moduleParam, this.repositoryFactoryProvider));
        this.ecuCommandRepositoryProvider = DoubleCheck.provider(EcuCommandRepositoryFactory.create(moduleParam, this.repositoryFactoryProvider));
        this.bleClientProvider = DoubleCheck.provider(KaasBleClientFactory.create(moduleParam));
        this.rtcSyncRepositoryProvider = DoubleCheck.provider(RtcSyncRepositoryFactory.create(moduleParam, this.repositoryFactoryProvider));
        this.cGetStateProvider = DoubleCheck.provider(VirtualKeyMapperFactory.create());
        // The second argument is produced by a static call while initialize runs, so it is
        // evaluated once per component, not on each get.
        this.asyncProvider = DoubleCheck.provider(RabbitVehicleDataControllerFactory.create(moduleParam, com.solraria.kaas.library.internal.d.reactivex.getState()));
        this.asyncOtherProvider = DoubleCheck.provider(MouseVehicleDataControllerFactory.create(moduleParam, com.solraria.kaas.library.internal.d.getState.reactivex()));
        this.clientDeviceRepositoryProvider = DoubleCheck.provider(ClientDeviceRepositoryFactory.create(moduleParam, this.repositoryFactoryProvider));
    }

    /**
     * Builds a new SessionRequestUseCase on every call from the shared callable, sync, push and
     * security instances; inject calls it twice, so the KAAS field and
     * CreateSessionRequestTokenOperation hold separate use case objects.
     */
    private SessionRequestUseCase onSuccessOperation() {
        return GetSessionRequestTokenFactory.newGetSessionRequestToken(this.callableProvider.get(), this.syncServiceProvider.get(), this.pushControllerProvider.get(), this.securityControllerProvider.get());
    }

    /**
     * Not cached: every call builds a new object and a new SelectedVirtualKeyProvider around the shared
     * eSync and virtual key repository. startOperation also calls it, so each startOperation
     * result owns its own copy.
     */
    private cancel cancelOperation() {
        return checkStateNotRunning.reactivex(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.bleClientProvider.get(), new SelectedVirtualKeyProvider(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()));
    }

    /**
     * Builds a new CloseSession on every call, and through cancelOperation a new cancel object
     * with its own SelectedVirtualKeyProvider; inject calls it six times (CloseSession,
     * GetVirtualKeys, CreateVirtualKeyOperation, RevokeVirtualKeyOperation, UpdateVirtualKey and
     * CreateSessionRequestTokenOperation), giving six distinct instances that share only the
     * cached dependencies.
     */
    private CloseSession startOperation() {
        return new CloseSession(this.callableProvider.get(), this.syncServiceProvider.get(), this.securityControllerProvider.get(), this.virtualKeyRepositoryProvider.get(), this.eSyncProvider.get(), this.eGetStateProvider.get(), this.ecuMessageRepositoryProvider.get(), this.ecuCommandRepositoryProvider.get(), cancelOperation());
    }

    @Override
    public RestApi restApi() {
        // Returns the cached RestApi, the same instance that inject passes to OpenSession.
        return this.restApiProvider.get();
    }

    @Override
    public boolean isEnabled() {
        return BooleanFactory.provideBoolean(this.module);
    }

    @Override
    public KaasBleClient bleClient() {
        // Returns the cached BLE client, the same instance handed to every operation that inject
        // builds with a bleClientProvider argument.
        return this.bleClientProvider.get();
    }

    @Override
    public void inject(com.solraria.kaas.library.KAAS KAAS) {
        KAASMembersInjector.injectKaasPreferences(KAAS, this.eSyncProvider.get());
        KAASMembersInjector.injectSensitivePreferences(KAAS, this.eGetStateProvider.get());
        KAASMembersInjector.injectGetSessionRequestToken_2(KAAS, onSuccessOperation());
        Callable callable = this.callableProvider.get();
        com.solraria.kaas.library.sync syncService = this.syncServiceProvider.get();
        // Resolved for their side effects only; the values are not passed on
        this.securityControllerProvider.get();
        KaasPrefs eSync = this.eSyncProvider.get();
        KaasSecurePrefs eGetState = this.eGetStateProvider.get();
        RestApi restApi = this.restApiProvider.get();
        this.contextProvider.get();
        // The locals fetched above are the same instances a later get would return, because the
        // providers are DoubleCheck-cached.
        KAASMembersInjector.injectOpenSession(KAAS, new OpenSession(callable, syncService, eSync, eGetState, restApi));
        // CloseSession comes from startOperation, so this field holds its own CloseSession and
        // cancel, separate from those nested in other operations.
        KAASMembersInjector.injectCloseSession(KAAS, startOperation());
        // The SelectedVirtualKeyProvider wrappers built in this method are never shared between
        // operations. Only the eSync and virtual key repository inside them are the same instances.
        KAASMembersInjector.injectConnectVehicle(KAAS, CallableFactory.newInstance(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.bleClientProvider.get(), this.virtualKeyRepositoryProvider.get(), new SelectedVirtualKeyProvider(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), new TimeSynchronizer(this.contextProvider.get(), this.rtcSyncRepositoryProvider.get()), this.securityControllerProvider.get(), new EcuMessageSender(this.ecuMessageRepositoryProvider.get()), new EcuCommandObserver(this.ecuCommandRepositoryProvider.get())));
        // Unlike ConnectVehicle, this operation gets no virtual key repository directly; it
        // reaches the repository only through its SelectedVirtualKeyProvider.
        KAASMembersInjector.injectScanVehicle(KAAS, CreateVirtualKeyFactory.reactivex(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.bleClientProvider.get(), new SelectedVirtualKeyProvider(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get())));
        KAASMembersInjector.injectConnectionStateChanged(KAAS, new ConnectionStateChangesOperation(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), new SelectedVirtualKeyProvider(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), this.bleClientProvider.get()));
        KAASMembersInjector.injectConnectionState(KAAS, new ConnectionStateOperation(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), new SelectedVirtualKeyProvider(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), this.bleClientProvider.get()));
        // Receives two paths to the selected key: the SelectedVirtualKeyProvider passed here and a
        // different one nested in the CloseSession from startOperation; both read the same eSync
        // and repository, so they see the same stored selection.
        KAASMembersInjector.injectGetVirtualKeys(KAAS, new GetVirtualKeys(this.callableProvider.get(), this.syncServiceProvider.get(), this.securityControllerProvider.get(), this.eSyncProvider.get(), this.cGetStateProvider.get(), this.virtualKeyRepositoryProvider.get(), this.ecuMessageRepositoryProvider.get(), startOperation(), new SelectedVirtualKeyProvider(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), this.bleClientProvider.get()));
        KAASMembersInjector.injectGetSelectedVirtualKey(KAAS, new GetSelectedVirtualKey(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.cGetStateProvider.get(), new SelectedVirtualKeyProvider(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get())));
        // Gets a cancel object from cancelOperation that is distinct from the one injected as
        // DisconnectVehicle further down.
        KAASMembersInjector.injectSelectVirtualKey(KAAS, new SelectVirtualKey(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.cGetStateProvider.get(), this.virtualKeyRepositoryProvider.get(), cancelOperation()));
        KAASMembersInjector.injectSendCommand(KAAS, new bluetoothStateChanged(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), new SelectedVirtualKeyProvider(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), this.securityControllerProvider.get()));
        // CreateVirtualKey, RevokeVirtualKey and UpdateVirtualKey each take a fresh CloseSession
        // from startOperation; RevokeVirtualKeyOperation is the only one of the three without the
        // cGetStateProvider value.
        KAASMembersInjector.injectCreateVirtualKey_2(KAAS, new CreateVirtualKeyOperation(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.cGetStateProvider.get(), this.virtualKeyRepositoryProvider.get(), startOperation()));
        KAASMembersInjector.injectRevokeVirtualKey(KAAS, new RevokeVirtualKeyOperation(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get(), startOperation()));
        KAASMembersInjector.injectUpdateVirtualKey(KAAS, new UpdateVirtualKey(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.cGetStateProvider.get(), this.virtualKeyRepositoryProvider.get(), startOperation()));
        // The four vehicle data operations here and below take the same callable, sync, client,
        // key provider and both async controllers; this one is the only one of the four built
        // without eSync.
        KAASMembersInjector.injectReadRawVehicleData(KAAS, CreateSessionRequestTokenFactory.newInstance(this.callableProvider.get(), this.syncServiceProvider.get(), this.bleClientProvider.get(), new SelectedVirtualKeyProvider(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), this.asyncProvider.get(), this.asyncOtherProvider.get()));
        KAASMembersInjector.injectGetVehicleData(KAAS, clear.async(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.bleClientProvider.get(), new SelectedVirtualKeyProvider(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), this.asyncProvider.get(), this.asyncOtherProvider.get()));
        KAASMembersInjector.injectDiscoverVehicleData(KAAS, KAASFactory.create(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.bleClientProvider.get(), new SelectedVirtualKeyProvider(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), this.asyncProvider.get(), this.asyncOtherProvider.get()));
        KAASMembersInjector.injectVehicleDataChanged(KAAS, DisconnectFactory.newInstance(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.bleClientProvider.get(), new SelectedVirtualKeyProvider(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), this.asyncProvider.get(), this.asyncOtherProvider.get()));
        // Combines a fresh CloseSession with a fresh SessionRequestUseCase, neither shared with
        // the objects injected earlier in this method.
        KAASMembersInjector.injectCreateSessionRequestToken_2(KAAS, new CreateSessionRequestTokenOperation(this.callableProvider.get(), this.syncServiceProvider.get(), startOperation(), onSuccessOperation()));
        // Built only from callable, sync, eSync and the BLE client, with no
        // SelectedVirtualKeyProvider.
        KAASMembersInjector.injectBluetoothStateChanged_2(KAAS, new com.solraria.kaas.library.a.getState(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.bleClientProvider.get()));
        // DisconnectVehicle receives its own cancel instance from cancelOperation.
        KAASMembersInjector.injectDisconnectVehicle(KAAS, cancelOperation());
        // Sets the client device repository through ConnectMembersInjector before the operation is
        // handed to the target, so it is already set when injected.
        connect connect = ConnectFactory.newInstance(this.callableProvider.get(), this.syncServiceProvider.get());
        // The client device repository is set by a member injector after construction, because
        // ConnectFactory.newInstance takes only callable and sync.
        ConnectMembersInjector.injectClientDeviceRepository(connect, this.clientDeviceRepositoryProvider.get());
        KAASMembersInjector.injectUpdateClientDevice(KAAS, connect);
    }

    /**
     * Holds the module until build; each build makes a new component with its own cached
     * instances, so two components from one builder share the module but no provider results.
     */
    public static final class Builder {
        private KaasModule module;

        private Builder() {
        }

        public final Builder module(KaasModule moduleParam) {
            // checkNotNull throws a NullPointerException on a null module, so a null never reaches
            // build.
            this.module = Preconditions.checkNotNull(moduleParam);
            return this;
        }

        public final KaasComponent build() {
            // Throws IllegalStateException if module was never called, before the constructor and
            // initialize can run with a null module.
            Preconditions.checkBuilderRequirement(this.module, KaasModule.class);
            return new DaggerKaasComponent(this.module);
        }
    }
}
