package com.solraria.kaas.core.security.core;

import java.util.Objects;

/**
 * Model that embeds the status of a TLS session
 */
public final class EcuMessagePrivate {
    // Variables
    private final SessionState state;
    private final AlertLevel alertLevel;
    private final AlertDescription alertDescription;

    /**
     * Simple constructor
     *
     * @param state            TLS session state
     * @param alertLevel       Alert level
     * @param alertDescription Alert description
     */
    private EcuMessagePrivate(SessionState state, AlertLevel alertLevel, AlertDescription alertDescription) {
        // No null check is made here, yet equals and toString dereference all three fields, so
        // callers must pass non-null values. NO_LEVEL and NO_DESCRIPTION stand for an absent
        // alert.
        this.state = state;
        this.alertLevel = alertLevel;
        this.alertDescription = alertDescription;
    }

    /**
     * Getter to the TLS session state
     *
     * @return TLS session state
     */
    public SessionState getState() {
        return state;
    }

    /**
     * Getter to the TLS session alert description
     *
     * @return TLS session alert description
     */
    public AlertDescription getAlertDescription() {
        return alertDescription;
    }

    /**
     * Getter to the TLS session alert level
     *
     * @return TLS session alert level
     */
    public AlertLevel getAlertLevel() {
        return alertLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EcuMessagePrivate other = (EcuMessagePrivate) o;
        // All three fields are enum constants, so equals is an identity check; a null field in
        // this object throws NullPointerException.
        return state.equals(other.state)
                && alertLevel.equals(other.alertLevel)
                && alertDescription.equals(other.alertDescription);
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, alertLevel, alertDescription);
    }

    @Override
    public String toString() {
        String s = String.format("TLS session state : %s", state.toString());
        // Alert details are only appended when the state is CLOSED, e.g. "TLS session state :
        // Closed - Alert level: Fatal - Alert description: Handshake failure". For OPEN or
        // HANDSHAKE_ON_GOING, any alert values are left out of the text.
        return SessionState.CLOSED.equals(state) ? String.format("%s - Alert level: %s - Alert description: %s", s, alertLevel.toString(), alertDescription.toString()) : s;
    }

    /**
     * Factory method for creation of EcuMessagePrivate objects
     *
     * @param state            TLS session state
     * @param alertLevel       Alert level
     * @param alertDescription Alert description
     * @return EcuMessagePrivate
     */
    public static EcuMessagePrivate create(SessionState state, AlertLevel alertLevel, AlertDescription alertDescription) {
        return new EcuMessagePrivate(state, alertLevel, alertDescription);
    }

    /**
     * TLS alert level
     */
    public enum AlertLevel {
        /**
         * Codes match the TLS alert level values; -1 is outside that range and marks the absence
         * of an alert. Codes must stay unique, since fromCode returns the first declared constant
         * whose code matches.
         */
        WARNING(1),
        FATAL(2),
        NO_LEVEL(-1);

        private Integer code;

        AlertLevel(Integer code) {
            this.code = code;
        }

        /**
         * Finds the alert level matching an integer value
         *
         * @param value Integer value of the alert level
         * @return AlertLevel, or NO_LEVEL if no level matches
         */
        public static AlertLevel fromCode(int value) {
            AlertLevel[] levels = AlertLevel.values();
            for (int _i = 0; _i < levels.length; ++_i) {
                // code is an Integer; comparing it with an int unboxes it, so this is a numeric
                // comparison, not a reference check.
                if (levels[_i].code == value) {
                    return levels[_i];
                }
            }
            // Any unmatched value, e.g. 0 or 3, maps to NO_LEVEL, the same result as an explicit
            // -1.
            return NO_LEVEL;
        }

        /**
         * @return Integer value of the alert level
         */
        public int getCode() {
            return code;
        }

        @Override
        public String toString() {
            // Goes through fromCode, so each constant maps back to itself while codes stay unique.
            // The default branch is only reached by a constant added without a case here.
            switch (AlertLevel.fromCode(code)) {
                case WARNING:
                    return "Warning";
                case FATAL:
                    return "Fatal";
                case NO_LEVEL:
                    return "No level";
                default:
                    return "Unknown";
            }
        }
    }

    /**
     * TLS alert description
     */
    public enum AlertDescription {
        /**
         * Codes follow the TLS alert description numbers; NO_DESCRIPTION uses -1, which no TLS
         * alert has.
         */
        CLOSE_NOTIFY(0),
        UNEXPECTED_MESSAGE(10),
        BAD_RECORD_MAC(20),
        DECRYPTION_FAILED(21),
        RECORD_OVERFLOW(22),
        DECOMPRESSION_FAILURE(30),
        HANDSHAKE_FAILURE(40),
        NO_CERTIFICATE(41),
        BAD_CERTIFICATE(42),
        UNSUPPORTED_CERTIFICATE(43),
        CERTIFICATE_REVOKED(44),
        CERTIFICATE_EXPIRED(45),
        CERTIFICATE_UNKNOWN(46),
        ILLEGAL_PARAMETER(47),
        UNKNOWN_CA(48),
        ACCESS_DENIED(49),
        DECODE_ERROR(50),
        DECRYPT_ERROR(51),
        EXPORT_RESTRICTION(60),
        PROTOCOL_VERSION(70),
        INSUFFICIENT_SECURITY(71),
        INTERNAL_ERROR(80),
        USER_CANCELLED(90),
        NO_RENEGOTIATION(100),
        NO_DESCRIPTION(-1);

        private Integer code;

        AlertDescription(Integer code) {
            this.code = code;
        }

        /**
         * Finds the alert description matching an integer value
         *
         * @param value Integer value of the alert description
         * @return AlertDescription, or NO_DESCRIPTION if no description matches
         */
        public static AlertDescription fromCode(int value) {
            AlertDescription[] descriptions = AlertDescription.values();
            for (int _i = 0; _i < descriptions.length; ++_i) {
                if (descriptions[_i].code == value) {
                    return descriptions[_i];
                }
            }

            // Unmatched values, e.g. 101, map to NO_DESCRIPTION.
            return NO_DESCRIPTION;
        }

        /**
         * @return Integer value of the alert description
         */
        public int getCode() {
            return code;
        }

        @Override
        public String toString() {
            switch (AlertDescription.fromCode(code)) {
                case CLOSE_NOTIFY:
                    return "Close notify";
                case UNEXPECTED_MESSAGE:
                    return "Unexpected message";
                case BAD_RECORD_MAC:
                    return "Bad record mac";
                case DECRYPTION_FAILED:
                    return "Decryption failed";
                case RECORD_OVERFLOW:
                    return "Record overflow";
                case DECOMPRESSION_FAILURE:
                    return "Decompression failure";
                case HANDSHAKE_FAILURE:
                    return "Handshake failure";
                case NO_CERTIFICATE:
                    return "No certificate";
                case BAD_CERTIFICATE:
                    return "Bad certificate";
                case UNSUPPORTED_CERTIFICATE:
                    return "Unsupported certificate";
                case CERTIFICATE_REVOKED:
                    return "Certificate revoked";
                case CERTIFICATE_EXPIRED:
                    return "Certificate expired";
                case CERTIFICATE_UNKNOWN:
                    return "Certificate unknown";
                case ILLEGAL_PARAMETER:
                    return "Illegal parameter";
                case UNKNOWN_CA:
                    return "Unknown ca";
                case ACCESS_DENIED:
                    return "Access denied";
                case DECODE_ERROR:
                    return "Decode error";
                case DECRYPT_ERROR:
                    return "Decrypt error";
                case EXPORT_RESTRICTION:
                    return "Export restriction";
                case PROTOCOL_VERSION:
                    return "Protocol version";
                case INSUFFICIENT_SECURITY:
                    return "Insufficient security";
                case INTERNAL_ERROR:
                    return "Internal error";
                case USER_CANCELLED:
                    return "User cancelled";
                case NO_RENEGOTIATION:
                    return "No renegotiation";
                case NO_DESCRIPTION:
                    return "No description";
                default:
                    return "Unknown";
            }
        }
    }

    /**
     * TLS session state
     */
    public enum SessionState {
        /**
         * Codes start at 1; 0 or any other unmatched value is read as CLOSED by fromCode.
         */
        OPEN(1),
        HANDSHAKE_ON_GOING(2),
        CLOSED(3);

        private Integer code;

        SessionState(Integer code) {
            this.code = code;
        }

        /**
         * Finds the TLS session state matching an integer value
         *
         * @param value Integer value of the TLS session state
         * @return SessionState, or CLOSED if no state matches
         */
        public static SessionState fromCode(int value) {
            SessionState[] states = SessionState.values();
            for (int _i = 0; _i < states.length; ++_i) {
                if (states[_i].code == value) {
                    return states[_i];
                }
            }
            // Because unknown codes become CLOSED, a message built from them also prints its alert
            // fields in toString.
            return CLOSED; // If code not found, the session is considered closed
        }

        /**
         * @return Integer value of the TLS session status
         */
        public int getCode() {
            return code;
        }

        @Override
        public String toString() {
            switch (SessionState.fromCode(code)) {
                case OPEN:
                    return "Open";
                case HANDSHAKE_ON_GOING:
                    return "Handshake on going";
                case CLOSED:
                    return "Closed";
                default:
                    return "Unknown";
            }
        }
    }
}
