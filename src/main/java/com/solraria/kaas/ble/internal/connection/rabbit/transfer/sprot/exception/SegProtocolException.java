/*
 * Runtime exception that carries a SegProtocolError and uses that error's message unless a message
 * is given. Two instances are equal when they hold the same error by reference, whatever their
 * messages.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.exception;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;

public class SegProtocolException extends RuntimeException {

    private final SegProtocolError segProtocolError;

    public SegProtocolException(SegProtocolError segProtocolError) {
        super(segProtocolError.getMessage());
        this.segProtocolError = segProtocolError;
    }

    public SegProtocolException(SegProtocolError segProtocolError, String message) {
        super(message);
        this.segProtocolError = segProtocolError;
    }

    /**
     * Against any object that is not a SegProtocolException this falls back to Object identity.
     * hashCode uses only the error, so it stays consistent with equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SegProtocolException) {
            return segProtocolError == ((SegProtocolException) obj).segProtocolError;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return segProtocolError.hashCode();
    }
}
