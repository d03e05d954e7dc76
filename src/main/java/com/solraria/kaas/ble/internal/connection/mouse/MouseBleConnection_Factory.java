/*
 * Dagger factory that builds a MouseBleConnection, pulling its RxBleConnection from a provider
 * each time an instance is requested.
 */
package com.solraria.kaas.ble.internal.connection.mouse;

import com.polidea.rxandroidble2.RxBleConnection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MouseBleConnection_Factory implements Factory<MouseBleConnection> {
  private final Provider<RxBleConnection> rxBleConnectionProvider;

  public MouseBleConnection_Factory(Provider<RxBleConnection> rxBleConnectionProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
  }

  @Override
  public MouseBleConnection get() {
    // Asks the provider again and builds a new instance on every call; nothing is cached here, so
    // any reuse depends on the provider.
    return newInstance(rxBleConnectionProvider.get());
  }

  public static MouseBleConnection_Factory create(
      Provider<RxBleConnection> rxBleConnectionProvider) {
    return new MouseBleConnection_Factory(rxBleConnectionProvider);
  }

  /**
   * Static path for callers that already hold a connection, bypassing the provider.
   */
  public static MouseBleConnection newInstance(RxBleConnection rxBleConnection) {
    return new MouseBleConnection(rxBleConnection);
  }
}
