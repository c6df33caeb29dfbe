package com.jalvetro.dexguard.runtime.detection;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.jalvetro.dexguard.runtime.isDebuggableInternal;

import java.lang.reflect.Method;

public class DebugBlocker extends blockDebugger {
    public interface OnAttackListener {
        void onAttack();
    }
    static int lastResult = 0;
    public static final int DEBUGGER_CONNECTED = 16;
    private static OnAttackListener attackListener = null;
    private static int state = 1;
    private static int offset = 0;
    private static long key = -5508259471769539373L;

    // Looked up by name and handed to the native blocker as its attack callback.
    static synchronized void valueOf() {
        int i = state + 49;
        offset = i % 128;
        int i2 = i % 2;
        lastResult = 0;
        if ((attackListener != null ? (char) 'Z' : '#') == 'Z') {
            attackListener.onAttack();
        }
        int i3 = offset + 3;
        state = i3 % 128;
        if ((i3 % 2 == 0 ? (char) 'B' : 'D') != 'D') {
            try {
                int i4 = 44 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    public static synchronized int blockDebugger(OnAttackListener listener) {
        int i;
        int i2;
        int i3;
        attackListener = listener;
        if (!DebugDetector.values(new checkCertificate.CertificateChecker())) {
            lastResult = 0;
            int seed = (int) System.currentTimeMillis() ^ 0x1476e95c;
            decrypt("", -TextUtils.lastIndexOf("", '0', 0, 0));
            try {
                Method m = Class.forName("com.jalvetro.dexguard.runtime.detection.DebugBlocker").getDeclaredMethod("valueOf", new Class[0]);
                m.setAccessible(true);
                // Start the native blocker with the callback above.
                i3 = seed ^ HookDetector.valueOf(HookDetector.About(blockdebugger(seed, m)));
                decrypt("", 1 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                if (i3 >= 15) {
                    lastResult = i3;
                    return 0;
                }
            } catch (Exception e) {
                return 10;
            }
            i = offset + 105;
            state = i % 128;
            if (i % 2 == 0) {
                try {
                    ((DebugBlocker) null).superHashCode();
                } catch (Exception e) {
                    return 10;
                }
            }
            i2 = state + 95;
            offset = i2 % 128;
            int i5 = i2 % 2;
            return i3;
        }
        int i4 = offset + 73;
        state = i4 % 128;
        if (i4 % 2 == 0) {
            int detected = DebugDetector.valueOf;
            int last = lastResult;
            int i6;
            try {
                ((DebugBlocker) null).superHashCode();
                i6 = detected != last ? 68 : 22;
            } catch (Throwable th) {
                throw th;
            }
            if (i6 != 22) {
                return 16;
            }
        } else if ((DebugDetector.valueOf != lastResult ? 16 : 41) == 16) {
            return 16;
        }
        return 0;
    }

    private static native long blockdebugger(int seed, Method method);

    private static String decrypt(String str, int key2) {
        char[] charBuffer;
        if (str == null) {
            charBuffer = null;
        } else {
            charBuffer = str.toCharArray();
        }
        synchronized (isDebuggableInternal.valueOf) {
            char[] decrypted = isDebuggableInternal.About(key, charBuffer, key2);
            isDebuggableInternal.checkCertificate = '\u0004';
            while (isDebuggableInternal.checkCertificate < decrypted.length) {
                isDebuggableInternal.About = isDebuggableInternal.checkCertificate - 4;
                decrypted[isDebuggableInternal.checkCertificate] = (char) (decrypted[isDebuggableInternal.checkCertificate] ^ (decrypted[isDebuggableInternal.checkCertificate % 4] ^ (isDebuggableInternal.About * key)));
                isDebuggableInternal.checkCertificate++;
            }
            return new String(decrypted, 4, decrypted.length - 4);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
