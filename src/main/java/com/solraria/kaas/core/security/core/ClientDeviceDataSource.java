/*
 * Sends client-device update requests through RestApi and supplies the lowercase hex encoder that
 * JniSecurityCore uses to format byte arrays for Plop.
 */
package com.solraria.kaas.core.security.core;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.Single;

public final class ClientDeviceDataSource implements com.solraria.kaas.core.repository.data.e.setEncodedCommand {
    private RestApi restApi;

    public ClientDeviceDataSource() {}

    public ClientDeviceDataSource(RestApi restApi) {
        this.restApi = restApi;
    }

    /**
     * Each byte becomes two lowercase digits, high nibble first, and masking keeps negative bytes
     * in range, so byte -91 (0xA5) gives "a5"; null gives an empty string.
     */
    public static String toHex(byte[] data) {
        if (data == null) return "";

        StringBuilder sb = new StringBuilder(data.length * 2);

        String HEXES = "0123456789abcdef";
        for (byte b : data) {
            sb.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
        }

        return sb.toString();
    }

    @Override
    public Single<Boolean> getEncodedCommand(UpdateClientDeviceJsonRequest request) {
        return  restApi.updateClientDevice(request);
    }
}
