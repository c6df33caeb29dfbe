package com.jalvetro.dexguard.runtime;

public final class isDebuggableInternal
{
    public static int checkCertificate;
    public static int About;
    public static final Object valueOf = new Object();

    // Up to four characters whose bit in mask equals mode fill the front; the
    // rest fill the back, then any front slots still free.
    public static char[] About(long mask, char[] code, int mode) {
        char[] next = new char[code.length];
        int beginIndex = 4;
        int endIndex = code.length;
        int index = 0;
        for (int i = 0; i < code.length; i++) {
            // The shift count wraps mod 64, so mask bits repeat after index 63.
            if ((mask >>> i & 1) == mode && index < 4) {
                next[index++] = code[i];
            } else if (beginIndex < endIndex) {
                next[beginIndex++] = code[i];
            } else {
                // The back is full here; e.g. length 6 with no matching bits gives code[2..5],
                // then code[0..1].
                next[index++] = code[i];
            }
        }
        return next;
    }
}
