/*
 * Builds a Rabbit BLE connection on a CarBox by wiring the per-connection factories by hand, then
 * one JUnit test drives each channel in turn: a secure channel exchange, vehicle data discovery, a
 * get and a subscription, and file transfer read, write and pushed notification. The box is seeded
 * before connecting, so every later read finds data. Each asynchronous reply is subscribed to
 * before the action that triggers it, and is awaited with a bounded timeout. Each call of
 * transferService builds one memoized transfer stack, so the services of a connection share one
 * segmentation layer and one queue.
 */
package com.solraria.kaas.example;

import android.util.SparseArray;

import com.solraria.kaas.ble.internal.connection.rabbit.RabbitBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.RabbitBleConnection_Factory;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.auth.AuthServiceImpl_Factory;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.TransferServiceImpl_Factory;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProvider;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProviderImpl_Factory;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueue;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueueImpl_Factory;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolImpl_Factory;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.VehicleDataServiceImpl_Factory;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscriptionOptions;
import com.solraria.kaas.ble.internal.connection.rcktwo.RckTwoBleConnection;
import com.solraria.kaas.ble.internal.connection.rcktwo.RckTwoBleConnection_Factory;
import com.solraria.kaas.box.CarBox;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.Unit;
import com.solraria.kaas.library.external.VehicleDataResponse;
import com.polidea.rxandroidble2.RxBleConnection;

import dagger.internal.DoubleCheck;

import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An app's part: wires a Rabbit connection over the box stand-in, as a Dagger component would,
 * runs each job once and prints what came back. Robolectric is the Android host.
 */
@RunWith(RobolectricTestRunner.class)
public class KaasExample {

    /**
     * Passed both to CarBox and to SegProtocolImpl, so the box and the segmentation layer get the
     * same value.
     */
    public static final int FRAME_SIZE = 20;

    /**
     * Each call builds a fresh transfer stack through transferService, so two connections never
     * share a queue or a SegProtocol. The lambda provider hands out the same box on every get.
     */
    public static RabbitBleConnection connectRabbit(RxBleConnection box) {
        Provider<RxBleConnection> connection = () -> box;
        // The ::get method references adapt each factory to a Provider; only the transfer service
        // is wrapped in DoubleCheck, and the final get builds the RabbitBleConnection once.
        return RabbitBleConnection_Factory.create(connection, AuthServiceImpl_Factory.create(connection)::get,
                transferService(connection), VehicleDataServiceImpl_Factory.create(connection)::get).get();
    }

    /**
     * Same wiring as connectRabbit, minus the vehicle data service, which the RckTwo factory does
     * not take.
     */
    public static RckTwoBleConnection connectRckTwo(RxBleConnection box) {
        Provider<RxBleConnection> connection = () -> box;
        return RckTwoBleConnection_Factory.create(connection, AuthServiceImpl_Factory.create(connection)::get,
                transferService(connection)).get();
    }

    /**
     * One SegProtocol, one queue and one TransferService for the connection.
     */
    private static Provider<TransferService> transferService(Provider<RxBleConnection> connection) {
        // Memoized with DoubleCheck so the OperationsProvider and the TransferService both receive
        // the same SegProtocol instance; without it each get would go through the factory again.
        Provider<SegProtocol> segProtocol = DoubleCheck.<SegProtocol>provider(SegProtocolImpl_Factory.create(connection, () -> FRAME_SIZE)::get);
        // Memoized as well, so the whole stack goes through one queue; its executor and scheduler
        // come from the single-thread executor and single scheduler suppliers passed as method
        // references.
        Provider<TransferOperationQueue> queue = DoubleCheck.<TransferOperationQueue>provider(
                TransferOperationQueueImpl_Factory.create(Executors::newSingleThreadExecutor, Schedulers::single)::get);
        // Not memoized here; whatever it builds draws on the one shared SegProtocol.
        Provider<OperationsProvider> operations = OperationsProviderImpl_Factory.create(segProtocol)::get;
        return DoubleCheck.<TransferService>provider(TransferServiceImpl_Factory.create(segProtocol, queue, operations)::get);
    }

    @Test
    public void run() throws Exception {
        // Seeded before connecting so every value and file is in place when the services first ask
        // for it.
        CarBox box = new CarBox(FRAME_SIZE);
        // One timestamp for all seeded items.
        long now = System.currentTimeMillis();
        box.setItem(Item.ITEM_ODOMETER.getValue(), 48250.5f, Unit.KM.getValue(), 0, now);
        box.setItem(Item.ITEM_FUELLEVEL.getValue(), 42f, Unit.PERCENT.getValue(), 0, now);
        box.setItem(Item.ITEM_GNSS_POSITION.getValue(), Arrays.asList(48.8566f, 2.3522f), Unit.DEGREE.getValue(), 0, now);
        // Seven lock codes; the mapper turns each back into a DoorLockState by ordinal, and an
        // out-of-range code becomes the last state.
        box.setItem(Item.ITEM_DOORS_LOCK_STATUS.getValue(), Arrays.asList(0, 0, 1, 0, 0, 0, 2), Unit.NONE.getValue(), 0, now);
        // Read back below through the transfer service's GET.
        box.putFile("/config/seat", "position=3;mirror=left".getBytes(StandardCharsets.UTF_8));
        RabbitBleConnection connection = connectRabbit(box);
        System.out.println("type: " + connection.getType());

        // toFuture subscribes at once, so the reply listener is in place before the send below
        // writes the bytes that trigger it.
        Future<byte[]> reply = connection.getAuthService().receive().firstOrError().toFuture();
        connection.getAuthService().send(new byte[] {1, 2, 3, 4}).blockingGet();
        // Waits at most two seconds; a missing reply throws TimeoutException and fails the test.
        System.out.println("secure channel reply: " + Arrays.toString(reply.get(2, TimeUnit.SECONDS)));

        VehicleDataService vehicleData = connection.getVehicleDataService();
        System.out.println("discovered: " + vehicleData.discoverVehicleData().blockingGet().getItems());
        // Vehicle speed is never seeded on the box, so its entry is printed for its error code
        // rather than a value.
        VehicleDataResponse values = vehicleData.requestVehicleData(new GetVehicleDataRequest(Arrays.asList(
                Item.ITEM_ODOMETER.getValue(), Item.ITEM_FUELLEVEL.getValue(), Item.ITEM_GNSS_POSITION.getValue(),
                Item.ITEM_DOORS_LOCK_STATUS.getValue(), Item.ITEM_VEHICLESPEED.getValue()))).blockingGet();
        System.out.println("odometer: " + values.odometer.getValue() + " " + values.odometer.getUnit());
        System.out.println("fuel level: " + values.fuelLevel.getValue() + " " + values.fuelLevel.getUnit());
        System.out.println("position: " + values.gpsLocation.getLatitude() + ", " + values.gpsLocation.getLongitude());
        System.out.println("doors locked: " + values.doorsLockStatus.getValue());
        System.out.println("vehicle speed error: " + values.vehicleSpeed.getError());

        SparseArray<SubscriptionOptions> subscriptions = new SparseArray<>();
        // Item ids are Long values, narrowed to the int keys SparseArray needs; only onChange is
        // set, and the three null options are left out of the request.
        subscriptions.put(Item.ITEM_FUELLEVEL.getValue().intValue(), new SubscriptionOptions(true, null, null, null));
        // Subscribed before the fuel change below so the notification it provokes is not missed.
        Future<VehicleDataResponse> notified = vehicleData.vehicleDataReceived(new SubscribeVehicleDataRequest(subscriptions))
                .firstOrError().toFuture();
        // The fuel level goes from 42 to 41.5, the change that the onChange subscription reports.
        box.setItem(Item.ITEM_FUELLEVEL.getValue(), 41.5f, Unit.PERCENT.getValue(), 0, System.currentTimeMillis());
        System.out.println("fuel level notified: " + notified.get(5, TimeUnit.SECONDS).fuelLevel.getValue());

        TransferService transfer = connection.getTransferService();
        // A GET on the file seeded earlier; blockingGet waits here without a timeout.
        Response read = transfer.send(new Request.Builder(URI.create("/config/seat")).get().build()).blockingGet();
        System.out.println("read /config/seat: " + read.getErrorCode() + " " + new String(read.getContent(), StandardCharsets.UTF_8));
        Response written = transfer.send(new Request.Builder(URI.create("/logs/trip"))
                .post("distance=12.4km;duration=25min".getBytes(StandardCharsets.UTF_8)).build()).blockingGet();
        // Reads the file straight from the box to show that the POST body arrived there.
        System.out.println("write /logs/trip: " + written.getErrorCode() + ", the box holds "
                + new String(box.getFile("/logs/trip"), StandardCharsets.UTF_8));

        Future<Response> pushed = transfer.observeAndReadResource(new Notification.Builder("/events/alarm").build())
                .firstOrError().toFuture();
        // The transfer service subscribes its observers on a new thread.
        Thread.sleep(100);
        // Pushed only after the observer is subscribed and the sleep has let it start, so the
        // notification has a listener.
        box.pushFile("/events/alarm", "alarm=door-forced".getBytes(StandardCharsets.UTF_8));
        Response alarm = pushed.get(5, TimeUnit.SECONDS);
        System.out.println("pushed " + alarm.getResource() + ": " + new String(alarm.getContent(), StandardCharsets.UTF_8));
    }
}
