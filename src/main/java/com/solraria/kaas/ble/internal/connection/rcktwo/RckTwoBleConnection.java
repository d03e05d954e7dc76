/*
 * Represents a KaasBleConnection of type RemoteCloudKeyGenTwo that carries an auth service and a
 * transfer service and listens for notifications on two characteristics from the moment it is
 * built. The constructor subscribes to both notification streams, merges them and tags each
 * payload with the UUID it came from. The handler only logs which characteristic fired. The
 * subscription lives until finalize disposes it when the object is collected.
 */
package com.solraria.kaas.ble.internal.connection.rcktwo;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasBleProfile.RckTwo.SecureChannelService;
import com.solraria.kaas.ble.KaasBleProfile.RckTwo.TransferFileService;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

public class RckTwoBleConnection implements KaasBleConnection {

    private final AuthService authService;
    private final TransferService transferService;

    private final Disposable notificationDisposable;

    @Inject
    public RckTwoBleConnection(RxBleConnection rxBleConnection, AuthService authService,
                               TransferService transferService) {
        this.authService = authService;
        this.transferService = transferService;

        this.notificationDisposable = registerForNotifications(rxBleConnection);
    }

    public AuthService getAuthService() {
        return authService;
    }

    public TransferService getTransferService() {
        return transferService;
    }

    @Override
    public KaasDevice.Type getType() {
        return KaasDevice.Type.RemoteCloudKeyGenTwo;
    }

    /**
     * Pairs a notification payload with the characteristic UUID it arrived on, so the merged
     * stream keeps track of its source.
     */
    static class BleNotification {
        final UUID uuid;
        final byte[] data;

        BleNotification(UUID uuid, byte[] data) {
            this.uuid = uuid;
            this.data = data;
        }
    }

    /**
     * Returns a mapper bound to one fixed UUID; it is applied to each stream before the streams
     * are merged.
     */
    private static Function<byte[], BleNotification> toBleNotification(UUID notificationChar) {
        return bytes -> new BleNotification(notificationChar, bytes);
    }

    private Disposable registerForNotifications(RxBleConnection rxBleConnection) {
        // setupNotification emits an inner Observable of payloads once notifications are set up,
        // and flatMap flattens it into byte arrays. The error handler is empty, so an error from
        // either source ends the merged subscription without logging.
        return Observable.merge(
                    rxBleConnection.setupNotification(TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID)
                        .flatMap(observable -> observable)
                        .map(toBleNotification(TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID)),
                    rxBleConnection.setupNotification(SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID)
                        .flatMap(observable -> observable)
                        .map(toBleNotification(SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID)))
                .subscribe(bleNotification -> {
                        if (TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID.equals(bleNotification.uuid)) {
                            Timber.d("[BLE][Notification] Got availableResourceForReading from TFS_FILE_RX_CHARACTERISTIC_UUID");

                        } else if (SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID.equals(bleNotification.uuid)) {
                            Timber.d("[BLE][Notification] Got availableResourceForReading from SCS_AUTH_RX_CHARACTERISTIC_UUID");
                        }
                    },
                    ignored -> { });
    }

    /**
     * The class gives no other way to stop the notification subscription, so its disposal depends
     * on this object being finalized.
     */
    @Override
    protected void finalize() throws Throwable {
        Timber.d("[BLE] Connection instance is being destroyed");
        notificationDisposable.dispose();
        super.finalize();
    }
}
