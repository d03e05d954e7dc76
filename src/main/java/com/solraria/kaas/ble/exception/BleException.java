package com.solraria.kaas.ble.exception;

/**
 * Base of the library's BLE errors.
 */
public class BleException extends RuntimeException {

    /**
     * Unchecked, so Rx chains and callers need not declare it.
     */
    public BleException(String message) {
        super(message);
    }
}
