/*
 * Dagger factory for RabbitBleConnection that holds one provider per constructor argument and
 * resolves all four on each get. Because the connection subscribes to notifications in its
 * constructor, every get starts a fresh notification subscription on the supplied RxBleConnection.
 */
package com.solraria.kaas.ble.internal.connection.rabbit;

import com.polidea.rxandroidble2.RxBleConnection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RabbitBleConnection_Factory implements Factory<RabbitBleConnection> {
  private final Provider<RxBleConnection> rxBleConnectionProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<TransferService> transferServiceProvider;

  private final Provider<VehicleDataService> vehicleDataServiceProvider;

  public RabbitBleConnection_Factory(
      Provider<RxBleConnection> rxBleConnectionProvider,
      Provider<AuthService> authServiceProvider,
      Provider<TransferService> transferServiceProvider,
      Provider<VehicleDataService> vehicleDataServiceProvider
  ) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
    this.authServiceProvider = authServiceProvider;
    this.transferServiceProvider = transferServiceProvider;
    this.vehicleDataServiceProvider = vehicleDataServiceProvider;
  }

  @Override
  public RabbitBleConnection get() {
    // Providers are resolved in constructor-argument order: connection, auth, transfer, then
    // vehicle data; the transfer service comes before the vehicle data service here, unlike the
    // field order in RabbitBleConnection, so keep this call matched to the constructor signature.
    return newInstance(rxBleConnectionProvider.get(), authServiceProvider.get(), transferServiceProvider.get(), vehicleDataServiceProvider.get());
  }

  public static RabbitBleConnection_Factory create(
      Provider<RxBleConnection> rxBleConnectionProvider,
      Provider<AuthService> authServiceProvider,
      Provider<TransferService> transferServiceProvider,
      Provider<VehicleDataService> vehicleDataServiceProvider) {
    return new RabbitBleConnection_Factory(rxBleConnectionProvider, authServiceProvider, transferServiceProvider, vehicleDataServiceProvider);
  }

  /**
   * Mirrors the constructor's parameter order and passes the arguments through unchanged.
   */
  public static RabbitBleConnection newInstance(
      RxBleConnection rxBleConnection,
      AuthService authService,
      TransferService transferService,
      VehicleDataService vehicleDataService) {
    return new RabbitBleConnection(rxBleConnection, authService, transferService, vehicleDataService);
  }
}
