/*
 * Reads vehicle data for the selected virtual key over its Bluetooth connection and merges the
 * answers into one VehicleDataResponse. executeSingle first requires the SESSION_OPEN flag, then
 * resolves the selected key, looks up its device by Bluetooth name and picks the injected
 * controller whose runtime type matches the key's module type. fetchVehicleData packs the
 * requested items into size-limited SynthesisRequests, runs them one after another through that
 * controller and folds each item of each response into a typed field of the result. toBits,
 * firstHalf, secondHalf and applyState turn bitmask items into per-door and per-window states on
 * the status objects held by the result.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.ble.KaaSBleException;
import com.solraria.kaas.library.external.DataItem;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.SynthesisObject;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;
import com.solraria.kaas.library.external.VehicleDataResponse;
import com.solraria.kaas.library.internal.d.async;
import com.solraria.kaas.library.sync;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Takes a getState holding the requested DataItems and emits a single merged VehicleDataResponse;
 * only the scheduler is passed up to readRawVehicleData.
 */
public class getSessionRequestToken extends readRawVehicleData<VehicleDataResponse, getSessionRequestToken.getState> {

    private final com.solraria.kaas.library.e.KaasPrefs sessionState;
    private final KaasBleClient bleClient;
    private final com.solraria.kaas.library.internal.SelectedVirtualKeyProvider virtualKeySource;
    /**
     * The two controllers are tried in the order rabbit, then mouse; which one serves a key is
     * decided by its runtime type in executeSingle, not by the name it was injected under.
     */
    private final async rabbitController;
    private final async mouseController;

    @Inject
    getSessionRequestToken(com.solraria.kaas.library.d.Callable scheduler,
                           com.solraria.kaas.library.sync utils,
                           com.solraria.kaas.library.e.KaasPrefs sessionState,
                           KaasBleClient bleClient,
                           com.solraria.kaas.library.internal.SelectedVirtualKeyProvider virtualKeySource,
                           @Named("RabbitVehicleDataController") async rabbitController,
                           @Named("MouseVehicleDataController") async mouseController) {
        super(scheduler);
        this.sessionState = sessionState;
        this.bleClient = bleClient;
        this.virtualKeySource = virtualKeySource;
        this.rabbitController = rabbitController;
        this.mouseController = mouseController;
    }

    @Override
    protected String logTag() {
        return "GetVehicleData";
    }

    @Override
    public Single<VehicleDataResponse> executeSingle(final getState params) {

        // The flag is read on every call, so a session closed after this object was built still
        // fails here, and the failure arrives as an error Single rather than a thrown exception.
        if (!sessionState.getFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        Single<VirtualKeyPrivate> virtualKeyPrivateSingle =
                virtualKeySource.getSelectedVirtualKey();

        return virtualKeyPrivateSingle
                .flatMap(new Function<VirtualKeyPrivate, SingleSource<? extends VehicleDataResponse>>() {
                    @Override
                    public SingleSource<? extends VehicleDataResponse> apply(VirtualKeyPrivate vkp) throws Exception {
                        // Anything thrown inside this flatMap function is turned by RxJava into an
                        // error of the returned Single, so the KaaSBleException below reaches the
                        // subscriber as an error.
                        KaasDevice device = bleClient.getKaasDevice(vkp.getBluetoothName());
                        if (sync.async(device)) {
                            throw new KaaSBleException("No active connection or device not scanned");
                        }
                        KaasBleConnection connection = device.getKaasBleConnection();

                        // A RABBIT key needs a controller that is an internal.d.Callable and a
                        // MOUSE key one that is an internal.d.sync; the first match in list order
                        // wins. Any other module type, or no controller of the needed type, ends
                        // the loop and yields the IllegalArgumentException error below.
                        for (async controller : Arrays.asList(rabbitController, mouseController)) {
                            if (controller instanceof com.solraria.kaas.library.internal.d.Callable && vkp.getSharedDeviceModuleType() == ModuleType.RABBIT) {
                                return fetchVehicleData(connection, controller);
                            }
                            if (controller instanceof com.solraria.kaas.library.internal.d.sync && vkp.getSharedDeviceModuleType() == ModuleType.MOUSE) {
                                return fetchVehicleData(connection, controller);
                            }
                        }
                        return Single.error(new IllegalArgumentException("Implementation not available"));
                    }

                    // The parameter named vkp is the device connection, not the virtual key; it is
                    // handed unchanged to the controller for every request.
                    private Single<VehicleDataResponse> fetchVehicleData(KaasBleConnection vkp, async controller) {
                        final List<Single<SynthesisResponse>> singles = new ArrayList<>();
                        final List<SynthesisRequest> requestList = new ArrayList<>();

                        // split single requests to maximum package size
                        int byteSize = 1;
                        // byteSize starts at 1 for each request and grows by item.async for every
                        // item added, which decides when the current request is closed and a new
                        // one begun.
                        SynthesisRequest synthesisRequest = new SynthesisRequest();
                        for (DataItem dataItem : params.dataItems) {
                            for (DataItem.async item : dataItem.dataItems) {
                                // Only the request being filled is searched, so an item already
                                // placed in an earlier request is added again if it is requested
                                // again.
                                if (synthesisRequest.getItemList().contains(item.sync.getValue())) {
                                    continue;
                                }
                                byteSize += item.async;
                                // Example with item sizes 100, 100 and 50: byteSize goes 101, 201,
                                // then 251; the third item reaches 245, so the first two are
                                // flushed and a new request starts at 1 + 50 = 51 holding the
                                // third. A request's total thus stays below 245 unless one item
                                // alone reaches it.
                                if (byteSize >= 245) {
                                    requestList.add(synthesisRequest);
                                    synthesisRequest = new SynthesisRequest();
                                    byteSize = 1 + item.async;
                                }
                                synthesisRequest.addItem(item.sync.getValue());
                            }
                        }
                        // Adds the last partly filled request; with no items requested it stays
                        // empty and is not added.
                        if (!synthesisRequest.getItemList().isEmpty()) {
                            requestList.add(synthesisRequest);
                        }

                        for (SynthesisRequest request : requestList) {
                            // Requests are added in the same order as requestList, so responses
                            // come back in the order the items were requested.
                            Single<SynthesisResponse> responseSingle = controller.reactivex(vkp, request);
                            singles.add(responseSingle);
                        }

                        // Single.concat subscribes to the request Singles one at a time in list
                        // order; buffer(requestList.size()) gathers all responses into one list,
                        // and singleOrError makes that list the value of the Single. An error from
                        // any request ends the chain with that error and nothing is merged.
                        return Single.concat(singles).buffer(requestList.size())
                                .singleOrError()
                                .map(new Function<List<SynthesisResponse>, VehicleDataResponse>() {
                                    @Override
                                    public VehicleDataResponse apply(List<SynthesisResponse> synthesisResponses) throws Exception {
                                        // merge results
                                        final VehicleDataResponse mergedResult = new VehicleDataResponse();
                                        // Responses are folded in turn into one result: for keys
                                        // that fill a single field a later response overwrites an
                                        // earlier one, while keys handled by default are appended
                                        // to generic, so they can appear more than once.
                                        for (SynthesisResponse response : synthesisResponses) {
                                            for (Map.Entry<Item, List<SynthesisObject>> entry : response.getSynthesisResponseItems().entrySet()) {
                                                final Item key = entry.getKey();
                                                // Reset for every key, so the value picked for one
                                                // key never leaks into the next.
                                                VehicleDataResponse.BaseItem<?> value = null;

                                                // Within one entry, Float values keep the largest
                                                // seen, for example 3.0, 7.5, 5.0 gives 7.5; every
                                                // other type replaces value, so the last object in
                                                // the list wins. A List value is wrapped as a
                                                // FloatArrayItem on the assumption that it holds
                                                // Floats.
                                                for (SynthesisObject item : entry.getValue()) {
                                                    if (item.getValue() instanceof Float) {
                                                        if (sync.async(value)) {
                                                            value = new VehicleDataResponse.FloatItem((Float) item.getValue(), item.getTimestamp(), item.getUnit(), item.getError());
                                                        } else {
                                                            if ((float) item.getValue() > (float) value.getValue()) {
                                                                value = new VehicleDataResponse.FloatItem((Float) item.getValue(), item.getTimestamp(), item.getUnit(), item.getError());
                                                            }
                                                        }
                                                    } else if (item.getValue() instanceof Long) {
                                                        value = new VehicleDataResponse.LongItem((Long) item.getValue(), item.getTimestamp(), item.getUnit(), item.getError());
                                                    } else if (item.getValue() instanceof Integer) {
                                                        value = new VehicleDataResponse.IntegerItem((Integer) item.getValue(), item.getTimestamp(), item.getUnit(), item.getError());
                                                    } else if (item.getValue() instanceof String) {
                                                        value = new VehicleDataResponse.StringItem((String) item.getValue(), item.getTimestamp(), item.getUnit(), item.getError());
                                                    } else if (item.getValue() instanceof Boolean) {
                                                        value = new VehicleDataResponse.BooleanItem((Boolean) item.getValue(), item.getTimestamp(), item.getUnit(), item.getError());
                                                    } else if (item.getValue() instanceof List) {
                                                        value = new VehicleDataResponse.FloatArrayItem((List<Float>) item.getValue(), item.getTimestamp(), item.getUnit(), item.getError());
                                                    } else {
                                                        value = new VehicleDataResponse.BaseItem<>(item.getValue(), item.getTimestamp(), item.getUnit(), item.getError());
                                                    }
                                                }

                                                // Only a value whose getError() is 0 reaches the
                                                // switch; a key whose chosen value carries any error
                                                // code leaves its field in the result untouched.
                                                if (!sync.async(value) && value.getError() == 0) {
                                                    switch (key) {
                                                        case ITEM_ODOMETER:
                                                            mergedResult.odometer = new VehicleDataResponse.Odometer(value);
                                                            break;
                                                        case ITEM_VEHICLESPEED:
                                                            mergedResult.vehicleSpeed = new VehicleDataResponse.VehicleSpeed(value);
                                                            break;
                                                        case ITEM_COOLANTTEMPERATURE:
                                                            mergedResult.coolantTemperature = new VehicleDataResponse.CoolantTemperature(value);
                                                            break;
                                                        case ITEM_ENGINESPEED:
                                                            mergedResult.engineSpeed = new VehicleDataResponse.EngineSpeed(value);
                                                            break;
                                                        case ITEM_GNSS_POSITION:
                                                            // A position that did not arrive as a float list is
                                                            // replaced by an empty list, keeping its time, unit
                                                            // and error, so GpsLocation always receives list
                                                            // data.
                                                            if(!(value instanceof VehicleDataResponse.FloatArrayItem)){
                                                                value = new VehicleDataResponse.BaseItem<>(Arrays.asList(), value.getTime(), value.getUnit(), value.getError());
                                                            }

                                                            mergedResult.gpsLocation = new VehicleDataResponse.GpsLocation(value);
                                                            break;
                                                        case ITEM_TRANSMISSION:
                                                            // A float gear is rounded to the nearest int, so 2.6
                                                            // becomes 3 and 2.4 becomes 2; other item types are
                                                            // passed on as they are.
                                                            if (value instanceof VehicleDataResponse.FloatItem) {
                                                                int gear = Math.round((float) value.getValue());
                                                                value = new VehicleDataResponse.IntegerItem(gear, value.getTime(), value.getUnit(), value.getError());
                                                            }
                                                            mergedResult.transmissionPosition = new VehicleDataResponse.TransmissionPosition(value);
                                                            break;
                                                        case ITEM_ANON0:
                                                            /*
                                                             * The Anon0 transmission position is used only if there's no other transmission item available.
                                                             */
                                                            if (sync.async(mergedResult.transmissionPosition)) {
                                                                // This only fills an empty field at the moment this
                                                                // entry is handled, so a later ITEM_TRANSMISSION
                                                                // entry, in this or a following response, still
                                                                // replaces it; the float rounding matches the
                                                                // ITEM_TRANSMISSION case.
                                                                VehicleDataResponse.BaseItem gearItem;

                                                                if (value instanceof VehicleDataResponse.FloatItem) {
                                                                    int gear = Math.round((float) value.getValue());
                                                                    gearItem = new VehicleDataResponse.IntegerItem(gear, value.getTime(), value.getUnit(),
                                                                            value.getError());
                                                                } else {
                                                                    gearItem = value;
                                                                }
                                                                mergedResult.transmissionPosition = new VehicleDataResponse.TransmissionPosition(gearItem);
                                                            }
                                                            break;
                                                        case ITEM_FUELLEVEL:
                                                            mergedResult.fuelLevel = new VehicleDataResponse.FuelLevel(value);
                                                            break;
                                                        case ITEM_BATTERYCAPACITY:
                                                            mergedResult.batteryCapacity = new VehicleDataResponse.BatteryCapacity(value);
                                                            break;
                                                        case ITEM_ENGINEOIL_REMAININGLIFE:
                                                            mergedResult.remainingEngineOilLife = new VehicleDataResponse.RemainingEngineOilLife(value);
                                                            break;
                                                        case ITEM_STATEOFCHARGE:
                                                            mergedResult.stateOfCharge = new VehicleDataResponse.StateOfCharge(value);
                                                            break;
                                                        case ITEM_BATTERYVOLTAGE:
                                                            mergedResult.batteryVoltage = new VehicleDataResponse.BatteryVoltage(value);
                                                            break;
                                                        case ITEM_TYREPRESSUREFRONTLEFT:
                                                            // The first corner seen creates the TirePressure
                                                            // from its own value, and later corners only set
                                                            // their slot; each corner casts its value to Float,
                                                            // so a corner value of another type fails the whole
                                                            // merge with a ClassCastException.
                                                            if (sync.async(mergedResult.tirePressure)) {
                                                                mergedResult.tirePressure = new VehicleDataResponse.TirePressure(value);
                                                            }
                                                            mergedResult.tirePressure.setFrontLeft((Float) value.getValue());
                                                            break;
                                                        case ITEM_TYREPRESSUREFRONTRIGHT:
                                                            if (sync.async(mergedResult.tirePressure)) {
                                                                mergedResult.tirePressure = new VehicleDataResponse.TirePressure(value);
                                                            }
                                                            mergedResult.tirePressure.setFrontRight((Float) value.getValue());
                                                            break;
                                                        case ITEM_TYREPRESSUREREARLEFT:
                                                            if (sync.async(mergedResult.tirePressure)) {
                                                                mergedResult.tirePressure = new VehicleDataResponse.TirePressure(value);
                                                            }
                                                            mergedResult.tirePressure.setRearLeft((Float) value.getValue());
                                                            break;
                                                        case ITEM_TYREPRESSUREREARRIGHT:
                                                            if (sync.async(mergedResult.tirePressure)) {
                                                                mergedResult.tirePressure = new VehicleDataResponse.TirePressure(value);
                                                            }
                                                            mergedResult.tirePressure.setRearRight((Float) value.getValue());
                                                            break;
                                                        case ITEM_DOORS_CLOSE_STATUS:
                                                            // An existing status object from an earlier response
                                                            // is reused and updated slot by slot rather than
                                                            // replaced.
                                                            if (sync.async(mergedResult.doorsCloseStatus)) {
                                                                mergedResult.doorsCloseStatus = new VehicleDataResponse.DoorsCloseStatus(value);
                                                            }
                                                            // The low 8 bits say which positions are reported
                                                            // and the next 8 bits give their state. Example: 770
                                                            // has bits 1, 8 and 9 set, so position 1 is reported
                                                            // with state bit 9 set and becomes OPEN (front
                                                            // left); position 0 has its state bit 8 set but no
                                                            // report bit, so it stays NOT_AVAILABLE like every
                                                            // other position.
                                                            final char[] bits = toBits(value);
                                                            final char[] openIndicators = firstHalf(bits);
                                                            final char[] doorsOpen = secondHalf(bits);
                                                            for (int i = 0; i < openIndicators.length; i++) {
                                                                // Every position 0 to 7 is written on each pass, so
                                                                // a position not reported in this value is set back
                                                                // to NOT_AVAILABLE even if an earlier response had
                                                                // set it.
                                                                if (openIndicators[i] == '1') {
                                                                    if (doorsOpen[i] == '1') {
                                                                        mergedResult.doorsCloseStatus = applyState(mergedResult.doorsCloseStatus, VehicleDataResponse.DoorCloseState.OPEN, i);
                                                                    } else {
                                                                        mergedResult.doorsCloseStatus = applyState(mergedResult.doorsCloseStatus, VehicleDataResponse.DoorCloseState.CLOSED, i);
                                                                    }
                                                                } else {
                                                                    mergedResult.doorsCloseStatus = applyState(mergedResult.doorsCloseStatus, VehicleDataResponse.DoorCloseState.NOT_AVAILABLE, i);
                                                                }
                                                            }
                                                            break;
                                                        case ITEM_DOORS_LOCK_STATUS:
                                                            if (sync.async(mergedResult.doorsLockStatus)) {
                                                                mergedResult.doorsLockStatus = new VehicleDataResponse.DoorsLockStatus(value);
                                                            }
                                                            // Same bit layout as the doors, but here a set state
                                                            // bit means UNLOCKED and a clear one LOCKED.
                                                            final char[] openIndicators2 = firstHalf(toBits(value));
                                                            final char[] doorsLocked = secondHalf(toBits(value));
                                                            for (int i = 0; i < openIndicators2.length; i++) {
                                                                if (openIndicators2[i] == '1') {
                                                                    if (doorsLocked[i] == '1') {
                                                                        mergedResult.doorsLockStatus = applyState(mergedResult.doorsLockStatus,
                                                                                VehicleDataResponse.DoorLockState.UNLOCKED, i);
                                                                    } else {
                                                                        mergedResult.doorsLockStatus = applyState(mergedResult.doorsLockStatus,
                                                                                VehicleDataResponse.DoorLockState.LOCKED, i);
                                                                    }
                                                                } else {
                                                                    mergedResult.doorsLockStatus = applyState(mergedResult.doorsLockStatus,
                                                                            VehicleDataResponse.DoorLockState.NOT_AVAILABLE, i);
                                                                }
                                                            }
                                                            break;
                                                        case ITEM_WINDOWS_CLOSE_STATUS:
                                                            if (sync.async(mergedResult.windowsStatus)) {
                                                                mergedResult.windowsStatus = new VehicleDataResponse.WindowsCloseStatus(value);
                                                            }
                                                            // Same bit layout as the doors; applyState has no
                                                            // window slot for positions 6 and 7, so those bits
                                                            // are read but change nothing.
                                                            final char[] openIndicators3 = firstHalf(toBits(value));
                                                            final char[] windowsOpen = secondHalf(toBits(value));
                                                            for (int i = 0; i < openIndicators3.length; i++) {
                                                                if (openIndicators3[i] == '1') {
                                                                    if (windowsOpen[i] == '1') {
                                                                        mergedResult.windowsStatus = applyState(mergedResult.windowsStatus, VehicleDataResponse.WindowCloseState.OPEN, i);
                                                                    } else {
                                                                        mergedResult.windowsStatus = applyState(mergedResult.windowsStatus, VehicleDataResponse.WindowCloseState.CLOSED, i);
                                                                    }
                                                                } else {
                                                                    mergedResult.windowsStatus = applyState(mergedResult.windowsStatus, VehicleDataResponse.WindowCloseState.NOT_AVAILABLE, i);
                                                                }
                                                            }
                                                            break;
                                                        case ITEM_GAS_LEVEL:
                                                            mergedResult.gasLevel = new VehicleDataResponse.GasLevel(value);
                                                            break;
                                                        case ITEM_IGNITIONSTATUS:
                                                            // The ignition value is rounded the same way as a
                                                            // gear, so 1.6 becomes an IntegerItem of 2.
                                                            VehicleDataResponse.BaseItem ignItem = value;
                                                            if (ignItem instanceof VehicleDataResponse.FloatItem) {
                                                                int gear = Math.round((float) ignItem.getValue());
                                                                ignItem = new VehicleDataResponse.IntegerItem(gear, ignItem.getTime(), ignItem.getUnit(), ignItem.getError());
                                                            }
                                                            mergedResult.ignitionStatus = new VehicleDataResponse.IgnitionStatus(ignItem);
                                                            break;
                                                        default:
                                                            // Any key without its own field is kept as the raw
                                                            // BaseItem in generic, so values of unknown items
                                                            // still reach the caller.
                                                            mergedResult.generic.add(value);
                                                            break;
                                                    }
                                                }
                                            }
                                        }
                                        return mergedResult;
                                    }
                                });
                    }
                });
    }

    // 16 bits of the value, least significant bit first
    private static char[] toBits(VehicleDataResponse.BaseItem<?> item) {
        // A Float is cut toward zero by intValue, so 3.9 becomes 3; any other value is cast to
        // Integer and must be one. For 5 the binary string 101 reversed is 101, padded on the
        // right to 1010000000000000, so index 0 is bit 0. A negative number yields 32 characters
        // and larger numbers more than 16; the halves read only the first 16.
        String bits = Integer.toBinaryString(item.getValue() instanceof Float ? ((Float) item.getValue()).intValue() : (int) item.getValue());
        String collapsed = new StringBuilder(bits).reverse().toString();
        String filled = String.format("%-16s", collapsed);
        return filled.replace(' ', '0').toCharArray();
    }

    private static char[] firstHalf(char[] bits) {
        // Indices 0 to 7 are the low byte; toBits pads to at least 16 characters, so both ranges
        // are always in bounds.
        return Arrays.copyOfRange(bits, 0, 8);
    }

    private static char[] secondHalf(char[] bits) {
        return Arrays.copyOfRange(bits, 8, 16);
    }

    /**
     * Changes status in place through its setters and returns the same object, so reassigning the
     * result keeps the same reference. It acts only when status and state are a matching pair; a
     * mismatched pair, a window position outside 0 to 5 or a door or lock position outside 0 to 6
     * leaves status unchanged.
     */
    static <T> T applyState(T status, Object state, int position) {
        if (status instanceof VehicleDataResponse.WindowsCloseStatus && state instanceof VehicleDataResponse.WindowCloseState) {
            switch (position) {
                case 0:
                    ((VehicleDataResponse.WindowsCloseStatus) status).setOneWindow((VehicleDataResponse.WindowCloseState) state);
                    break;
                case 1:
                    ((VehicleDataResponse.WindowsCloseStatus) status).setWindowFrontLeft((VehicleDataResponse.WindowCloseState) state);
                    break;
                case 2:
                    ((VehicleDataResponse.WindowsCloseStatus) status).setWindowFrontRight((VehicleDataResponse.WindowCloseState) state);
                    break;
                case 3:
                    ((VehicleDataResponse.WindowsCloseStatus) status).setWindowRearLeft((VehicleDataResponse.WindowCloseState) state);
                    break;
                case 4:
                    ((VehicleDataResponse.WindowsCloseStatus) status).setWindowRearRight((VehicleDataResponse.WindowCloseState) state);
                    break;
                case 5:
                    ((VehicleDataResponse.WindowsCloseStatus) status).setRoofOpen((VehicleDataResponse.WindowCloseState) state);
                    break;
                default:
            }
        }

        if (status instanceof VehicleDataResponse.DoorsCloseStatus && state instanceof VehicleDataResponse.DoorCloseState) {
            switch (position) {
                case 0:
                    ((VehicleDataResponse.DoorsCloseStatus) status).setOneDoor((VehicleDataResponse.DoorCloseState) state);
                    break;
                case 1:
                    ((VehicleDataResponse.DoorsCloseStatus) status).setDoorFrontLeft((VehicleDataResponse.DoorCloseState) state);
                    break;
                case 2:
                    ((VehicleDataResponse.DoorsCloseStatus) status).setDoorFrontRight((VehicleDataResponse.DoorCloseState) state);
                    break;
                case 3:
                    ((VehicleDataResponse.DoorsCloseStatus) status).setDoorRearLeft((VehicleDataResponse.DoorCloseState) state);
                    break;
                case 4:
                    ((VehicleDataResponse.DoorsCloseStatus) status).setDoorRearRight((VehicleDataResponse.DoorCloseState) state);
                    break;
                case 5:
                    ((VehicleDataResponse.DoorsCloseStatus) status).setRearLid((VehicleDataResponse.DoorCloseState) state);
                    break;
                case 6:
                    ((VehicleDataResponse.DoorsCloseStatus) status).setFrontLid((VehicleDataResponse.DoorCloseState) state);
                    break;
                default:
            }
        }

        if (status instanceof VehicleDataResponse.DoorsLockStatus && state instanceof VehicleDataResponse.DoorLockState) {
            switch (position) {
                case 0:
                    ((VehicleDataResponse.DoorsLockStatus) status).setOneDoor((VehicleDataResponse.DoorLockState) state);
                    break;
                case 1:
                    ((VehicleDataResponse.DoorsLockStatus) status).setDoorFrontLeft((VehicleDataResponse.DoorLockState) state);
                    break;
                case 2:
                    ((VehicleDataResponse.DoorsLockStatus) status).setDoorFrontRight((VehicleDataResponse.DoorLockState) state);
                    break;
                case 3:
                    ((VehicleDataResponse.DoorsLockStatus) status).setDoorRearLeft((VehicleDataResponse.DoorLockState) state);
                    break;
                case 4:
                    ((VehicleDataResponse.DoorsLockStatus) status).setDoorRearRight((VehicleDataResponse.DoorLockState) state);
                    break;
                case 5:
                    ((VehicleDataResponse.DoorsLockStatus) status).setRearLid((VehicleDataResponse.DoorLockState) state);
                    break;
                case 6:
                    ((VehicleDataResponse.DoorsLockStatus) status).setFrontLid((VehicleDataResponse.DoorLockState) state);
                    break;
                default:
            }
        }

        return status;
    }


    /**
     * Parameter holder for executeSingle; the private constructor keeps the static getState
     * factory the only way to build one, and the array passed in is stored by reference, empty
     * when no DataItems are given.
     */
    public static final class getState {
        private final DataItem[] dataItems;

        private getState(DataItem... dataItems) {
            this.dataItems = dataItems;
        }

        public static getState getState(DataItem... dataItems) {
            return new getState(dataItems);
        }

        @Override
        public final String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("Params{");
            // Arrays.asList gives a readable list of the items instead of the array's identity
            // string.
            sb.append("dataItems=").append(Arrays.asList(dataItems).toString());
            sb.append('}');
            return sb.toString();
        }
    }

}
