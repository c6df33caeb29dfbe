/*
 * Declares the library's dependency graph from three constructor inputs: the Application, a
 * PushController and an enabled flag. From these it builds BLE clients, security objects,
 * networking objects and repositories. Networking runs as one chain: the certificate pinner feeds
 * RepositoryFactory.Config, the config initializes the shared RepositoryFactory, and each
 * repository and the RestApi are read from that factory. Security has a shorter chain, from
 * SecurityFactory.Config to SecurityController. The remaining methods bind concrete classes to the
 * types that callers inject by returning the argument unchanged, and @Named keeps the two bindings
 * of the same async type apart.
 */
package com.solraria.kaas.library.internal.b.e;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.SecurityFactory;
import com.solraria.kaas.library.push.PushController;
import com.polidea.rxandroidble2.RxBleClient;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class KaasModule{
    /**
     * Serves as the Context, as the argument to both BLE client factories and to both config
     * constructors, and as the source of the debuggable flag.
     */
    private final Application application;
    private final PushController pushController;
    /**
     * Exposed unscoped through provideBoolean; because the field is final, every request sees the
     * value given to the constructor.
     */
    private final boolean enabled;

    public KaasModule(Application application, PushController pushController, boolean enabled){
        this.application = application;
        this.pushController = pushController;
        this.enabled = enabled;
    }

    @Provides
    @Singleton
    SecurityController provideSecurityController(SecurityFactory.Config config){
        // Delegates construction to the SecurityFactory singleton, using the config from
        // provideSecurityConfig.
        return SecurityFactory.INSTANCE.getSecurityController(config);
    }

    @Provides
    @Singleton
    SecurityFactory.Config provideSecurityConfig(){
        // Caps TLS handshakes at 5 seconds; the object returned by the setter is what gets bound.
        return new SecurityFactory.Config(application).setTlsHandshakeTimeout(5, TimeUnit.SECONDS);
    }

    @Provides
    @Singleton
    KaasBleClient provideKaasBleClient(){
        return KaasBleClient.create(application);
    }

    @Provides
    @Singleton
    PushController providePushController() {
        return pushController;
    }

    @Provides
    @Singleton
    RxBleClient provideRxBleClient(){
        return RxBleClient.create(application);
    }

    @Provides
    @Singleton
    Context provideContext(){
        return application;
    }

    @Provides
    @Singleton
    VirtualKeyRepository provideVirtualKeyRepository(RepositoryFactory repositoryFactory){
        return repositoryFactory.getVirtualKeyRepository();
    }

    @Provides
    @Singleton
    RepositoryFactory.Config provideRepositoryConfig(CertificatePinner certificatePinner){
        // HTTP traffic is logged at BODY level in debuggable builds only, each call times out
        // after 15 seconds, and connections are checked against the pinner.
        RepositoryFactory.Config config = new RepositoryFactory.Config(application);
        // Example: if flags has the FLAG_DEBUGGABLE bit set, the AND is nonzero and logging
        // switches to BODY; if the bit is clear the AND is 0 and the Config keeps its own level.
        if ((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            config = config.setHttpLoggingLevel(HttpLogLevel.BODY);
        }
        return config.setCallTimeout(15, TimeUnit.SECONDS).addCertificatePinner(certificatePinner);
    }

    @Provides
    @Singleton
    CertificatePinner provideCertificatePinner(){
        // Registers both SHA-256 pins for the same host name; the built pinner is consumed by
        // provideRepositoryConfig.
        return new CertificatePinner.Builder()
                .add("vehicle-backend.example", "sha256/NrE5cYNe9ufBNH/MLZISXTYxFLQNZHUNpMTlA3K62bs=")
                .add("vehicle-backend.example", "sha256/dGXZHtkBqCWnoPftHtXQfY8z9BmO2Uc8mF37Vr2nBU0=")
                .build();
    }

    @Provides
    @Singleton
    RepositoryFactory provideRepositoryFactory(RepositoryFactory.Config config){
        // init must run before any repository is read, and it does here, because every repository
        // provider below takes this RepositoryFactory as its parameter.
        RepositoryFactory.INSTANCE.init(config);
        return RepositoryFactory.INSTANCE;
    }

    @Provides
    @Singleton
    EcuMessageRepository provideEcuMessageRepository(RepositoryFactory repositoryFactory) {
        return repositoryFactory.getEcuMessageRepository();
    }

    @Provides
    @Singleton
    EcuCommandRepository provideEcuCommandRepository(RepositoryFactory repositoryFactory) {
        return repositoryFactory.getEcuCommandRepository();
    }

    @Provides
    @Singleton
    ClientDeviceRepository provideClientDeviceRepository(RepositoryFactory repositoryFactory) {
        return repositoryFactory.getClientDeviceRepository();
    }

    @Provides
    @Singleton
    RtcSyncRepository provideRtcSyncRepository(RepositoryFactory repositoryFactory) {
        return repositoryFactory.getRtcSyncRepository();
    }

    @Provides
    @Singleton
    RestApi provideRestApi(RepositoryFactory repositoryFactory){
        return repositoryFactory.getRestApi();
    }

    @Provides
    boolean provideBoolean() {
        return this.enabled;
    }

    @Provides
    @Singleton
    com.solraria.kaas.library.e.BasePreferences provideLibraryEFromState(com.solraria.kaas.library.e.KaasSecurePrefs source) {
        // Identity bindings like this one let injection points ask for BasePreferences while the
        // graph supplies a KaasSecurePrefs.
        return source;
    }

    @Provides
    @Named("MouseVehicleDataController")
    @Singleton
    com.solraria.kaas.library.internal.d.async provideMouseVehicleDataController(com.solraria.kaas.library.internal.d.sync source) {
        return source;
    }

    @Provides
    @Singleton
    com.solraria.kaas.library.internal.a.b.TimeSyncService provideLibraryAB(com.solraria.kaas.library.internal.a.b.TimeSynchronizer source) {
        return source;
    }

    @Provides
    @Named("RabbitVehicleDataController")
    @Singleton
    com.solraria.kaas.library.internal.d.async provideRabbitVehicleDataController(com.solraria.kaas.library.internal.d.Callable source) {
        return source;
    }

    @Provides
    @Singleton
    com.solraria.kaas.library.d.Callable provideLibraryD(com.solraria.kaas.library.d.RabbitExecutor source) {
        return source;
    }

    @Provides
    @Singleton
    com.solraria.kaas.library.sync provideLibrarySync() {
        // Built with its no-arg constructor, and the @Singleton scope keeps one instance per
        // component.
        return new com.solraria.kaas.library.sync();
    }
}
