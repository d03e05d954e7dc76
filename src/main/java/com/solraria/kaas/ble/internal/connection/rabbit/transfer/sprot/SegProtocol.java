package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ProgressEvent;

import io.reactivex.Observable;

import org.reactivestreams.Subscriber;

/**
 * Implementation of SPROT (SEG Protocol).
 *
 * Protocol overview
 *
 * <p>The process expects a file as input of a given size. It informs the device
 * that a file of said size is incoming and splits the file into chunks of data,
 * which are then sent to the devices.</p>
 */
public interface SegProtocol {

    /**
     * Maximum time allowed between reception of 2 frames.
     */
    public static final long TIMEOUT_RECEIVE = 2000; // ms
    public static final int HEADER_FRAME_NUMBER_SIZE = 2;

    /**
     * Sends a write request to the device and waits for a back a response. It is then expected from the client to
     * use the {@code Observable} response to send the file to the device.<p>
     * Please note that if the request fails, it will not do any retry and it is up to the client to retry the
     * operation.
     *
     * @param segRequest the request to send, with code, requestId and payload length.
     * @return An observable of  {@link SegResponse} that return where to
     * perform the file transfer operation and some additional details.
     */
    Observable<SegResponse> initiateRequest(SegRequest segRequest);

    /**
     * Returns resource to read from.
     *
     * @return An observable of  {@link SegResponse} that return where to
     * perform the read operation and some additional details.
     */
    Observable<SegResponse> availableResourceForReading();

    /**
     * Sends a given file to the device.
     *
     * @param file       The data we would like to write to the device.
     * @param subscriber subscriber to get the progress of the operations.
     * @return Error, or {@link SegResponse} with the status.
     */
    Observable<SegResponse> sendPayload(final SegFile file, Subscriber<ProgressEvent> subscriber);

    /**
     * Given a request opportunity, we receive data chunk by chunk.
     *
     * @param request    The response describing the incoming payload.
     * @param subscriber subscriber to get the progress of the operations.
     * @param notification true if reading notification.
     * @param timeout timeout of reception process.
     * @return Error or an object of {@link SegFile} that embeds the binary data.
     */
    Observable<SegFile> receivePayload(SegResponse request, Subscriber<ProgressEvent> subscriber, boolean notification, long timeout);

    Observable<Boolean> acknowledgeNotification(SegResponse segResponse);
}
