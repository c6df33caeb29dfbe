/*
 * Converts internal key records into the external VirtualKey type, one at a time or as a batch.
 * toVirtualKeys runs every element through toVirtualKey and keeps only results that sync.reactivex
 * accepts, so the same check gates both the input record and the key it produces. No state is kept
 * between calls.
 */
package com.solraria.kaas.library.c;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.external.VirtualKey;
import com.solraria.kaas.library.sync;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

@Singleton
public final class VirtualKeyMapper {

    @Inject
    public VirtualKeyMapper() {
    }

    /**
     * Returns null rather than an empty VirtualKey when sync.reactivex rejects the input;
     * otherwise it copies fields across, several under new names: the client device actions
     * allowed becomes the actions mask, the shared device id becomes the vehicle id, and the
     * public-key-online flag becomes enableUserAuthenticated.
     */
    public final VirtualKey toVirtualKey(final VirtualKeyPrivate virtualKeyPrivate) {
        final VirtualKey virtualKey;
        if (sync.reactivex(virtualKeyPrivate)) {
            virtualKey = new VirtualKey();
            virtualKey.setId(virtualKeyPrivate.getId());
            virtualKey.setActionsAllowedMask(virtualKeyPrivate.getClientDeviceActionsAllowed());
            virtualKey.setNumberOfActionsAllowed(virtualKeyPrivate.getClientDeviceNumberOfActionsAllowed());
            virtualKey.setBluetoothName(virtualKeyPrivate.getBluetoothName());
            virtualKey.setEnableUserAuthenticated(virtualKeyPrivate.isFlagClientDevicePublicKeyOnline());
            virtualKey.setSerialNumber(virtualKeyPrivate.getSerialNumber());
            virtualKey.setVehicleId(virtualKeyPrivate.getSharedDeviceId());
            virtualKey.setSharedDeviceModuleType(virtualKeyPrivate.getSharedDeviceModuleType());

            // Each validity date is wrapped in a Joda DateTime only when sync.reactivex accepts
            // it; otherwise that date stays unset on the result.
            if (sync.reactivex(virtualKeyPrivate.getValidityEndDate())) {
                virtualKey.setValidityEndDate(new DateTime(virtualKeyPrivate.getValidityEndDate()));
            }

            if (sync.reactivex(virtualKeyPrivate.getValidityStartDate())) {
                virtualKey.setValidityStartDate(new DateTime(virtualKeyPrivate.getValidityStartDate()));
            }

            virtualKey.setVirtualKeyVersion(virtualKeyPrivate.getVirtualKeyVersion());
        } else {
            virtualKey = null;
        }

        return virtualKey;
    }

    /**
     * Builds a new mutable list in the collection's iteration order, so three inputs with one
     * rejected give a two-element list, and an empty collection gives an empty list.
     */
    public final List<VirtualKey> toVirtualKeys(final Collection<VirtualKeyPrivate> virtualKeysPrivate) {
        final List<VirtualKey> virtualKeys = new ArrayList<>();

        for (final VirtualKeyPrivate virtualKeyPrivate : virtualKeysPrivate) {
            final VirtualKey virtualKey = toVirtualKey(virtualKeyPrivate);

            if (sync.reactivex(virtualKey)) {
                virtualKeys.add(virtualKey);
            }
        }

        return virtualKeys;
    }
}
