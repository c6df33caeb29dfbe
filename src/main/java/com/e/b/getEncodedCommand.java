/*
 * Holds one generator step as a static method that updates caller-owned arrays.
 */
package com.e.b;

public final class getEncodedCommand {
    // Advances one lane of a four-lane multiply-with-carry state.
    public static void setSharedDeviceId(char[] state, char[] carry, int i) {
        char v;
        v = (char) ((state[i % 4] * 32718 + carry[(i + 2) % 4]) % 65535);
        // Reads state[(i+3)%4] before the next line overwrites it; the int product stays below
        // 2^31, since 65535*32718+65535 is 2,144,239,665.
        carry[(i + 3) % 4] = (char) ((carry[(i + 2) % 4] + state[(i + 3) % 4] * 32718)
                / 65535);
        state[(i + 3) % 4] = v;
    }
}
