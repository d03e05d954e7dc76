/*
 * Holds the discovered items as the list passed in; the getter and toString use that same
 * reference, so the list is not copied.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response;

import com.solraria.kaas.library.external.Item;

import java.util.List;

/**
 * The items that the car offers.
 */
public class DiscoverVehicleDataResponse {

    private final List<Item> items;

    public DiscoverVehicleDataResponse(List<Item> items) {
        this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "DiscoverVehicleDataResponse{items=" + items + '}';
    }
}
