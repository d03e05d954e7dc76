package com.solraria.kaas.ble;

/**
 * A box found over BLE.
 */
public class KaasDevice {

    /**
     * The device kinds a connection reports through getType.
     */
    public enum Type {
        Mouse,
        Rabbit,
        RemoteCloudKey,
        RemoteCloudKeyGenTwo
    }
}
