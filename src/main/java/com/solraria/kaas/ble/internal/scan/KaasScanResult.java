/*
 * Immutable result of a scan that pairs a KaasDevice with the rssi value and device type it was
 * seen with; all three fields are fixed in the constructor.
 */
package com.solraria.kaas.ble.internal.scan;

import com.solraria.kaas.ble.KaasDevice;

public class KaasScanResult {

    private final KaasDevice kaasDevice;
    private final int rssi;
    private final KaasDevice.Type type;

    public KaasScanResult(KaasDevice kaasDevice, int rssi, KaasDevice.Type type) {
        this.kaasDevice = kaasDevice;
        this.rssi = rssi;
        this.type = type;
    }

    public KaasDevice getKaasDevice() { return kaasDevice; }

    public int getRssi() { return rssi; }

    public KaasDevice.Type getType() { return type; }
}
