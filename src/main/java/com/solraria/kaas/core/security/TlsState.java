package com.solraria.kaas.core.security;

/**
 * State of the TLS session as SecurityController reports it: the session state and, for a closed
 * session, the alert that closed it. The constants carry the names of
 * core.EcuMessagePrivate's states, from which KeystoreSecurityController builds them.
 */
public final class TlsState {

    public enum SessionState {
        OPEN,
        HANDSHAKE_ON_GOING,
        CLOSED
    }

    public enum AlertLevel {
        WARNING,
        FATAL,
        NO_LEVEL
    }

    public enum AlertDescription {
        CLOSE_NOTIFY,
        UNEXPECTED_MESSAGE,
        BAD_RECORD_MAC,
        DECRYPTION_FAILED,
        RECORD_OVERFLOW,
        DECOMPRESSION_FAILURE,
        HANDSHAKE_FAILURE,
        NO_CERTIFICATE,
        BAD_CERTIFICATE,
        UNSUPPORTED_CERTIFICATE,
        CERTIFICATE_REVOKED,
        CERTIFICATE_EXPIRED,
        CERTIFICATE_UNKNOWN,
        ILLEGAL_PARAMETER,
        UNKNOWN_CA,
        ACCESS_DENIED,
        DECODE_ERROR,
        DECRYPT_ERROR,
        EXPORT_RESTRICTION,
        PROTOCOL_VERSION,
        INSUFFICIENT_SECURITY,
        INTERNAL_ERROR,
        USER_CANCELLED,
        NO_RENEGOTIATION,
        NO_DESCRIPTION
    }

    private final SessionState sessionState;
    private final AlertLevel alertLevel;
    private final AlertDescription alertDescription;

    private TlsState(SessionState sessionState, AlertLevel alertLevel, AlertDescription alertDescription) {
        this.sessionState = sessionState;
        this.alertLevel = alertLevel;
        this.alertDescription = alertDescription;
    }

    public static TlsState build(SessionState sessionState, AlertLevel alertLevel, AlertDescription alertDescription) {
        return new TlsState(sessionState, alertLevel, alertDescription);
    }
}
