/*
 * Outgoing SPROT header that also carries a timeout, which initiateRequest applies in milliseconds
 * while it waits for the device's response.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

/**
 * Request object.
 */
public class SegRequest extends SegHeader {

    private final long timeout;

    public SegRequest(SegCode code, int requestId, int payloadLength, String resource, long timeout) {
        // Resource length is the name's character count, or 0 for a null name.
        super(code, requestId, payloadLength, getResourceLength(resource), resource);
        this.timeout = timeout;
    }

    /**
     * These overrides only delegate to the parent and keep protected access.
     */
    @Override
    protected SegCode getCode() {
        return super.getCode();
    }

    @Override
    protected int getRequestId() {
        return super.getRequestId();
    }

    @Override
    protected int getPayloadLength() {
        return super.getPayloadLength();
    }

    @Override
    protected int getResourceLength() {
        return super.getResourceLength();
    }

    @Override
    protected String getResource() {
        return super.getResource();
    }

    public long getTimeout() {
        return timeout;
    }

    @Override
    public String toString() {
        return "SegRequest=" + super.toString();
    }
}
