/*
 * Holds an injected RxBleConnection behind the KaasBleConnection interface and reports its device
 * type as RemoteCloudKey; the connection reference is fixed at construction.
 */
package com.solraria.kaas.ble.internal.connection.rck;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.polidea.rxandroidble2.RxBleConnection;

import javax.inject.Inject;

public class RckBleConnection implements KaasBleConnection {

    private final RxBleConnection rxBleConnection;

    @Inject
    public RckBleConnection(RxBleConnection rxBleConnection) {
        this.rxBleConnection = rxBleConnection;
    }

    @Override
    public KaasDevice.Type getType() {
        return KaasDevice.Type.RemoteCloudKey;
    }
}
