/*
 * Work item for the serial queue; run is handed the release handle that the queue waits on.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.QueueReleaseInterface;

import io.reactivex.Observable;

public interface TransferOperation<T> {

    Observable<T> run(QueueReleaseInterface queueRelease);

}
