/*
 * Marks a virtual key, given as an object or an id, as the selected one and returns it mapped. It
 * needs an open session. If a different key is already stored, the change requester runs first and
 * its errors are ignored. The repository lookup must return a key, or the Single fails with
 * VirtualKeyException, and the id is saved only after that lookup succeeds.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.VirtualKeyException;
import com.solraria.kaas.library.external.SelectVirtualKeyRequest;
import com.solraria.kaas.library.external.VirtualKey;
import com.solraria.kaas.library.sync;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Selects a {@link VirtualKey} from the ones in the {@link VirtualKeyRepository} and stores its id.
 */
public class SelectVirtualKey extends readRawVehicleData<VirtualKey, SelectVirtualKeyRequest> {

    private final com.solraria.kaas.library.e.KaasPrefs settings;
    private final VirtualKeyRepository virtualKeyRepository;
    private final com.solraria.kaas.library.c.VirtualKeyMapper mapper;
    private final cancel keyChangeRequester;

    @Inject
    public SelectVirtualKey(
            com.solraria.kaas.library.d.Callable postExecutionThread,
            com.solraria.kaas.library.sync syncHelper,
            com.solraria.kaas.library.e.KaasPrefs settings,
            com.solraria.kaas.library.c.VirtualKeyMapper mapper,
            VirtualKeyRepository virtualKeyRepository,
            cancel keyChangeRequester) {
        super(postExecutionThread);
        this.settings = settings;
        this.virtualKeyRepository = virtualKeyRepository;
        this.mapper = mapper;
        this.keyChangeRequester = keyChangeRequester;
    }

    @Override
    protected final Single<VirtualKey> executeSingle(SelectVirtualKeyRequest params) {
        if (!settings.getFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // "0" is the default when nothing is stored and is treated below as "no previous
        // selection".
        String storedKeyId = settings.getString(com.solraria.kaas.library.e.KaasPrefs.Key.SELECTED_VIRTUAL_KEY_ID, "0");

        String keyId;
        // A full VirtualKey wins over an id when both are given; with neither, the call fails with
        // IllegalArgumentException before subscription.
        if (sync.reactivex(params.getVirtualKey())) {
            keyId = params.getVirtualKey().getId();
        } else if (sync.reactivex(params.getVirtualKeyId())) {
            keyId = params.getVirtualKeyId();
        } else {
            return Single.error(new IllegalArgumentException("No valid VirtualKey or VirtualKeyId provided"));
        }

        return Single.just(keyId)
                .flatMap(virtualKeyId -> {
                    // Selecting another key than the stored one calls the change requester first; its errors are ignored.
                    if (!storedKeyId.equals("0") && !virtualKeyId.equals(storedKeyId)) {
                        return keyChangeRequester.executeSingle(null);
                    } else {
                        return Single.just(true);
                    }
                })
                .onErrorResumeNext(Single.just(true))
                .flatMap(__ -> virtualKeyRepository.getVirtualKey(keyId))
                .map(virtualKeyPrivates -> {
                    if (virtualKeyPrivates.isEmpty()) {
                        throw new VirtualKeyException("The VirtualKey requested does not exists");
                    }

                    // Only the first match is used when the lookup returns several keys.
                    return virtualKeyPrivates.get(0);
                })
                .doOnSuccess(virtualKeyPrivate -> settings.putString(com.solraria.kaas.library.e.KaasPrefs.Key.SELECTED_VIRTUAL_KEY_ID,
                        virtualKeyPrivate.getId()))
                .map(mapper::toVirtualKey);
    }

    @Override
    protected final String logTag() {
        return "SelectVirtualKey";
    }

}
