/*
 * Runs vehicle data requests over a BLE connection. Each call builds a request frame with
 * VehicleDataUtils, writes it to the TX characteristic with GATT retries, and waits for the RX
 * notification whose operation-code byte matches. Zip pairs the single write result with that
 * first matching notification and keeps only the notification, so a result appears once both have
 * happened and within the reply timeout. The header is then removed and VehicleDataMapper turns
 * the payload into a response object. The subscription call goes on to stream NOTIFICATION frames
 * once its acknowledgement has been checked.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata;

import com.solraria.kaas.ble.GattError;
import com.solraria.kaas.ble.KaasBleProfile;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.interceptor.VehicleDataInterceptor;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.mapper.VehicleDataMapper;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.library.external.VehicleDataResponse;
import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Presents public API interface towards VehicleDataService.
 * */
public class VehicleDataServiceImpl implements VehicleDataService {
	private final RxBleConnection rxBleConnection;
	/**
	 * One mapper per service, created in the constructor rather than injected, is used both to
	 * encode requests and to decode replies.
	 */
	private final VehicleDataMapper vehicleDataMapper;

	@Inject
	public VehicleDataServiceImpl(RxBleConnection rxBleConnection) {
		this.rxBleConnection = rxBleConnection;
		this.vehicleDataMapper = new VehicleDataMapper();
	}

	@Override
	public Single<VehicleDataResponse> requestVehicleData(GetVehicleDataRequest request) {
		// The frame is built when this method is called, so a payload over the length limit throws
		// here before any Single is returned.
		final byte[] dataToSend = VehicleDataUtils.buildGetRequest(vehicleDataMapper, request);
		// The reply timeout scales with the item count, e.g. a 2-second timeout and 5 items allow
		// 10 seconds; an empty item list makes it zero. The write emits once and completes, so zip
		// stops after the first pair, and firstOrError turns that one reply into the Single.
		return Observable.zip(
			rxBleConnection.writeCharacteristic(KaasBleProfile.Rabbit.VehicleDataService.VDS_TX_CHARACTERISTIC_UUID, dataToSend)
				.retryWhen(GattError.retryErrorWhenNecessary(2, 2, 10))
				.toObservable()
				.doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.GET_VALUES, true)),
			VehicleDataUtils.receiveDataFromVehicleDataService(rxBleConnection)
				.filter(VehicleDataUtils.forOperationCode(VehicleDataOperation.GET_VALUES))
				.doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.GET_VALUES, false))
				.timeout(request.getTimeout() * request.getItemList().size(), TimeUnit.SECONDS),
			(o, o2) -> o2
		)
			.map(VehicleDataUtils.removeHeaderFromResponse())
			.map(VehicleDataUtils.toVehicleDataResponse(vehicleDataMapper))
			.doOnNext(VehicleDataInterceptor.logResponseForDebug(VehicleDataOperation.GET_VALUES))
			.doOnError(VehicleDataInterceptor.logErrorForDebug(VehicleDataOperation.GET_VALUES))
			.firstOrError();
	}

	@Override
	public Flowable<VehicleDataResponse> vehicleDataReceived(SubscribeVehicleDataRequest request) {
		final byte[] dataToSend = VehicleDataUtils.buildSubscribeRequest(vehicleDataMapper, request);
		// The timeout covers only the subscribe acknowledgement. Once checkIfResponseIsValid
		// accepts it, flatMap opens a fresh RX notification stream that has no timeout and keeps
		// delivering NOTIFICATION frames until disposed. An acknowledgement with any non-zero item
		// status ends the stream with a VehicleDataException. DROP discards notifications that
		// arrive while the downstream has no outstanding demand.
		return Observable.zip(
			rxBleConnection.writeCharacteristic(KaasBleProfile.Rabbit.VehicleDataService.VDS_TX_CHARACTERISTIC_UUID, dataToSend)
				.retryWhen(GattError.retryErrorWhenNecessary(2, 2, 10))
				.toObservable()
				.doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.SUBSCRIBE, true)),
			VehicleDataUtils.receiveDataFromVehicleDataService(rxBleConnection)
				.filter(VehicleDataUtils.forOperationCode(VehicleDataOperation.SUBSCRIBE))
				.doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.SUBSCRIBE, false))
				.timeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS),
			(o, o2) -> o2
		)
			.map(VehicleDataUtils.removeHeaderFromResponse())
			.map(VehicleDataUtils.toVehicleDataSubscriptionResponse(vehicleDataMapper))
			.doOnNext(VehicleDataUtils.checkIfResponseIsValid())
			.flatMap(subscriptionResponse -> VehicleDataUtils.receiveDataFromVehicleDataService(rxBleConnection))
			.filter(VehicleDataUtils.forOperationCode(VehicleDataOperation.NOTIFICATION))
			.doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.NOTIFICATION, false))
			.map(VehicleDataUtils.removeHeaderFromResponse())
			.map(VehicleDataUtils.toVehicleDataResponse(vehicleDataMapper))
			.doOnNext(VehicleDataInterceptor.logResponseForDebug(VehicleDataOperation.NOTIFICATION))
			.doOnError(VehicleDataInterceptor.logErrorForDebug(VehicleDataOperation.NOTIFICATION))
			.toFlowable(BackpressureStrategy.DROP);
	}

	@Override
	public Single<DiscoverVehicleDataResponse> discoverVehicleData() {
		final byte[] dataToSend = VehicleDataUtils.buildDiscoverRequest();
		// Discover sends only the header, so no length check runs. Its reply uses the fixed
		// TIMEOUT_IN_SECONDS rather than a per-item timeout.
		return Observable.zip(
			rxBleConnection.writeCharacteristic(KaasBleProfile.Rabbit.VehicleDataService.VDS_TX_CHARACTERISTIC_UUID, dataToSend)
				.retryWhen(GattError.retryErrorWhenNecessary(2, 2, 10))
				.toObservable()
				.doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.DISCOVER, true)),
			VehicleDataUtils.receiveDataFromVehicleDataService(rxBleConnection)
				.filter(VehicleDataUtils.forOperationCode(VehicleDataOperation.DISCOVER))
				.doOnNext(VehicleDataInterceptor.logProtocolForDebug(VehicleDataOperation.DISCOVER, false))
				.timeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS),
			(o, o2) -> o2
		)
			.map(VehicleDataUtils.removeHeaderFromResponse())
			.map(VehicleDataUtils.toDiscoverVehicleDataResponse(vehicleDataMapper))
			.doOnNext(VehicleDataInterceptor.logDiscoverForDebug())
			.doOnError(VehicleDataInterceptor.logErrorForDebug(VehicleDataOperation.DISCOVER))
			.firstOrError();
	}
}
