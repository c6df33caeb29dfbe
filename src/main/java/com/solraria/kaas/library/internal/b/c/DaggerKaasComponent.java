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
import com.solraria.kaas.library.reactivex;
import com.solraria.kaas.library.a.Callable$State;
import com.solraria.kaas.library.a.bluetoothStateChanged;
import com.solraria.kaas.library.a.closeSession;
import com.solraria.kaas.library.a.connect;
import com.solraria.kaas.library.a.getSelectedVirtualKey;
import com.solraria.kaas.library.a.getVirtualKeys;
import com.solraria.kaas.library.a.revokeVirtualKey;
import com.solraria.kaas.library.a.scan;
import com.solraria.kaas.library.a.selectVirtualKey;
import com.solraria.kaas.library.a.sendCommand;
import com.solraria.kaas.library.a.updateVirtualKey;
import com.solraria.kaas.library.d.Callable;
import com.solraria.kaas.library.internal.b.e.Callback;
import com.solraria.kaas.library.internal.b.e.KAAS;
import com.solraria.kaas.library.internal.b.e.cancel;
import com.solraria.kaas.library.internal.b.e.checkStateNotRunning;
import com.solraria.kaas.library.internal.b.e.clear;
import com.solraria.kaas.library.internal.b.e.createSessionRequestToken;
import com.solraria.kaas.library.internal.b.e.getSessionRequestToken;
import com.solraria.kaas.library.internal.b.e.init;
import com.solraria.kaas.library.internal.b.e.isSessionOpened;
import com.solraria.kaas.library.internal.b.e.onFailure;
import com.solraria.kaas.library.internal.b.e.onSuccess;
import com.solraria.kaas.library.internal.b.e.openSession;
import com.solraria.kaas.library.internal.b.e.valueOf;
import com.solraria.kaas.library.internal.b.e.values;
import com.solraria.kaas.library.internal.d.async;
import com.solraria.kaas.library.internal.b.e.sync;
import com.solraria.kaas.library.push.PushController;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One component holds one lazily created instance per provider field. A second component built
 * from another module gets its own separate set.
 */
public final class DaggerKaasComponent implements KaasComponent {
    /**
     * Kept after initialize because isEnabled reads the module directly on every call, not through
     * a cached provider.
     */
    private final sync module;
    private Provider<com.solraria.kaas.library.e.sync> eSyncProvider;
    private Provider<com.solraria.kaas.library.e.getState> eGetStateProvider;
    private Provider<Callable> callableProvider;
    private Provider<com.solraria.kaas.library.sync> syncServiceProvider;
    private Provider<com.solraria.kaas.library.sync> syncProvider;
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
    private Provider<async> asyncProvider;
    private Provider<async> asyncOtherProvider;
    private Provider<com.solraria.kaas.library.d.getState> dGetStateProvider;
    private Provider<com.solraria.kaas.library.c.getState> cGetStateProvider;
    private Provider<Context> contextProvider;
    private Provider<CertificatePinner> certificatePinnerProvider;
    private Provider<ClientDeviceRepository> clientDeviceRepositoryProvider;

    /**
     * Private, so instances come only from Builder.build, which has already rejected a missing
     * module.
     */
    private DaggerKaasComponent(sync moduleParam) {
        this.module = moduleParam;
        this.initialize(moduleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: a provider field is passed into the providers built after it, so it must be
     * assigned first or the later provider would capture null. DoubleCheck makes each value get
     * created on the first get(), not here, and the same instance is returned on every later call
     * from any thread.
     */
    private void initialize(final sync moduleParam) {
        // Assigned first because both e providers on the next lines are built from it.
        this.contextProvider = DoubleCheck.provider(com.solraria.kaas.library.internal.b.e.async.Callable(moduleParam));
        this.eSyncProvider = DoubleCheck.provider(com.solraria.kaas.library.e.Callable.reactivex(this.contextProvider));
        this.eGetStateProvider = DoubleCheck.provider(com.solraria.kaas.library.e.async.reactivex(this.contextProvider));
        this.dGetStateProvider = DoubleCheck.provider(com.solraria.kaas.library.d.reactivex.reactivex());
        // Depends on dGetStateProvider, which is assigned on the line above.
        this.callableProvider = DoubleCheck.provider(getSessionRequestToken.async(moduleParam, this.dGetStateProvider));
        this.syncProvider = DoubleCheck.provider(com.solraria.kaas.library.d.async.reactivex());
        this.syncServiceProvider = DoubleCheck.provider(valueOf.sync(moduleParam, this.syncProvider));
        this.pushControllerProvider = DoubleCheck.provider(onSuccess.getState(moduleParam));
        this.securityConfigProvider = DoubleCheck.provider(isSessionOpened.async(moduleParam));
        this.securityControllerProvider = DoubleCheck.provider(openSession.Callable(moduleParam, this.securityConfigProvider));
        // Start of a chain: certificate pinner, then repository config, then repository factory.
        // Every repository and the REST API below read that factory.
        this.certificatePinnerProvider = DoubleCheck.provider(com.solraria.kaas.library.internal.b.e.getState.sync(moduleParam));
        this.repositoryConfigProvider = DoubleCheck.provider(KAAS.Callable(moduleParam, this.certificatePinnerProvider));
        // Cached, so the REST API and all five repositories share one factory instance.
        this.repositoryFactoryProvider = DoubleCheck.provider(Callback.Callable(moduleParam, this.repositoryConfigProvider));
        this.restApiProvider = DoubleCheck.provider(onFailure.async(moduleParam, this.repositoryFactoryProvider));
        this.virtualKeyRepositoryProvider = DoubleCheck.provider(createSessionRequestToken.async(moduleParam, this.repositoryFactoryProvider));
        this.ecuMessageRepositoryProvider = DoubleCheck.provider(com.solraria.kaas.library.internal.b.e.Callable$State.Callable(moduleParam, this.repositoryFactoryProvider));
        this.ecuCommandRepositoryProvider = DoubleCheck.provider(cancel.getState(moduleParam, this.repositoryFactoryProvider));
        this.bleClientProvider = DoubleCheck.provider(checkStateNotRunning.Callable(moduleParam));
        this.rtcSyncRepositoryProvider = DoubleCheck.provider(clear.Callable(moduleParam, this.repositoryFactoryProvider));
        this.cGetStateProvider = DoubleCheck.provider(com.solraria.kaas.library.c.async.reactivex());
        // These take their inner values straight from factories rather than from providers. The
        // outer DoubleCheck still means each is built only once.
        this.asyncProvider = DoubleCheck.provider(init.Callable(moduleParam, com.solraria.kaas.library.internal.d.reactivex.getState()));
        this.asyncOtherProvider = DoubleCheck.provider(values.sync(moduleParam, com.solraria.kaas.library.internal.d.getState.reactivex()));
        this.clientDeviceRepositoryProvider = DoubleCheck.provider(com.solraria.kaas.library.internal.b.e.reactivex.getState(moduleParam, this.repositoryFactoryProvider));
    }

    /**
     * Not cached: each call builds a new object, so the two places in inject that use it get
     * separate instances.
     */
    private com.solraria.kaas.library.a.onSuccess onSuccessOperation() {
        return com.solraria.kaas.library.a.Callback.getState(this.callableProvider.get(), this.syncServiceProvider.get(), this.pushControllerProvider.get(), this.securityControllerProvider.get());
    }

    /**
     * Not cached: every call builds a new object and a new internal.Callable around the shared
     * eSync and virtual key repository. startOperation also calls it, so each startOperation
     * result owns its own copy.
     */
    private com.solraria.kaas.library.a.cancel cancelOperation() {
        return com.solraria.kaas.library.a.checkStateNotRunning.reactivex(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.bleClientProvider.get(), new com.solraria.kaas.library.internal.Callable(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()));
    }

    /**
     * New object on every call; inject calls this six times. Only the wrapped operation objects
     * differ between calls; the controllers and repositories are the shared cached instances.
     */
    private com.solraria.kaas.library.a.async startOperation() {
        return new com.solraria.kaas.library.a.async(this.callableProvider.get(), this.syncServiceProvider.get(), this.securityControllerProvider.get(), this.virtualKeyRepositoryProvider.get(), this.eSyncProvider.get(), this.eGetStateProvider.get(), this.ecuMessageRepositoryProvider.get(), this.ecuCommandRepositoryProvider.get(), cancelOperation());
    }

    @Override
    public RestApi restApi() {
        return this.restApiProvider.get();
    }

    @Override
    public boolean isEnabled() {
        return com.solraria.kaas.library.internal.b.e.Callable.getState(this.module);
    }

    @Override
    public KaasBleClient bleClient() {
        return this.bleClientProvider.get();
    }

    @Override
    public void inject(com.solraria.kaas.library.KAAS KAAS) {
        reactivex.async(KAAS, this.eSyncProvider.get());
        reactivex.sync(KAAS, this.eGetStateProvider.get());
        reactivex.Callable(KAAS, onSuccessOperation());
        Callable callable = this.callableProvider.get();
        com.solraria.kaas.library.sync syncService = this.syncServiceProvider.get();
        // Resolved for their side effects only; the values are not passed on
        this.securityControllerProvider.get();
        com.solraria.kaas.library.e.sync eSync = this.eSyncProvider.get();
        com.solraria.kaas.library.e.getState eGetState = this.eGetStateProvider.get();
        RestApi restApi = this.restApiProvider.get();
        this.contextProvider.get();
        reactivex.sync(KAAS, new com.solraria.kaas.library.a.isSessionOpened(callable, syncService, eSync, eGetState, restApi));
        reactivex.reactivex(KAAS, startOperation());
        // The internal.Callable wrappers built in this method are never shared between operations.
        // Only the eSync and virtual key repository inside them are the same instances.
        reactivex.sync(KAAS, com.solraria.kaas.library.a.reactivex.Callable(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.bleClientProvider.get(), this.virtualKeyRepositoryProvider.get(), new com.solraria.kaas.library.internal.Callable(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), new com.solraria.kaas.library.internal.a.b.getState(this.contextProvider.get(), this.rtcSyncRepositoryProvider.get()), this.securityControllerProvider.get(), new com.solraria.kaas.library.internal.a.getState(this.ecuMessageRepositoryProvider.get()), new com.solraria.kaas.library.internal.a.Callable(this.ecuCommandRepositoryProvider.get())));
        reactivex.sync(KAAS, closeSession.reactivex(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.bleClientProvider.get(), new com.solraria.kaas.library.internal.Callable(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get())));
        reactivex.getState(KAAS, new com.solraria.kaas.library.a.values(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), new com.solraria.kaas.library.internal.Callable(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), this.bleClientProvider.get()));
        reactivex.async(KAAS, new com.solraria.kaas.library.a.sync(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), new com.solraria.kaas.library.internal.Callable(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), this.bleClientProvider.get()));
        reactivex.async(KAAS, new com.solraria.kaas.library.a.openSession(this.callableProvider.get(), this.syncServiceProvider.get(), this.securityControllerProvider.get(), this.eSyncProvider.get(), this.cGetStateProvider.get(), this.virtualKeyRepositoryProvider.get(), this.ecuMessageRepositoryProvider.get(), startOperation(), new com.solraria.kaas.library.internal.Callable(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), this.bleClientProvider.get()));
        reactivex.reactivex(KAAS, new com.solraria.kaas.library.a.init(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.cGetStateProvider.get(), new com.solraria.kaas.library.internal.Callable(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get())));
        reactivex.getState(KAAS, new getVirtualKeys(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.cGetStateProvider.get(), this.virtualKeyRepositoryProvider.get(), cancelOperation()));
        reactivex.sync(KAAS, new bluetoothStateChanged(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), new com.solraria.kaas.library.internal.Callable(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), this.securityControllerProvider.get()));
        reactivex.getState(KAAS, new com.solraria.kaas.library.a.valueOf(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.cGetStateProvider.get(), this.virtualKeyRepositoryProvider.get(), startOperation()));
        reactivex.getState(KAAS, new selectVirtualKey(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get(), startOperation()));
        reactivex.sync(KAAS, new getSelectedVirtualKey(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.cGetStateProvider.get(), this.virtualKeyRepositoryProvider.get(), startOperation()));
        reactivex.sync(KAAS, updateVirtualKey.async(this.callableProvider.get(), this.syncServiceProvider.get(), this.bleClientProvider.get(), new com.solraria.kaas.library.internal.Callable(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), this.asyncProvider.get(), this.asyncOtherProvider.get()));
        reactivex.getState(KAAS, com.solraria.kaas.library.a.clear.async(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.bleClientProvider.get(), new com.solraria.kaas.library.internal.Callable(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), this.asyncProvider.get(), this.asyncOtherProvider.get()));
        reactivex.Callable(KAAS, com.solraria.kaas.library.a.onFailure.sync(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.bleClientProvider.get(), new com.solraria.kaas.library.internal.Callable(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), this.asyncProvider.get(), this.asyncOtherProvider.get()));
        reactivex.reactivex(KAAS, sendCommand.reactivex(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.bleClientProvider.get(), new com.solraria.kaas.library.internal.Callable(this.eSyncProvider.get(), this.virtualKeyRepositoryProvider.get()), this.asyncProvider.get(), this.asyncOtherProvider.get()));
        reactivex.async(KAAS, new Callable$State(this.callableProvider.get(), this.syncServiceProvider.get(), startOperation(), onSuccessOperation()));
        reactivex.sync(KAAS, new com.solraria.kaas.library.a.getState(this.callableProvider.get(), this.syncServiceProvider.get(), this.eSyncProvider.get(), this.bleClientProvider.get()));
        reactivex.async(KAAS, cancelOperation());
        // Gets the client device repository through scan.async before it is handed to the target,
        // so it is already set when injected.
        connect connect = revokeVirtualKey.getState(this.callableProvider.get(), this.syncServiceProvider.get());
        scan.async(connect, this.clientDeviceRepositoryProvider.get());
        reactivex.async(KAAS, connect);
    }

    public static final class Builder {
        private sync module;

        private Builder() {
        }

        public final Builder module(sync moduleParam) {
            // Rejects null here with a NullPointerException instead of waiting until build.
            this.module = Preconditions.checkNotNull(moduleParam);
            return this;
        }

        public final KaasComponent build() {
            // Throws IllegalStateException if module() was never called, so no component exists
            // without its module.
            Preconditions.checkBuilderRequirement(this.module, sync.class);
            return new DaggerKaasComponent(this.module);
        }
    }
}
