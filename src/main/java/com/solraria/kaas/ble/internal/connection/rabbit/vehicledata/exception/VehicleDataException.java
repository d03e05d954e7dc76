package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.exception;

/**
 * A vehicle data request that cannot be sent, or a reply that cannot be used.
 */
public class VehicleDataException extends RuntimeException {

    /**
     * Unchecked; the mapper wraps Jackson's IOException message in it.
     */
    public VehicleDataException(String message) {
        super(message);
    }
}
