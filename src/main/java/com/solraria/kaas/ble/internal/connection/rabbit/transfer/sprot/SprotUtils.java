/*
 * Helpers for the segmented file transfer. They write frames to the transfer TX characteristic
 * with retries and stream notifications from the RX characteristic. They also build OK and
 * internal-error replies that keep the request id and resource of a received segment, classify
 * frames and requests for filtering, and count progress. Most methods return RxJava operators or
 * predicates that callers plug into their own chains. The progress consumer changes the
 * ProgressEvent object handed to it, so every notification it sees updates that one event.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import com.solraria.kaas.ble.GattError;
import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ProgressEvent;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;

class SprotUtils {

    private SprotUtils() {}

    static RxBleConnection.WriteOperationRetryStrategy writeOperationRetryStrategy() {
        // Returning a delayed copy of the error makes the write run again one second later. Only a
        // BleGattCharacteristicException cause with status 17 qualifies, and this strategy puts no
        // cap on how often that repeats. Any other cause ends the write, with that cause as the
        // error.
        return errors -> errors
            .flatMap(exception -> {
                if (!(exception.getCause() instanceof BleGattCharacteristicException)
                    || ((BleGattCharacteristicException) exception.getCause()).getStatus() != 17) {
                    return Observable.error(exception.getCause());
                }

                return Observable.just(exception).delay(1, TimeUnit.SECONDS);
            });
    }

    /**
     * Success and error replies differ only in their code; both copy the request id and resource
     * from the incoming segment.
     */
    static byte[] buildSuccessResponse(SegResponse response) {
        return new SegResponse(SegCode.RESPONSE_OK, response.getRequestId(), response.getResource()).getBytes();
    }

    static byte[] buildErrorResponse(SegResponse response) {
        return new SegResponse(SegCode.RESPONSE_INTERNAL_ERROR, response.getRequestId(), response.getResource()).getBytes();
    }

    static Observable<byte[]> writeCharacteristic(RxBleConnection bleConnection, byte[] response) {
        return bleConnection.writeCharacteristic(
            KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_TX_CHARACTERISTIC_UUID, response
        )
            .retryWhen(GattError.retryErrorWhenNecessary(2, 2, 10))
            .toObservable();
    }

    /**
     * Every notification passed in, whatever its kind, adds one to the frame count and recomputes
     * bytes and percentage; with a null subscriber nothing is counted. Bytes assume full frames,
     * e.g. maxFrameSize 20 after frame 3 gives 60. Progress truncates, e.g. frame 3 of 8 gives
     * 37.5, stored as 37.
     */
    static <T> Consumer<Notification<T>> notifyProgressSubscriber(Subscriber<ProgressEvent> subscriber, ProgressEvent event) {
        return notification -> {
            if (subscriber != null) {
                event.setCurrentFrameNumber(event.getCurrentFrameNumber() + 1);
                event.setBytesHandled(event.getCurrentFrameNumber() * event.getMaxFrameSize());
                event.setProgress((int) (((double) event.getCurrentFrameNumber() / (double) event.getTotalFrameNumber()) * 100));
                subscriber.onNext(event);
            }
        };
    }

    /**
     * Keeps frames whose first two bytes are not both zero; nonFirstFrame below is its exact
     * complement. A frame shorter than two bytes throws ArrayIndexOutOfBoundsException inside
     * either predicate.
     */
    static Predicate<byte[]> filterFirstFrame() {
        return notification -> !Arrays.equals(new byte[]{0x00, 0x00},
            new byte[]{notification[0], notification[1]});
    }

    static Predicate<byte[]> nonFirstFrame() {
        return notification -> Arrays.equals(new byte[]{0x00, 0x00},
            new byte[]{notification[0], notification[1]});
    }

    /**
     * setupNotification emits an inner Observable once notifications are enabled, and flatMap
     * flattens it into the raw byte arrays.
     */
    static io.reactivex.Observable<byte[]> receiveNotifications(RxBleConnection bleConnection) {
        return bleConnection.setupNotification(KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_RX_CHARACTERISTIC_UUID)
            .flatMap(notificationObservable -> notificationObservable);
    }

    static Predicate<SegResponse> notifyRequests() {
        return response -> response.getCode() == SegCode.REQUEST_READ_NOTIFY || response.getCode() == SegCode.REQUEST_NOTIFY;
    }

    static Predicate<SegResponse> nonNotifyRequests() {
        return response -> response.getCode() != SegCode.REQUEST_READ_NOTIFY && response.getCode() != SegCode.REQUEST_NOTIFY;
    }

    /**
     * Payload per frame is mtuSize minus the frame-number header, and the count rounds up, e.g. 20
     * payload bytes per frame and 45 bytes of data give ceil(2.25) = 3. A dataLength of 0 gives 0,
     * which is raised to 1 so at least one frame is expected.
     */
    static int calculateExpectedFrameNumberToReceive(int dataLength, int mtuSize) {
        int expectedFrameNumberToReceive = (int) Math.ceil(
            (double) dataLength / (double) (mtuSize - SegProtocol.HEADER_FRAME_NUMBER_SIZE)
        );
        return expectedFrameNumberToReceive <= 0 ? 1 : expectedFrameNumberToReceive;
    }

}
