/*
 * Resolves the selected virtual key by reading its id from KaasPrefs and, unless the id equals
 * "0", loading it from VirtualKeyRepository and taking the first entry of the returned list. Both
 * failure paths are reported as errors of the returned Single rather than thrown to the caller.
 */
package com.solraria.kaas.library.internal;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.library.e.KaasPrefs;
import com.solraria.kaas.library.exception.NoSelectedVirtualKeyException;
import com.solraria.kaas.library.exception.VirtualKeyException;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Resolves the currently selected {@link VirtualKeyPrivate}.
 */
public final class SelectedVirtualKeyProvider {
    private final KaasPrefs settings;
    private final VirtualKeyRepository repository;

    @Inject
    public SelectedVirtualKeyProvider(KaasPrefs settings, VirtualKeyRepository repository) {
        this.settings = settings;
        this.repository = repository;
    }

    /**
     * The preference is read when this method is called, not when the Single is subscribed, so a
     * selection changed in between is not seen by that Single.
     */
    public final Single<VirtualKeyPrivate> getSelectedVirtualKey() {
        // "0" stands for no selected key
        String virtualKeyId = settings.getString(
                KaasPrefs.Key.SELECTED_VIRTUAL_KEY_ID,
                "0"
        );

        if (virtualKeyId.equals("0")) {
            return Single.error(new NoSelectedVirtualKeyException(
                    "Select one `VirtualKey` using `KaaS#" +
                            "selectVirtualKey()` first"
            ));
        } else {

            // Any upstream error, including an IndexOutOfBoundsException from get(0) on an empty
            // list, is replaced by a VirtualKeyException and the original cause is dropped.
            return repository.getVirtualKey(virtualKeyId)
                    .map(virtualKeys -> virtualKeys.get(0))
                    .onErrorResumeNext(throwable -> {
                        throw new VirtualKeyException("Selected VirtualKey" +
                                " no longer exists");
                    });
        }
    }
}
