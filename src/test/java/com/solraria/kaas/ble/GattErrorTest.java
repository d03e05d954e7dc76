/*
 * Checks the retry rule for GATT failures used with retryWhen. A counter counts the subscriptions
 * to a write that fails a set number of times. A GATT failure is retried up to the limit, and any
 * other error passes through on the first attempt.
 */
package com.solraria.kaas.ble;

import static org.junit.Assert.assertEquals;

import com.polidea.rxandroidble2.exceptions.BleGattException;
import com.polidea.rxandroidble2.exceptions.BleGattOperationType;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GattErrorTest {

    private final AtomicInteger attempts = new AtomicInteger();

    private Single<String> failingWrite(int failures, Exception error) {
        return Single.fromCallable(() -> {
            // Each subscription, including each resubscription made by retryWhen, increments the
            // counter, so after a run it holds the number of attempts.
            if (attempts.incrementAndGet() <= failures) {
                throw error;
            }
            return "written";
        });
    }

    @Test
    public void retriesGattFailuresUpToTheLimitThenSucceeds() {
        BleGattException gattFailure = new BleGattException(133, BleGattOperationType.CHARACTERISTIC_WRITE);

        // Two failures and then a success take three attempts: the first try plus both allowed
        // retries.
        failingWrite(2, gattFailure).retryWhen(GattError.retryErrorWhenNecessary(2, 0, 0))
                .test().awaitDone(5, TimeUnit.SECONDS).assertValue("written");
        assertEquals(3, attempts.get());

        attempts.set(0);
        // Three failures use up both retries on the third attempt, so the last GATT error reaches
        // the subscriber unchanged.
        failingWrite(3, gattFailure).retryWhen(GattError.retryErrorWhenNecessary(2, 0, 0))
                .test().awaitDone(5, TimeUnit.SECONDS).assertError(gattFailure);
        assertEquals(3, attempts.get());
    }

    @Test
    public void passesAnotherErrorThroughAtOnce() {
        IllegalStateException otherError = new IllegalStateException("not a GATT failure");

        failingWrite(1, otherError).retryWhen(GattError.retryErrorWhenNecessary(2, 0, 0))
                .test().awaitDone(5, TimeUnit.SECONDS).assertError(otherError);
        assertEquals(1, attempts.get());
    }
}
