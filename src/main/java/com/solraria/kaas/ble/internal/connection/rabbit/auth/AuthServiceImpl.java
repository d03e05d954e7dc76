/*
 * Carries authentication traffic over the secure-channel characteristics: send writes the request
 * to the TX characteristic and emits the bytes the write returns, while receive streams
 * notification payloads from the RX characteristic. Both paths log payloads and errors at debug
 * level.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.auth;

import com.solraria.kaas.ble.GattError;
import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.utils.LoggerUtils;
import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;

import javax.inject.Inject;

public class AuthServiceImpl implements AuthService {

    private final RxBleConnection rxBleConnection;

    @Inject
    public AuthServiceImpl(RxBleConnection rxBleConnection) {
        this.rxBleConnection = rxBleConnection;
    }

    @Override
    public Single<byte[]> send(byte[] request) {

        // Wrapping in Single.just delays the write until subscription; a failed write is retried
        // as GattError.retryErrorWhenNecessary(2, 2, 10) decides, and each retry resubscribes, so
        // the write and its logging run again.
        return Single
                .just(request)
                .flatMap(req -> rxBleConnection.writeCharacteristic(KaasBleProfile.Rabbit.SecureChannelService.SCS_AUTH_TX_CHARACTERISTIC_UUID, request))
                .doOnSuccess(LoggerUtils.logCommunicationDebug("[TLS][TX]"))
                .doOnError(LoggerUtils.logErrorForDebug("[TLS][TX]"))
                .retryWhen(GattError.retryErrorWhenNecessary(2, 2, 10));
    }

    @Override
    public Flowable<byte[]> receive() {
        // Notifications are enabled when this is subscribed; under the DROP strategy, payloads
        // that arrive while the downstream has no outstanding demand are discarded.
        return rxBleConnection
                .setupNotification(KaasBleProfile.Rabbit.SecureChannelService.SCS_AUTH_RX_CHARACTERISTIC_UUID)
                .flatMap(n -> n)
                .doOnNext(LoggerUtils.logCommunicationDebug("[TLS][RX]"))
                .doOnError(LoggerUtils.logErrorForDebug("[TLS][RX]"))
                .toFlowable(BackpressureStrategy.DROP);
    }
}
