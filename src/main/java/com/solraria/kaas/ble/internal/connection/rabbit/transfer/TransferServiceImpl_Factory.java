/*
 * Dagger factory that builds TransferServiceImpl from three providers. get() asks each provider
 * for a value on every call and passes them to newInstance; create wraps the providers in a new
 * factory, and newInstance builds a service directly from ready values.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.OperationsProvider;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.TransferOperationQueue;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("NullableProblems")
public final class TransferServiceImpl_Factory implements Factory<TransferServiceImpl> {
   /**
    * Providers are held rather than their values, so dependencies are resolved only when get()
    * runs.
    */
   private final Provider<SegProtocol> segProtocolProvider;

   private final Provider<TransferOperationQueue> transferOperationQueueProvider;

   private final Provider<OperationsProvider> operationsProvider;

   public TransferServiceImpl_Factory(final Provider<SegProtocol> segProtocolProvider,
         final Provider<TransferOperationQueue> transferOperationQueueProvider, final Provider<OperationsProvider> operationsProvider) {
      this.segProtocolProvider = segProtocolProvider;
      this.transferOperationQueueProvider = transferOperationQueueProvider;
      this.operationsProvider = operationsProvider;
   }

   @Override
   public TransferServiceImpl get() {
      // Each call constructs a new TransferServiceImpl, which subscribes to the SegProtocol
      // notification stream again; keeping one instance per connection depends on whatever caches
      // the result of this method.
      return newInstance(segProtocolProvider.get(), transferOperationQueueProvider.get(), operationsProvider.get());
   }

   public static TransferServiceImpl_Factory create(final Provider<SegProtocol> segProtocolProvider,
         final Provider<TransferOperationQueue> transferOperationQueueProvider, final Provider<OperationsProvider> operationsProvider) {
      return new TransferServiceImpl_Factory(segProtocolProvider, transferOperationQueueProvider, operationsProvider);
   }

   /**
    * Argument order matches the TransferServiceImpl constructor: SegProtocol, then the queue, then
    * the operations provider.
    */
   public static TransferServiceImpl newInstance(final SegProtocol segProtocol, final TransferOperationQueue transferOperationQueue,
         final OperationsProvider operationsProvider) {
      return new TransferServiceImpl(segProtocol, transferOperationQueue, operationsProvider);
   }
}
