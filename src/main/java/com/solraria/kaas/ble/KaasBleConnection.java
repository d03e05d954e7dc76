package com.solraria.kaas.ble;

/**
 * A connection to a box, of one of the device types.
 */
public interface KaasBleConnection {

    /**
     * Which kind of box this connection serves.
     */
    KaasDevice.Type getType();
}
