/*
 * SPROT header that is either built from fields for sending or parsed from a received
 * notification, with its getters widened to public for callers outside the hierarchy.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

public class SegResponse extends SegHeader {

    /**
     * Used for responses without a payload, so the payload length is written as 0.
     */
    public SegResponse(SegCode code, int requestId, String resource) {
        super(code, requestId, 0, getResourceLength(resource), resource);
    }

    public SegResponse(SegCode code, int requestId, int payloadLength, String resource) {
        super(code,requestId,payloadLength,getResourceLength(resource),resource);
    }

    /* package */ SegResponse(byte[] rawResp) {
        // Parses the raw frame through the decoding constructor in SegHeader.
        super(rawResp);
    }

    @Override
    public int getVersion() {
        return super.getVersion();
    }

    @Override
    public SegCode getCode() {
        return super.getCode();
    }

    @Override
    public int getRequestId() {
        return super.getRequestId();
    }

    @Override
    public int getPayloadLength() {
        return super.getPayloadLength();
    }

    @Override
    public String getResource() {
        return super.getResource();
    }

    @Override
    public String toString() {
        return "SegResponse=" + super.toString();
    }
}
