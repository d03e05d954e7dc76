/*
 * Bundles the authentication, vehicle-data and transfer services for a Rabbit device and, on
 * construction, subscribes to notifications from three receive characteristics of the
 * RxBleConnection. Each notification stream is tagged with its characteristic UUID, merged into
 * one stream and logged by source; the payload is carried but not processed here. The subscription
 * is held as a Disposable and released in finalize, so it stays active until the object is
 * garbage-collected. The services are handed out through getters for callers to use directly.
 */
package com.solraria.kaas.ble.internal.connection.rabbit;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.KaasDevice;
import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

public class RabbitBleConnection implements KaasBleConnection {

    private final AuthService authService;
    private final VehicleDataService vehicleDataService;
    private final TransferService transferService;
    private final Disposable notificationDisposable;

    @Inject
    public RabbitBleConnection(RxBleConnection rxBleConnection,
                               AuthService authService,
                               TransferService transferService,
                               VehicleDataService vehicleDataService) {
        this.authService = authService;
        this.vehicleDataService = vehicleDataService;
        this.transferService = transferService;
        // The subscription starts inside the constructor, before any getter can be called, and
        // this disposable is the only handle that can stop it.
        this.notificationDisposable = registerForNotifications(rxBleConnection);
    }

    /**
     * Builds a mapper that pairs each payload with a fixed UUID, so the merged stream can still
     * tell which characteristic a notification came from.
     */
    private static Function<byte[], BleNotification> toBleNotification(UUID uuid) {
        return data -> new BleNotification(uuid, data);
    }

    private Disposable registerForNotifications(RxBleConnection rxBleConnection) {
        // Each setupNotification emits an inner Observable once notifications are enabled; merge
        // keeps all three streams live and interleaves their arrivals, and an error from any one
        // of them ends the whole merged stream.
        return Observable.merge(rxBleConnection
                                .setupNotification(KaasBleProfile.Rabbit.VehicleDataService.VDS_RX_CHARACTERISTIC_UUID)
                                .flatMap(n -> n) // Unwrap inner observable to flatten merge
                                .map(toBleNotification(KaasBleProfile.Rabbit.VehicleDataService.VDS_RX_CHARACTERISTIC_UUID)),
                        rxBleConnection
                                .setupNotification(KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID)
                                .flatMap(n -> n) // Unwrap inner observable to flatten merge
                                .map(toBleNotification(KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID)),
                        rxBleConnection
                                .setupNotification(KaasBleProfile.Rabbit.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID)
                                .flatMap(n -> n) // Unwrap inner observable to flatten merge
                                .map(toBleNotification(KaasBleProfile.Rabbit.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID))
                )
                .subscribe(notification -> {
                    // Matching uses equals on the tagged UUID; the final branch logs any other
                    // UUID by its string form.
                    if (KaasBleProfile.Rabbit.VehicleDataService.VDS_RX_CHARACTERISTIC_UUID.equals(notification.uuid)) {
                        Timber.d("[BLE][Notification] Got notification from VDS_RX_CHARACTERISTIC_UUID");
                    } else if (KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID.equals(notification.uuid)) {
                        Timber.d("[BLE][Notification] Got notification from TFS_FILE_RX_CHARACTERISTIC_UUID");
                    } else if (KaasBleProfile.Rabbit.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID.equals(notification.uuid)) {
                        Timber.d("[BLE][Notification] Got notification from SCS_AUTH_RX_CHARACTERISTIC_UUID");
                    } else {
                        Timber.d("[BLE][Notification] Got notification from %s", notification.uuid.toString());
                    }
                }, error -> {

                });
    }

    public AuthService getAuthService() {
        return authService;
    }

    public VehicleDataService getVehicleDataService() {
        return vehicleDataService;
    }

    public TransferService getTransferService() {
        return transferService;
    }

    @Override
    public KaasDevice.Type getType() {
        return KaasDevice.Type.Rabbit;
    }

    @Override
    protected void finalize() throws Throwable {
        Timber.d("[BLE] Connection instance is being destroyed");
        // Disposing here stops all three notification streams at once, since they share one merged
        // subscription.
        notificationDisposable.dispose();
        super.finalize();
    }

    /**
     * Pairs a source characteristic with its raw payload; the array reference is stored as given,
     * not copied.
     */
    static class BleNotification {
        final UUID uuid;
        final byte[] data;

        BleNotification(UUID uuid,
                        byte[] data) {
            this.uuid = uuid;
            this.data = data;
        }
    }
}
