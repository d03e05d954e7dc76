/*
 * Runs file reads, writes and notifications of the transfer service against a simulated box that
 * stores files, can refuse resources and records the answers the phone sends. It checks successful
 * content and refusal codes, and that queued requests finish in the order they were sent.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegCode;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;
import com.solraria.kaas.box.CarBox;
import com.solraria.kaas.example.KaasExample;

import io.reactivex.observers.TestObserver;
import io.reactivex.subscribers.TestSubscriber;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransferServiceTest {

    private static final byte[] CONTENT = "a file longer than one frame".getBytes(StandardCharsets.UTF_8);

    private final CarBox box = new CarBox(KaasExample.FRAME_SIZE);
    /**
     * JUnit makes a new instance for each test, so every test gets a new box and its own
     * connection, and no files or refusals carry over between tests.
     */
    private final TransferService transfer = KaasExample.connectRabbit(box).getTransferService();

    @Test
    public void readGivesTheContentWithProgressOrTheRefusal() {
        box.putFile("/config/seat", CONTENT);
        TestSubscriber<ProgressEvent> progress = new TestSubscriber<>();

        // The progress subscriber passed in the request receives events while the content is
        // transferred, and blockingGet waits for the final response.
        Response read = transfer.send(new Request.Builder(URI.create("/config/seat")).get().progressEventSubscriber(progress).build())
                .blockingGet();

        assertEquals(SegProtocolError.NO_ERROR, read.getErrorCode());
        assertArrayEquals(CONTENT, read.getContent());
        assertTrue(progress.valueCount() > 0);

        // A read of a file the box does not have still yields a response rather than an error. The
        // response carries the error code and the resource that was asked for.
        Response missing = transfer.send(new Request.Builder(URI.create("/config/none")).get().build()).blockingGet();
        assertEquals(SegProtocolError.FILE_ERROR, missing.getErrorCode());
        assertEquals("/config/none", missing.getResource());
    }

    @Test
    public void writeUploadsTheContentOrGivesTheRefusal() {
        Response written = transfer.send(new Request.Builder(URI.create("/logs/trip")).post(CONTENT).build()).blockingGet();
        assertEquals(SegProtocolError.NO_ERROR, written.getErrorCode());
        assertArrayEquals(CONTENT, box.getFile("/logs/trip"));

        // The box is told to refuse writes to this resource, and the refusal comes back as an
        // error code in the response.
        box.refuse("/logs/locked");
        Response refused = transfer.send(new Request.Builder(URI.create("/logs/locked")).post(CONTENT).build()).blockingGet();
        assertEquals(SegProtocolError.NOT_ALLOWED, refused.getErrorCode());
    }

    @Test
    public void pushedFileIsReadForItsObserverAndRefusedOtherwise() throws InterruptedException {
        // Observing a resource and reading it: when the box pushes that file, the observer
        // receives the file's content as a response.
        TestSubscriber<Response> observer = transfer.observeAndReadResource(new Notification.Builder("/events/alarm").build()).test();
        // The transfer service subscribes its observers on a new thread.
        Thread.sleep(100);

        // The box pushes this file only after the observer has had time to subscribe, so it is not
        // missed.
        box.pushFile("/events/alarm", CONTENT);
        observer.awaitCount(1);
        assertEquals("/events/alarm", observer.values().get(0).getResource());
        assertArrayEquals(CONTENT, observer.values().get(0).getContent());

        // Nothing observes this resource, so the library answers the push with a refusal. The test
        // finds that answer among those the box recorded.
        box.pushFile("/events/other", CONTENT);
        assertEquals(SegCode.RESPONSE_NOT_ALLOWED, awaitAnswer("/events/other").getCode());
    }

    @Test
    public void notifyReachesTheObserversOfAMatchingResource() {
        TransferService rckTwoTransfer = KaasExample.connectRckTwo(box).getTransferService();
        // The pattern matches any resource under /events/, so /status/doors is filtered out and
        // /events/crash gets through.
        TestSubscriber<Response> observer = rckTwoTransfer.observeResource(new Notification.Builder("/events/.*").build()).test();

        box.notifyResource("/status/doors");
        box.notifyResource("/events/crash");

        observer.awaitCount(1);
        // A count of exactly one shows that the non-matching notification was not delivered.
        assertEquals(1, observer.valueCount());
        assertEquals("/events/crash", observer.values().get(0).getResource());
        assertEquals(SegProtocolError.NO_ERROR, observer.values().get(0).getErrorCode());
    }

    @Test
    public void queuedReadsRunOneAfterTheOther() {
        box.putFile("/a", CONTENT);
        box.putFile("/b", "another file".getBytes(StandardCharsets.UTF_8));
        List<String> finished = new CopyOnWriteArrayList<>();

        // Both sends are subscribed at once. The finished list then shows that the second response
        // completed only after the first.
        TestObserver<Response> first = transfer.send(new Request.Builder(URI.create("/a")).get().build())
                .doOnSuccess(response -> finished.add(response.getResource())).test();
        TestObserver<Response> second = transfer.send(new Request.Builder(URI.create("/b")).get().build())
                .doOnSuccess(response -> finished.add(response.getResource())).test();

        assertArrayEquals(CONTENT, first.awaitCount(1).values().get(0).getContent());
        assertArrayEquals("another file".getBytes(StandardCharsets.UTF_8), second.awaitCount(1).values().get(0).getContent());
        assertEquals(List.of("/a", "/b"), finished);
    }

    /**
     * The box records answers from another thread, so this polls them up to 100 times, 50 ms
     * apart, which gives about five seconds before it fails.
     */
    private SegResponse awaitAnswer(String resource) throws InterruptedException {
        for (int wait = 0; wait < 100; wait++) {
            for (SegResponse answer : box.getAnswers()) {
                if (answer.getResource().equals(resource)) {
                    return answer;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no answer for " + resource);
    }
}
