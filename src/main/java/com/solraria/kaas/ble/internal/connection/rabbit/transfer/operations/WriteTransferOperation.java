/*
 * Performs a client-started write in two steps. First a SegRequest header announcing the content
 * length is sent through initiateRequest. Only if the peer answers with a successful code is the
 * content then sent as a SegFile named by the request URI. Either way the outcome is a single
 * Response whose resource is the request URI and whose error comes from the last segment code
 * received.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ClientOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.mapper.SprotMapper;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegFile;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;

import io.reactivex.Observable;
import io.reactivex.Single;

public class WriteTransferOperation extends ClientOperation<Response> {

    private final Request request;
    private final SegProtocol segProtocol;
    private final int requestId;

    WriteTransferOperation(Request request, SegProtocol segProtocol, int requestId) {
        this.request = request;
        this.segProtocol = segProtocol;
        this.requestId = requestId;
    }

    @Override
    protected Single<Response> startOperation() {
        // The header's segment code comes from the request's method, not from this class, and its
        // length is 0 when the content is null.
        return Observable.just(SprotMapper.buildRequest(request, requestId))
                .flatMap(segProtocol::initiateRequest)
                .flatMap(segResponse -> {
                    if (segResponse.getCode().isSuccessful()) {
                        // The status of the send reply, not of the initial response, sets the
                        // final error code.
                        return segProtocol.sendPayload(new SegFile(request.getUri().toString(), request.getContent()), request.getProgressEventSubscriber())
                                .map(response -> new Response(SegProtocolError.valueOf(response.getCode()), request.getUri().toString()));
                    } else {
                        return Observable.just(new Response(SegProtocolError.valueOf(segResponse.getCode()), request.getUri().toString()));
                    }
                })
                .firstOrError();
    }

    @Override
    public String toString() {
        return "WriteTransferOperation{" +
                "request=" + request +
                ", requestId=" + requestId +
                '}';
    }
}
