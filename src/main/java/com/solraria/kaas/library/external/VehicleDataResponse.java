/*
 * Holds the outcome of one vehicle data read in public mutable fields: one typed wrapper per known
 * item and a generic list for the rest. Every reading is a BaseItem carrying a value, time, unit
 * and error code, and six subclasses fix the value type. Each known-item field wraps one BaseItem
 * in an ItemData subclass whose type names the item. The tire, door-close, door-lock and window
 * wrappers also carry per-position states that setters fill after construction. Nothing here
 * converts or validates data; fields stay null until something assigns them.
 */
package com.solraria.kaas.library.external;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Vehicle data read with KAAS#getVehicleData: one field per known item (null when the vehicle did
 * not report it without error) and the other items in generic.
 */
public class VehicleDataResponse {

    /**
     * Any caller can reassign each of these public fields. Null means the vehicle sent no
     * error-free reading for that item, so check for null before calling getItem.
     */
    public Odometer odometer;
    public VehicleSpeed vehicleSpeed;
    public CoolantTemperature coolantTemperature;
    public EngineSpeed engineSpeed;
    public GpsLocation gpsLocation;
    public TransmissionPosition transmissionPosition;
    public FuelLevel fuelLevel;
    public BatteryCapacity batteryCapacity;
    public RemainingEngineOilLife remainingEngineOilLife;
    public StateOfCharge stateOfCharge;
    public BatteryVoltage batteryVoltage;
    public TirePressure tirePressure;
    public DoorsCloseStatus doorsCloseStatus;
    public DoorsLockStatus doorsLockStatus;
    /**
     * The field name leaves "Close" out of its type name, so look for windowsStatus, not
     * windowsCloseStatus.
     */
    public WindowsCloseStatus windowsStatus;
    public GasLevel gasLevel;
    public IgnitionStatus ignitionStatus;
    /**
     * Final, so the list reference is fixed, but it is a plain ArrayList that anyone can add to or
     * clear. It starts empty and stores bare BaseItem readings with no ItemData wrapper, so no
     * type names the item.
     */
    public final List<BaseItem<?>> generic = new ArrayList<>();

    @Override
    public String toString() {
        // Prints only odometer, vehicleSpeed, fuelLevel, doorsLockStatus and generic, so the other
        // thirteen item fields do not appear in the string even when set. A null field appears as
        // "null" through string concatenation.
        return "VehicleDataResponse{odometer=" + odometer + ", vehicleSpeed=" + vehicleSpeed + ", fuelLevel=" + fuelLevel
                + ", doorsLockStatus=" + doorsLockStatus + ", generic=" + generic + "}";
    }

    /**
     * One reading: its value, time, unit and error code (0 when valid).
     */
    public static class BaseItem<T> {
        /**
         * All four fields are final and set once by the constructor, but value may itself be a
         * mutable object such as a list.
         */
        private final T value;
        private final DateTime time;
        private final Unit unit;
        private final int error;

        /**
         * Stores its arguments as given with no checks, so value, time and unit may each be null.
         */
        public BaseItem(T value, DateTime time, Unit unit, int error) {
            this.value = value;
            this.time = time;
            this.unit = unit;
            this.error = error;
        }

        public T getValue() {
            return value;
        }

        public DateTime getTime() {
            return time;
        }

        public Unit getUnit() {
            return unit;
        }

        /**
         * Nothing in this class reads the code; a non-zero value is only carried for callers to
         * inspect.
         */
        public int getError() {
            return error;
        }

        @Override
        public String toString() {
            // Joins value and unit with one space: value 12.5 with unit KILOMETER gives "12.5
            // KILOMETER". A null unit prints the value alone, and a null value prints "null"
            // because string concatenation turns null into that text. Time and error are left out.
            return value + (unit != null ? " " + unit : "");
        }
    }

    /**
     * This class and the five subclasses below only fix T, so getValue returns Float, Long,
     * Integer, String, Boolean or List<Float> without a cast. They add no state and pass every
     * argument straight to BaseItem.
     */
    public static class FloatItem extends BaseItem<Float> {
        public FloatItem(Float value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    public static class LongItem extends BaseItem<Long> {
        public LongItem(Long value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    public static class IntegerItem extends BaseItem<Integer> {
        public IntegerItem(Integer value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    public static class StringItem extends BaseItem<String> {
        public StringItem(String value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    public static class BooleanItem extends BaseItem<Boolean> {
        public BooleanItem(Boolean value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show
     * through getValue.
     */
    public static class FloatArrayItem extends BaseItem<List<Float>> {
        public FloatArrayItem(List<Float> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    /**
     * The reading behind a vehicle data field.
     */
    public static class ItemData {
        /**
         * Typed BaseItem<?>, so any subclass fits. The wrapper type names the item but not the
         * value type, so check the runtime class (for example instanceof FloatItem) before casting
         * getValue.
         */
        private final BaseItem<?> item;

        /**
         * Package-private, so outside this package an ItemData can only be built through one of
         * the public subclasses below.
         */
        ItemData(BaseItem<?> item) {
            this.item = item;
        }

        public BaseItem<?> getItem() {
            return item;
        }

        @Override
        public String toString() {
            // String.valueOf prints "null" for a null item rather than throwing; otherwise it uses
            // BaseItem.toString.
            return String.valueOf(item);
        }
    }

    /**
     * This wrapper and the following ones up to IgnitionStatus add nothing to ItemData. Their only
     * effect is that each response field has its own type; the reading sits in the inherited item.
     */
    public static final class Odometer extends ItemData {
        public Odometer(BaseItem<?> item) {
            super(item);
        }
    }

    public static final class VehicleSpeed extends ItemData {
        public VehicleSpeed(BaseItem<?> item) {
            super(item);
        }
    }

    public static final class CoolantTemperature extends ItemData {
        public CoolantTemperature(BaseItem<?> item) {
            super(item);
        }
    }

    public static final class EngineSpeed extends ItemData {
        public EngineSpeed(BaseItem<?> item) {
            super(item);
        }
    }

    public static final class GpsLocation extends ItemData {
        public GpsLocation(BaseItem<?> item) {
            super(item);
        }
    }

    public static final class TransmissionPosition extends ItemData {
        public TransmissionPosition(BaseItem<?> item) {
            super(item);
        }
    }

    public static final class FuelLevel extends ItemData {
        public FuelLevel(BaseItem<?> item) {
            super(item);
        }
    }

    public static final class BatteryCapacity extends ItemData {
        public BatteryCapacity(BaseItem<?> item) {
            super(item);
        }
    }

    public static final class RemainingEngineOilLife extends ItemData {
        public RemainingEngineOilLife(BaseItem<?> item) {
            super(item);
        }
    }

    public static final class StateOfCharge extends ItemData {
        public StateOfCharge(BaseItem<?> item) {
            super(item);
        }
    }

    public static final class BatteryVoltage extends ItemData {
        public BatteryVoltage(BaseItem<?> item) {
            super(item);
        }
    }

    public static final class GasLevel extends ItemData {
        public GasLevel(BaseItem<?> item) {
            super(item);
        }
    }

    public static final class IgnitionStatus extends ItemData {
        public IgnitionStatus(BaseItem<?> item) {
            super(item);
        }
    }

    /**
     * Unlike the plain wrappers, this one holds four per-wheel pressures beside the wrapped
     * reading. They are boxed Floats that start null and change only through setters. Nothing here
     * derives them from the item, so a caller must fill them after construction.
     */
    public static final class TirePressure extends ItemData {
        private Float frontLeft;
        private Float frontRight;
        private Float rearLeft;
        private Float rearRight;

        public TirePressure(BaseItem<?> item) {
            super(item);
        }

        public Float getFrontLeft() {
            return frontLeft;
        }

        public void setFrontLeft(Float frontLeft) {
            this.frontLeft = frontLeft;
        }

        public Float getFrontRight() {
            return frontRight;
        }

        public void setFrontRight(Float frontRight) {
            this.frontRight = frontRight;
        }

        public Float getRearLeft() {
            return rearLeft;
        }

        public void setRearLeft(Float rearLeft) {
            this.rearLeft = rearLeft;
        }

        public Float getRearRight() {
            return rearRight;
        }

        public void setRearRight(Float rearRight) {
            this.rearRight = rearRight;
        }
    }

    /**
     * Holds seven opening states that start null and are filled through setters. Null (never set)
     * is distinct from the explicit NOT_AVAILABLE, so handle both.
     */
    public static final class DoorsCloseStatus extends ItemData {
        /**
         * Sits beside the four doors and two lids; nothing here relates its value to theirs.
         */
        private DoorCloseState oneDoor;
        private DoorCloseState doorFrontLeft;
        private DoorCloseState doorFrontRight;
        private DoorCloseState doorRearLeft;
        private DoorCloseState doorRearRight;
        private DoorCloseState rearLid;
        private DoorCloseState frontLid;

        public DoorsCloseStatus(BaseItem<?> item) {
            super(item);
        }

        public DoorCloseState getOneDoor() {
            return oneDoor;
        }

        public void setOneDoor(DoorCloseState oneDoor) {
            this.oneDoor = oneDoor;
        }

        public DoorCloseState getDoorFrontLeft() {
            return doorFrontLeft;
        }

        public void setDoorFrontLeft(DoorCloseState doorFrontLeft) {
            this.doorFrontLeft = doorFrontLeft;
        }

        public DoorCloseState getDoorFrontRight() {
            return doorFrontRight;
        }

        public void setDoorFrontRight(DoorCloseState doorFrontRight) {
            this.doorFrontRight = doorFrontRight;
        }

        public DoorCloseState getDoorRearLeft() {
            return doorRearLeft;
        }

        public void setDoorRearLeft(DoorCloseState doorRearLeft) {
            this.doorRearLeft = doorRearLeft;
        }

        public DoorCloseState getDoorRearRight() {
            return doorRearRight;
        }

        public void setDoorRearRight(DoorCloseState doorRearRight) {
            this.doorRearRight = doorRearRight;
        }

        public DoorCloseState getRearLid() {
            return rearLid;
        }

        public void setRearLid(DoorCloseState rearLid) {
            this.rearLid = rearLid;
        }

        public DoorCloseState getFrontLid() {
            return frontLid;
        }

        public void setFrontLid(DoorCloseState frontLid) {
            this.frontLid = frontLid;
        }
    }

    /**
     * Has the same seven positions as DoorsCloseStatus but holds DoorLockState values; again, null
     * means unset and NOT_AVAILABLE is an explicit state.
     */
    public static final class DoorsLockStatus extends ItemData {
        private DoorLockState oneDoor;
        private DoorLockState doorFrontLeft;
        private DoorLockState doorFrontRight;
        private DoorLockState doorRearLeft;
        private DoorLockState doorRearRight;
        private DoorLockState rearLid;
        private DoorLockState frontLid;

        public DoorsLockStatus(BaseItem<?> item) {
            super(item);
        }

        public DoorLockState getOneDoor() {
            return oneDoor;
        }

        public void setOneDoor(DoorLockState oneDoor) {
            this.oneDoor = oneDoor;
        }

        public DoorLockState getDoorFrontLeft() {
            return doorFrontLeft;
        }

        public void setDoorFrontLeft(DoorLockState doorFrontLeft) {
            this.doorFrontLeft = doorFrontLeft;
        }

        public DoorLockState getDoorFrontRight() {
            return doorFrontRight;
        }

        public void setDoorFrontRight(DoorLockState doorFrontRight) {
            this.doorFrontRight = doorFrontRight;
        }

        public DoorLockState getDoorRearLeft() {
            return doorRearLeft;
        }

        public void setDoorRearLeft(DoorLockState doorRearLeft) {
            this.doorRearLeft = doorRearLeft;
        }

        public DoorLockState getDoorRearRight() {
            return doorRearRight;
        }

        public void setDoorRearRight(DoorLockState doorRearRight) {
            this.doorRearRight = doorRearRight;
        }

        public DoorLockState getRearLid() {
            return rearLid;
        }

        public void setRearLid(DoorLockState rearLid) {
            this.rearLid = rearLid;
        }

        public DoorLockState getFrontLid() {
            return frontLid;
        }

        public void setFrontLid(DoorLockState frontLid) {
            this.frontLid = frontLid;
        }
    }

    /**
     * Holds six positions that start null; roofOpen reuses WindowCloseState, so the roof reports
     * OPEN, CLOSED or NOT_AVAILABLE like a window.
     */
    public static final class WindowsCloseStatus extends ItemData {
        private WindowCloseState oneWindow;
        private WindowCloseState windowFrontLeft;
        private WindowCloseState windowFrontRight;
        private WindowCloseState windowRearLeft;
        private WindowCloseState windowRearRight;
        private WindowCloseState roofOpen;

        public WindowsCloseStatus(BaseItem<?> item) {
            super(item);
        }

        public WindowCloseState getOneWindow() {
            return oneWindow;
        }

        public void setOneWindow(WindowCloseState oneWindow) {
            this.oneWindow = oneWindow;
        }

        public WindowCloseState getWindowFrontLeft() {
            return windowFrontLeft;
        }

        public void setWindowFrontLeft(WindowCloseState windowFrontLeft) {
            this.windowFrontLeft = windowFrontLeft;
        }

        public WindowCloseState getWindowFrontRight() {
            return windowFrontRight;
        }

        public void setWindowFrontRight(WindowCloseState windowFrontRight) {
            this.windowFrontRight = windowFrontRight;
        }

        public WindowCloseState getWindowRearLeft() {
            return windowRearLeft;
        }

        public void setWindowRearLeft(WindowCloseState windowRearLeft) {
            this.windowRearLeft = windowRearLeft;
        }

        public WindowCloseState getWindowRearRight() {
            return windowRearRight;
        }

        public void setWindowRearRight(WindowCloseState windowRearRight) {
            this.windowRearRight = windowRearRight;
        }

        public WindowCloseState getRoofOpen() {
            return roofOpen;
        }

        public void setRoofOpen(WindowCloseState roofOpen) {
            this.roofOpen = roofOpen;
        }
    }

    /**
     * Each of these three enums ends with NOT_AVAILABLE, an explicit value, so a position can be
     * marked unavailable rather than simply left unset.
     */
    public enum DoorCloseState {
        OPEN, CLOSED, NOT_AVAILABLE
    }

    public enum DoorLockState {
        LOCKED, UNLOCKED, NOT_AVAILABLE
    }

    public enum WindowCloseState {
        OPEN, CLOSED, NOT_AVAILABLE
    }
}
