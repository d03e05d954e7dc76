/*
 * Drives the transfer operation queue with operations that record that they started and then hold
 * the queue. It checks that one operation runs at a time in order, and that terminate fails the
 * waiting operations and any operation queued afterwards with the given error.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.solraria.kaas.ble.exception.BleNotConnectedException;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.TransferOperation;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransferOperationQueueImplTest {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * A single-thread executor runs the queue's work, and the test keeps a reference to it so it
     * can wait for that work to finish.
     */
    private final TransferOperationQueueImpl queue = new TransferOperationQueueImpl(worker, Schedulers.single());
    private final List<String> started = new CopyOnWriteArrayList<>();
    /**
     * Holds the release handle of the most recently started operation, so the test decides when
     * the queue moves on.
     */
    private final AtomicReference<QueueReleaseInterface> heldRelease = new AtomicReference<>();

    /**
     * Emits its name and keeps the queue until the test releases it.
     */
    private TransferOperation<String> operation(String name) {
        // The operation emits its name but never releases the queue itself, so the next operation
        // stays blocked until the test calls release.
        return release -> Observable.fromCallable(() -> {
            started.add(name);
            heldRelease.set(release);
            return name;
        });
    }

    @Test
    public void runsOneOperationAtATimeInOrder() throws InterruptedException {
        TestObserver<String> first = queue.queue(operation("first")).test();
        TestObserver<String> second = queue.queue(operation("second")).test();

        first.awaitCount(1);
        assertEquals(List.of("first"), started);
        // await returning false after 200 ms shows the second operation had not finished while the
        // first still held the queue.
        assertFalse(second.await(200, TimeUnit.MILLISECONDS));
        second.assertNoValues();

        heldRelease.get().release();
        second.awaitCount(1).assertValue("second");
        assertEquals(List.of("first", "second"), started);
    }

    @Test
    public void terminateFailsTheWaitingAndLaterOperations() throws InterruptedException {
        BleNotConnectedException disconnection = new BleNotConnectedException("box gone");
        queue.queue(operation("running")).test().awaitCount(1);
        TestObserver<String> waiting = queue.queue(operation("waiting")).test();
        // The queued Observable is lazy, so this operation is subscribed only after terminate has
        // run.
        Observable<String> subscribedAfterTheFlush = queue.queue(operation("subscribed after the flush"));

        queue.terminate(disconnection);

        waiting.awaitDone(5, TimeUnit.SECONDS).assertError(disconnection);
        // Once the queue is terminated, a new operation fails at once with the same error.
        queue.queue(operation("later")).test().assertError(disconnection);
        // Waiting for the worker to finish ensures that any work it still had pending has run
        // before the final checks.
        worker.shutdown();
        worker.awaitTermination(5, TimeUnit.SECONDS);
        subscribedAfterTheFlush.test().awaitDone(5, TimeUnit.SECONDS).assertError(disconnection);
        // Only the operation that was already running ever started. The waiting and later
        // operations fail without running.
        assertEquals(List.of("running"), started);
    }
}
