package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * The waiting entries of the transfer queue, taken in the order of {@link FIFORunnableEntry#compareTo}.
 */
class OperationFifoBlockingQueue {

    /**
     * Unbounded and thread-safe; FIFO order comes only from the entries' compareTo.
     */
    private final PriorityBlockingQueue<FIFORunnableEntry> queue = new PriorityBlockingQueue<>();

    void add(FIFORunnableEntry entry) {
        queue.add(entry);
    }

    /**
     * Blocks until an entry is there.
     */
    FIFORunnableEntry take() throws InterruptedException {
        return queue.take();
    }

    /**
     * The first entry, or null when there is none.
     */
    FIFORunnableEntry takeNow() {
        return queue.poll();
    }

    /**
     * Returns false once the entry has already been taken.
     */
    boolean remove(FIFORunnableEntry entry) {
        return queue.remove(entry);
    }

    boolean isEmpty() {
        return queue.isEmpty();
    }
}
