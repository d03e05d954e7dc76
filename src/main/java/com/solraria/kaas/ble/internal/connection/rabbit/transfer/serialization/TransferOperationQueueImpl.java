/*
 * Serializes transfer operations. Callers' subscriptions add entries to a FIFO blocking queue, and
 * a single loop on the injected executor takes them one at a time. The loop runs each entry on the
 * bluetooth scheduler and blocks on a fresh QueueSemaphore until it is released, so only one
 * operation is in flight. terminate stores the exception, clears the run flag and interrupts the
 * loop, which then fails every entry still queued with that exception. queue() checks the flag
 * both before and after adding an entry, so late callers also receive the exception.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import com.solraria.kaas.ble.exception.BleException;
import com.solraria.kaas.ble.internal.connection.ConnectionScope;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.TransferOperation;
import com.solraria.kaas.ble.utils.LoggerUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

@ConnectionScope
public class TransferOperationQueueImpl implements TransferOperationQueue {

    private final OperationFifoBlockingQueue queue = new OperationFifoBlockingQueue();
    /**
     * Volatile so that the loop and callers on other threads see terminate() clear it.
     */
    private volatile boolean shouldRun = true;
    private BleException disconnectionException = null;
    private final Future<?> runnableFuture;

    @Inject
    public TransferOperationQueueImpl(
            @Named("executor_connection_queue") ExecutorService executorService,
            @Named("bluetooth_interaction") Scheduler scheduler) {

        // The loop starts as soon as the object is built, and cancelling this Future is how
        // terminate interrupts it.
        runnableFuture = executorService.submit(() -> {
            while (shouldRun) {
                try {
                    FIFORunnableEntry dequeued = queue.take();
                    TransferOperation operation = dequeued.operation;

                    long queueTime = System.currentTimeMillis();
                    LoggerUtils.logOperationStarted(operation);

                    LoggerUtils.logOperationRunning(operation);

                    QueueSemaphore queueSemaphore = new QueueSemaphore();
                    dequeued.run(queueSemaphore, scheduler);

                    // Blocks the loop until the semaphore is released, so the next take only
                    // happens after this operation lets go.
                    queueSemaphore.awaitRelease();

                    long finishTime = System.currentTimeMillis();
                    LoggerUtils.logOperationFinished(operation, queueTime, finishTime);

                } catch (InterruptedException e) {
                    // An interrupt from terminate exits the loop. Any other interrupt that arrives
                    // while the queue is still running is logged, and the loop keeps going.
                    synchronized (TransferOperationQueueImpl.this) {
                        if (!shouldRun) {
                            break;
                        }
                    }
                    Timber.e(e, "Error while processing transfer operation queue");
                }
            }
            flushQueue();
            Timber.v("Terminated");
        });
    }

    @Override
    public <T> Observable<T> queue(final TransferOperation<T> operation) {
        if (!shouldRun) {
            return Observable.error(disconnectionException);
        }

        // Observable.create is cold, so each subscription creates and enqueues its own entry.
        // Disposing that subscription removes the entry if the worker has not taken it yet.
        return Observable.create(emitter -> {
            final FIFORunnableEntry<T> entry = new FIFORunnableEntry<>(operation, emitter);

            emitter.setCancellable(() -> {
                if (queue.remove(entry)) {
                    LoggerUtils.logOperationRemoved(operation);
                }
            });
            LoggerUtils.logOperationQueued(operation);
            queue.add(entry);
            // An entry added after terminate may have missed the worker's flush.
            if (!shouldRun && queue.remove(entry)) {
                emitter.tryOnError(disconnectionException);
            }
        });
    }

    @Override
    public void terminate(BleException disconnectionException) {
        if (this.disconnectionException != null) { // already terminated with an exception
            return;
        }
        Timber.w(disconnectionException, "Transfer operations queue to be terminated");
        // Stored before the run flag is cleared, so queue() never reads a null exception.
        this.disconnectionException = disconnectionException;
        shouldRun = false;
        runnableFuture.cancel(true);
    }

    private synchronized void flushQueue() {
        while (!queue.isEmpty()) {
            queue.takeNow().operationResultObserver.tryOnError(this.disconnectionException);
        }
    }
}
