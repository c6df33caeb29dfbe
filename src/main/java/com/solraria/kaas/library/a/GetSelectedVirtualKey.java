/*
 * Returns the currently selected virtual key as a public VirtualKey, but only while the session
 * flag in settings is set; otherwise the Single fails at once with SessionClosedException. The
 * lookup is delegated to the selected-key provider and its result goes through the mapper, so any
 * error from the provider reaches the caller unchanged.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.VirtualKey;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Provides the selected {@link VirtualKey}.
 */
public class GetSelectedVirtualKey extends readRawVehicleData<VirtualKey, Object> {

    private final com.solraria.kaas.library.e.KaasPrefs settings;
    private final com.solraria.kaas.library.c.VirtualKeyMapper mapper;
    private final com.solraria.kaas.library.internal.SelectedVirtualKeyProvider selectedVirtualKeySource;

    @Inject
    public GetSelectedVirtualKey(
            com.solraria.kaas.library.d.Callable postExecutionThread,
            com.solraria.kaas.library.sync syncHelper,
            com.solraria.kaas.library.e.KaasPrefs settings,
            com.solraria.kaas.library.c.VirtualKeyMapper mapper,
            com.solraria.kaas.library.internal.SelectedVirtualKeyProvider selectedVirtualKeySource) {
        super(postExecutionThread);
        this.settings = settings;
        this.mapper = mapper;
        this.selectedVirtualKeySource = selectedVirtualKeySource;
    }

    @Override
    protected final Single<VirtualKey> executeSingle(Object params) {
        // The flag is read when executeSingle is called, not on subscription, so a closed session
        // never reaches the provider.
        if (!settings.getFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // The mapper runs only on a successful lookup.
        return selectedVirtualKeySource.getSelectedVirtualKey().map(mapper::toVirtualKey);
    }

    @Override
    protected final String logTag() {
        return "GetSelectedVirtualKey";
    }

}
