package com.solraria.kaas.ble.internal.connection.rabbit;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * File transfer channel that works on typed Request, Response and Notification objects.
 */
public interface TransferService {

    /**
     * Sends a request.
     * @param request to be sent
     * @return Single that emits the response on success or an error on failure to send request
     */
    Single<Response> send(Request request);

    /**
     * Observes responses matching the given notification.
     * @param notification to listen for responses
     * @return stream from which response can be obtained
     */
    Flowable<Response> observeResource(Notification notification);

    /**
     * Observes responses matching the given notification and reads the resource.
     * @param notification to listen for responses
     * @return stream from which response can be obtained
     */
    Flowable<Response> observeAndReadResource(Notification notification);
}
