/*
 * Builds RxJava Consumer callbacks that write debug lines to Timber under the vehicle data tag:
 * raw frames in hex with their direction, parsed responses and discover results through their
 * toString, and errors with their stack trace. Each line starts with the VDS marker and the
 * operation, so one request's traffic can be followed.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.interceptor;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.VehicleDataOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.utils.LoggerUtils;
import com.solraria.kaas.library.external.VehicleDataResponse;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Debug log lines of the vehicle data channel.
 */
public class VehicleDataInterceptor {

    private VehicleDataInterceptor() { }

    public static Consumer<byte[]> logProtocolForDebug(VehicleDataOperation operation, boolean outgoing) {
        return bytes -> {
            // Timber's tag applies only to the next log call on this thread, so it is set again
            // inside every callback rather than once.
            Timber.tag(LoggerUtils.TAG_VDS);
            Timber.v("[VDS][%s][%s] %s", operation, outgoing ? "Out" : "In", Utils.byteArrayToHexString(bytes));
        };
    }

    public static Consumer<VehicleDataResponse> logResponseForDebug(VehicleDataOperation operation) {
        return response -> {
            Timber.tag(LoggerUtils.TAG_VDS);
            Timber.i("[VDS][%s] %s", operation, response.toString());
        };
    }

    public static Consumer<Throwable> logErrorForDebug(VehicleDataOperation operation) {
        return error -> {
            Timber.tag(LoggerUtils.TAG_VDS);
            Timber.e(error, "[VDS][%s] error", operation);
        };
    }

    public static Consumer<DiscoverVehicleDataResponse> logDiscoverForDebug() {
        return response -> {
            Timber.tag(LoggerUtils.TAG_VDS);
            Timber.i("[VDS][%s] %s", VehicleDataOperation.DISCOVER, response.toString());
        };
    }
}
