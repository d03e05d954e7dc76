/*
 * Performs a client-started read. The Request is turned into a SegRequest header and sent via
 * initiateRequest, and the peer's SegResponse decides the outcome. On a successful code the
 * payload is received and mapped to a Response with NO_ERROR. Otherwise a Response carrying the
 * error code and the request URI is emitted without any payload transfer.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ClientOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.mapper.SprotMapper;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;

import io.reactivex.Observable;
import io.reactivex.Single;

public class ReadTransferOperation extends ClientOperation<Response> {

    private final Request request;
    private final SegProtocol segProtocol;
    private final int requestId;

    ReadTransferOperation(Request request, SegProtocol segProtocol, int requestId) {
        this.request = request;
        this.segProtocol = segProtocol;
        this.requestId = requestId;
    }

    @Override
    protected Single<Response> startOperation() {
        // The header is built when startOperation is called, but initiateRequest only runs once
        // the Single is subscribed. firstOrError turns the first emitted Response into the result,
        // or into NoSuchElementException if none arrives.
        return Observable.just(SprotMapper.buildRequest(request, requestId))
                .flatMap(segProtocol::initiateRequest)
                .flatMap(segResponse -> {
                    if (segResponse.getCode().isSuccessful()) {
                        return segProtocol.receivePayload(segResponse, request.getProgressEventSubscriber(), false, request.getTimeout())
                                .map(SprotMapper.segFileToResponse());
                    } else {
                        return Observable.just(new Response(SegProtocolError.valueOf(segResponse.getCode()), request.getUri().toString()));
                    }
                })
                .firstOrError();
    }

    @Override
    public String toString() {
        return "ReadTransferOperation{" +
                "request=" + request +
                ", requestId=" + requestId +
                '}';
    }
}
