package com.solraria.kaas.ble.exception;

/**
 * The box is no longer connected.
 */
public class BleNotConnectedException extends BleException {

    /**
     * A BleException, so handlers of the base type catch it too.
     */
    public BleNotConnectedException(String message) {
        super(message);
    }
}
