/*
 * Updates a virtual key through the repository and turns the reply into the library's VirtualKey
 * type. Construction wires in the session prefs, the mapper and the repository, and passes the
 * executor provider and the CloseSession dependency to the superclass. executeSingle refuses to
 * run unless the SESSION_OPEN flag is set. Otherwise it copies the external request into an
 * UpdateVirtualKeyJsonRequest, calls the repository, and maps the result with the mapper.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.UpdateVirtualKeyRequest;
import com.solraria.kaas.library.external.VirtualKey;

import io.reactivex.Single;

import javax.inject.Inject;

public class UpdateVirtualKey extends readRawVehicleData<VirtualKey, UpdateVirtualKeyRequest> {
    private final com.solraria.kaas.library.e.KaasPrefs sessionState;
    private final com.solraria.kaas.library.c.VirtualKeyMapper responseMapper;
    private final VirtualKeyRepository virtualKeyRepository;

    @Override
    protected final String logTag() {
        return "UpdateVirtualKey";
    }

    @Inject
    public UpdateVirtualKey(com.solraria.kaas.library.d.Callable executorProvider,
                                 com.solraria.kaas.library.sync connectionSource,
                                 com.solraria.kaas.library.e.KaasPrefs sessionState,
                                 com.solraria.kaas.library.c.VirtualKeyMapper responseMapper,
                                 VirtualKeyRepository virtualKeyRepository,
                                 com.solraria.kaas.library.a.CloseSession dataSource) {
        super(executorProvider, dataSource);
        this.sessionState = sessionState;
        this.responseMapper = responseMapper;
        this.virtualKeyRepository = virtualKeyRepository;
    }

    @Override
    protected final Single executeSingle(UpdateVirtualKeyRequest updateVirtualKeyRequest) {
        // The session gate runs before any request is built, so nothing reaches the repository
        // while the session is closed. The failure is returned as an error Single rather than
        // thrown, so it arrives at the subscriber like any other error.
        if (!sessionState.getFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        UpdateVirtualKeyJsonRequest request;
        // The result of this static check on getId() decides which identifier leads the builder.
        // When the check passes, the key's own id is used; otherwise the integrator id is used.
        // The other six fields are passed the same way in both branches, so a change to one branch
        // must be made in the other as well.
        if (com.solraria.kaas.library.sync.reactivex(updateVirtualKeyRequest.getId())) {
            request = new UpdateVirtualKeyJsonRequest.Builder(updateVirtualKeyRequest.getId(), updateVirtualKeyRequest.getVersion(), updateVirtualKeyRequest.getValidityStartDate(), updateVirtualKeyRequest.getValidityEndDate(), updateVirtualKeyRequest.getAccessDeviceNumberOfActionsAllowed(), updateVirtualKeyRequest.getAccessDeviceActionsAllowed(), updateVirtualKeyRequest.getFlagAccessDevicePublicKeyOnline()).build();
        } else {
            request = new UpdateVirtualKeyJsonRequest.Builder(updateVirtualKeyRequest.getIntegratorId(), updateVirtualKeyRequest.getVersion(), updateVirtualKeyRequest.getValidityStartDate(), updateVirtualKeyRequest.getValidityEndDate(), updateVirtualKeyRequest.getAccessDeviceNumberOfActionsAllowed(), updateVirtualKeyRequest.getAccessDeviceActionsAllowed(), updateVirtualKeyRequest.getFlagAccessDevicePublicKeyOnline()).build();
        }

        // The mapper runs only on success. A repository error skips toVirtualKey and reaches the
        // caller unchanged.
        return virtualKeyRepository.updateVirtualKey(request)
                .map(responseMapper::toVirtualKey);
    }
}
