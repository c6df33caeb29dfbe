package com.jalvetro.dexguard.runtime.detection;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * Emulator check from the build properties that emulators (the SDK's, Genymotion, VirtualBox
 * images) carry. It answers the ok value it was given when none is found, and that value XOR
 * {@link #EMULATOR} otherwise.
 */
public class EmulatorDetector {

    public static final int EMULATOR = 4;

    public static int isRunningInEmulator(Context context, int okValue) {
        return isEmulatorBuild() ? okValue ^ EMULATOR : okValue;
    }

    /** 0 when no emulator was found. */
    public static int isRunningInEmulator(Application application) {
        return isRunningInEmulator(application, 0);
    }

    private static boolean isEmulatorBuild() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.FINGERPRINT.contains("sdk_gphone")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.HARDWARE.contains("vbox86")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.equals("google_sdk")
                || Build.PRODUCT.contains("emulator") || Build.PRODUCT.contains("simulator")
                || Build.PRODUCT.contains("vbox86p")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
