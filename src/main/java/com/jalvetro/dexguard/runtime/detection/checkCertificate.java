package com.jalvetro.dexguard.runtime.detection;

public class checkCertificate {

    /** The probe object a debugger check is handed (DebugDetector.values). */
    public static class CertificateChecker {
    }
}
