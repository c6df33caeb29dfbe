/*
 * Creates the parent store from an EncryptedSharedPreferences instance whose file name comes from
 * the private decode routine, with the master key from MasterKeys.getOrCreate, AES-256 SIV for
 * preference keys and AES-256 GCM for values. decode is a per-character XOR whose key stream is
 * refreshed at each position by an external routine before the static masks are applied.
 */
package com.solraria.kaas.core.security.c.a;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.inject.Singleton;

@Singleton //NOPMD
public final class EcuMessagePrivate extends setEncodedCommand { //NOPMD

    /**
     * XOR term shared by every decode call; only its low 16 bits reach the output, because the
     * long result is cast down to char.
     */
    private static long cipherKey = -7665619894740600891L;
    private static int intMask;
    private static char charMask;

    /**
     * Creating the master key or the preferences can throw GeneralSecurityException or
     * IOException, and both propagate out of construction.
     */
    public EcuMessagePrivate(Context context) throws GeneralSecurityException, IOException {
        super(EncryptedSharedPreferences.create(decode("",
                "",
                "",
                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1866326778, (char) TextUtils.getOffsetAfter("", 0))
                .intern(), MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM));
    }

    private static String decode(String seed,
                                 String rounds,
                                 String data,
                                 int roundOffset,
                                 char seedMask) {
        // Returning early means the state arrays, indexed at [0] and [2] below, are never touched
        // when there is no data.
        if (data.isEmpty()) {
            return "";
        }
        char[] input = data.toCharArray();
        char[] roundState = rounds.toCharArray();
        char[] seedState = seed.toCharArray().clone();
        char[] roundCopy = roundState.clone();

        seedState[0] = (char) (seedMask ^ seedState[0]);
        // Requires at least one seed character and at least three round characters, or these two
        // writes throw.
        roundCopy[2] += (char) roundOffset;

        char[] output = new char[input.length];
        for (int i = 0; i < input.length; i++) {
            // Updates the key state for position i
            com.e.b.getEncodedCommand.setSharedDeviceId(seedState, roundCopy, i);
            // Position i reads seed entry (i + 3) % 4, so the seed needs four characters; for
            // example i = 0 reads index 3 and i = 1 reads index 0.
            output[i] = (char) (int) (input[i] ^ seedState[(i + 3) % 4] ^ cipherKey ^ intMask ^ charMask);
        }

        return new String(output);
    }

}
