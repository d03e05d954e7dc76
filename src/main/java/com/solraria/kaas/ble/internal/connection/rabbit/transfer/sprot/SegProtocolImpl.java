/*
 * Runs SPROT transfers over one BLE connection. The constructor subscribes a PublishSubject to the
 * device's notifications for the life of the instance, and each method filters and maps that
 * shared stream to handle replies. Because the subject is hot, a caller sees only notifications
 * that arrive after it subscribes. Requests and acknowledgements go out as single characteristic
 * writes and file content as a framed long write, while received frames are grouped, reassembled
 * by PacketBuffer and acknowledged.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.internal.connection.ConnectionScope;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ProgressEvent;
import com.solraria.kaas.ble.utils.LoggerUtils;
import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import org.reactivestreams.Subscriber;

import timber.log.Timber;

@ConnectionScope
public class SegProtocolImpl implements SegProtocol {

    private final RxBleConnection rxBleConnection;
    private final int maxFrameSize;
    private PublishSubject<byte[]> notificationSubject = PublishSubject.create();
    /**
     * Set once a payload has been assembled, so the dispose handler in receivePayload does not
     * report an error. It is reset at the start of each receivePayload call and shared by all of
     * them on this instance.
     */
    private boolean requestCompleted = false;

    @Inject
    /* package */ SegProtocolImpl(RxBleConnection rxBleConnection,
                                  @Named("integer_mtu_size") int maxFrameSize) {
        this.rxBleConnection = rxBleConnection;
        this.maxFrameSize = maxFrameSize;
        SprotUtils.receiveNotifications(rxBleConnection)
                .doOnNext(LoggerUtils.logSegProtocolForDebug("[SPROT] Notification from device"))
                .subscribe(notificationSubject);
    }

    /**
     * Writes the data to the file transfer characteristic as a long write,
     * split into frames of at most maxFrameSize bytes.
     *
     * @param data       the payload to send
     * @param subscriber to publish progress information
     * @return the written batches
     */
    private Observable<byte[]> longWriteCharacteristic(byte[] data, Subscriber<ProgressEvent> subscriber) {
        // With 40 bytes and a 20-byte frame size, each frame carries 18 data bytes after its
        // 2-byte number. That gives 3 frames numbered 1 to 3 and 46 encoded bytes.
        PacketSplitter packetBuilder = new PacketSplitter(data, maxFrameSize);
        ProgressEvent event = new ProgressEvent(0, data.length, 0, packetBuilder.getFrameNumber(), 0, maxFrameSize);
        // Batch size equals the frame size, and every frame except the last is exactly that long,
        // so each batch written is one numbered frame. Progress is reported as each write is
        // acknowledged.
        return rxBleConnection.createNewLongWriteBuilder()
                .setBytes(packetBuilder.getData())
                .setCharacteristicUuid(KaasBleProfile.Rabbit.TransferFileService.TFS_FILE_TX_CHARACTERISTIC_UUID)
                .setMaxBatchSize(maxFrameSize)
                .setWriteOperationRetryStrategy(SprotUtils.writeOperationRetryStrategy())
                .setWriteOperationAckStrategy(ack -> ack.doOnEach(SprotUtils.notifyProgressSubscriber(subscriber, event)))
                .build();
    }

    /**
     * Merge subscribes the listening branch before the write, so a reply that arrives just after
     * the request is not missed. The stream completes once one response is taken and the write has
     * finished, and the timeout covers both.
     */
    @Override
    public Observable<SegResponse> initiateRequest(SegRequest segRequest) {
        // We subscribe to notification, and we will unsubscribe once we receive a no firsFrame
        // header. The timeout is taken from the request.
        return notificationSubject
                .filter(SprotUtils.nonFirstFrame())
                .map(SegResponse::new)
                .filter(SprotUtils.nonNotifyRequests())
                .take(1)
                // A failed request write fails the request instead of waiting for the timeout.
                .mergeWith(SprotUtils.writeCharacteristic(rxBleConnection, segRequest.getBytes())
                        .doOnNext(LoggerUtils.logSegProtocolForDebug("[SPROT][Out][Request]"))
                        .ignoreElements()
                ).timeout(segRequest.getTimeout(), TimeUnit.MILLISECONDS)
                .doOnNext(LoggerUtils.logSegResponseForDebug("[SPROT][In][Ack]"))
                .doOnError(LoggerUtils.logSegErrorForDebug("[SPROT] Error:"));
    }

    /**
     * Emits every notify request the device pushes, with no take or timeout, so it stays open
     * until the caller disposes it.
     */
    @Override
    public Observable<SegResponse> availableResourceForReading() {
        return notificationSubject
                .filter(SprotUtils.nonFirstFrame())
                .map(SegResponse::new)
                .filter(SprotUtils.notifyRequests())
                .doOnNext(LoggerUtils.logSegResponseForDebug("[SPROT][Notif][In]"));
    }

    /**
     * Zip emits once: it pairs the long write's first item with the first response that is not a
     * notify request and passes on only the response. A write error ends the stream with that
     * error.
     */
    @Override
    public Observable<SegResponse> sendPayload(SegFile file, Subscriber<ProgressEvent> subscriber) {
        return Observable.zip(
                longWriteCharacteristic(file.getContent(), subscriber)
                        .doOnNext(LoggerUtils.logSegProtocolForDebug("[SPROT][Send][Out]")),
                notificationSubject.map(SegResponse::new)
                        .filter(SprotUtils.nonNotifyRequests())
                        .take(1),
                (ack, segResponse) -> segResponse)
                .doOnNext(LoggerUtils.logSegResponseForDebug("[SPROT][Send] Result:"))
                .doOnError(LoggerUtils.logSegErrorForDebug("[SPROT][Send] Error:"));
    }

    @Override
    public Observable<SegFile> receivePayload(SegResponse request, Subscriber<ProgressEvent> subscriber, boolean notification, long timeout) {
        // The expected frame count sets the buffer size, so that many frames are collected before
        // PacketBuffer checks and joins them. The timeout applies to the wait before each frame.
        ProgressEvent event = new ProgressEvent(0,
                request.getPayloadLength(),
                0,
                SprotUtils.calculateExpectedFrameNumberToReceive(request.getPayloadLength(), maxFrameSize),
                0,
                maxFrameSize);
        requestCompleted = false;
        return notificationSubject
                .filter(SprotUtils.filterFirstFrame())
                .doOnEach(SprotUtils.notifyProgressSubscriber(subscriber, event))
                .doOnNext(LoggerUtils.logSegProtocolForDebug("[SPROT]"+(notification?"[Notif]":"")+"[In][Response]"))
                .timeout(timeout, TimeUnit.MILLISECONDS)
                .buffer(SprotUtils.calculateExpectedFrameNumberToReceive(request.getPayloadLength(), maxFrameSize))
                .map(new PacketBuffer(request.getPayloadLength()))
                .flatMap(data -> {
                    // Set before the ack write, so a disposal during that write does not also send
                    // an error response.
                    requestCompleted = true;
                    // send the ack to the device in order to complete the process
                    return SprotUtils.writeCharacteristic(rxBleConnection, SprotUtils.buildSuccessResponse(request))
                            .doOnNext(LoggerUtils.logSegProtocolForDebug("[SPROT]"+(notification?"[Notif]":"")+"[Out][Ack]"))
                            .map(ack -> new SegFile(request.getResource(), data));
                })
                .take(1) // only the first assembled payload is used
                .doOnDispose(() -> {
                    // Only a receive abandoned before assembly reports an error to the device. The
                    // write runs detached, and its result is ignored.
                    if (!requestCompleted) {
                        Timber.v("Dispose resource %s",request.toString());
                        SprotUtils.writeCharacteristic(rxBleConnection, SprotUtils.buildErrorResponse(request))
                                .doOnNext(LoggerUtils.logSegProtocolForDebug("[SPROT]"+(notification?"[Notif]":"")+"[Out][Ack]"))
                                .subscribe(written -> {}, error -> {});
                    }
                });
    }

    @Override
    public Observable<Boolean> acknowledgeNotification(SegResponse segResponse) {
        return SprotUtils.writeCharacteristic(rxBleConnection, segResponse.getBytes())
                .map(rawData -> true);
    }
}
