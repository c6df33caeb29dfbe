package com.jalvetro.dexguard.runtime.detection;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

/**
 * Debug checks: the application's FLAG_DEBUGGABLE and an attached debugger. Each answers the ok
 * value it was given when it finds nothing, and that value XOR its flag otherwise.
 */
public class DebugDetector {

    public static final int DEBUGGABLE = 8;

    /** DebugBlocker.DEBUGGER_CONNECTED once values found a debugger, 0 before. */
    static int valueOf;

    public static int isDebuggable(Context context, int okValue) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debuggable ? okValue ^ DEBUGGABLE : okValue;
    }

    /** 0 when the application is not debuggable. */
    public static int isDebuggable(Application application) {
        return isDebuggable(application, 0);
    }

    public static int isDebuggerConnected(int okValue) {
        return values(new checkCertificate.CertificateChecker())
                ? okValue ^ DebugBlocker.DEBUGGER_CONNECTED
                : okValue;
    }

    /** 0 when no debugger is attached. */
    public static int isDebuggerConnected() {
        return isDebuggerConnected(0);
    }

    /** Whether a debugger is attached now; a hit is kept in valueOf. */
    static boolean values(checkCertificate.CertificateChecker probe) {
        if (!Debug.isDebuggerConnected()) {
            return false;
        }
        valueOf = DebugBlocker.DEBUGGER_CONNECTED;
        return true;
    }
}
