/*
 * Static helpers that log segment protocol traffic, auth service traffic and transfer operation
 * lifecycles through Timber. The Consumer factories return lambdas meant to be attached to Rx
 * streams, each capturing a prefix chosen by the caller. Every method sets a Timber tag right
 * before its log call, because that tag applies only to the next log call.
 */
package com.solraria.kaas.ble.utils;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.operations.TransferOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegFile;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

import timber.log.Timber;

public class LoggerUtils {

    private static final int MAX_PACKET_LENGTH = 300;

    public static final String TAG_SPROT = "SegProtocol";
    public static final String TAG_SCS = "AuthService";
    public static final String TAG_VDS = "VehicleDataService";
    public static final String TAG_TRANSFER = "TransferService";

    /**
     * Format of the prefix followed by the value; the truncating logger appends "..." to it.
     */
    private static final String TWO_ARGUMENTS_MESSAGE = "%s %s";

    private LoggerUtils() { }

    public static Consumer<Throwable> logSegErrorForDebug(String prefix) {
        return error -> {
            Timber.tag(TAG_SPROT);
            Timber.e(error, prefix + " error");
        };
    }

    public static Consumer<SegResponse> logSegResponseForDebug(String prefix) {
        return response -> {
            Timber.tag(TAG_SPROT);
            Timber.i(TWO_ARGUMENTS_MESSAGE, prefix, response.toString());
        };
    }

    public static Consumer<SegFile> logSegFileForDebug(String prefix) {
        return response -> {
            Timber.tag(TAG_SPROT);
            Timber.i(TWO_ARGUMENTS_MESSAGE, prefix, response.toString());
        };
    }

    /**
     * Logs at most the first 300 bytes as hex. A 500-byte packet logs bytes 0 to 299 followed by
     * "...", while a 120-byte packet is logged whole with no marker.
     */
    public static Consumer<byte[]> logSegProtocolForDebug(String prefix) {
        return value -> {
            int arrayLength = Math.min(value.length, MAX_PACKET_LENGTH);
            byte[] truncatedArray = Arrays.copyOfRange(value, 0, arrayLength);
            String message = TWO_ARGUMENTS_MESSAGE;
            if (value.length > MAX_PACKET_LENGTH) {
                message += "...";
            }

            Timber.tag(TAG_SPROT);
            Timber.v(message, prefix, Utils.byteArrayToHexString(truncatedArray));
        };
    }

    /**
     * The state words are padded to one width, and System.identityHashCode tells apart instances
     * of the same class. Together they let the lines for one operation be matched across STARTED,
     * QUEUED, RUNNING and FINISHED.
     */
    public static void logOperationStarted(TransferOperation operation) {
        Timber.tag(TAG_TRANSFER);
        Timber.d("STARTED  %s(%d)", operation.getClass().getSimpleName(), System.identityHashCode(operation));
    }

    public static void logOperationRunning(TransferOperation operation) {
        Timber.tag(TAG_TRANSFER);
        // Unlike the other lifecycle logs, this one also appends the operation's own toString.
        Timber.i("RUNNING  %s(%d) %s", operation.getClass().getSimpleName(), System.identityHashCode(operation), operation);
    }

    public static void logOperationRemoved(TransferOperation operation) {
        Timber.tag(TAG_TRANSFER);
        Timber.d("REMOVED  %s(%d)", operation.getClass().getSimpleName(), System.identityHashCode(operation));
    }

    public static void logOperationQueued(TransferOperation operation) {
        Timber.tag(TAG_TRANSFER);
        Timber.d("QUEUED   %s(%d)", operation.getClass().getSimpleName(), System.identityHashCode(operation));
    }

    /**
     * Elapsed is simply after minus before and is labelled ms, so the caller must pass millisecond
     * times; 1500 and 1730 log "in 230 ms".
     */
    public static void logOperationFinished(TransferOperation operation, long beforeSubmission, long afterSubmission) {
        Timber.tag(TAG_TRANSFER);
        long elapsed = afterSubmission - beforeSubmission;
        Timber.d("FINISHED %s(%d) in %d ms", operation.getClass().getSimpleName(),
                System.identityHashCode(operation), elapsed);
    }

    public static void logOperationSkippedBecauseDisposedWhenAboutToRun(TransferOperation operation) {
        Timber.tag(TAG_TRANSFER);
        Timber.v("SKIPPED  %s(%d) just before running — is disposed", operation.getClass().getSimpleName(), System.identityHashCode(operation));
    }

    /**
     * Logs the whole array with no truncation, under the AuthService tag.
     */
    public static Consumer<byte[]> logCommunicationDebug(String prefix) {
        return bytes -> {
            Timber.tag(TAG_SCS);
            Timber.v(TWO_ARGUMENTS_MESSAGE, prefix, Utils.byteArrayToHexString(bytes));
        };
    }

    public static Consumer<Throwable> logErrorForDebug(String prefix) {
        return error -> {
            Timber.tag(TAG_SCS);
            Timber.e(error, prefix);
        };
    }
}
