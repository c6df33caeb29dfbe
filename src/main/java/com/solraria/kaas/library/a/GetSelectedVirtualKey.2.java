package com.solraria.kaas.library.a;

import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.VirtualKey;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Provides the selected {@link VirtualKey}.
 */
public class GetSelectedVirtualKey extends readRawVehicleData<VirtualKey, Object> {

    private final com.solraria.kaas.library.e.sync settings;
    private final com.solraria.kaas.library.c.getState mapper;
    private final com.solraria.kaas.library.internal.Callable selectedVirtualKeySource;

    @Inject
    public GetSelectedVirtualKey(
            com.solraria.kaas.library.d.Callable postExecutionThread,
            com.solraria.kaas.library.sync syncHelper,
            com.solraria.kaas.library.e.sync settings,
            com.solraria.kaas.library.c.getState mapper,
            com.solraria.kaas.library.internal.Callable selectedVirtualKeySource) {
        super(postExecutionThread);
        this.settings = settings;
        this.mapper = mapper;
        this.selectedVirtualKeySource = selectedVirtualKeySource;
    }

    /**
     * Params are ignored. A closed session gives an error Single instead of a thrown exception, so
     * callers see SessionClosedException on subscribe.
     */
    @Override
    protected final Single<VirtualKey> reactivex(Object params) {
        if (!settings.async(com.solraria.kaas.library.e.sync.reactivex.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // Errors from the selected key source reach the caller unchanged; only a successful key is
        // mapped.
        return selectedVirtualKeySource.Callable().map(mapper::getState);
    }

    @Override
    protected final String reactivex() {
        return "GetSelectedVirtualKey";
    }

}
