package com.solraria.kaas.library.internal.a.b;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.core.VirtualKeyPrivate;

import io.reactivex.Single;

import java.net.URI;

/**
 * Time synchronization service that communicates with the device
 * through {@link TransferService}.
 */
public interface TimeSyncService {

    /**
     * The status of time synchronization
     * <p>GET /time/st ->
     * <p>SYNCHRONISED (option)
     * <p>NEEDED (option)
     */
    URI statusUri = URI.create("time/st");

    /**
     * The request of time synchronization
     * <p>GET /time/seed -> ecu_message
     */
    URI seedUri = URI.create("time/seed");

    /**
     * The posting of ECU message
     */
    URI setUri = URI.create("se/set");

    /**
     * Try to synchronize the time of the device.
     * <p>
     * We will send a command for checking status of the last time synchronization
     * and if needed, we will send a request for the synchronization to the server:
     * {@link com.solraria.kaas.core.repository.RtcSyncRepository}
     * and pass the received message to the device.
     *
     * @param service {@link TransferService}
     * @param vkp     {@link VirtualKeyPrivate}
     * @return current or updated state of {@link async}
     */
    Single<async> synchronize(
            TransferService service,
            VirtualKeyPrivate vkp
    );

    /**
     * Start observing for time synchronisation status from the device
     * and handle it when the notification occurred.
     *
     * @param service Transfer service object
     * @param vkp     Virtual key object
     */
    void observeTimeSync(
            TransferService service,
            VirtualKeyPrivate vkp
    );

    /**
     * Dispose current subscription.
     */
    void dispose();
}
