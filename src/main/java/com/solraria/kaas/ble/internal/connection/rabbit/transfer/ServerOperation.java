package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import android.os.DeadObjectException;

import com.solraria.kaas.ble.exception.BleException;
import com.solraria.kaas.ble.exception.BleNotConnectedException;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.QueueReleaseInterface;
import com.solraria.kaas.ble.utils.QueueReleasingEmitterWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

/**
 * Queued transfer operation that runs {@link #startOperation()} and releases the queue once it finishes.
 *
 * @param <T> A return type of {@link ServerOperation} to be returned from its internal {@link #startOperation()}
 * @see ClientOperation
 */
public abstract class ServerOperation<T> extends QueueOperation<T> {

   @Override
   @SuppressWarnings("NullableProblems")
   protected void protectedRun(final ObservableEmitter<T> emitter, final QueueReleaseInterface queueReleaseInterface) {

      // The queue is released through queueReleaseInterface, not here, so no explicit release
      // follows.
      final QueueReleasingEmitterWrapper<T> emitterWrapper = new QueueReleasingEmitterWrapper<>(emitter, queueReleaseInterface);
      this.startOperation().toObservable().subscribe(emitterWrapper);
   }

   @Override
   protected BleException provideException(final DeadObjectException dee) {
      // A dead binder is mapped to a not-connected error, the same as in ClientOperation.
      return new BleNotConnectedException(dee.getLocalizedMessage());
   }

   /**
    * Must terminate with one value or an error, or the queue stays blocked.
    */
   protected abstract Single<T> startOperation();
}
