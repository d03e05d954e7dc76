/*
 * Keeps one CBOR ObjectMapper for both directions: the two request types go out through custom
 * serializers registered on it, and replies are read as trees and walked by hand. Get replies are
 * dispatched item by item in addItem, which picks the response field, parses the value as a float,
 * int, float list or state list, and stamps time, unit and error through baseItem; items it does
 * not handle land in the generic list. Any IOException from Jackson surfaces as a
 * VehicleDataException.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.mapper;

import android.util.SparseArray;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.exception.VehicleDataException;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataSubscriptionResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.serializer.GetVehicleDataSerializer;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.serializer.SubscribeVehicleDataSerializer;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.Unit;
import com.solraria.kaas.library.external.VehicleDataResponse;
import com.solraria.kaas.library.external.VehicleDataResponse.BaseItem;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.dataformat.cbor.CBORFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Turns vehicle data requests into CBOR bodies and CBOR bodies into responses. A get response
 * body is an array of one-entry maps, item id to a map of "v" value, "t" time in epoch
 * milliseconds, "u" Unit code and "e" error code.
 */
public class VehicleDataMapper {

    /**
     * Keys of each item's map; an absent key reads as a missing node, which the helpers turn into
     * null for value and time and into 0 for unit and error.
     */
    private static final String VALUE = "v";
    private static final String TIME = "t";
    private static final String UNIT = "u";
    private static final String ERROR = "e";

    private final ObjectMapper objectMapper;

    /**
     * Registering the serializers makes writeValueAsBytes use them for these two classes instead
     * of Jackson's bean serialization.
     */
    public VehicleDataMapper() {
        SimpleModule module = new SimpleModule();
        module.addSerializer(GetVehicleDataRequest.class, new GetVehicleDataSerializer());
        module.addSerializer(SubscribeVehicleDataRequest.class, new SubscribeVehicleDataSerializer());
        objectMapper = new ObjectMapper(new CBORFactory()).registerModule(module);
    }

    public byte[] transformGetVehicleDataRequest(GetVehicleDataRequest request) {
        return write(request);
    }

    public byte[] transformVehicleDataSubscriptionRequest(SubscribeVehicleDataRequest request) {
        return write(request);
    }

    /**
     * The body is an array of item ids.
     */
    public DiscoverVehicleDataResponse transformDiscoverVehicleDataResponse(byte[] body) {
        // Iterating the root walks array elements in order, so the list keeps the box's order; an
        // empty array or a scalar root gives an empty list.
        List<Item> items = new ArrayList<>();
        for (JsonNode id : read(body)) {
            items.add(Item.valueOf(id.asLong()));
        }
        return new DiscoverVehicleDataResponse(items);
    }

    /**
     * The body is a map, item id to status.
     */
    public VehicleDataSubscriptionResponse transformVehicleDataSubscriptionResponse(byte[] body) {
        SparseArray<Integer> statuses = new SparseArray<>();
        // CBOR map keys come out of Jackson as field-name strings, so they are parsed back into
        // int ids; a key that is not numeric text throws NumberFormatException.
        read(body).fields().forEachRemaining(status -> statuses.put(Integer.parseInt(status.getKey()), status.getValue().asInt()));
        return new VehicleDataSubscriptionResponse(statuses);
    }

    public VehicleDataResponse transformGetVehicleDataResponse(byte[] body) {
        VehicleDataResponse response = new VehicleDataResponse();
        for (JsonNode entry : read(body)) {
            // Every field of every entry is handled, so one entry may carry several items; a later
            // entry for the same item replaces the field set earlier, except tyre corners, which
            // merge, and generic items, which accumulate.
            entry.fields().forEachRemaining(item -> addItem(response, Item.valueOf(Long.parseLong(item.getKey())), item.getValue()));
        }
        return response;
    }

    private void addItem(VehicleDataResponse response, Item item, JsonNode node) {
        // path gives a missing node when there is no value key, which floatOf and integerOf read
        // as null.
        JsonNode value = node.path(VALUE);
        switch (item) {
            case ITEM_ODOMETER:
                response.odometer = new VehicleDataResponse.Odometer(baseItem(floatOf(value), node));
                break;
            case ITEM_FUELLEVEL:
                response.fuelLevel = new VehicleDataResponse.FuelLevel(baseItem(floatOf(value), node));
                break;
            case ITEM_GAS_LEVEL:
                response.gasLevel = new VehicleDataResponse.GasLevel(baseItem(floatOf(value), node));
                break;
            case ITEM_STATEOFCHARGE:
                response.stateOfCharge = new VehicleDataResponse.StateOfCharge(baseItem(floatOf(value), node));
                break;
            case ITEM_BATTERYVOLTAGE:
                response.batteryVoltage = new VehicleDataResponse.BatteryVoltage(baseItem(floatOf(value), node));
                break;
            case ITEM_BATTERYCAPACITY:
                response.batteryCapacity = new VehicleDataResponse.BatteryCapacity(baseItem(floatOf(value), node));
                break;
            case ITEM_ENGINEOIL_REMAININGLIFE:
                response.remainingEngineOilLife = new VehicleDataResponse.RemainingEngineOilLife(baseItem(floatOf(value), node));
                break;
            case ITEM_GNSS_POSITION:
                List<Float> position = new ArrayList<>();
                // A missing or scalar value iterates nothing and leaves an empty list; [48.8566,
                // 2.3522] gives two floats in that order.
                value.forEach(coordinate -> position.add(coordinate.floatValue()));
                response.gpsLocation = new VehicleDataResponse.GpsLocation(baseItem(position, node));
                break;
            case ITEM_VEHICLESPEED:
                response.vehicleSpeed = new VehicleDataResponse.VehicleSpeed(baseItem(floatOf(value), node));
                break;
            case ITEM_ENGINESPEED:
                response.engineSpeed = new VehicleDataResponse.EngineSpeed(baseItem(floatOf(value), node));
                break;
            case ITEM_COOLANTTEMPERATURE:
                response.coolantTemperature = new VehicleDataResponse.CoolantTemperature(baseItem(floatOf(value), node));
                break;
            case ITEM_TRANSMISSION:
                // intValue truncates a fractional number, so 2.7 becomes 2.
                response.transmissionPosition = new VehicleDataResponse.TransmissionPosition(baseItem(integerOf(value), node));
                break;
            case ITEM_IGNITIONSTATUS:
                response.ignitionStatus = new VehicleDataResponse.IgnitionStatus(baseItem(integerOf(value), node));
                break;
            case ITEM_TYREPRESSUREFRONTLEFT:
                // The four corners share one TirePressure: the first corner seen creates it with
                // its own time, unit and error, and later corners only set their value.
                tirePressure(response, node).setFrontLeft(floatOf(value));
                break;
            case ITEM_TYREPRESSUREFRONTRIGHT:
                tirePressure(response, node).setFrontRight(floatOf(value));
                break;
            case ITEM_TYREPRESSUREREARLEFT:
                tirePressure(response, node).setRearLeft(floatOf(value));
                break;
            case ITEM_TYREPRESSUREREARRIGHT:
                tirePressure(response, node).setRearRight(floatOf(value));
                break;
            case ITEM_DOORS_CLOSE_STATUS:
                response.doorsCloseStatus = new VehicleDataResponse.DoorsCloseStatus(baseItem(null, node));
                // setStates fills the list that getValue returns, so the number of states read is
                // bounded by that list's size.
                setStates(response.doorsCloseStatus.getValue(), value, VehicleDataResponse.DoorCloseState.values());
                break;
            case ITEM_DOORS_LOCK_STATUS:
                response.doorsLockStatus = new VehicleDataResponse.DoorsLockStatus(baseItem(null, node));
                setStates(response.doorsLockStatus.getValue(), value, VehicleDataResponse.DoorLockState.values());
                break;
            case ITEM_WINDOWS_CLOSE_STATUS:
                response.windowsStatus = new VehicleDataResponse.WindowsCloseStatus(baseItem(null, node));
                setStates(response.windowsStatus.getValue(), value, VehicleDataResponse.WindowCloseState.values());
                break;
            default:
                // Items without a dedicated field keep their value as plain Java maps, lists,
                // numbers or strings via convertValue; a missing value stays null.
                response.generic.add(baseItem(value.isMissingNode() ? null : objectMapper.convertValue(value, Object.class), node));
        }
    }

    private static VehicleDataResponse.TirePressure tirePressure(VehicleDataResponse response, JsonNode node) {
        if (response.tirePressure == null) {
            response.tirePressure = new VehicleDataResponse.TirePressure(baseItem(null, node));
        }
        return response.tirePressure;
    }

    /**
     * Fills the slots in order, each from a state code, the state's ordinal; an unknown code is the
     * last state, NOT_AVAILABLE.
     */
    private static <S> void setStates(List<S> slots, JsonNode codes, S[] states) {
        // Only as many slots as both lists have are set: seven slots and three codes set slots 0
        // to 2 and leave the rest untouched; a missing codes node has size 0 and sets none.
        for (int slot = 0; slot < Math.min(slots.size(), codes.size()); slot++) {
            // asInt reads a non-numeric entry as 0, the first state, unless it is numeric text.
            int code = codes.get(slot).asInt();
            // With four states, codes 9 and -1 both pick index 3.
            slots.set(slot, states[code >= 0 && code < states.length ? code : states.length - 1]);
        }
    }

    private static <T> BaseItem<T> baseItem(T value, JsonNode node) {
        // Only a numeric t becomes a DateTime, read as epoch milliseconds in the default time
        // zone; otherwise time is null. A missing u reads as Unit.valueOf(0) and a missing e as
        // error 0.
        JsonNode time = node.path(TIME);
        return new BaseItem<>(value,
                time.isNumber() ? new DateTime(time.asLong()) : null,
                Unit.valueOf(node.path(UNIT).asInt()),
                node.path(ERROR).asInt());
    }

    private static Float floatOf(JsonNode value) {
        // Missing, null or text values give null rather than 0, so a reply without a value is
        // distinguishable from a zero.
        return value.isNumber() ? value.floatValue() : null;
    }

    private static Integer integerOf(JsonNode value) {
        return value.isNumber() ? value.intValue() : null;
    }

    /**
     * Only the IOException's message is carried into the VehicleDataException.
     */
    private byte[] write(Object request) {
        try {
            return objectMapper.writeValueAsBytes(request);
        } catch (IOException e) {
            throw new VehicleDataException(e.getMessage());
        }
    }

    private JsonNode read(byte[] body) {
        try {
            return objectMapper.readTree(body);
        } catch (IOException e) {
            throw new VehicleDataException(e.getMessage());
        }
    }
}
