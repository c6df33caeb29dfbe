package com.jalvetro.dexguard.runtime.detection;

/** The answer of a check stage. */
final class values {

    /** The ok value XOR the flag of what the stage found; the ok value itself only for flag 0. */
    static int checkCertificate(int flag, int okValue) {
        return okValue ^ flag;
    }
}
