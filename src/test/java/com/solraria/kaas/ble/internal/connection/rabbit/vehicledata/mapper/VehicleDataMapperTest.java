/*
 * Checks the CBOR encoding of vehicle data. A get request becomes an array of item ids. A
 * hand-built response is read into the typed fields of the response model: values, units and
 * times, GPS coordinates, tyre pressures, door states, and a generic list for ids that do not
 * match any known item.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.mapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.Unit;
import com.solraria.kaas.library.external.VehicleDataResponse;
import com.solraria.kaas.library.external.VehicleDataResponse.DoorCloseState;
import com.fasterxml.jackson.dataformat.cbor.CBORFactory;
import com.fasterxml.jackson.dataformat.cbor.CBORGenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VehicleDataMapperTest {

    private static final long TIME = 1_700_000_000_000L;
    /**
     * This id is not one of the known items, so its entry goes into the generic list.
     */
    private static final long UNKNOWN_ITEM = 0x7ABC;

    private final VehicleDataMapper mapper = new VehicleDataMapper();

    @Test
    public void getRequestIsACborArrayOfItemIds() {
        byte[] body = mapper.transformGetVehicleDataRequest(new GetVehicleDataRequest(Arrays.asList(0x610L, 0x10L)));

        // In CBOR, 0x82 starts an array of two items, 0x19 0x06 0x10 is the two-byte unsigned
        // integer 0x0610, and 0x10 on its own is the small integer 16.
        assertArrayEquals(new byte[] {(byte) 0x82, 0x19, 0x06, 0x10, 0x10}, body);
    }

    @Test
    public void getResponseIsReadIntoItsFields() throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Closing the generator in try-with-resources flushes it into the stream before
        // toByteArray is called.
        try (CBORGenerator generator = new CBORFactory().createGenerator(body)) {
            generator.writeStartArray();
            item(generator, Item.ITEM_FUELLEVEL.getValue(), 55.5f, Unit.PERCENT, 0);
            item(generator, Item.ITEM_GNSS_POSITION.getValue(), new float[] {48.5f, 2.25f}, Unit.DEGREE, 0);
            item(generator, Item.ITEM_TYREPRESSUREFRONTLEFT.getValue(), 2.4f, Unit.BAR, 0);
            item(generator, Item.ITEM_TYREPRESSUREREARRIGHT.getValue(), 2.1f, Unit.BAR, 0);
            // Three door codes are sent. The response has seven entries: 1 becomes OPEN, 0 becomes
            // CLOSED, 7 becomes NOT_AVAILABLE, and the four doors that were not sent are also
            // NOT_AVAILABLE.
            item(generator, Item.ITEM_DOORS_CLOSE_STATUS.getValue(), new int[] {1, 0, 7}, Unit.NONE, 0);
            item(generator, UNKNOWN_ITEM, "seat heating", Unit.NONE, 4);
            generator.writeEndArray();
        }

        VehicleDataResponse response = mapper.transformGetVehicleDataResponse(body.toByteArray());

        assertEquals(55.5f, response.fuelLevel.getValue(), 0f);
        assertEquals(Unit.PERCENT, response.fuelLevel.getUnit());
        assertEquals(TIME, response.fuelLevel.getTime().getMillis());
        assertEquals(48.5f, response.gpsLocation.getLatitude(), 0f);
        assertEquals(2.25f, response.gpsLocation.getLongitude(), 0f);
        assertEquals(2.4f, response.tirePressure.getFrontLeft(), 0f);
        assertEquals(2.1f, response.tirePressure.getRearRight(), 0f);
        // The front-right tyre was not sent, so its pressure reads -1.
        assertEquals(-1f, response.tirePressure.getFrontRight(), 0f);
        assertEquals(List.of(DoorCloseState.OPEN, DoorCloseState.CLOSED, DoorCloseState.NOT_AVAILABLE,
                DoorCloseState.NOT_AVAILABLE, DoorCloseState.NOT_AVAILABLE, DoorCloseState.NOT_AVAILABLE,
                DoorCloseState.NOT_AVAILABLE), response.doorsCloseStatus.getValue());
        // The odometer was not in the body, so its field stays null.
        assertNull(response.odometer);
        assertEquals(1, response.generic.size());
        assertEquals("seat heating", response.generic.get(0).getValue());
        // The generic entry keeps the string value and the error code of 4 that were sent with it.
        assertEquals(4, response.generic.get(0).getError());
    }

    /**
     * Writes one entry as a map from the numeric item id to an inner map with the value v, the
     * time t, the unit code u and the error e.
     */
    private static void item(CBORGenerator generator, long id, Object value, Unit unit, int error) throws IOException {
        generator.writeStartObject();
        generator.writeFieldId(id);
        generator.writeStartObject();
        generator.writeFieldName("v");
        if (value instanceof Float) {
            generator.writeNumber((Float) value);
        } else if (value instanceof float[]) {
            // Float arrays are written as doubles, because the generator's array writer takes
            // doubles but not floats.
            generator.writeArray(toDoubles((float[]) value), 0, ((float[]) value).length);
        } else if (value instanceof int[]) {
            generator.writeArray((int[]) value, 0, ((int[]) value).length);
        } else {
            generator.writeString((String) value);
        }
        generator.writeNumberField("t", TIME);
        generator.writeNumberField("u", unit.getValue());
        generator.writeNumberField("e", error);
        generator.writeEndObject();
        generator.writeEndObject();
    }

    /**
     * Widens each float to a double, keeping its value.
     */
    private static double[] toDoubles(float[] values) {
        double[] doubles = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            doubles[i] = values[i];
        }
        return doubles;
    }
}
