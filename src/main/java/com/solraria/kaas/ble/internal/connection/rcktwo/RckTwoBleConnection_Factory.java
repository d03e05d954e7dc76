/*
 * Dagger factory for RckTwoBleConnection that holds three providers, one per constructor argument.
 * get pulls a fresh value from each provider and builds a new connection. Because the connection's
 * constructor subscribes to BLE notifications, every get call starts a new notification
 * subscription. create only wraps the providers, and newInstance builds a connection from ready
 * values without any provider.
 */
package com.solraria.kaas.ble.internal.connection.rcktwo;

import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.polidea.rxandroidble2.RxBleConnection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RckTwoBleConnection_Factory implements Factory<RckTwoBleConnection> {
  private final Provider<RxBleConnection> rxBleConnectionProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<TransferService> transferServiceProvider;

  public RckTwoBleConnection_Factory(Provider<RxBleConnection> rxBleConnectionProvider,
      Provider<AuthService> authServiceProvider,
      Provider<TransferService> transferServiceProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
    this.authServiceProvider = authServiceProvider;
    this.transferServiceProvider = transferServiceProvider;
  }

  @Override
  public RckTwoBleConnection get() {
    // The three providers are called in argument order: connection, auth service, transfer
    // service.
    return newInstance(rxBleConnectionProvider.get(), authServiceProvider.get(), transferServiceProvider.get());
  }

  public static RckTwoBleConnection_Factory create(Provider<RxBleConnection> rxBleConnectionProvider,
      Provider<AuthService> authServiceProvider,
      Provider<TransferService> transferServiceProvider) {
    return new RckTwoBleConnection_Factory(rxBleConnectionProvider, authServiceProvider, transferServiceProvider);
  }

  public static RckTwoBleConnection newInstance(RxBleConnection rxBleConnection,
      AuthService authService, TransferService transferService) {
    return new RckTwoBleConnection(rxBleConnection, authService, transferService);
  }
}
