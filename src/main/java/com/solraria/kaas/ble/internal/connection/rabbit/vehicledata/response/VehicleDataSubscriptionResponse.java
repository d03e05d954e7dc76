/*
 * Holds the status map parsed from a subscription reply, by item id; the SparseArray given is
 * stored and returned as the same reference, not copied.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response;

import android.util.SparseArray;

/**
 * The box's status for each subscribed item id; 0 means accepted.
 */
public class VehicleDataSubscriptionResponse {

    private final SparseArray<Integer> itemSubscriptionResponses;

    public VehicleDataSubscriptionResponse(SparseArray<Integer> itemSubscriptionResponses) {
        this.itemSubscriptionResponses = itemSubscriptionResponses;
    }

    public SparseArray<Integer> getItemSubscriptionResponses() {
        return itemSubscriptionResponses;
    }
}
