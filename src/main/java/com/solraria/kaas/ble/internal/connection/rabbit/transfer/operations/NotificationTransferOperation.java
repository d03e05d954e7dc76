/*
 * Handles a transfer the peer starts with a notification. The segment response is acknowledged
 * through SegProtocol first, and only after that acknowledgement emits does the operation either
 * receive the announced payload or report the notification's error code. The result is a single
 * Response, taken from the first item of the chain.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ServerOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.mapper.SprotMapper;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

public class NotificationTransferOperation extends ServerOperation<Response> {

    private final SegProtocol segProtocol;
    private final SegResponse segResponse;
    private final Notification notification;

    NotificationTransferOperation(SegProtocol segProtocol, SegResponse segResponse, Notification notification) {
        this.segProtocol = segProtocol;
        this.segResponse = segResponse;
        this.notification = notification;
    }

    /**
     * Builds a Response with no payload whose error comes from the segment code and whose resource
     * is the one named in the notification.
     */
    private static Response mapSegResponseToResponse(SegResponse segResponse) {
        SegProtocolError error = SegProtocolError.valueOf(segResponse.getCode());
        return new Response(error, segResponse.getResource());
    }

    @Override
    protected Single<Response> startOperation() {
        // firstOrError keeps the first Response and cancels the rest. A chain that completes empty
        // ends with NoSuchElementException.
        return segProtocol.acknowledgeNotification(segResponse)
                .flatMap(ack -> {
                    // Only a successful code leads to a payload, and the receive uses the
                    // notification's progress subscriber and timeout.
                    if (segResponse.getCode().isSuccessful()) {
                        return segProtocol.receivePayload(segResponse, notification.getProgressEventSubscriber(), true, notification.getTimeout())
                                .map(SprotMapper.segFileToResponse());
                    } else {
                        return Observable.just(mapSegResponseToResponse(segResponse));
                    }
                })
                .firstOrError();
    }

    @Override
    public String toString() {
        return "NotificationTransferOperation{" +
                "segResponse=" + segResponse +
                ", notification=" + notification +
                '}';
    }
}
