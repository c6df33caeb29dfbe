package com.solraria.kaas.core.repository;

import android.content.Context;

import com.solraria.kaas.core.repository.d.e.RepositoryInitializer;
import com.solraria.kaas.core.repository.data.ClientDeviceDataRepository;
import com.solraria.kaas.core.repository.net.RestApi;

import dagger.internal.Preconditions;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Provides access to the repository APIs {@link EcuCommandRepository} {@link EcuMessageRepository}
 * {@link RtcSyncRepository} {@link VirtualKeyRepository}
 */
public enum RepositoryFactory {
    INSTANCE;

    @Inject EcuCommandRepository ecuCommandRepository;
    @Inject EcuMessageRepository ecuMessageRepository;
    @Inject RtcSyncRepository rtcSyncRepository;
    @Inject VirtualKeyRepository virtualKeyRepository;
    @Inject ClientDeviceDataRepository clientDeviceRepository;
    @Inject RestApi restApi;

    /**
     * Set at the start of the first init, before the repositories exist. If that init throws,
     * later init calls do nothing and the getters keep throwing.
     */
    AtomicBoolean initialized = new AtomicBoolean(false);


    /**
     * The config during the initialization. {@link RepositoryFactory#init(Config)}
     */
    public static class Config {
        private final Context context;
        private int retryNumber = 0;
        /**
         * Defaults to 10 seconds, stored as 10000 ms.
         */
        private long callTimeout =  TimeUnit.SECONDS.toMillis(10);
        private HttpLogLevel httpLogLevel = HttpLogLevel.NONE;
        private CertificatePinner certificatePinner;
        /**
         * Empty by default. Only a setRetryStrategy call with at least one throwable replaces it.
         */
        private Throwable[] throwableClasses;

        /**
         * Creates new instance of the configuration for RepositoryFactory
         * with the given context argument
         * @param context any Android Context
         */
        public Config(final Context context) {
            // Dagger's checkNotNull throws NullPointerException here, so a Config never holds a
            // null context.
            this.context = Preconditions.checkNotNull(context, "Application cannot be null");
            // Defaults to a pinner built with no pins.
            this.certificatePinner = new CertificatePinner.Builder().build();
            this.throwableClasses = new Throwable[0];
        }

        /**
         * Sets retry for throwables
         * @param value between 0 to 4, where 0 - is default stands for no request attemptions
         * @param throwable specify the throwables to retry the request
         * @return the configuration instance
         */
        public Config setRetryStrategy(int value, final Throwable... throwable) {
            // Both ends are allowed, so 0 (no retries) and 4 pass.
            if (value < 0 || value > 4) {
                throw new IllegalArgumentException("The retry value should be between 0 and 4");
            }
            retryNumber = value;
            // With no throwables, only the retry count changes and any earlier throwables are
            // kept. A null element throws after retryNumber has already been updated.
            if (throwable.length != 0) {
                for (Throwable throwableItem : throwable) {
                    Preconditions.checkNotNull(throwableItem, "Invalid null throwable");
                }
                // Stores the varargs array itself, so later changes to a passed-in array show up
                // here.
                throwableClasses = throwable;
            }
            return this;
        }

        /**
         * Sets the call timeout
         * @param value between 0 to 60 seconds, where 10 seconds is the default value
         * @param timeUnit TimeUnit for the value
         * @return the configuration instance
         */
        public Config setCallTimeout(int value, TimeUnit timeUnit) {
            Preconditions.checkNotNull(timeUnit, "TimeUnit cannot be null");
            // The range is checked in whole seconds after truncation. For example, 60500
            // MILLISECONDS reads as 60 s and passes, but is stored as 60500 ms. Negative values
            // fail.
            if (timeUnit.toSeconds(value) < 0 || timeUnit.toSeconds(value) > 60) {
                throw new IllegalArgumentException("The timeout value should be between 0 and 60 seconds");
            }
            // Always stored in milliseconds, e.g. 30 SECONDS becomes 30000.
            callTimeout =  timeUnit.toMillis(value);
            return this;
        }

        /**
         * Enable logging http request and response
         * @param value default {@link HttpLogLevel#NONE}
         * @return the configuration instance
         */
        public Config setHttpLoggingLevel(HttpLogLevel value) {
            httpLogLevel = Preconditions.checkNotNull(value, "Log level cannot be null");
            return this;
        }

        /**
         * Sets the {@link CertificatePinner} to use.
         * @param value the certificate pinner
         * @return the configuration instance
         */
        public Config addCertificatePinner(CertificatePinner value) {
            certificatePinner = Preconditions.checkNotNull(value, "Certificate Pinner cannot be null");
            return this;
        }
    }

    /**
     * Initialize the repository for the given context.
     *
     * Initialization for RepositoryFactory is must. Without running
     * the retrieval of the objects RepositoryFactory#getX would throw
     * {@link IllegalStateException}.
     *
     * @param application any Android Context
     */
    public final void init(Context application) {
        init(new Config(application));
    }

    /**
     * Initialize the repository with the given configuration.
     *
     * Initialization for RepositoryFactory is must. Without running
     * the retrieval of the objects RepositoryFactory#getX would throw
     * {@link IllegalStateException}. Only the first call has an effect.
     *
     * @param config the {@link Config}
     */
    public final void init(Config config) {
        // A concurrent second caller waits here until the first call has finished injecting, then
        // sees the flag and returns.
        synchronized (this) {
            // Only the first call's config is used. Later configs are ignored without any error.
            if (!initialized.getAndSet(true)) {
                RepositoryInitializer.init(
                        config.context,
                        config.httpLogLevel,
                        config.retryNumber,
                        config.throwableClasses,
                        config.callTimeout,
                        config.certificatePinner);

                // Fills the fields above. Until this line completes, every getter throws
                // IllegalStateException.
                RepositoryInitializer.component().EcuCommandPrivate(this);
            }
        }
    }

    /**
     * Returns the instance of {@link ClientDeviceDataRepository}
     * @return instance of ClientDeviceDataRepository
     */
    public final ClientDeviceDataRepository getClientDeviceRepository() {
        // A null field means init has not injected yet.
        if (clientDeviceRepository != null) {
            return clientDeviceRepository;
        }
        throw new IllegalStateException("Call RepositoryFactory#init() first");
    }

    /**
     * Returns the instance of {@link EcuCommandRepository}
     *
     * @return instance of EcuCommandRepository
     */
    public final EcuCommandRepository getEcuCommandRepository() {
        if (ecuCommandRepository != null) {
            return ecuCommandRepository;
        }
        throw new IllegalStateException("Call RepositoryFactory#init() first");
    }

    /**
     * Returns the instance of {@link EcuMessageRepository}
     *
     * @return instance of EcuMessageRepository
     */
    public final EcuMessageRepository getEcuMessageRepository() {
        if (ecuMessageRepository != null) {
            return ecuMessageRepository;
        }
        throw new IllegalStateException("Call RepositoryFactory#init() first");
    }

    /**
     * Returns the instance of {@link RtcSyncRepository}
     *
     * @return instance of RtcSyncRepository
     */
    public final RtcSyncRepository getRtcSyncRepository() {
        if (rtcSyncRepository != null) {
            return rtcSyncRepository;
        }
        throw new IllegalStateException("Call RepositoryFactory#init() first");
    }

    /**
     * Returns the instance of {@link VirtualKeyRepository}
     *
     * @return instance of VirtualKeyRepository
     */
    public final VirtualKeyRepository getVirtualKeyRepository() {
        if (virtualKeyRepository != null) {
            return virtualKeyRepository;
        }
        throw new IllegalStateException("Call RepositoryFactory#init() first");
    }

    /**
     * Returns the instance of {@link RestApi}
     *
     * @return instance of RestApi
     */
    public final RestApi getRestApi() {
        if (restApi != null) {
            return restApi;
        }
        throw new IllegalStateException("Call RepositoryFactory#init() first");
    }
}
