package com.solraria.kaas.ble;

import com.polidea.rxandroidble2.exceptions.BleGattException;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Publisher;

/**
 * Retry policy of the GATT writes.
 */
public final class GattError {

    private GattError() { }

    /**
     * A retryWhen handler that retries GATT failures only, at most maxRetries times, waiting
     * delayInSeconds before the first retry and doubling the wait up to maxDelayInSeconds. Any
     * other error, or one more failure, ends the write with that error.
     */
    public static Function<Flowable<Throwable>, Publisher<Long>> retryErrorWhenNecessary(int maxRetries, int delayInSeconds,
                                                                                        int maxDelayInSeconds) {
        // The counter is created inside the handler, so each retryWhen subscription counts from
        // zero.
        return errors -> {
            final AtomicInteger retries = new AtomicInteger();
            return errors.flatMap(error -> {
                final int retry = retries.getAndIncrement();
                if (!(error instanceof BleGattException) || retry >= maxRetries) {
                    return Flowable.error(error);
                }
                // Example: delay 1, max 8 and 5 retries wait 1, 2, 4, 8 and 8 seconds; the shift
                // is done on a long.
                final long delay = Math.min((long) delayInSeconds << retry, maxDelayInSeconds);
                return Flowable.timer(delay, TimeUnit.SECONDS);
            });
        };
    }
}
