package com.solraria.kaas.core.security;

import android.content.Context;

import com.solraria.kaas.core.security.a.e.KeyguardValidityHelper;
import com.solraria.kaas.core.security.c.EcuCommandPrivate;

import java.util.concurrent.TimeUnit;

/**
 * Single-instance holder of one lazily created SecurityController. Whichever getSecurityController
 * call runs first fixes the configuration for the rest of the process.
 */
public enum SecurityFactory {

    INSTANCE;

    /**
     * Defaults are a 5-second handshake timeout, no retries and no retry delay, 60-second keyguard
     * validity, and a key pair RAM duration of 0.
     */
    public static class Config {

        private static final int DEFAULT_KEYGUARD_VALIDITY = 60;

        private final Context context;
        private int tlsHandshakeTimeoutValue = 5;
        private TimeUnit tlsHandshakeTimeoutUnit = TimeUnit.SECONDS;
        private int tlsHandshakeRetryNumber = 0;
        private int tlsHandshakeRetryDelayValue = 0;
        private TimeUnit tlsHandshakeRetryDelayUnit = TimeUnit.MILLISECONDS;
        private int keyguardValidity = DEFAULT_KEYGUARD_VALIDITY;
        private TimeUnit keyguardValidityUnit = TimeUnit.SECONDS;
        /**
         * 0 can only come from leaving this unset, because setKeyPairInRamDuration rejects any
         * value of 0 or below.
         */
        private int keyPairInRamDurationValue = 0;
        private TimeUnit keyPairInRamDurationUnit = TimeUnit.SECONDS;

        public Config(Context context) {
            this.context = Utils.checkNotNull(context, "Context cannot be null");
        }

        /**
         *
         * @param value Keyguard validity value.
         * @param unit Unit used for the value.
         * @return Config object instance.
         */
        public Config setKeyguardValidity(int value, TimeUnit unit) {
            // Zero and negative values are rejected; the unit is checked after the value.
            if (value <= 0) {
                throw new IllegalArgumentException("Keyguard validity value invalid");
            }
            this.keyguardValidityUnit = Utils.checkNotNull(unit, "Unit cannot be null");
            this.keyguardValidity = value;
            return this;
        }

        /**
         * Set handshake timeout value.
         *
         * @param value Value of the timeout period.
         * @param unit Unit used to specify the timeout period.
         * @return Config instance.
         */
        public Config setTlsHandshakeTimeout(int value, TimeUnit unit) {
            if (value <= 0) {
                throw new IllegalArgumentException("TLS handshake timeout value invalid");
            }
            this.tlsHandshakeTimeoutValue = value;
            this.tlsHandshakeTimeoutUnit = Utils.checkNotNull(unit, "Unit cannot be null");
            return this;
        }

        /**
         * Set handshake strategy by defining number of retries and delay between them.
         *
         * @param number Number of retries in case of failure - min 0.
         * @param delayValue Value of the delay between retries - min 0.
         * @param delayUnit Unit used to specify the delay.
         * @return Config instance.
         */
        public Config setTlsHandshakeRetryStrategy(int number, int delayValue, TimeUnit delayUnit) {
            // Zero is accepted for both the retry count and the delay, meaning no retries and
            // retrying at once.
            if (number < 0) {
                throw new IllegalArgumentException("TLS handshake retry number value invalid, min 0.");
            }
            if (delayValue < 0) {
                throw new IllegalArgumentException("TLS handshake retry delay value invalid, min 0.");
            }
            this.tlsHandshakeRetryDelayUnit = Utils.checkNotNull(delayUnit, "Unit cannot be null");
            this.tlsHandshakeRetryNumber = number;
            this.tlsHandshakeRetryDelayValue = delayValue;
            return this;
        }

        /**
         * Get Keyguard validity in seconds
         *
         * @return Keyguard validity in seconds.
         */
        private int getKeyguardValidity() {
            // TimeUnit.toSeconds truncates, so 1500 MILLISECONDS gives 1 and 2 MINUTES gives 120.
            // The long result is then cast to int.
            return (int) keyguardValidityUnit.toSeconds(this.keyguardValidity);
        }

        /**
         * Setter for duration of validity for Material keys.
         *
         * @param value Material key validity value.
         * @param unit Unit used for the value.
         * @return Config object instance.
         */
        public Config setKeyPairInRamDuration(int value, TimeUnit unit) {
            // Only positive durations are accepted.
            if (value <= 0) {
                throw new IllegalArgumentException("Material key in RAM value invalid");
            }
            this.keyPairInRamDurationValue = value;
            this.keyPairInRamDurationUnit = Utils.checkNotNull(unit, "Unit cannot be null");
            return this;
        }
    }

    private volatile SecurityController securityController;

    /**
     * Builds a Config with every default from this context and applies the 60-second keyguard
     * validity.
     */
    public final SecurityController getSecurityController(Context context) {
        // Once a controller exists, later calls return it and ignore their argument.
        if (securityController == null) {
            synchronized (this) {
                if (securityController == null) {
                    // Keyguard validity is applied before the controller is built. This overload
                    // always uses the default, whatever an earlier Config held.
                    KeyguardValidityHelper.apply(context, Config.DEFAULT_KEYGUARD_VALIDITY);
                    securityController = createController(new Config(context));
                }
            }
        }

        return securityController;
    }

    /**
     * Only the first successful call's Config takes effect; a Config passed after that is ignored
     * entirely.
     */
    public final SecurityController getSecurityController(Config config) {
        if (securityController == null) {
            synchronized (this) {
                if (securityController == null) {
                    // Applies the configured validity, converted to whole seconds, before the
                    // controller is created.
                    KeyguardValidityHelper.apply(config.context, config.getKeyguardValidity());
                    securityController = createController(config);
                }
            }
        }

        return securityController;
    }

    private SecurityController createController(Config config) {
        return createKeystoreController(config);
    }

    private SecurityController createKeystoreController(Config config) {

        // Keyguard validity is not passed to the controller. It only reaches
        // KeyguardValidityHelper in getSecurityController.
        return new EcuCommandPrivate(config.context,
                                              config.tlsHandshakeTimeoutValue,
                                              config.tlsHandshakeTimeoutUnit,
                                              config.tlsHandshakeRetryNumber,
                                              config.tlsHandshakeRetryDelayValue,
                                              config.tlsHandshakeRetryDelayUnit,
                                              config.keyPairInRamDurationValue,
                                              config.keyPairInRamDurationUnit);
    }

}
