/*
 * Connects to a simulated car box the way an app would, and checks the type and services each
 * connection exposes. It then drives traffic through each service and reads the captured log to
 * check which notification lines each connection writes. Each test gets its own box, because JUnit
 * creates a new instance for every test.
 */
package com.solraria.kaas.ble.internal.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.internal.connection.mouse.MouseBleConnection_Factory;
import com.solraria.kaas.ble.internal.connection.rabbit.RabbitBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rck.RckBleConnection_Factory;
import com.solraria.kaas.ble.internal.connection.rcktwo.RckTwoBleConnection;
import com.solraria.kaas.box.CarBox;
import com.solraria.kaas.example.KaasExample;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {

    private final CarBox box = new CarBox(KaasExample.FRAME_SIZE);

    /**
     * The app's part: the library logs through Timber, and only a planted tree writes to the log.
     */
    @Before
    public void plantTree() {
        // Timber keeps its planted trees in static state across tests in the same JVM, so
        // uprooting first stops trees from piling up and writing each message more than once.
        Timber.uprootAll();
        Timber.plant(new Timber.DebugTree());
    }

    @Test
    public void rabbitConnectionLogsTheNotificationsOfItsThreeCharacteristics() {
        RabbitBleConnection connection = KaasExample.connectRabbit(box);
        assertEquals(KaasDevice.Type.Rabbit, connection.getType());
        assertNotNull(connection.getAuthService());
        assertNotNull(connection.getVehicleDataService());
        assertNotNull(connection.getTransferService());

        connection.getVehicleDataService().discoverVehicleData().blockingGet();
        // The send runs in doOnSubscribe so the request goes out only after the receiver is
        // subscribed, and the reply cannot arrive before anyone is listening.
        connection.getAuthService().receive().doOnSubscribe(s -> connection.getAuthService().send(new byte[] {1}).subscribe())
                .test().awaitCount(1);
        // The box raises the notification only once the observer has subscribed, so the
        // notification reaches it.
        connection.getTransferService().observeResource(new Notification.Builder("/state").build())
                .doOnSubscribe(s -> box.notifyResource("/state")).test().awaitCount(1);

        // The expected order follows the order of the three calls above: vehicle data, then the
        // secure channel, then file transfer.
        assertEquals(List.of("[BLE][Notification] Got notification from VDS_RX_CHARACTERISTIC_UUID",
                "[BLE][Notification] Got notification from SCS_AUTH_RX_CHARACTERISTIC_UUID",
                "[BLE][Notification] Got notification from TFS_FILE_RX_CHARACTERISTIC_UUID"), notificationLogs());
    }

    @Test
    public void rckTwoConnectionLogsTheNotificationsOfTheSecureChannel() {
        RckTwoBleConnection connection = KaasExample.connectRckTwo(box);
        assertEquals(KaasDevice.Type.RemoteCloudKeyGenTwo, connection.getType());
        assertNotNull(connection.getTransferService());

        connection.getAuthService().receive().doOnSubscribe(s -> connection.getAuthService().send(new byte[] {1}).subscribe())
                .test().awaitCount(1);

        // Only the secure channel is exercised here, and this connection logs it with a different
        // wording from the other connection type.
        assertEquals(List.of("[BLE][Notification] Got availableResourceForReading from SCS_AUTH_RX_CHARACTERISTIC_UUID"),
                notificationLogs());
    }

    @Test
    public void mouseAndRckConnectionsReportTheirTypes() {
        // Each generated factory takes a provider that returns the box, and get builds a new
        // connection from it.
        assertEquals(KaasDevice.Type.Mouse, MouseBleConnection_Factory.create(() -> box).get().getType());
        assertEquals(KaasDevice.Type.RemoteCloudKey, RckBleConnection_Factory.create(() -> box).get().getType());
    }

    /**
     * The shadow log also holds every other message the library wrote, so only lines with the
     * notification prefix are kept.
     */
    private static List<String> notificationLogs() {
        return ShadowLog.getLogs().stream().map(log -> log.msg)
                .filter(message -> message.startsWith("[BLE][Notification]")).collect(Collectors.toList());
    }
}
