package com.jalvetro.dexguard.runtime.detection;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Compares the SHA-256 digest of the application's signing certificates, as PackageManager gives
 * them, with a digest written as colon-separated hex bytes. As every check here, it answers the ok
 * value when it finds nothing, that is when no signing certificate has this digest, and that value
 * XOR {@link #SIGNED_WITH_DIGEST} when one has. The callers check one digest per known signer and
 * treat the application as tampered when every answer is the ok value.
 */
public class CertificateChecker {

    public static final int SIGNED_WITH_DIGEST = 32;

    public static int checkCertificate(Context context, String digest, int okValue) {
        for (Signature signature : signers(context)) {
            if (sha256(signature.toByteArray()).equalsIgnoreCase(digest)) {
                return okValue ^ SIGNED_WITH_DIGEST;
            }
        }
        return okValue;
    }

    @SuppressWarnings("deprecation")
    private static Signature[] signers(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                SigningInfo info = packageManager.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                if (info != null) {
                    return info.hasMultipleSigners() ? info.getApkContentsSigners()
                            : info.getSigningCertificateHistory();
                }
            } else {
                Signature[] signatures = packageManager.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNATURES).signatures;
                if (signatures != null) {
                    return signatures;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // No package, no signer.
        }
        return new Signature[0];
    }

    private static String sha256(byte[] certificate) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(certificate);
            StringBuilder text = new StringBuilder();
            for (byte b : hash) {
                if (text.length() > 0) {
                    text.append(':');
                }
                text.append(String.format("%02X", b & 0xff));
            }
            return text.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
