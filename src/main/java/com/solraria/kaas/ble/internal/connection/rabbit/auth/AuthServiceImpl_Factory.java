/*
 * Dagger factory that creates an AuthServiceImpl around an RxBleConnection taken from a provider.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.auth;

import com.polidea.rxandroidble2.RxBleConnection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthServiceImpl_Factory implements Factory<AuthServiceImpl> {
  private final Provider<RxBleConnection> rxBleConnectionProvider;

  public AuthServiceImpl_Factory(Provider<RxBleConnection> rxBleConnectionProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
  }

  @Override
  public AuthServiceImpl get() {
    // Queries the provider and constructs a new instance on every call; no instance is cached in
    // this factory.
    return newInstance(rxBleConnectionProvider.get());
  }

  public static AuthServiceImpl_Factory create(
      Provider<RxBleConnection> rxBleConnectionProvider) {
    return new AuthServiceImpl_Factory(rxBleConnectionProvider);
  }

  /**
   * Direct construction for callers that already hold a connection, without going through a
   * provider.
   */
  public static AuthServiceImpl newInstance(RxBleConnection rxBleConnection) {
    return new AuthServiceImpl(rxBleConnection);
  }
}
