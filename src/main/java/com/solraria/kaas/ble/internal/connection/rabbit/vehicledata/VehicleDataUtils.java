/*
 * Encodes and decodes vehicle data protocol frames. Request builders allocate room for the header
 * plus the mapped payload and check the total length. They then write the protocol version and the
 * operation code at their header positions and copy the payload after the header; any other header
 * bytes keep Java's zero default. The other methods return RxJava operators that the service
 * chains in this order: read RX notifications, filter by operation code, strip the header, and map
 * with VehicleDataMapper. For subscriptions it also rejects acknowledgements that report failed
 * items.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata;

import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.exception.VehicleDataException;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.mapper.VehicleDataMapper;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.library.external.VehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataSubscriptionResponse;
import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * Implements used protocols. Transforms data.
 * */
class VehicleDataUtils {
	private VehicleDataUtils() { }

	static byte[] buildGetRequest(VehicleDataMapper vehicleDataMapper, GetVehicleDataRequest request) {
		final byte[] requestItems = vehicleDataMapper.transformGetVehicleDataRequest(request);
		// The limit is checked on the full frame, header included, before any byte is written, so
		// an oversize request fails before anything is filled in.
		final byte[] dataToSend = new byte[requestItems.length + VehicleDataService.HEADER_SIZE];

		checkDataLengthIsValid(dataToSend);

		dataToSend[VehicleDataService.VIS_VERSION_POSITION] = VehicleDataService.VIS_VERSION;
		dataToSend[VehicleDataService.OPERATION_CODE_POSITION] = VehicleDataOperation.GET_VALUES.getValue();
		System.arraycopy(requestItems, 0, dataToSend, VehicleDataService.HEADER_SIZE, requestItems.length);
		return dataToSend;
	}

	static byte[] buildDiscoverRequest() {
		final byte[] dataToSend = new byte[VehicleDataService.HEADER_SIZE];
		dataToSend[VehicleDataService.VIS_VERSION_POSITION] = VehicleDataService.VIS_VERSION;
		dataToSend[VehicleDataService.OPERATION_CODE_POSITION] = VehicleDataOperation.DISCOVER.getValue();
		return dataToSend;
	}

	static byte[] buildSubscribeRequest(VehicleDataMapper vehicleDataMapper, SubscribeVehicleDataRequest request) {
		final byte[] requestItems = vehicleDataMapper.transformVehicleDataSubscriptionRequest(request);
		final byte[] dataToSend = new byte[requestItems.length + VehicleDataService.HEADER_SIZE];

		checkDataLengthIsValid(dataToSend);

		dataToSend[VehicleDataService.VIS_VERSION_POSITION] = VehicleDataService.VIS_VERSION;
		dataToSend[VehicleDataService.OPERATION_CODE_POSITION] = VehicleDataOperation.SUBSCRIBE.getValue();
		System.arraycopy(requestItems, 0, dataToSend, VehicleDataService.HEADER_SIZE, requestItems.length);
		return dataToSend;
	}

	/**
	 * Fails the whole subscription if any item's status is not 0, while an empty item map passes.
	 * Each entry is read by the key at index i, and the loop stops at the first non-zero status,
	 * e.g. statuses {0, 0, 3} throw on the third.
	 */
	static Consumer<VehicleDataSubscriptionResponse> checkIfResponseIsValid() {
		return vehicleDataSubscriptionResponse -> {
			boolean invalidResponse = false;

			for (int i = 0; i < vehicleDataSubscriptionResponse.getItemSubscriptionResponses().size(); i++) {
				final int key = vehicleDataSubscriptionResponse.getItemSubscriptionResponses().keyAt(i);
				if (vehicleDataSubscriptionResponse.getItemSubscriptionResponses().get(key) != 0) {
					invalidResponse = true;
					break;
				}
			}

			if (invalidResponse) {
				throw new VehicleDataException("Some items are not available");
			}
		};
	}

	/**
	 * Compares the single byte at OPERATION_CODE_POSITION. A notification too short to reach that
	 * position throws ArrayIndexOutOfBoundsException inside the filter.
	 */
	static Predicate<byte[]> forOperationCode(VehicleDataOperation operation) {
		return response -> response[VehicleDataService.OPERATION_CODE_POSITION] == operation.getValue();
	}

	static Function<byte[], VehicleDataResponse> toVehicleDataResponse(VehicleDataMapper vehicleDataMapper) {
		return vehicleDataMapper::transformGetVehicleDataResponse;
	}

	static Function<byte[], DiscoverVehicleDataResponse> toDiscoverVehicleDataResponse(VehicleDataMapper vehicleDataMapper) {
		return vehicleDataMapper::transformDiscoverVehicleDataResponse;
	}

	/**
	 * Hands the header size to Utils.removeFirstBytes. In the service this always runs after the
	 * operation-code filter and before the mapper.
	 */
	static Function<byte[], byte[]> removeHeaderFromResponse() {
		return response -> Utils.removeFirstBytes(VehicleDataService.HEADER_SIZE, response);
	}

	static Function<byte[], VehicleDataSubscriptionResponse> toVehicleDataSubscriptionResponse(VehicleDataMapper vehicleDataMapper) {
		return vehicleDataMapper::transformVehicleDataSubscriptionResponse;
	}

	/**
	 * Accepts frames of up to 247 bytes and throws VehicleDataException from 248 on; the check
	 * covers the header as well as the payload.
	 */
	static void checkDataLengthIsValid(byte[] dataToSend) {

		if (dataToSend.length > 247) {
			throw new VehicleDataException("Request is exceeding the max MTU size");
		}
	}

	/**
	 * Each call sets up notification on the RX characteristic and flattens the inner Observable
	 * into raw frames. Replies of every operation arrive on this one stream, which is why callers
	 * filter by operation code.
	 */
	static io.reactivex.Observable<byte[]> receiveDataFromVehicleDataService(RxBleConnection bleConnection) {
		return bleConnection.setupNotification(KaasBleProfile.Rabbit.VehicleDataService.VDS_RX_CHARACTERISTIC_UUID)
			.flatMap(notificationObservable -> notificationObservable);
	}

}
