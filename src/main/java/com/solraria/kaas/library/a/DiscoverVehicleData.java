package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.Settings;
import com.solraria.kaas.library.d.OperationDependencies;
import com.solraria.kaas.library.e.KaasPreferences;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.internal.VirtualKeyPrivateSource;
import com.solraria.kaas.library.internal.d.MouseVehicleDataController;
import com.solraria.kaas.library.internal.d.RabbitVehicleDataController;
import com.solraria.kaas.library.internal.d.VehicleDataController;

import io.reactivex.Single;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Lists the data items of the vehicle, using the controller that matches the selected key's module
 * type.
 */
public class DiscoverVehicleData extends Operation<List<Item>, Object> {

    private final VirtualKeyPrivateSource virtualKeySource;
    private final VehicleDataController rabbitVehicleDataController;
    private final VehicleDataController mouseVehicleDataController;
    private final KaasPreferences kaasPreferences;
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
            OperationDependencies dependencies,
            Settings settings,
            KaasPreferences kaasPreferences,
            KaasBleClient client,
            VirtualKeyPrivateSource virtualKeySource,
            @Named("RabbitVehicleDataController") VehicleDataController rabbitVehicleDataController,
            @Named("MouseVehicleDataController") VehicleDataController mouseVehicleDataController) {
        super(dependencies);
        this.kaasPreferences = kaasPreferences;
        this.bleClient = client;
        this.virtualKeySource = virtualKeySource;
        this.rabbitVehicleDataController = rabbitVehicleDataController;
        this.mouseVehicleDataController = mouseVehicleDataController;
    }

    @Override
    public final Single<List<Item>> execute(Object ignored) {
        // When the session flag is false, this fails before loading the key or touching BLE. The
        // failure is emitted as an error, not thrown.
        if (!kaasPreferences.getBoolean(KaasPreferences.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        Single<VirtualKeyPrivate> virtualKeySingle = virtualKeySource.getSingle();
        KaasBleClient client = bleClient;
        List<VehicleDataController> controllers = Arrays.asList(rabbitVehicleDataController, mouseVehicleDataController);
        return virtualKeySingle.flatMap(virtualKey -> {
            // Takes the connection the device already holds, found by the key's Bluetooth name. No
            // scan or connect is started here.
            KaasBleConnection connection = client.getKaasDevice(virtualKey.getBluetoothName()).getKaasBleConnection();
            for (VehicleDataController vehicleDataController : controllers) {
                // Both checks must hold. RABBIT needs a RabbitVehicleDataController and MOUSE
                // needs a MouseVehicleDataController, whichever name the controller was injected
                // under.
                if (vehicleDataController instanceof RabbitVehicleDataController
                        && virtualKey.getSharedDeviceModuleType() == ModuleType.RABBIT) {
                    return vehicleDataController.discover(connection);
                } else if (vehicleDataController instanceof MouseVehicleDataController
                        && virtualKey.getSharedDeviceModuleType() == ModuleType.MOUSE) {
                    return vehicleDataController.discover(connection);
                }
            }
            // Reached for RCK_2 and any other module type, and also when neither injected
            // controller has the expected class. The failure is emitted as an error.
            return Single.error(new IllegalArgumentException("Implementation not available"));
        });

    }

    @Override
    protected final String getName() {
        return "DiscoverVehicleData";
    }
}
