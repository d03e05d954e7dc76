/*
 * Converts between the transfer layer's Request/Response objects and the segment protocol's types.
 * buildRequest turns an outgoing Request into the SegRequest header that starts a read or write,
 * and segFileToResponse maps a received SegFile into a Response.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.mapper;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Method;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegCode;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegFile;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegRequest;

import io.reactivex.functions.Function;

public class SprotMapper {

    private SprotMapper() {
    }

    /**
     * A null content counts as length 0. Only Method.GET maps to REQUEST_READ, and every other
     * method maps to REQUEST_WRITE; e.g. a GET with null content yields REQUEST_READ with length
     * 0.
     */
    public static SegRequest buildRequest(Request request, int requestId) {
        int contentLength = request.getContent() != null ? request.getContent().length : 0;
        SegCode segCode = request.getMethod() == Method.GET ? SegCode.REQUEST_READ : SegCode.REQUEST_WRITE;
        return new SegRequest(segCode, requestId, contentLength, request.getUri().toString(), request.getTimeout());
    }

    /**
     * The mapped Response always carries NO_ERROR, and the operations apply it only after a
     * successful status code.
     */
    public static Function<SegFile, Response> segFileToResponse() {
        return data -> new Response(SegProtocolError.NO_ERROR, data.getResource(), data.getContent());
    }

}
