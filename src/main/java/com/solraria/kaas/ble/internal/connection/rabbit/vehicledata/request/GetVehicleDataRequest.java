package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request;

import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;

import java.util.List;

/**
 * Asks the current values of the listed items; the reply may take up to the timeout, in seconds,
 * for each item.
 */
public class GetVehicleDataRequest {

    private final List<Long> itemList;
    private final int timeout;

    public GetVehicleDataRequest(List<Long> itemList) {
        // Defaults to the service's TIMEOUT_IN_SECONDS.
        this(itemList, VehicleDataService.TIMEOUT_IN_SECONDS);
    }

    /**
     * The list is stored as given, so later changes to it reach the request.
     */
    public GetVehicleDataRequest(List<Long> itemList, int timeout) {
        this.itemList = itemList;
        this.timeout = timeout;
    }

    public List<Long> getItemList() {
        return itemList;
    }

    public int getTimeout() {
        return timeout;
    }
}
