/*
 * Dagger factory for VehicleDataServiceImpl. get asks the provider for a connection on every call
 * and builds a new service from it, so this class caches no instance. newInstance builds one
 * directly from a given connection, without the provider.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata;

import com.polidea.rxandroidble2.RxBleConnection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleDataServiceImpl_Factory implements Factory<VehicleDataServiceImpl> {
  private final Provider<RxBleConnection> rxBleConnectionProvider;

  public VehicleDataServiceImpl_Factory(Provider<RxBleConnection> rxBleConnectionProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
  }

  @Override
  public VehicleDataServiceImpl get() {
    return newInstance(rxBleConnectionProvider.get());
  }

  public static VehicleDataServiceImpl_Factory create(
      Provider<RxBleConnection> rxBleConnectionProvider) {
    return new VehicleDataServiceImpl_Factory(rxBleConnectionProvider);
  }

  public static VehicleDataServiceImpl newInstance(RxBleConnection rxBleConnection) {
    return new VehicleDataServiceImpl(rxBleConnection);
  }
}
