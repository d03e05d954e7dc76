package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

/**
 * Counterpart used by the queue thread to block until the current operation frees the queue.
 */
public interface QueueAwaitReleaseInterface {

    /**
     * Function that await the release.
     *
     * @throws InterruptedException Thrown when thread is interrupted.
     */
    void awaitRelease() throws InterruptedException;
}
