/*
 * Sends bytes over the secure channel while the box fails the first write, and checks that the
 * send still succeeds and that the box's reply is delivered to a receiver subscribed in advance.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.auth;

import static org.junit.Assert.assertArrayEquals;

import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.box.CarBox;
import com.solraria.kaas.example.KaasExample;

import io.reactivex.subscribers.TestSubscriber;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthServiceTest {

    @Test
    public void sendsOnTheSecureChannelRetryingAGattFailureAndReceivesTheReply() {
        CarBox box = new CarBox(KaasExample.FRAME_SIZE);
        AuthService authService = KaasExample.connectRabbit(box).getAuthService();
        TestSubscriber<byte[]> replies = authService.receive().test();
        // The next single write fails with a GATT error, so the send succeeds only if the library
        // retries the write.
        box.failNextWrites(1, 133);

        authService.send(new byte[] {1, 2, 3}).test().awaitDone(10, TimeUnit.SECONDS).assertValueCount(1);

        replies.awaitCount(1);
        // The box answers with the bytes it received in reverse order.
        assertArrayEquals(new byte[] {3, 2, 1}, replies.values().get(0));
    }
}
