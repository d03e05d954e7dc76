/*
 * Dagger factory that builds RckBleConnection instances from a provider of RxBleConnection. get
 * asks the provider for a connection on every call and returns a new RckBleConnection. newInstance
 * builds one directly from a given connection, without a provider.
 */
package com.solraria.kaas.ble.internal.connection.rck;

import com.polidea.rxandroidble2.RxBleConnection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RckBleConnection_Factory implements Factory<RckBleConnection> {
  private final Provider<RxBleConnection> rxBleConnectionProvider;

  public RckBleConnection_Factory(Provider<RxBleConnection> rxBleConnectionProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
  }

  @Override
  public RckBleConnection get() {
    return newInstance(rxBleConnectionProvider.get());
  }

  public static RckBleConnection_Factory create(Provider<RxBleConnection> rxBleConnectionProvider) {
    return new RckBleConnection_Factory(rxBleConnectionProvider);
  }

  public static RckBleConnection newInstance(RxBleConnection rxBleConnection) {
    return new RckBleConnection(rxBleConnection);
  }
}
