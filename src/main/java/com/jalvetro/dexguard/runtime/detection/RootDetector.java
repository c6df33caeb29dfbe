package com.jalvetro.dexguard.runtime.detection;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Root check from Android's own facts: an su binary at one of the system's su locations (never a
 * search of the PATH, which on a build machine is not the device's), or a build signed with test
 * keys. It answers the ok value it was given when it finds nothing, and that value XOR the flags
 * of what it found otherwise.
 */
public class RootDetector {

    /** Receives the ok value the check was given and its answer; both are equal when nothing was found. */
    public interface Callback {
        void onRootDetectionResultReceived(int okValue, int rootDetectionResult);
    }

    public static final int SU_BINARY = 1;
    public static final int TEST_KEYS = 2;

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su",
            "/system/bin/failsafe/su", "/system/sd/xbin/su", "/system/usr/we-need-root/su",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su", "/cache/su",
            "/dev/su"
    };

    /** Runs the check with a fresh ok value and calls back before returning. */
    public static void checkDeviceRooted(Context context, Callback callback) {
        int okValue = ThreadLocalRandom.current().nextInt();
        callback.onRootDetectionResultReceived(okValue, check(okValue));
    }

    /** 0 when nothing was found. */
    public static int isDeviceRooted(Application application) {
        return check(0);
    }

    private static int check(int okValue) {
        int found = 0;
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                found |= SU_BINARY;
                break;
            }
        }
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            found |= TEST_KEYS;
        }
        return okValue ^ found;
    }
}
