/*
 * Holds one vehicle data reading as a set of typed, timestamped items. BaseItem gives every item a
 * value plus its time, unit and int error code, and the Float, Long, Integer, String, Boolean and
 * list subclasses fix the value type. The named readings, such as Odometer or GpsLocation, are
 * built by copying fields from an already-typed BaseItem. Tire pressure, doors, locks and windows
 * instead start from a fixed-size list of placeholder entries and are filled in by per-position
 * setters. The response object gathers one public field per reading plus a generic list for other
 * raw items, and toString prints them all.
 */
package com.solraria.kaas.library.external;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

public class VehicleDataResponse {

    /**
     * NOT_AVAILABLE is the placeholder that WindowsCloseStatus puts in each of its slots before
     * any setter runs.
     */
    public enum WindowCloseState {
        CLOSED,
        OPEN,
        NOT_AVAILABLE
    }

    /**
     * NOT_AVAILABLE is the placeholder that DoorsLockStatus puts in each of its seven slots before
     * any setter runs.
     */
    public enum DoorLockState {
        LOCKED,
        UNLOCKED,
        NOT_AVAILABLE
    }

    /**
     * NOT_AVAILABLE is the placeholder that DoorsCloseStatus puts in each of its seven slots
     * before any setter runs.
     */
    public enum DoorCloseState {
        CLOSED,
        OPEN,
        NOT_AVAILABLE
    }

    /**
     * UNKNOWN is the fallback that TransmissionPosition.getState returns for anything it does not
     * map.
     */
    public enum TransmissionState {
        PARKED,
        REVERSE,
        NEUTRAL,
        DRIVE,
        SPORT,
        LOW_GEAR,
        UNKNOWN
    }

    /**
     * All four fields are final and are set once in the constructor. A list value can still be
     * changed in place, which is what the tire, door, window and GPS setters do.
     */
    public static class BaseItem<T> {

        /**
         * Package-private access lets the named readings below read value, time, unit and error
         * straight off another item when copying it.
         */
        final T value;

        final DateTime time;

        final Unit unit;

        /**
         * The error code travels with the value; nothing in this class reads or interprets it
         * beyond copying and printing it.
         */
        final int error;

        public BaseItem(T value, DateTime time, Unit unit, int error) {
            this.value = value;
            this.error = error;
            this.time = time;
            this.unit = unit;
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

        public int getError() {
            return error;
        }

        /**
         * Multi-line, tab-indented form that nests inside VehicleDataResponse.toString; a null
         * value, time or unit prints as null.
         */
        @Override
        public String toString() {
            return "{" +
                    "\n\t\tvalue=" + value +
                    ",\n\t\ttime=" + time +
                    ",\n\t\tunit=" + unit +
                    ",\n\t\terror=" + error +
                    ",\n}";
        }
    }

    public static class FloatItem extends BaseItem<Float> {

        /**
         * The error is taken as an Integer and unboxed into BaseItem's int parameter, so it must
         * not be null or a NullPointerException is thrown; the same holds for LongItem,
         * IntegerItem and StringItem.
         */
        public FloatItem(Float value, DateTime time, Unit unit, Integer error) {
            super(value, time, unit, error);
        }

        /**
         * Overridden only to narrow the return type to Float; it returns the stored value
         * unchanged.
         */
        @Override
        public Float getValue() {
            return super.getValue();
        }
    }

    public static class LongItem extends BaseItem<Long> {

        public LongItem(Long value, DateTime time,  Unit unit, Integer error) {
            super(value, time, unit, error);
        }

        @Override
        public Long getValue() {
            return super.getValue();
        }
    }

    public static class IntegerItem extends BaseItem<Integer> {

        public IntegerItem(Integer value, DateTime time, Unit unit, Integer error) {
            super(value, time, unit, error);
        }

        @Override
        public Integer getValue() {
            return super.getValue();
        }
    }

    /**
     * A list of floats whose fixed positions TirePressure and GpsLocation give meaning to.
     */
    public static class FloatArrayItem extends BaseItem<List<Float>> {

        public FloatArrayItem(List<Float> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    public static class DoorCloseArrayItem extends BaseItem<List<DoorCloseState>> {

        public DoorCloseArrayItem(List<DoorCloseState> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    public static class DoorLockArrayItem extends BaseItem<List<DoorLockState>> {

        public DoorLockArrayItem(List<DoorLockState> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    public static class WindowCloseArrayItem extends BaseItem<List<WindowCloseState>> {

        public WindowCloseArrayItem(List<WindowCloseState> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    public static class StringItem extends BaseItem<String>{

        public StringItem(String value, DateTime time, Unit unit, Integer error) {
            super(value, time, unit, error);
        }
    }

    public static class BooleanItem extends BaseItem<Boolean>{

        public BooleanItem(Boolean value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    public static class TirePressure extends FloatArrayItem {

        /**
         * Takes only time, unit and error from the raw item and ignores its value, so each wheel
         * starts at -1 until a setter replaces it. Arrays.asList gives each instance its own
         * fixed-size list, so set works but add or remove would throw
         * UnsupportedOperationException.
         */
        public TirePressure(BaseItem item) {
            super(Arrays.asList(-1f, -1f, -1f, -1f), item.time, item.unit, item.error);
        }

        /**
         * Positions are 0 front right, 1 front left, 2 rear right and 3 rear left; the getters
         * below read the same slots.
         */
        public void setFrontRight(Float pressure) {
            value.set(0, pressure);
        }

        public void setFrontLeft(Float pressure) {
            value.set(1, pressure);
        }

        public void setRearRight(Float pressure) {
            value.set(2, pressure);
        }

        public void setRearLeft(Float pressure) {
            value.set(3, pressure);
        }

        /**
         * Returns -1 if setFrontRight was never called.
         */
        public Float getFrontRight() {
            return value.get(0);
        }

        public Float getFrontLeft() {
            return value.get(1);
        }

        public Float getRearRight() {
            return value.get(2);
        }

        public Float getRearLeft() {
            return value.get(3);
        }
    }

    public static class IgnitionStatus extends IntegerItem {

        /**
         * Copies all four fields from the typed item; unlike TransmissionPosition, the value is
         * not decoded into any state here.
         */
        public IgnitionStatus(BaseItem<Integer> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    public static class TransmissionPosition extends IntegerItem {

        public TransmissionPosition(BaseItem<Integer> item) {
            super(item.value, item.time, item.unit, item.error);
        }

        /**
         * Only codes 0 to 5 are mapped, and only when the value is there. For
         * example, 3 gives DRIVE, while 6 or a null value gives UNKNOWN.
         */
        public TransmissionState getState() {
            // The null check must come first, because value == 0 unboxes the Integer and would
            // throw on null.
            if (Objects.nonNull(value)) {
                if (value == 0) return TransmissionState.PARKED;
                if (value == 1) return TransmissionState.REVERSE;
                if (value == 2) return TransmissionState.NEUTRAL;
                if (value == 3) return TransmissionState.DRIVE;
                if (value == 4) return TransmissionState.SPORT;
                if (value == 5) return TransmissionState.LOW_GEAR;
            }
            return TransmissionState.UNKNOWN;
        }
    }

    public static class CoolantTemperature extends FloatItem {

        /**
         * This and the Float readings further down each wrap a Float item by copying its four
         * fields, adding only a distinct type.
         */
        public CoolantTemperature(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    public static class EngineSpeed extends FloatItem {

        public EngineSpeed(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    public static class VehicleSpeed extends FloatItem {

        public VehicleSpeed(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    public static class Odometer extends FloatItem {

        public Odometer(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    public static class GpsLocation extends FloatArrayItem {

        /**
         * Unlike TirePressure, this keeps the source item's own list object, so setLatitude and
         * setLongitude also change that item's list. The setters need the list to be there with at
         * least two entries.
         */
        public GpsLocation(BaseItem<List<Float>> item) {
            super(item.value, item.time, item.unit, item.error);
        }

        /**
         * Index 0 is latitude and index 1 is longitude, matching the getters.
         */
        public void setLatitude(Float latitude) {
            value.set(0, latitude);
        }

        public void setLongitude(Float longitude) {
            value.set(1, longitude);
        }

        /**
         * Returns null unless the list is there and holds exactly two entries. For
         * example, a three-entry list gives null even though index 0 exists.
         */
        public Float getLatitude() {
            if (Objects.nonNull(value)) {
                return value.size() == 2 ? value.get(0) : null;
            }
            return null;
        }

        /**
         * Same two-entry rule as getLatitude: a one-entry list gives null rather than throwing.
         */
        public Float getLongitude() {
            if (Objects.nonNull(value)) {
                return value.size() == 2 ? value.get(1) : null;
            }
            return null;
        }

    }

    public static class RemainingEngineOilLife extends FloatItem {

        public RemainingEngineOilLife(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    public static class BatteryVoltage extends FloatItem {

        public BatteryVoltage(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    public static class BatteryCapacity extends FloatItem {

        public BatteryCapacity(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    public static class FuelLevel extends FloatItem {

        public FuelLevel(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    public static class StateOfCharge extends FloatItem {

        public StateOfCharge(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    public static class GasLevel extends FloatItem {

        public GasLevel(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    public static class DoorsCloseStatus extends DoorCloseArrayItem {

        /**
         * Ignores the raw item's value and starts all seven slots as NOT_AVAILABLE in a new
         * fixed-size list; time, unit and error are copied.
         */
        public DoorsCloseStatus(BaseItem item) {
            super(Arrays.asList(
                    DoorCloseState.NOT_AVAILABLE,
                    DoorCloseState.NOT_AVAILABLE,
                    DoorCloseState.NOT_AVAILABLE,
                    DoorCloseState.NOT_AVAILABLE,
                    DoorCloseState.NOT_AVAILABLE,
                    DoorCloseState.NOT_AVAILABLE,
                    DoorCloseState.NOT_AVAILABLE),
                    item.time, item.unit, item.error);
        }

        /**
         * Slot 0 is read back by getOneDoor. Slots 1 to 4 hold front left, front right, rear left
         * and rear right, then slot 5 the rear lid and slot 6 the front lid.
         */
        public void setOneDoor(DoorCloseState state) {
            value.set(0, state);
        }

        public void setDoorFrontLeft(DoorCloseState state) {
            value.set(1, state);
        }

        public void setDoorFrontRight(DoorCloseState state) {
            value.set(2, state);
        }

        public void setDoorRearLeft(DoorCloseState state) {
            value.set(3, state);
        }

        public void setDoorRearRight(DoorCloseState state) {
            value.set(4, state);
        }

        public void setRearLid(DoorCloseState state) {
            value.set(5, state);
        }

        public void setFrontLid(DoorCloseState state) {
            value.set(6, state);
        }

        /**
         * Each getter returns NOT_AVAILABLE until its matching setter is called.
         */
        public DoorCloseState getOneDoor() {
            return value.get(0);
        }

        public DoorCloseState getDoorFrontLeft() {
            return value.get(1);
        }

        public DoorCloseState getDoorFrontRight() {
            return value.get(2);
        }

        public DoorCloseState getDoorRearLeft() {
            return value.get(3);
        }

        public DoorCloseState getDoorRearRight() {
            return value.get(4);
        }

        public DoorCloseState getRearLid() {
            return value.get(5);
        }

        public DoorCloseState getFrontLid() {
            return value.get(6);
        }
    }

    public static class DoorsLockStatus extends DoorLockArrayItem {

        /**
         * Same seven-slot layout and NOT_AVAILABLE start as DoorsCloseStatus, but holding lock
         * states.
         */
        public DoorsLockStatus(BaseItem item) {
            super(Arrays.asList(
                    DoorLockState.NOT_AVAILABLE,
                    DoorLockState.NOT_AVAILABLE,
                    DoorLockState.NOT_AVAILABLE,
                    DoorLockState.NOT_AVAILABLE,
                    DoorLockState.NOT_AVAILABLE,
                    DoorLockState.NOT_AVAILABLE,
                    DoorLockState.NOT_AVAILABLE),
                    item.time, item.unit, item.error);
        }

        public void setOneDoor(DoorLockState state) {
            value.set(0, state);
        }

        public void setDoorFrontLeft(DoorLockState state) {
            value.set(1, state);
        }

        public void setDoorFrontRight(DoorLockState state) {
            value.set(2, state);
        }

        public void setDoorRearLeft(DoorLockState state) {
            value.set(3, state);
        }

        public void setDoorRearRight(DoorLockState state) {
            value.set(4, state);
        }

        public void setRearLid(DoorLockState state) {
            value.set(5, state);
        }

        public void setFrontLid(DoorLockState state) {
            value.set(6, state);
        }

        public DoorLockState getOneDoor() {
            return value.get(0);
        }

        public DoorLockState getDoorFrontLeft() {
            return value.get(1);
        }

        public DoorLockState getDoorFrontRight() {
            return value.get(2);
        }

        public DoorLockState getDoorRearLeft() {
            return value.get(3);
        }

        public DoorLockState getDoorRearRight() {
            return value.get(4);
        }

        public DoorLockState getRearLid() {
            return value.get(5);
        }

        public DoorLockState getFrontLid() {
            return value.get(6);
        }
    }

    public static class WindowsCloseStatus extends WindowCloseArrayItem {

        public WindowsCloseStatus(BaseItem item) {
            // Six slots, all NOT_AVAILABLE at first: slot 0 for getOneWindow, slots 1 to 4 for
            // front left, front right, rear left and rear right, and slot 5 for the roof.
            super(Arrays.asList(
                    WindowCloseState.NOT_AVAILABLE,
                    WindowCloseState.NOT_AVAILABLE,
                    WindowCloseState.NOT_AVAILABLE,
                    WindowCloseState.NOT_AVAILABLE,
                    WindowCloseState.NOT_AVAILABLE,
                    WindowCloseState.NOT_AVAILABLE),
                    item.time, item.unit, item.error);
        }

        public void setOneWindow(WindowCloseState state) {
            value.set(0, state);
        }

        public void setWindowFrontLeft(WindowCloseState state) {
            value.set(1, state);
        }

        public void setWindowFrontRight(WindowCloseState state) {
            value.set(2, state);
        }

        public void setWindowRearLeft(WindowCloseState state) {
            value.set(3, state);
        }

        public void setWindowRearRight(WindowCloseState state) {
            value.set(4, state);
        }

        /**
         * Writes slot 5, which getRoof reads back.
         */
        public void setRoofOpen(WindowCloseState state) {
            value.set(5, state);
        }

        public WindowCloseState getOneWindow() {
            return value.get(0);
        }

        public WindowCloseState getWindowFrontLeft() {
            return value.get(1);
        }

        public WindowCloseState getWindowFrontRight() {
            return value.get(2);
        }

        public WindowCloseState getWindowRearLeft() {
            return value.get(3);
        }

        public WindowCloseState getWindowRearRight() {
            return value.get(4);
        }

        public WindowCloseState getRoof() {
            return value.get(5);
        }
    }

    /**
     * Every reading field starts null and generic starts empty; callers fill in only the readings
     * they have.
     */
    public VehicleDataResponse() {}

    /**************************************************************/
    /************************ FIELD GROUPS ************************/
    /**************************************************************/

    public TirePressure tirePressure;

    /**
     * Single-number readings, each a FloatItem subtype.
     */
    public Odometer odometer;
    public FuelLevel fuelLevel;
    public GasLevel gasLevel;
    public StateOfCharge stateOfCharge;
    public BatteryVoltage batteryVoltage;
    public BatteryCapacity batteryCapacity;
    public RemainingEngineOilLife remainingEngineOilLife;

    /**
     * Position, motion and drivetrain readings.
     */
    public GpsLocation gpsLocation;
    public VehicleSpeed vehicleSpeed;
    public EngineSpeed engineSpeed;
    public CoolantTemperature coolantTemperature;
    public TransmissionPosition transmissionPosition;

    public IgnitionStatus ignitionStatus;

    /**
     * List-based status groups whose slots default to NOT_AVAILABLE.
     */
    public DoorsCloseStatus doorsCloseStatus;
    public DoorsLockStatus doorsLockStatus;
    /**
     * Named windowsStatus here but labelled windowsCloseStatus in toString.
     */
    public WindowsCloseStatus windowsStatus;

    /**
     * Initialised empty, so toString prints [] rather than null when nothing was added; items here
     * keep their raw BaseItem form.
     */
    public List<BaseItem> generic = new ArrayList<>();

    @Override
    public String toString() {
        // Concatenation turns each unset field into the text null, and each set field prints
        // through BaseItem.toString, since none of these item types overrides it.
        return "VehicleDataResponse{\n" +
                "\ttirePressure=" + tirePressure +
                "\n\todometer=" + odometer +
                "\n\tfuelLevel=" + fuelLevel +
                "\n\tgasLevel=" + gasLevel +
                "\n\tstateOfCharge=" + stateOfCharge +
                "\n\tbatteryVoltage=" + batteryVoltage +
                "\n\tbatteryCapacity=" + batteryCapacity +
                "\n\tremainingEngineOilLife=" + remainingEngineOilLife +
                "\n\tgpsLocation=" + gpsLocation +
                "\n\tvehicleSpeed=" + vehicleSpeed +
                "\n\tengineSpeed=" + engineSpeed +
                "\n\tcoolantTemperature=" + coolantTemperature +
                "\n\ttransmissionPosition=" + transmissionPosition +
                "\n\tignitionStatus=" + ignitionStatus +
                "\n\tdoorsCloseStatus=" + doorsCloseStatus +
                "\n\tdoorsLockStatus=" + doorsLockStatus +
                "\n\twindowsCloseStatus=" + windowsStatus +
                "\n\tgeneric=" + generic +
                "\n}";
    }

}
