package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.entity.setEncodedCommand;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.jakewharton.rx.ReplayingShare;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the {@link getEcuMessageVersion} that uses remote data/capabilities.
 */
public final class RemoteEcuMessageVersion implements getEcuMessageVersion {

    private final RestApi restApi;
    private final com.solraria.kaas.core.repository.cache.getId cache;

    /**
     * Constructor of the {@link RemoteEcuMessageVersion}.
     *
     * @param restApi   Provider of remote  calls.
     * @param cache     Provider of the local storage.
     */
    public RemoteEcuMessageVersion(final RestApi restApi, final com.solraria.kaas.core.repository.cache.getId cache) {
        this.restApi = restApi;
        this.cache = cache;
    }

    /**
     * Remote keys and one local snapshot are fetched together. The cache receives both the
     * local-only keys and the remote list, and the stream then reads from the cache.
     */
    @Override
    public Flowable<List<setEncodedCommand>> setEncodedCommand() {
        final Single<List<setEncodedCommand>> remoteKeys = restApi.getVirtualKeys();
        final Single<List<setEncodedCommand>> localKeys = cache.getSharedDeviceId().firstOrError();

        final Single<List<setEncodedCommand>> keys = Single.zip(remoteKeys, localKeys, (List<setEncodedCommand> remoteKeys1, List<setEncodedCommand> localKeys1) -> {
            final List<setEncodedCommand> merged = new ArrayList<>();

            for (setEncodedCommand localKey : localKeys1) {
                boolean found = false;

                for (setEncodedCommand remoteKey : remoteKeys1) {
                    // A local key counts as present remotely only when both its encoded command
                    // and its bluetooth name match.
                    if (remoteKey.getEncodedCommand().equals(localKey.getEncodedCommand()) && remoteKey.getBluetoothName() == localKey.getBluetoothName()) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    merged.add(localKey);
                }
            }

            // Unlike the ECU command source, this call runs even when merged is empty, so the
            // remote list always reaches the cache. Example: local K1, K2 and remote K2, K3 passes
            // ([K1], [K2, K3]).
            cache.getEncodedCommand(merged, remoteKeys1);

            return remoteKeys1;
        });

        // The emitted values are cache contents after the write, not the server response.
        return keys

                .toFlowable()
                .flatMap(vehicleKeys -> cache.getSharedDeviceId())

                // Add Flowable cache here to make sure this Flowable always emits last value
                .compose(ReplayingShare.instance());
    }

    /**
     * This is the one-shot form. It yields the first cache emission after the write.
     */
    @Override
    public Single<List<setEncodedCommand>> getEncodedCommand() {
        final Single<List<setEncodedCommand>> remoteKeys = restApi.getVirtualKeys();
        final Single<List<setEncodedCommand>> localKeys = cache.getSharedDeviceId().firstOrError();

        final Single<List<setEncodedCommand>> keys = Single.zip(remoteKeys, localKeys, (remoteKeys1, localKeys1) -> {
            final List<setEncodedCommand> merged = new ArrayList<>();

            for (setEncodedCommand localKey : localKeys1) {
                boolean found = false;

                for (setEncodedCommand remoteKey : remoteKeys1) {
                    if (remoteKey.getEncodedCommand().equals(localKey.getEncodedCommand()) && remoteKey.getBluetoothName() == localKey.getBluetoothName()) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    merged.add(localKey);
                }
            }

            cache.getEncodedCommand(merged, remoteKeys1);

            return remoteKeys1;
        });

        return keys
                .flatMap(vehicleKeys -> cache.getSharedDeviceId().firstOrError());
    }

    @Override
    public void getSharedDeviceId() {
        // Local-only operations are not offered by the remote variant; the cached variant handles
        // them.
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<List<setEncodedCommand>> setSharedDeviceId(String vehicleId) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<setEncodedCommand> setEncodedCommand(String vin, boolean lock) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<List<setEncodedCommand>> setEncodedCommand(List<setEncodedCommand> keys) {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public Single<setEncodedCommand> getSharedDeviceId(CreateVirtualKeyJsonRequest request) {
        // The cache is updated only when the server call succeeds. On error, nothing is stored.
        return restApi
                .createVirtualKey(request)
                .doOnSuccess(cache::setEncodedCommand);
    }

    @Override
    public Single<setEncodedCommand> getEncodedCommand(UpdateVirtualKeyJsonRequest request) {
        return restApi
                .updateVirtualKey(request)
                .doOnSuccess(cache::setEncodedCommand);
    }

    @Override
    public Single<RevokeVirtualKeyJsonResponse> getEncodedCommand(RevokeVirtualKeyJsonRequest request) {
        // After a successful revoke, the cache is queried with the request id and that result is
        // passed to cache.setEncodedCommand. The caller receives the server response. A failing
        // cache read fails the whole Single even though the revoke succeeded.
        return restApi
                .revokeVirtualKey(request)
                .flatMap(response -> cache
                        .EcuCommandPrivate(request.getId())
                        .doOnSuccess(cache::setEncodedCommand)
                        .map(l -> response));
    }
}
