package com.solraria.kaas.ble.internal.connection.rabbit;

import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.library.external.VehicleDataResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Vehicle data channel whose messages start with a two byte header.
 */
public interface VehicleDataService {

    /**
     * Header is the VIS version at byte 0 and the operation code at byte 1.
     */
    int HEADER_SIZE = 2;
    int VIS_VERSION_POSITION = 0;
    int OPERATION_CODE_POSITION = 1;
    byte VIS_VERSION = 0x01;
    /**
     * Timeout budget, in seconds, for vehicle data operations.
     */
    int TIMEOUT_IN_SECONDS = 3;

    /**
     * Asynchronously issues discover vehicle data request and returns a discover vehicle data response.
     * @return Single that emits vehicle data response on success or an error on failure to send request
     */
    Single<DiscoverVehicleDataResponse> discoverVehicleData();

    /**
     * Streams back the vehicle data responses of a specific requested segment and element.
     * @param subscribeVehicleDataRequest to subscribe to vehicle data responses of a specific requested segment and element
     * @return stream from which response can be obtained
     */
    Flowable<VehicleDataResponse> vehicleDataReceived(SubscribeVehicleDataRequest subscribeVehicleDataRequest);

    /**
     * Asynchronously issues get vehicle data request and returns a vehicle data response.
     * @return Single that emits vehicle data response on success or an error on failure to send request
     */
    Single<VehicleDataResponse> requestVehicleData(GetVehicleDataRequest getVehicleDataRequest);

}
