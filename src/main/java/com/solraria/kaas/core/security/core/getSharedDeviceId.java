/*
 * Pairs an authentication status with an error, each read from an integer code of the
 * cryptographic module through its nested enum's lookup. The static factory is the only way to
 * build one. Each enum folds any code it doesn't recognize into one fallback constant, so a lookup
 * never returns null.
 */
package com.solraria.kaas.core.security.core;

/**
 * Status of a MIFARE DESFire authentication, as the cryptographic module reports it.
 */
public final class getSharedDeviceId {

    private final getSharedDeviceId_2 status;
    private final getEncodedCommand error;

    private getSharedDeviceId(getSharedDeviceId_2 status, getEncodedCommand error) {
        this.status = status;
        this.error = error;
    }

    public static getSharedDeviceId getSharedDeviceId(getSharedDeviceId_2 status, getEncodedCommand error) {
        return new getSharedDeviceId(status, error);
    }

    public getSharedDeviceId_2 EcuCommandPrivate() {
        return status;
    }

    public getEncodedCommand getSharedDeviceId() {
        return error;
    }

    /**
     * Authentication status; unknown codes read as AUTHENTICATION_CLOSED.
     */
    public enum getSharedDeviceId_2 {
        AUTHENTICATED(1),
        AUTHENTICATION_ON_GOING(2),
        AUTHENTICATION_CLOSED(3);

        final int code;

        getSharedDeviceId_2(int code) {
            this.code = code;
        }

        /**
         * Scans the three values in order; e.g. code 2 gives AUTHENTICATION_ON_GOING, while 0 or 7
         * fall through to AUTHENTICATION_CLOSED.
         */
        public static getSharedDeviceId_2 getSharedDeviceId(int code) {
            for (getSharedDeviceId_2 status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return AUTHENTICATION_CLOSED;
        }

        public String EcuCommandPrivate() {
            return name();
        }
    }

    /**
     * Authentication error; any code other than 0 reads as AUTHENTICATION_FAILED.
     */
    public enum getEncodedCommand {
        NO_ERROR(0),
        AUTHENTICATION_FAILED(1);

        final int code;

        getEncodedCommand(int code) {
            this.code = code;
        }

        /**
         * Only 0 maps to NO_ERROR; e.g. 1, -1 or 42 all give AUTHENTICATION_FAILED, so an
         * unfamiliar error code never reads as success.
         */
        public static getEncodedCommand setSharedDeviceId(int code) {
            return code == NO_ERROR.code ? NO_ERROR : AUTHENTICATION_FAILED;
        }

        public String getEncodedCommand() {
            return name();
        }
    }
}
