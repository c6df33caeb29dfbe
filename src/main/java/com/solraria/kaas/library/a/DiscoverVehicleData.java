/*
 * Reads the list of vehicle data Items for the selected virtual key, using a data controller
 * chosen by the key's module type. executeSingle fails with SessionClosedException unless
 * SESSION_OPEN is set. It then loads the selected key, takes the BLE connection of the device with
 * the key's Bluetooth name and hands it to a matching controller. For a RABBIT key the match is a
 * controller that is an internal d.Callable; for a MOUSE key it is one that is an internal d.sync.
 * Any other case ends in an IllegalArgumentException.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.sync;
import com.solraria.kaas.library.e.KaasPrefs;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.internal.d.async;

import io.reactivex.Single;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class DiscoverVehicleData extends readRawVehicleData<List<Item>, Object> {

    private final SelectedVirtualKeyProvider virtualKeySource;
    private final async rabbitVehicleDataController;
    private final async mouseVehicleDataController;
    private final KaasPrefs kaasPreferences;
    private final KaasBleClient bleClient;

    /**
     * Initializes a new instance of this class.
     *
     * @param dependencies                various dependencies required for the operation internal setup.
     * @param settings                    library settings.
     * @param kaasPreferences             preferences of the library.
     * @param client                      the BLE client instance.
     * @param virtualKeySource            the virtual key source used to load the
     *                                    {@link VirtualKeyPrivate} instance.
     * @param rabbitVehicleDataController vehicle data controller for Rabbit modules.
     * @param mouseVehicleDataController  vehicle data controller for Mouse modules.
     */
    @Inject
    DiscoverVehicleData(
            com.solraria.kaas.library.d.Callable dependencies,
            sync settings,
            KaasPrefs kaasPreferences,
            KaasBleClient client,
            SelectedVirtualKeyProvider virtualKeySource,
            @Named("RabbitVehicleDataController") async rabbitVehicleDataController,
            @Named("MouseVehicleDataController") async mouseVehicleDataController) {
        super(dependencies);
        this.kaasPreferences = kaasPreferences;
        this.bleClient = client;
        this.virtualKeySource = virtualKeySource;
        this.rabbitVehicleDataController = rabbitVehicleDataController;
        this.mouseVehicleDataController = mouseVehicleDataController;
    }

    @Override
    public final Single<List<Item>> executeSingle(Object ignored) {
        // Checked when the Single is built, so a Single built while the session was open still
        // runs if the session is closed afterwards.
        if (!kaasPreferences.getFlag(KaasPrefs.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // Errors from loading the selected key pass through to the caller unchanged.
        Single<VirtualKeyPrivate> virtualKeySingle = virtualKeySource.getSelectedVirtualKey();
        KaasBleClient client = bleClient;
        // Order matters: the loop returns at the first controller that fits, so if both fit the
        // same module type the Rabbit-named one wins.
        List<async> controllers = Arrays.asList(rabbitVehicleDataController, mouseVehicleDataController);
        return virtualKeySingle.flatMap(virtualKey -> {
            // The device is looked up by name without a scan. Its connection is fetched before the
            // module type is checked, so this runs even for a key that ends in the error below.
            KaasBleConnection connection = client.getKaasDevice(virtualKey.getBluetoothName()).getKaasBleConnection();
            for (async vehicleDataController : controllers) {
                // The match depends on the controller's runtime class and the key's module type
                // together, not on which named binding supplied the controller.
                if (vehicleDataController instanceof com.solraria.kaas.library.internal.d.Callable
                        && virtualKey.getSharedDeviceModuleType() == ModuleType.RABBIT) {
                    return vehicleDataController.async(connection);
                } else if (vehicleDataController instanceof com.solraria.kaas.library.internal.d.sync
                        && virtualKey.getSharedDeviceModuleType() == ModuleType.MOUSE) {
                    return vehicleDataController.async(connection);
                }
            }
            // Reached when no controller fits, for example for an RCK_2 key.
            return Single.error(new IllegalArgumentException("Implementation not available"));
        });

    }

    @Override
    protected final String logTag() {
        return "DiscoverVehicleData";
    }
}
