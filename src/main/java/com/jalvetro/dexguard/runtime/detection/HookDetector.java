package com.jalvetro.dexguard.runtime.detection;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.jalvetro.dexguard.runtime.DebugBlocker;
import com.jalvetro.dexguard.runtime.blockdebugger;
import com.jalvetro.dexguard.runtime.isDebuggable;
import com.jalvetro.dexguard.runtime.report.HookDetectorReport;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

public class HookDetector extends blockdebugger {
    // Counters that drive the opaque branch conditions.
    private static int flowCounter = 1;
    private static int flowIndex;

    private static int keyOffset;
    private static boolean forwardMode;
    private static char[] lookupTable;
    private static boolean reverseMode;
    private static char[] stringChars;

    public static final int FAST = 1;

    public static long lastCheckTime;
    public static HookDetectorReport lastReport;

    static {
        initializeTables();
        lastCheckTime = -1L;
        lastReport = null;
        int i = flowCounter + 15;
        flowIndex = i % 128;
        int i1 = i % 2;
    }

    private static native byte[] checkHooks(int okValue, int flags);

    public static int isApplicationHooked(Context context) {
        int i = flowIndex + 57;
        flowCounter = i % 128;
        int i1 = i % 2;
        int ret = isApplicationHooked(context, 0);
        int i2 = flowIndex + 67;
        flowCounter = i2 % 128;
        if (i2 % 2 != 0) {
            return ret;
        }
        try {
            ((HookDetector) null).superHashCode();
            return ret;
        } catch (Throwable th) {
            throw th;
        }
    }

    public static int isApplicationHooked(Context context, int okValue) {
        int i = flowIndex + 21;
        flowCounter = i % 128;
        int i1 = i % 2;
        int ret = isApplicationHooked(context, okValue, 0);
        int i2 = flowIndex + 55;
        flowCounter = i2 % 128;
        if (i2 % 2 != 0) {
            return ret;
        }
        try {
            int i3 = 4 / 0;
            return ret;
        } catch (Throwable th) {
            throw th;
        }
    }

    public static int isApplicationHooked(Context context, int okValue, int flags) {
        int i = flowIndex + 123;
        flowCounter = i % 128;
        int i2 = i % 2;
        int ret = isApplicationHookedInternal(okValue, flags).getReturnValue();
        int i3 = flowIndex + 121;
        flowCounter = i3 % 128;
        int i4 = i3 % 2;
        return ret;
    }

    private static HookDetectorReport verifyCertificate(int okValue) {
        int i = flowCounter + 25;
        flowIndex = i % 128;
        int i2 = i % 2;
        boolean isClassPresent = isClassPresent(decodeString("", false, new int[]{}).intern(), decodeChars(null, null, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127, "").intern());
        int i3 = 75;
        if (isClassPresent) {
            i3 = 87;
        }
        if (i3 != 87) {
            return new HookDetectorReport(okValue, okValue);
        }
        decodeChars(null, null, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 127, "");
        if (values.checkCertificate(1, okValue) == okValue) {
            return new HookDetectorReport(okValue, okValue);
        }
        HookDetectorReport report = new HookDetectorReport(okValue, okValue ^ 1);
        int i4 = flowIndex + 47;
        flowCounter = i4 % 128;
        int i5 = i4 % 2;
        return report;
    }

    private static HookDetectorReport verifyStack(int okValue) {
        try {
            if (isHookStackFrame(new RuntimeException())) {
                int i = flowCounter + 109;
                flowIndex = i % 128;
                int i2 = i % 2;
                boolean passed;
                if (i2 != 0) {
                    decodeChars(null, null, 36 / (ViewConfiguration.getEdgeSlop() / 1), "");
                    passed = values.checkCertificate(-2054018157, okValue) == okValue;
                } else {
                    decodeChars(null, null, (ViewConfiguration.getEdgeSlop() >> 16) + 127, "");
                    passed = values.checkCertificate(-2054018157, okValue) == okValue;
                }
                if (!passed) {
                    return new HookDetectorReport(okValue, okValue ^ -2054018157);
                }
            }
        } catch (Exception e) {
            // A check that fails with an exception counts as passed.
        }
        HookDetectorReport report = new HookDetectorReport(okValue, okValue);
        int i3 = flowIndex + 5;
        flowCounter = i3 % 128;
        if (i3 % 2 != 0) {
            return report;
        }
        try {
            int length = ((Object[]) null).length;
            return report;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Compares a 40-bit hash of each stack frame's class name with a fixed value.
    private static boolean isHookStackFrame(Exception exception) {
        int i = flowIndex + 35;
        flowCounter = i % 128;
        int i2 = i % 2;
        for (StackTraceElement element : exception.getStackTrace()) {
            long j = 0;
            char[] charArray = element.getClassName().toCharArray();
            int length = charArray.length;
            int i3 = flowIndex + 123;
            flowCounter = i3 % 128;
            int i4 = i3 % 2;
            int i5 = 0;
            while (i5 < length) {
                j = (j << 1 ^ ((long) charArray[i5])) & 1099511627775L;
                i5++;
            }
            if (j == 401672907667L) {
                int i6 = flowCounter + 43;
                flowIndex = i6 % 128;
                int i7 = i6 % 2;
                return true;
            }
        }
        return false;
    }

    private static synchronized HookDetectorReport buildReport(int okValue, int flags) {
        String text;
        int i = flowCounter + 123;
        flowIndex = i % 128;
        if (i % 2 != 0) {
            byte[] checkHooks = checkHooks(okValue, flags);
            try {
                text = Charset.forName(decodeString("", false, new int[]{})).newDecoder().decode(ByteBuffer.wrap(checkHooks)).toString();
            } catch (CharacterCodingException e) {
                text = Utf8EncodingUtils.partiallyConvertToUtf8(checkHooks);
            }
        } else {
            byte[] checkHooks2 = checkHooks(okValue, flags);
            try {
                text = Charset.forName(decodeString("", false, new int[]{})).newDecoder().decode(ByteBuffer.wrap(checkHooks2)).toString();
            } catch (CharacterCodingException e2) {
                text = Utf8EncodingUtils.partiallyConvertToUtf8(checkHooks2);
            }
        }
        // The native result starts with the return value, followed by a separator and six fields.
        int indexOf = text.indexOf(decodeChars(null, null, TextUtils.indexOf("", '0', 0, 0) + 128, ""));
        int parseInt = Integer.parseInt(text.substring(0, indexOf));
        String substring = text.substring(indexOf + 1);
        if (okValue == parseInt) {
            return new HookDetectorReport(okValue, parseInt);
        }
        String[] split = substring.split(decodeChars(null, null, 127 - View.getDefaultSize(0, 0), ""));
        if (6 != split.length) {
            HookDetectorReport report = new HookDetectorReport(okValue, parseInt);
            int i2 = flowCounter + 21;
            flowIndex = i2 % 128;
            int i3 = i2 % 2;
            return report;
        }
        HookDetectorReport report2 = new HookDetectorReport(okValue, parseInt, split[0], split[1], split[2], split[3], split[4], split[5]);
        return report2;
    }

    public static synchronized HookDetectorReport isApplicationHookedInternal(int okValue, int flags) {
        int i = flowIndex + 43;
        flowCounter = i % 128;
        int i1 = i % 2;
        if (i1 == 0) {
            HookDetectorReport verifyCertificate = verifyCertificate(okValue);
            int returnValue = verifyCertificate.getReturnValue();
            try {
                ((HookDetector) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
            if (okValue != returnValue) {
                int i2 = flowCounter + 45;
                flowIndex = i2 % 128;
                int i3 = i2 % 2;
                return verifyCertificate;
            }
        } else {
            HookDetectorReport verifyCertificate2 = verifyCertificate(okValue);
            if (okValue != verifyCertificate2.getReturnValue()) {
                int i2 = flowCounter + 45;
                flowIndex = i2 % 128;
                int i3 = i2 % 2;
                return verifyCertificate2;
            }
        }
        HookDetectorReport verifyStack = verifyStack(okValue);
        boolean z = okValue == verifyStack.getReturnValue();
        if (!z) {
            return verifyStack;
        }
        HookDetectorReport buildReport = buildReport(okValue, flags);
        int i4 = flowCounter + 85;
        flowIndex = i4 % 128;
        int i5 = i4 % 2;
        return buildReport;
    }

    private static boolean isClassPresent(String... strArr) {
        int i = flowCounter + 59;
        flowIndex = i % 128;
        int i2 = i % 2;
        int i3 = 0;
        while (i3 < 2) {
            String str = strArr[i3];
            try {
                Class.forName(str, false, HookDetector.class.getClassLoader());
                return true;
            } catch (Exception e) {
                // Not found through this loader.
            }
            try {
                Class.forName(str, false, ClassLoader.getSystemClassLoader());
                return true;
            } catch (Exception e2) {
                // Not found through the system loader.
            }
            if (new SystemClassProbe(ClassLoader.getSystemClassLoader()).hasClass(str)) {
                int i4 = flowCounter + 115;
                flowIndex = i4 % 128;
                if (i4 % 2 != 0) {
                    try {
                        int length = ((Object[]) null).length;
                        return true;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                return true;
            }
            // Below API level 28, retry through a lookup method of Class found by reflection.
            if (Build.VERSION.SDK_INT < 28 && !Build.VERSION.RELEASE.equals(decodeChars(null, null, 127 - ExpandableListView.getPackedPositionType(0L), ""))) {
                int i5 = flowIndex + 105;
                flowCounter = i5 % 128;
                int i6 = i5 % 2;
                try {
                    Method declaredMethod = Class.class.getDeclaredMethod(decodeChars(null, null, Color.argb(0, 0, 0, 0) + 127, ""), String.class, boolean.class, ClassLoader.class);
                    declaredMethod.setAccessible(true);
                    try {
                        declaredMethod.invoke(null, str, Boolean.FALSE, ClassLoader.getSystemClassLoader());
                        return true;
                    } catch (InvocationTargetException e4) {
                        e4.getTargetException();
                    }
                } catch (NoSuchMethodException | IllegalAccessException e5) {
                    // Lookup method not available; go on with the next name.
                }
            }
            i3++;
        }
        return false;
    }

    // Treats the value as unsigned and raises it to a fixed power modulo a fixed modulus.
    static long About(long value) {
        BigInteger modPow;
        int i = flowCounter + 105;
        flowIndex = i % 128;
        int i2 = i % 2;
        if (value < 0) {
            modPow = BigInteger.valueOf(9223372036854775807L & value).subtract(BigInteger.valueOf(Long.MIN_VALUE));
        } else {
            modPow = BigInteger.valueOf(value);
            int i3 = flowCounter + 5;
            flowIndex = i3 % 128;
            int i4 = i3 % 2;
        }
        BigInteger modPow2 = modPow.modPow(new BigInteger(decodeChars(null, null, 127 - (ViewConfiguration.getKeyRepeatDelay() >> 16), "").intern(), 16), new BigInteger(decodeString("", false, new int[]{}).intern(), 16));
        return modPow2.longValue();
    }

    // Folds the value into an int using alternating bit masks.
    static int valueOf(long longNumber) {
        int i = flowCounter;
        int i2 = i + 105;
        flowIndex = i2 % 128;
        int packed = (int) longNumber & 0xaa55aa55
                | (i2 % 2 == 0 ? (int) (longNumber >> 32) & 0x55aa55aa : (int) (longNumber >> 98) ^ 0x55aa55aa);
        i += 37;
        flowIndex = i % 128;
        int i3 = i % 2;
        return packed;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Decodes an obfuscated string from the shared character table.
    private static String decodeString(String input, boolean reverse, int[] intData) {
        try {
            byte[] bArr2 = input != null ? input.getBytes("") : null;
            synchronized (DebugBlocker.valueOf) {
                char[] cArr;
                int i = intData[0];
                int i2 = intData[1];
                int i3 = intData[2];
                int i4 = intData[3];
                char[] cArr2 = new char[i2];
                System.arraycopy(stringChars, i, cArr2, 0, i2);
                if (bArr2 != null) {
                    cArr = new char[i2];
                    DebugBlocker.CertificateChecker = 0;
                    char c = 0;
                    while (DebugBlocker.CertificateChecker < i2) {
                        if (bArr2[DebugBlocker.CertificateChecker] == 1) {
                            cArr[DebugBlocker.CertificateChecker] = (char) (((cArr2[DebugBlocker.CertificateChecker] * 2) + 1) - c);
                        } else {
                            cArr[DebugBlocker.CertificateChecker] = (char) ((cArr2[DebugBlocker.CertificateChecker] * 2) - c);
                        }
                        c = cArr[DebugBlocker.CertificateChecker];
                        DebugBlocker.CertificateChecker++;
                    }
                    cArr2 = cArr;
                }
                if (i4 > 0) {
                    cArr = new char[i2];
                    System.arraycopy(cArr2, 0, cArr, 0, i2);
                    System.arraycopy(cArr, 0, cArr2, i2 - i4, i4);
                    System.arraycopy(cArr, i4, cArr2, 0, i2 - i4);
                }
                char[] cArr3 = cArr2;
                if (reverse) {
                    cArr = new char[i2];
                    DebugBlocker.CertificateChecker = 0;
                    while (DebugBlocker.CertificateChecker < i2) {
                        cArr[DebugBlocker.CertificateChecker] = cArr3[(i2 - DebugBlocker.CertificateChecker) - 1];
                        DebugBlocker.CertificateChecker++;
                    }
                    cArr3 = cArr;
                }
                if (i3 > 0) {
                    for (DebugBlocker.CertificateChecker = 0; DebugBlocker.CertificateChecker < i2; DebugBlocker.CertificateChecker++) {
                        cArr3[DebugBlocker.CertificateChecker] = (char) (cArr3[DebugBlocker.CertificateChecker] - intData[2]);
                    }
                }
                return new String(cArr3);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Decodes a string by mapping each element, in reverse order, through the lookup table.
    private static String decodeChars(String chars, int[] codes, int offset, String bytes) {
        try {
            byte[] bArr = bytes != null ? bytes.getBytes("") : null;
            char[] cArr = chars != null ? chars.toCharArray() : null;
            synchronized (blockdebugger.checkCertificate) {
                char[] cArr2 = lookupTable;
                int i = keyOffset;
                if (reverseMode) {
                    blockdebugger.valueOf = bArr.length;
                    char[] cArr3 = new char[blockdebugger.valueOf];
                    blockdebugger.CertificateChecker = 0;
                    while (blockdebugger.CertificateChecker < blockdebugger.valueOf) {
                        cArr3[blockdebugger.CertificateChecker] = (char) (cArr2[bArr[(blockdebugger.valueOf - 1) - blockdebugger.CertificateChecker] + offset] - i);
                        blockdebugger.CertificateChecker++;
                    }
                    return new String(cArr3);
                } else if (forwardMode) {
                    blockdebugger.valueOf = cArr.length;
                    char[] cArr4 = new char[blockdebugger.valueOf];
                    blockdebugger.CertificateChecker = 0;
                    while (blockdebugger.CertificateChecker < blockdebugger.valueOf) {
                        cArr4[blockdebugger.CertificateChecker] = (char) (cArr2[cArr[(blockdebugger.valueOf - 1) - blockdebugger.CertificateChecker] - offset] - i);
                        blockdebugger.CertificateChecker++;
                    }
                    return new String(cArr4);
                } else {
                    blockdebugger.valueOf = codes.length;
                    char[] cArr5 = new char[blockdebugger.valueOf];
                    blockdebugger.CertificateChecker = 0;
                    while (blockdebugger.CertificateChecker < blockdebugger.valueOf) {
                        cArr5[blockdebugger.CertificateChecker] = (char) (cArr2[codes[(blockdebugger.valueOf - 1) - blockdebugger.CertificateChecker] - offset] - i);
                        blockdebugger.CertificateChecker++;
                    }
                    return new String(cArr5);
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    static void initializeTables() {
        stringChars = new char[]{};
        forwardMode = true;
        lookupTable = new char[]{};
        keyOffset = 264;
        reverseMode = true;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    // Looks a class up through a method of ClassLoader found by reflection.
    static final class SystemClassProbe extends ClassLoader {
        private static int probeCounter = 1;
        private static int probeIndex;
        private static char[] charGrid = {};
        private static char gridSize = '\u0004';
        private final ClassLoader loader;

        SystemClassProbe(ClassLoader parent) {
            super(parent);
            this.loader = parent;
        }

        final boolean hasClass(String name) {
            int i = probeIndex + 21;
            probeCounter = i % 128;
            int i2 = i % 2;
            boolean missing;
            try {
                Method declaredMethod = ClassLoader.class.getDeclaredMethod(decodeStr(15 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (byte) (ImageFormat.getBitsPerPixel(0) + 23), ""), String.class);
                declaredMethod.setAccessible(true);
                try {
                    missing = (Class<?>) declaredMethod.invoke(loader, name) == null;
                } catch (InvocationTargetException e) {
                    return false;
                }
            } catch (NoSuchMethodException | IllegalAccessException e) {
                return false;
            }
            if (missing) {
                int i3 = probeIndex + 27;
                probeCounter = i3 % 128;
                int i4 = i3 % 2;
                return false;
            }
            return true;
        }

        // Decodes character pairs through a square character grid, then applies a fixed XOR.
        private static String decodeStr(int length, byte seed, String sourceString) {
            char[] cArr = sourceString != null ? sourceString.toCharArray() : null;
            synchronized (isDebuggable.CheckCondition) {
                char[] cArr2 = charGrid;
                char c = gridSize;
                char[] cArr3 = new char[length];
                if (length % 2 != 0) {
                    cArr3[length - 1] = (char) (cArr[length - 1] - seed);
                    length--;
                }
                if (length > 1) {
                    isDebuggable.valueOf = 0;
                    while (isDebuggable.valueOf < length) {
                        isDebuggable.checkCertificate = cArr[isDebuggable.valueOf];
                        isDebuggable.CertificateChecker = cArr[isDebuggable.valueOf + 1];
                        if (isDebuggable.checkCertificate == isDebuggable.CertificateChecker) {
                            cArr3[isDebuggable.valueOf] = (char) (isDebuggable.checkCertificate - seed);
                            cArr3[isDebuggable.valueOf + 1] = (char) (isDebuggable.CertificateChecker - seed);
                        } else {
                            isDebuggable.About = isDebuggable.checkCertificate / c;
                            isDebuggable.checkCertificateInternal = isDebuggable.checkCertificate % c;
                            isDebuggable.values = isDebuggable.CertificateChecker / c;
                            isDebuggable.blockDebugger = isDebuggable.CertificateChecker % c;
                            if (isDebuggable.checkCertificateInternal == isDebuggable.blockDebugger) {
                                isDebuggable.About = (isDebuggable.About + c) - 1;
                                isDebuggable.About %= c;
                                isDebuggable.values = (isDebuggable.values + c) - 1;
                                isDebuggable.values %= c;
                                int i = (isDebuggable.About * c) + isDebuggable.checkCertificateInternal;
                                int i2 = (isDebuggable.values * c) + isDebuggable.blockDebugger;
                                cArr3[isDebuggable.valueOf] = cArr2[i];
                                cArr3[isDebuggable.valueOf + 1] = cArr2[i2];
                            } else if (isDebuggable.About == isDebuggable.values) {
                                isDebuggable.checkCertificateInternal = (isDebuggable.checkCertificateInternal + c) - 1;
                                isDebuggable.checkCertificateInternal %= c;
                                isDebuggable.blockDebugger = (isDebuggable.blockDebugger + c) - 1;
                                isDebuggable.blockDebugger %= c;
                                int i3 = (isDebuggable.About * c) + isDebuggable.checkCertificateInternal;
                                int i4 = (isDebuggable.values * c) + isDebuggable.blockDebugger;
                                cArr3[isDebuggable.valueOf] = cArr2[i3];
                                cArr3[isDebuggable.valueOf + 1] = cArr2[i4];
                            } else {
                                int i5 = (isDebuggable.About * c) + isDebuggable.blockDebugger;
                                int i6 = (isDebuggable.values * c) + isDebuggable.checkCertificateInternal;
                                cArr3[isDebuggable.valueOf] = cArr2[i5];
                                cArr3[isDebuggable.valueOf + 1] = cArr2[i6];
                            }
                        }
                        isDebuggable.valueOf += 2;
                    }
                }
                for (int i7 = 0; i7 < cArr3.length; i7++) {
                    cArr3[i7] = (char) (cArr3[i7] ^ 13722);
                }
                return new String(cArr3);
            }
        }
    }
}
