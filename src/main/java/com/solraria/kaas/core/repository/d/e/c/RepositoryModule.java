package com.solraria.kaas.core.repository.d.e.c;

import android.content.Context;

import androidx.room.Room;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.RepositoryDatabaseInstance;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.cache.DeviceIdCache;
import com.solraria.kaas.core.repository.cache.EcuCommandCache;
import com.solraria.kaas.core.repository.cache.EcuCommandCacheImpl;
import com.solraria.kaas.core.repository.cache.EcuMessageCache;
import com.solraria.kaas.core.repository.cache.EcuMessageCacheImpl;
import com.solraria.kaas.core.repository.cache.SerialNumberCache;
import com.solraria.kaas.core.repository.cache.SharedDeviceCache;
import com.solraria.kaas.core.repository.cache.SharedDeviceSource;
import com.solraria.kaas.core.repository.cache.VirtualKeyCache;
import com.solraria.kaas.core.repository.cache.VirtualKeyCacheImpl;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.data.ClientDeviceDataRepository;
import com.solraria.kaas.core.repository.data.EcuCommandDataRepository;
import com.solraria.kaas.core.repository.data.EcuMessageDataRepository;
import com.solraria.kaas.core.repository.data.RtcSyncDataRepository;
import com.solraria.kaas.core.repository.data.VirtualKeyDataRepository;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.RestApiClient;

import dagger.Module;
import dagger.Provides;

import java.util.Arrays;
import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * This is the dagger module.
 */
@Module
public class RepositoryModule {
    
    private final HttpLogLevel logLevel;
    private final CertificatePinner certificatePinner;
    private final Context context;
    /**
     * Fixed-size view over the constructor's array: add or remove throw
     * UnsupportedOperationException, and writes to that array show through the list.
     */
    private final List<Throwable> errors;
    private final int retryNumber;
    private final long timeoutCall;

    /**
     * Creates an instance of RepositoryModule.
     *
     * @param context          The context used to build the database.
     * @param errors           The list of errors.
     * @param timeoutCall      The call timeout.
     * @param retryNumber      The number of retries.
     * @param logLevel         The HTTP log level.
     * @param certificatePinner The certificate pinner.
     */
    @SuppressWarnings("java:S107")
    public RepositoryModule(
            final Context context,
            final HttpLogLevel logLevel,
            final int retryNumber,
            final Throwable[] errors,
            final long timeoutCall,
            final CertificatePinner certificatePinner
    ) {
        // Nothing is null-checked here. A null logLevel or certificatePinner only fails later,
        // when its factory is asked for it.
        this.context = context;
        this.retryNumber = retryNumber;
        this.timeoutCall = timeoutCall;
        this.logLevel = logLevel;
        this.certificatePinner = certificatePinner;
        // A null array throws NullPointerException here. An empty array gives an empty list.
        this.errors = Arrays.asList(errors);
    }

    /**
     * Provides the DATA timeout call.
     *
     * @return The DATA timeout call.
     */
    @Provides
    @Named("timeout_call")
    long timeoutCall() {
        // No range check: zero or negative values are passed on as given. The @Named key must
        // match the injection site exactly.
        return timeoutCall;
    }

    /**
     * Provides the DATA retry number.
     *
     * @return The DATA retry number.
     */
    @Provides
    @Named("retry_number")
    int retryNumber() {
        // No range check is made, so a negative count reaches consumers unchanged.
        return retryNumber;
    }

    /**
     * Provides the DATA errors.
     *
     * @return The DATA errors.
     */
    @Provides
    List<Throwable> errors() {
        return errors;
    }

    /**
     * Provides the HTTP log level.
     *
     * @return The HTTP log level.
     */
    @Provides
    HttpLogLevel logLevel() {
        return logLevel;
    }

    /**
     * Provides the CertificatePinner instance.
     *
     * @return The DATA CertificatePinner instance.
     */
    @Provides
    CertificatePinner certificatePinner() {
        return certificatePinner;
    }

    /**
     * Creates a room instance for the local database interaction.
     *
     * @return The DATA room instance.
     */
    @Singleton
    @Provides
    RepositoryDatabase repositoryDatabase() {
        // "kaas-repository" is the on-disk file name. Renaming it opens an empty database and
        // leaves the old file in place.
        RepositoryDatabase repositoryDatabase = Room.databaseBuilder(
                context,
                RepositoryDatabase.class,
                "kaas-repository"
        ).addMigrations(
                RepositoryDatabase.MIGRATION_A,
                RepositoryDatabase.MIGRATION_B
        ).fallbackToDestructiveMigration().build();

        // Hands the new database to the shared holder before returning, so code outside injection
        // can reach it. Every call of this method builds another one.
        RepositoryDatabaseInstance.INSTANCE.init(repositoryDatabase);
        return repositoryDatabase;
    }

    /**
     * Provides the EcuCommandRepository instance for the repository interaction.
     *
     * @return The EcuCommandRepository instance.
     */
    @Singleton
    @Provides
    protected EcuCommandRepository ecuCommandRepository(EcuCommandDataRepository ecuCommandDataRepository) {
        // Exposes the injected implementation under its interface. @Singleton makes the component
        // keep the first instance returned.
        return ecuCommandDataRepository;
    }

    /**
     * Provides the EcuCommandCache instance for the cache interaction.
     *
     * @return The EcuCommandCache instance.
     */
    @Singleton
    @Provides
    protected EcuCommandCache ecuCommandCache(EcuCommandCacheImpl ecuCommand) {
        return ecuCommand;
    }

    /**
     * Provides the EcuMessageCache instance for the cache interaction.
     *
     * @return The EcuMessageCache instance.
     */
    @Singleton
    @Provides
    protected EcuMessageCache ecuMessageCache(EcuMessageCacheImpl ecuMessage) {
        return ecuMessage;
    }

    /**
     * Provides the VirtualKeyCache instance for the cache interaction.
     *
     * @return The VirtualKeyCache instance.
     */
    @Singleton
    @Provides
    protected VirtualKeyCache virtualKeyCache(VirtualKeyCacheImpl virtualKey) {
        return virtualKey;
    }

    /**
     * Provides the EcuMessageRepository for ecu message exchange interaction.
     *
     * @return The EcuMessageRepository instance.
     */
    @Singleton
    @Provides
    protected EcuMessageRepository ecuMessageRepository(EcuMessageDataRepository ecuCommandDataRepository) {
        // Binds EcuMessageRepository to the EcuMessageDataRepository passed in.
        return ecuCommandDataRepository;
    }

    /**
     * Provides the VirtualKeyRepository instance.
     *
     * @return The DATA virtual key repository instance.
     */
    @Singleton
    @Provides
    VirtualKeyRepository virtualKeyRepository(VirtualKeyDataRepository virtualKeyDataRepository) {
        return virtualKeyDataRepository;
    }

    /**
     * Provides the DeviceIdCache instance.
     *
     * @return The DATA device id cache instance.
     */
    @Singleton
    @Provides
    DeviceIdCache deviceIdCache(SerialNumberCache serialNumberCache) {
        // Every injection of DeviceIdCache receives SerialNumberCache, so changing the
        // implementation here changes it everywhere.
        return serialNumberCache;
    }

    /**
     * Provides the SharedDeviceCache instance.
     *
     * @return The DATA shared device cache instance.
     */
    @Singleton
    @Provides
    SharedDeviceCache sharedDeviceCache(SharedDeviceSource sharedDeviceSource) {
        return sharedDeviceSource;
    }

    /**
     * Provides the RestApi instance.
     *
     * @return The DATA RestApi instance.
     */
    @Singleton
    @Provides
    RestApi restApi(RestApiClient restApiClient) {
        return restApiClient;
    }

    /**
     * Provides the {@link ClientDeviceRepository} instance.
     *
     * @return The DATA {@link ClientDeviceRepository} instance.
     */
    @Singleton
    @Provides
    ClientDeviceRepository clientDeviceRepository(ClientDeviceDataRepository dataRepository) {
        return dataRepository;
    }

    /**
     * Binds RtcSyncRepository to RtcSyncDataRepository, kept once per component like the other
     * repositories.
     */
    @Singleton
    @Provides
    protected RtcSyncRepository rtcSyncRepository(RtcSyncDataRepository rtcSyncDataRepository){
        return  rtcSyncDataRepository;
    }
}
