/*
 * Adapts an injected RxBleConnection into a KaasBleConnection whose only behaviour here is
 * reporting KaasDevice.Type.Mouse, keeping the connection for the object's lifetime.
 */
package com.solraria.kaas.ble.internal.connection.mouse;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.polidea.rxandroidble2.RxBleConnection;

import javax.inject.Inject;

public class MouseBleConnection implements KaasBleConnection {

    private final RxBleConnection rxBleConnection;

    @Inject
    public MouseBleConnection(RxBleConnection rxBleConnection) {
        this.rxBleConnection = rxBleConnection;
    }

    @Override
    public KaasDevice.Type getType() {
        return KaasDevice.Type.Mouse;
    }
}
