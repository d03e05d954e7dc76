/*
 * Supplies OperationsProviderImpl instances for dependency injection. get() asks the provider for
 * a SegProtocol each time and constructs a fresh OperationsProviderImpl with it, while newInstance
 * builds one directly from an already resolved SegProtocol.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OperationsProviderImpl_Factory implements Factory<OperationsProviderImpl> {
  private final Provider<SegProtocol> segProtocolProvider;

  public OperationsProviderImpl_Factory(Provider<SegProtocol> segProtocolProvider) {
    this.segProtocolProvider = segProtocolProvider;
  }

  @Override
  public OperationsProviderImpl get() {
    return newInstance(segProtocolProvider.get());
  }

  /**
   * create only wraps the provider, and nothing is resolved until get() is called.
   */
  public static OperationsProviderImpl_Factory create(Provider<SegProtocol> segProtocolProvider) {
    return new OperationsProviderImpl_Factory(segProtocolProvider);
  }

  public static OperationsProviderImpl newInstance(SegProtocol segProtocol) {
    return new OperationsProviderImpl(segProtocol);
  }
}
