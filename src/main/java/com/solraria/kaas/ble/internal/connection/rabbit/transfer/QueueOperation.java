package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import android.os.DeadObjectException;

import com.solraria.kaas.ble.exception.BleException;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.TransferOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.QueueReleaseInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * A transfer operation run by the queue: a throwable of {@link #protectedRun} fails the operation
 * and releases the queue.
 *
 * @param <T> the type of the operation's result
 */
public abstract class QueueOperation<T> implements TransferOperation<T> {

    @Override
    public final Observable<T> run(final QueueReleaseInterface queueReleaseInterface) {
        // The work starts only when the returned Observable is subscribed.
        return Observable.create(emitter -> {
            try {
                protectedRun(emitter, queueReleaseInterface);
            } catch (DeadObjectException deadObjectException) {
                // tryOnError does not send the error to the global handler when the downstream is
                // already gone.
                emitter.tryOnError(provideException(deadObjectException));
                // Released on every failing path; otherwise the next operation would wait forever.
                queueReleaseInterface.release();
            } catch (Throwable throwable) {
                emitter.tryOnError(throwable);
                queueReleaseInterface.release();
            }
        });
    }

    /**
     * Runs the operation; it must release the queue once it has ended.
     */
    protected abstract void protectedRun(ObservableEmitter<T> emitter, QueueReleaseInterface queueReleaseInterface) throws Throwable;

    /**
     * The error reported when the Bluetooth stack's remote side died during the run.
     */
    protected abstract BleException provideException(DeadObjectException deadObjectException);
}
