/*
 * Static helpers: one reverses an int array in place, the other computes a round value from four
 * lookup tables.
 */
package com.jalvetro.dexguard.runtime;

public final class values
{
    public static int CertificateChecker;
    public static int checkCertificate_3;
    public static int values;
    public static final Object About = new Object();

    /**
     * Swaps from both ends inward: length 18 swaps 9 pairs, an odd length keeps its middle, and
     * lengths 0 or 1 stay unchanged.
     */
    public static void checkCertificate(int [] keys) {
        for (int i = 0; i < keys.length/2; i++) {
            int tmp = keys[i];
            keys[i] = keys[keys.length-i-1];
            keys[keys.length-i-1] = tmp;
        }
    }

    // Feistel round function over the four shared lookup tables.
    public static int values(int i)
    {
        checkCertificate values = checkCertificate.values;
        // Since + binds tighter than ^, this computes ((T0+T1)^T2)+T3 over the four bytes of i,
        // high byte first.
        return (values.CertificateChecker[0][i >>> 24 & 0xff] + values.CertificateChecker[1][i >>> 16 & 0xff]
                ^ values.CertificateChecker[2][i >>> 8 & 0xff])
                + values.CertificateChecker[3][i & 0xff];
    }
}
