/*
 * Checks how the public model maps raw codes to constants. Command results, items and units map
 * from their codes. An unmatched item id maps to ITEM_INVALID. A transmission code that is null or
 * unknown gives UNKNOWN, and a GPS value gives coordinates only when it has exactly two numbers.
 */
package com.solraria.kaas.library.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicModelTest {

    @Test
    public void codesMapToTheirConstants() {
        assertEquals(CommandResult.VK_REVOKED_ERROR, CommandResult.valueOf((byte) 5));
        assertEquals(CommandResult.ERROR_UNKNOWN, CommandResult.valueOf((byte) 0));
        // The cast makes the call use the long overload with the exact value written here.
        assertEquals(Item.ITEM_ANON0, Item.valueOf((long) 0xFFFFFE00));
        // An id that matches no item maps to ITEM_INVALID rather than throwing.
        assertEquals(Item.ITEM_INVALID, Item.valueOf(0x7ABC));
        assertEquals(Unit.KM, Unit.valueOf(0x63));
        assertEquals(Unit.NONE, Unit.valueOf(0x6C));
    }

    @Test
    public void transmissionStateNeedsAKnownCode() {
        assertEquals(VehicleDataResponse.TransmissionState.DRIVE, transmission(3).getState());
        // Code 6 is not a known state, and neither is null, so both give UNKNOWN.
        assertEquals(VehicleDataResponse.TransmissionState.UNKNOWN, transmission(6).getState());
        assertEquals(VehicleDataResponse.TransmissionState.UNKNOWN, transmission(null).getState());
    }

    @Test
    public void gpsLocationNeedsExactlyTwoCoordinates() {
        // With exactly two numbers, the first is the latitude and the second the longitude.
        VehicleDataResponse.GpsLocation location = new VehicleDataResponse.GpsLocation(
                new VehicleDataResponse.BaseItem<>(new ArrayList<>(Arrays.asList(1f, 2f)), null, Unit.DEGREE, 0));
        assertEquals(1f, location.getLatitude(), 0f);
        assertEquals(2f, location.getLongitude(), 0f);

        VehicleDataResponse.GpsLocation threeCoordinates = new VehicleDataResponse.GpsLocation(
                new VehicleDataResponse.BaseItem<>(Arrays.asList(1f, 2f, 3f), null, Unit.DEGREE, 0));
        // With three numbers, neither coordinate is set.
        assertNull(threeCoordinates.getLatitude());
        assertNull(threeCoordinates.getLongitude());
    }

    private static VehicleDataResponse.TransmissionPosition transmission(Integer code) {
        return new VehicleDataResponse.TransmissionPosition(new VehicleDataResponse.BaseItem<>(code, null, Unit.NONE, 0));
    }
}
