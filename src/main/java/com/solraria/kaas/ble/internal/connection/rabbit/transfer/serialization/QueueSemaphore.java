package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import java.util.concurrent.CountDownLatch;

/**
 * Lets the queue thread wait for the running operation's release; a release that comes before
 * the wait is kept.
 */
class QueueSemaphore implements QueueReleaseInterface, QueueAwaitReleaseInterface {

    /**
     * A count of one opens for good on the first release, so each operation needs a new semaphore.
     */
    private final CountDownLatch released = new CountDownLatch(1);

    @Override
    public void awaitRelease() throws InterruptedException {
        released.await();
    }

    @Override
    public void release() {
        released.countDown();
    }
}
