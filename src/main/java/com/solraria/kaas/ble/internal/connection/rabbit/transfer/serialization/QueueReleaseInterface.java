package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

/**
 * Handed to an operation so it can signal that the queue may start the next entry.
 */
public interface QueueReleaseInterface {

    /**
     * Function that release the queue.
     */
    void release();

}
