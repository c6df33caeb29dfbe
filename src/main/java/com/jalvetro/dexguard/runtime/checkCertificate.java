package com.jalvetro.dexguard.runtime;

/**
 * The four 256-entry tables read by the string decoder's round function (values.values). They are
 * hidden data that the tree does not hold, so the tables stay empty and that decoder cannot run.
 */
public final class checkCertificate
{
    public static final checkCertificate values = new checkCertificate();

    public final int[][] CertificateChecker = {{}, {}, {}, {}};
}
