/*
 * Copies device identifiers from an id source into a store. The primary id is read first, and only
 * when it is non-empty is it written, followed by the secondary id if that is also non-empty. The
 * source's getSharedDeviceId is then called, and two log lines bracket the copy, with their text
 * produced by a position-dependent XOR decoder.
 */
package com.solraria.kaas.core.security.c.a;

import android.widget.ExpandableListView;

import com.solraria.kaas.logging.Plop;

import javax.inject.Inject;

public final class setSharedDeviceId {

    private final getId id;
    private final setEncodedCommand store;

    /**
     * Creates a new device id helper.
     *
     * @param id Device id source
     * @param store Target store
     */
    @Inject
    setSharedDeviceId(getId id, setEncodedCommand store) {
        this.id = id;
        this.store = store;
    }

    /**
     * Copies the device ids held by {@code id} into {@code store}.
     */
    public final void setSharedDeviceId() {
        String deviceId = id.setEncodedCommand(getId.setEncodedCommand.setEncodedCommand);
        // Nothing to copy without a device id
        if (!deviceId.isEmpty()) {
            Plop.d(decode("", 5653).intern());
            // The primary id is stored before the secondary is read, so the store keeps it even
            // when the secondary turns out empty.
            store.setSharedDeviceId(setEncodedCommand.getEncodedCommand.setEncodedCommand, deviceId);
            String settingsId =
                    id.setEncodedCommand(getId.setEncodedCommand.setSharedDeviceId);
            if (!settingsId.isEmpty()) {
                store
                        .setSharedDeviceId(setEncodedCommand.getEncodedCommand.setSharedDeviceId,
                                settingsId);
            }
            // Reached only after a non-empty primary id has been copied.
            id.getSharedDeviceId();
            Plop.d(decode("", 26016 - ExpandableListView.getPackedPositionChild(0L)).intern());
        }
    }

    /**
     * Each character is XORed with i * pFactor and with the low 16 bits of key; for example, with
     * pFactor 5653 the position term at i = 2 is 11306. The output is always the same length as
     * the input.
     */
    private static String decode(final String pString, final int pFactor) {
        final long key = -2390285088104224976L;

        final char[] enc = pString.toCharArray();

        final char[] obf = new char[enc.length];
        for (int i = 0; i < enc.length; i++) {
            obf[i] = (char)(enc[i] ^ (i * pFactor) ^ key);
        }
        return new String(obf);
    }
}
