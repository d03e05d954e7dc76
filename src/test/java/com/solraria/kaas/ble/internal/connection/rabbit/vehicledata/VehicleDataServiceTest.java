/*
 * Reads, discovers and subscribes to vehicle data through a Rabbit connection to a simulated box
 * that offers an odometer and a transmission item. It checks that values and units are filled in,
 * that an item the box lacks comes back with an error, and that an oversized request or a
 * subscription to a missing item fails.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.SparseArray;

import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.exception.VehicleDataException;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscriptionOptions;
import com.solraria.kaas.box.CarBox;
import com.solraria.kaas.example.KaasExample;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.Unit;
import com.solraria.kaas.library.external.VehicleDataResponse;

import io.reactivex.subscribers.TestSubscriber;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VehicleDataServiceTest {

    private static final long TIME = 1_700_000_000_000L;

    private final CarBox box = new CarBox(KaasExample.FRAME_SIZE);
    private final VehicleDataService vehicleData = KaasExample.connectRabbit(box).getVehicleDataService();

    {
        // The arguments are the item id, the value, the unit code, an error code of 0, and the
        // time in milliseconds.
        box.setItem(Item.ITEM_ODOMETER.getValue(), 1200.5f, Unit.KM.getValue(), 0, TIME);
        box.setItem(Item.ITEM_TRANSMISSION.getValue(), 3, Unit.NONE.getValue(), 0, TIME);
    }

    @Test
    public void discoverGivesTheItemsTheCarOffers() {
        assertEquals(List.of(Item.ITEM_ODOMETER, Item.ITEM_TRANSMISSION), vehicleData.discoverVehicleData().blockingGet().getItems());
    }

    @Test
    public void getFillsTheAskedItemsAndRefusesARequestOverTheMtu() {
        // Fuel level is asked for although the box does not have it. It comes back as a field with
        // an error, and the request still succeeds.
        VehicleDataResponse response = vehicleData.requestVehicleData(new GetVehicleDataRequest(Arrays.asList(
                Item.ITEM_ODOMETER.getValue(), Item.ITEM_TRANSMISSION.getValue(), Item.ITEM_FUELLEVEL.getValue()))).blockingGet();

        assertEquals(1200.5f, response.odometer.getValue(), 0f);
        assertEquals(Unit.KM, response.odometer.getUnit());
        // The box stores the transmission as code 3, which the response model maps to DRIVE.
        assertEquals(VehicleDataResponse.TransmissionState.DRIVE, response.transmissionPosition.getState());
        assertEquals(CarBox.ITEM_NOT_AVAILABLE, response.fuelLevel.getError());

        // A request with 100 item ids is too large. The exception is thrown by the call itself,
        // not emitted through the returned Single.
        GetVehicleDataRequest tooLong = new GetVehicleDataRequest(Collections.nCopies(100, Item.ITEM_ODOMETER.getValue()));
        VehicleDataException error = assertThrows(VehicleDataException.class, () -> vehicleData.requestVehicleData(tooLong));
        assertEquals("Request is exceeding the max MTU size", error.getMessage());
    }

    @Test
    public void subscribeStreamsANotificationOnceEveryItemIsAccepted() {
        TestSubscriber<VehicleDataResponse> notifications = vehicleData.vehicleDataReceived(subscribe(Item.ITEM_ODOMETER)).test();
        // Changing the odometer after subscribing causes the box to send a notification with the
        // new value.
        box.setItem(Item.ITEM_ODOMETER.getValue(), 1201f, Unit.KM.getValue(), 0, TIME + 60_000);

        notifications.awaitCount(1);
        assertEquals(1201f, notifications.values().get(0).odometer.getValue(), 0f);

        // The box has no fuel level, so the subscription is refused and the stream ends with an
        // error.
        vehicleData.vehicleDataReceived(subscribe(Item.ITEM_FUELLEVEL)).test().awaitDone(5, TimeUnit.SECONDS)
                .assertErrorMessage("Some items are not available");
    }

    /**
     * Builds a subscription keyed by the item's id as an int, with one set of options for that
     * item.
     */
    private static SubscribeVehicleDataRequest subscribe(Item item) {
        SparseArray<SubscriptionOptions> subscriptions = new SparseArray<>();
        subscriptions.put(item.getValue().intValue(), new SubscriptionOptions(true, null, null, 1000));
        return new SubscribeVehicleDataRequest(subscriptions);
    }
}
