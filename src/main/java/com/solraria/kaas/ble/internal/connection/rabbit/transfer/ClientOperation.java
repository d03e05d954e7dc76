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
 * @param <T> a type of response to be returned by finished {@link ClientOperation}.
 */
public abstract class ClientOperation<T> extends QueueOperation<T> {

   @Override
   @SuppressWarnings("NullableProblems")
   protected void protectedRun(final ObservableEmitter<T> emitter, final QueueReleaseInterface queueReleaseInterface) {

      // The wrapper forwards the single result to the emitter; the queue is released through
      // queueReleaseInterface rather than here, so no explicit release follows.
      final QueueReleasingEmitterWrapper<T> emitterWrapper = new QueueReleasingEmitterWrapper<>(emitter, queueReleaseInterface);
      this.startOperation().toObservable().subscribe(emitterWrapper);
   }

   @Override
   protected BleException provideException(final DeadObjectException dee) {
      // A dead binder means the remote side is gone, so it is reported as a lost connection.
      return new BleNotConnectedException(dee.getLocalizedMessage());
   }

   /**
    * Emits exactly one value or an error; the queue stays held until it terminates.
    */
   protected abstract Single<T> startOperation();
}
