package com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization;

import com.solraria.kaas.ble.exception.BleException;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.TransferOperation;

import io.reactivex.Observable;

public interface TransferOperationQueue {

    /**
     * Queue an operation to be executed in FIFO order
     *
     * @param operation to be run in the Queue
     * @param <T>       return type of the operation
     * @return an observable of the operation result, disposing it cancels the operation
     */
    <T> Observable<T> queue(TransferOperation<T> operation);

    /**
     * Permanently terminate the queue and make any future operation queued terminate with the
     * given exception
     *
     * @param disconnectionException the exception to terminate all operations
     */
    void terminate(final BleException disconnectionException);

}
