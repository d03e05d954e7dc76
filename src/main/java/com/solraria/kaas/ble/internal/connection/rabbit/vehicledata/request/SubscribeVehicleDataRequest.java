package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request;

import android.util.SparseArray;

/**
 * The items to be notified of, by item id, each with its options.
 */
public class SubscribeVehicleDataRequest {

    private final SparseArray<SubscriptionOptions> itemSubscriptions;

    /**
     * Stored as given: later puts on the SparseArray change the request.
     */
    public SubscribeVehicleDataRequest(SparseArray<SubscriptionOptions> itemSubscriptions) {
        this.itemSubscriptions = itemSubscriptions;
    }

    public SparseArray<SubscriptionOptions> getItemSubscriptions() {
        return itemSubscriptions;
    }
}
