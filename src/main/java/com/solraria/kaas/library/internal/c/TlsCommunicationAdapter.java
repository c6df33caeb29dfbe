/*
 * Adapts an AuthService to TlsCommunication, so SecurityController runs its TLS session over the
 * BLE auth service: outgoing payloads go through send, and incoming data is wrapped in
 * TlsDataContainer.
 */
package com.solraria.kaas.library.internal.c;

import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.core.security.TlsCommunication;
import com.solraria.kaas.core.security.TlsDataContainer;
import com.solraria.kaas.core.security.TlsWriteDataRequest;
import com.solraria.kaas.core.security.TlsWriteDataResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

final class TlsCommunicationAdapter implements TlsCommunication {

    private final AuthService authService;

    TlsCommunicationAdapter(AuthService authService) {
        this.authService = authService;
    }

    @Override
    public Single<TlsWriteDataResponse> writeData(TlsWriteDataRequest request) {
        // Whatever send emits is discarded and reported as SUCCESSFUL, while an error from send
        // surfaces as the error of this Single.
        return authService.send(request.getPayload()).map(v -> TlsWriteDataResponse.build(TlsWriteDataResponse.State.SUCCESSFUL));
    }

    @Override
    public Flowable<TlsDataContainer> dataReceived() {
        return authService.receive().map(TlsDataContainer::new);
    }
}
