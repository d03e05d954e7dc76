package com.solraria.kaas.ble.utils;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.TransferOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegFile;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;
import com.solraria.kaas.logging.Plop;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

public class LoggerUtils {

    /**
     * Limit on how many bytes of a packet are hex-dumped in one log line.
     */
    private static final int MAX_PACKET_LENGTH = 300;

    public static final String TAG_SPROT = "SegProtocol";
    public static final String TAG_SCS = "AuthService";
    public static final String TAG_VDS = "VehicleDataService";
    public static final String TAG_TRANSFER = "TransferService";

    private static final String TWO_ARGUMENTS_MESSAGE = "%s %s";

    private LoggerUtils() { }

    public static Consumer<Throwable> logSegErrorForDebug(String prefix) {
        return error -> {
            // The tag is set just before each call, so the line is logged under the protocol tag.
            Plop.tag(TAG_SPROT);
            Plop.e(error, prefix + " error");
        };
    }

    public static Consumer<SegResponse> logSegResponseForDebug(String prefix) {
        return response -> {
            Plop.tag(TAG_SPROT);
            Plop.i(TWO_ARGUMENTS_MESSAGE, prefix, response.toString());
        };
    }

    public static Consumer<SegFile> logSegFileForDebug(String prefix) {
        return response -> {
            Plop.tag(TAG_SPROT);
            Plop.i(TWO_ARGUMENTS_MESSAGE, prefix, response.toString());
        };
    }

    public static Consumer<byte[]> logSegProtocolForDebug(String prefix) {
        return value -> {
            // An empty array logs an empty hex string.
            int arrayLength = Math.min(value.length, MAX_PACKET_LENGTH);
            byte[] truncatedArray = Arrays.copyOfRange(value, 0, arrayLength);
            String message = TWO_ARGUMENTS_MESSAGE;
            if (value.length > MAX_PACKET_LENGTH) {
                message += "...";
            }

            Plop.tag(TAG_SPROT);
            Plop.v(message, prefix, Utils.byteArrayToHexString(truncatedArray));
        };
    }

    public static void logOperationStarted(TransferOperation operation) {
        Plop.tag(TAG_TRANSFER);
        // The identity hash tells concurrent operations of the same class apart across the
        // STARTED, QUEUED, RUNNING, REMOVED and FINISHED lines.
        Plop.d("STARTED  %s(%d)", operation.getClass().getSimpleName(), System.identityHashCode(operation));
    }

    public static void logOperationRunning(TransferOperation operation) {
        Plop.tag(TAG_TRANSFER);
        Plop.i("RUNNING  %s(%d) %s", operation.getClass().getSimpleName(), System.identityHashCode(operation), operation);
    }

    public static void logOperationRemoved(TransferOperation operation) {
        Plop.tag(TAG_TRANSFER);
        Plop.d("REMOVED  %s(%d)", operation.getClass().getSimpleName(), System.identityHashCode(operation));
    }

    public static void logOperationQueued(TransferOperation operation) {
        Plop.tag(TAG_TRANSFER);
        Plop.d("QUEUED   %s(%d)", operation.getClass().getSimpleName(), System.identityHashCode(operation));
    }

    /**
     * The elapsed value is the difference of the two arguments; the "ms" label is only correct if
     * both are given in milliseconds.
     */
    public static void logOperationFinished(TransferOperation operation, long beforeSubmission, long afterSubmission) {
        Plop.tag(TAG_TRANSFER);
        long elapsed = afterSubmission - beforeSubmission;
        Plop.d("FINISHED %s(%d) in %d ms", operation.getClass().getSimpleName(),
                System.identityHashCode(operation), elapsed);
    }

    public static void logOperationSkippedBecauseDisposedWhenAboutToRun(TransferOperation operation) {
        Plop.tag(TAG_TRANSFER);
        Plop.v("SKIPPED  %s(%d) just before running — is disposed", operation.getClass().getSimpleName(), System.identityHashCode(operation));
    }

    public static Consumer<byte[]> logCommunicationDebug(String prefix) {
        return bytes -> {
            Plop.tag(TAG_SCS);
            Plop.v(TWO_ARGUMENTS_MESSAGE, prefix, Utils.byteArrayToHexString(bytes));
        };
    }

    public static Consumer<Throwable> logErrorForDebug(String prefix) {
        return error -> {
            Plop.tag(TAG_SCS);
            Plop.e(error, prefix);
        };
    }
}
