/*
 * Wraps one queued TransferOperation together with the emitter of the caller's Observable, and
 * orders entries by creation so the queue runs them first in, first out. When run, an entry whose
 * caller has already disposed releases the semaphore at once and is skipped. Otherwise the entry
 * subscribes the operation on the given scheduler and forwards its signals to the caller's
 * emitter.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.TransferOperation;
import com.solraria.kaas.ble.utils.LoggerUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicLong;

class FIFORunnableEntry<T> implements Comparable<FIFORunnableEntry> {

    /**
     * Shared by all entries, so each entry gets a distinct, increasing number even when entries
     * are created on different threads.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong(0);

    private final long seqNum;
    final TransferOperation<T> operation;
    final ObservableEmitter<T> operationResultObserver;

    FIFORunnableEntry(TransferOperation<T> operation, ObservableEmitter<T> operationResultObserver) {
        this.seqNum = SEQUENCE.getAndIncrement();
        this.operation = operation;
        this.operationResultObserver = operationResultObserver;
    }

    public void run(QueueSemaphore queueSemaphore, Scheduler scheduler) {

        if (operationResultObserver.isDisposed()) { // Check if the result is not used anymore
            LoggerUtils.logOperationSkippedBecauseDisposedWhenAboutToRun(operation);
            queueSemaphore.release(); // Release queue to try process the next entry
            return;
        }

        operation.run(queueSemaphore)
                .subscribeOn(scheduler) // To process request for all transfer operations using the bluetooth interaction thread
                .unsubscribeOn(scheduler) // To process the cleanup or the cancelation of requests using the bluetooth interaction thread as well
                .subscribe(new Observer<T>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Linking the upstream Disposable means that disposing the caller's
                        // Observable also disposes the running operation.
                        operationResultObserver.setDisposable(d);
                    }

                    @Override
                    public void onNext(T t) {
                        operationResultObserver.onNext(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // tryOnError drops the error if the caller has already disposed, instead
                        // of routing it to the global RxJava error handler.
                        operationResultObserver.tryOnError(e);
                    }

                    @Override
                    public void onComplete() {
                        operationResultObserver.onComplete();
                    }
                });
    }

    @Override
    public int compareTo(FIFORunnableEntry entry) {
        // The lower sequence number sorts first; e.g. entries numbered 3 and 5 compare as -1, so
        // entry 3 is taken first.
        return this.seqNum < entry.seqNum ? -1 : 1;
    }
}
