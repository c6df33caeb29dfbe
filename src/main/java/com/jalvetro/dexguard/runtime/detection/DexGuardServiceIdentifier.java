/*
 * Decides whether the current process matches a marker by checking two sources in turn: a string
 * returned by a static method found through reflection, then the joined lines of a file whose path
 * holds the process id. Class and method names, path parts and markers all come from
 * decryptString, whose integer argument sets the length of the string it returns. The state and
 * offset counters, stepped modulo 128 by every method, choose between branches by parity. A
 * failure in either source gives null, which counts as no match.
 */
package com.jalvetro.dexguard.runtime.detection;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.io.File;
import java.util.Scanner;

public class DexGuardServiceIdentifier {
    /**
     * Shared counters kept below 128; each call moves them, so the branch a later call takes
     * depends on earlier calls.
     */
    private static int state = 1;
    private static int offset = 0;
    /**
     * Key table cloned at the start of every decryptString call, so work done on the copy leaves
     * this array as it was.
     */
    private static int[] table = {};

    // Invokes a static method, looked up by reflection, that returns a string.
    private static String getReflectedValue() {
        Class<?> cls;
        String methodName;
        String result = null;
        try {
            // Color.argb(0, 0, 0, 0) is 0, so the class name is 26 characters long.
            cls = Class.forName(decryptString(new int[0], 26 + Color.argb(0, 0, 0, 0)));
            if ((Build.VERSION.SDK_INT < 18 ? '1' : '\t') != '1') {
                int i2 = offset + 29;
                state = i2 % 128;
                // Color.argb(1, 0, 0, 1) is 16777217, and a shift uses only its low five bits, so
                // 30 << it is 60; the other branch gives 18.
                if ((i2 % 2 == 0 ? '[' : 0) != 0) {
                    methodName = decryptString(new int[0], 30 << Color.argb(1, 0, 0, 1));
                } else {
                    methodName = decryptString(new int[0], 18 - Color.argb(0, 0, 0, 0));
                }
            } else {
                float maxVolume = AudioTrack.getMaxVolume();
                // The sign of the max volume sets the name length: 18 when positive, 19 when zero,
                // 20 when negative.
                methodName = decryptString(new int[0], 19 - (maxVolume > 0.0f ? 1 : maxVolume == 0.0f ? 0 : -1));
                int i = offset + 71;
                state = i % 128;
                int i1 = i % 2;
            }
            // Called with a null receiver and no arguments, so the method must be static and take
            // none; any failure, including a non-String result, returns null.
            return (String) cls.getDeclaredMethod(methodName).invoke(null);
        } catch (Exception e) {
            return result;
        }
    }

    // Reads a file whose path contains the current process id.
    private static String readPidFile() {
        String str;
        try {
            int myPid = android.os.Process.myPid();
            // Path is a 6-character prefix, the pid, then an 8-character suffix, since
            // axisFromString returns -1 for an unknown name.
            Scanner scanner = new Scanner(new File(new StringBuilder().append(decryptString(new int[0], 6 - Color.alpha(0))).append(myPid).append(decryptString(new int[0], MotionEvent.axisFromString("") + 9)).toString()));
            str = "";
            int i = offset + 27;
            // Lines are joined with no separator; both parity branches append or close the same
            // way, so parity only moves the counters.
            while (true) {
                state = i % 128;
                if ((i % 2 != 0 ? '%' : 21) != '%') {
                    if (scanner.hasNextLine()) {
                        str = String.valueOf(str) + scanner.nextLine();
                    } else {
                        scanner.close();
                        break;
                    }
                } else if (scanner.hasNextLine()) {
                    str = String.valueOf(str) + scanner.nextLine();
                } else {
                    scanner.close();
                    break;
                }
                i = offset + 5;
            }
        } catch (Exception e) {
            // A missing or unreadable file gives null, which isRootDetectionProcess treats as no
            // match.
            str = null;
        }
        int i2 = state + 37;
        offset = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public static boolean isRootDetectionProcess() {
        boolean z;
        String reflectedValue = getReflectedValue();
        if (reflectedValue == null) {
            z = false;
        } else {
            // Color.rgb(0, 0, 0) is 0xFF000000, or -16777216, so the marker is 10 characters long.
            z = reflectedValue.contains(decryptString(new int[0], 16777226 + Color.rgb(0, 0, 0)).intern());
        }
        // The file is read only when the reflected value is absent or lacks the marker.
        if (!z) {
            int i = state + 97;
            offset = i % 128;
            String pidFile;
            if (i % 2 != 0) {
                pidFile = readPidFile();
                int i2;
                try {
                    ((DexGuardServiceIdentifier) null).superHashCode();
                    i2 = pidFile != null ? 21 : 84;
                } catch (Throwable th) {
                    throw th;
                }
                if (i2 == 21) {
                    // A tap timeout below 65536 shifts to 0, so this marker is also 10 characters
                    // long.
                    z = pidFile.contains(decryptString(new int[0], 10 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
                }
            } else {
                pidFile = readPidFile();
                if (pidFile != null) {
                    z = pidFile.contains(decryptString(new int[0], 10 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
                }
            }
        }
        int i3 = offset + 119;
        state = i3 % 128;
        int i4 = i3 % 2;
        return z;
    }

    private static String decryptString(int[] iArr, int i) {
        // The working words live in shared static fields of values, so the lock stops concurrent
        // calls from mixing them.
        synchronized (com.jalvetro.dexguard.runtime.values.About) {
            char[] cArr = new char[4];
            char[] cArr2 = new char[(iArr.length * 2)];
            int[] iArr2 = (int[]) table.clone();
            com.jalvetro.dexguard.runtime.values.checkCertificate_3 = 0;
            while (com.jalvetro.dexguard.runtime.values.checkCertificate_3 < iArr.length) {
                // Each step takes two ints, splits them into four 16-bit chars and joins those
                // back into two 32-bit words.
                cArr[0] = (char) (iArr[com.jalvetro.dexguard.runtime.values.checkCertificate_3] >> 16);
                cArr[1] = (char) iArr[com.jalvetro.dexguard.runtime.values.checkCertificate_3];
                cArr[2] = (char) (iArr[com.jalvetro.dexguard.runtime.values.checkCertificate_3 + 1] >> 16);
                cArr[3] = (char) iArr[com.jalvetro.dexguard.runtime.values.checkCertificate_3 + 1];
                com.jalvetro.dexguard.runtime.values.CertificateChecker = (cArr[0] << 16) + cArr[1];
                com.jalvetro.dexguard.runtime.values.values = (cArr[2] << 16) + cArr[3];
                com.jalvetro.dexguard.runtime.values.checkCertificate(iArr2);
                int i2 = 0;
                // Sixteen rounds: the left word is XORed with a round key, the right word with
                // values.values of the left, then the two words swap.
                while (i2 < 16) {
                    com.jalvetro.dexguard.runtime.values.CertificateChecker ^= iArr2[i2];
                    com.jalvetro.dexguard.runtime.values.values = com.jalvetro.dexguard.runtime.values.values(com.jalvetro.dexguard.runtime.values.CertificateChecker) ^ com.jalvetro.dexguard.runtime.values.values;
                    int i3 = com.jalvetro.dexguard.runtime.values.CertificateChecker;
                    com.jalvetro.dexguard.runtime.values.CertificateChecker = com.jalvetro.dexguard.runtime.values.values;
                    com.jalvetro.dexguard.runtime.values.values = i3;
                    i2++;
                }
                // The last swap is undone and the words are XORed with key entries 16 and 17
                // before being split back into four chars.
                int i4 = com.jalvetro.dexguard.runtime.values.CertificateChecker;
                com.jalvetro.dexguard.runtime.values.CertificateChecker = com.jalvetro.dexguard.runtime.values.values;
                com.jalvetro.dexguard.runtime.values.values = i4;
                com.jalvetro.dexguard.runtime.values.values ^= iArr2[16];
                com.jalvetro.dexguard.runtime.values.CertificateChecker ^= iArr2[17];
                int i5 = com.jalvetro.dexguard.runtime.values.CertificateChecker;
                int i6 = com.jalvetro.dexguard.runtime.values.values;
                cArr[0] = (char) (com.jalvetro.dexguard.runtime.values.CertificateChecker >>> 16);
                cArr[1] = (char) com.jalvetro.dexguard.runtime.values.CertificateChecker;
                cArr[2] = (char) (com.jalvetro.dexguard.runtime.values.values >>> 16);
                cArr[3] = (char) com.jalvetro.dexguard.runtime.values.values;
                com.jalvetro.dexguard.runtime.values.checkCertificate(iArr2);
                cArr2[com.jalvetro.dexguard.runtime.values.checkCertificate_3 * 2] = cArr[0];
                cArr2[(com.jalvetro.dexguard.runtime.values.checkCertificate_3 * 2) + 1] = cArr[1];
                cArr2[(com.jalvetro.dexguard.runtime.values.checkCertificate_3 * 2) + 2] = cArr[2];
                cArr2[(com.jalvetro.dexguard.runtime.values.checkCertificate_3 * 2) + 3] = cArr[3];
                com.jalvetro.dexguard.runtime.values.checkCertificate_3 += 2;
            }
            // The buffer holds two chars per input int; i cuts the result to the wanted length.
            return new String(cArr2, 0, i);
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
