/*
 * Factory contract for the three kinds of transfer operation: client-started reads and writes
 * keyed by a request id, and peer-started notification transfers built from the received segment
 * response.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;

public interface OperationsProvider {
    ReadTransferOperation provideReadTransferOperation(Request request, int requestId);

    WriteTransferOperation provideWriteTransferOperation(Request request, int requestId);

    NotificationTransferOperation provideNotificationTransferOperation(SegResponse segResponse, Notification notification);
}
