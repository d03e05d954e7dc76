/*
 * Tests the segmented transfer protocol. A request header is written and read back. A payload is
 * split into frames of eight bytes and joined again, and a frame that runs past the announced
 * length is rejected. Cancelling a receive whose error answer cannot be written must not leave an
 * undeliverable error behind.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.exception.SegProtocolException;
import com.solraria.kaas.box.CarBox;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SprotTest {

    private static final int FRAME_SIZE = 8;

    @Test
    public void headerWrittenAndReadBackKeepsItsFields() {
        SegRequest request = new SegRequest(SegCode.REQUEST_WRITE, 200, 70000, "/logs/trip", 2000);

        // The bytes of the request header are parsed with the response class, so both must agree
        // on the field layout.
        SegResponse readBack = new SegResponse(request.getBytes());

        assertEquals(SegCode.REQUEST_WRITE, readBack.getCode());
        assertEquals(200, readBack.getRequestId());
        // 70000 is above 65535, so the length field must hold more than 16 bits.
        assertEquals(70000, readBack.getPayloadLength());
        assertEquals("/logs/trip", readBack.getResource());
    }

    @Test
    public void splitFramesAreJoinedAgain() throws Exception {
        byte[] payload = "a payload over several frames".getBytes();
        PacketSplitter splitter = new PacketSplitter(payload, FRAME_SIZE);

        List<byte[]> frames = frames(splitter.getData());

        assertEquals(splitter.getFrameNumber(), frames.size());
        assertArrayEquals(new byte[] {0, 1}, Arrays.copyOf(frames.get(0), 2));
        // A buffer sized to the payload length joins the frames back into the original payload.
        assertArrayEquals(payload, new PacketBuffer(payload.length).apply(frames));
    }

    @Test
    public void frameOverflowingTheLengthIsABadMessage() {
        // The payload is 12 bytes, but the buffer expects 10, so the frames overflow it.
        List<byte[]> frames = frames(new PacketSplitter("twelve bytes".getBytes(), FRAME_SIZE).getData());

        SegProtocolException error = assertThrows(SegProtocolException.class, () -> new PacketBuffer(10).apply(frames));
        // This comparison works only if SegProtocolException equality compares the protocol error.
        assertEquals(new SegProtocolException(SegProtocolError.BAD_MESSAGE), error);
    }

    @Test
    public void receiveCancelledOnAFailedLinkLeavesNoUndeliverableError() throws InterruptedException {
        List<Throwable> undelivered = new CopyOnWriteArrayList<>();
        // Any error that RxJava cannot deliver to a subscriber ends up in this list instead of
        // crashing the test.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        CarBox box = new CarBox(FRAME_SIZE);
        TestObserver<SegFile> receive = new SegProtocolImpl(box, FRAME_SIZE)
                .receivePayload(new SegResponse(SegCode.RESPONSE_OK, 1, 40, "/config/seat"), null, false, 2_000).test();

        // The error response that the cancel writes fails, with both of its GATT retries.
        box.failNextWrites(3, 133);
        // Disposing the receive cancels it, which makes the library write an error answer to the
        // box.
        receive.dispose();
        // The retries wait 2 and 4 seconds before the write fails for good.
        Thread.sleep(7_500);

        // The handler is global, so it is reset before the assertion so that later tests are not
        // affected.
        RxJavaPlugins.reset();
        assertEquals(List.of(), undelivered);
    }

    /**
     * Cuts data into chunks of FRAME_SIZE bytes, with a shorter last chunk. For example, 20 bytes
     * give chunks of 8, 8 and 4.
     */
    private static List<byte[]> frames(byte[] data) {
        List<byte[]> frames = new ArrayList<>();
        for (int start = 0; start < data.length; start += FRAME_SIZE) {
            frames.add(Arrays.copyOfRange(data, start, Math.min(start + FRAME_SIZE, data.length)));
        }
        return frames;
    }
}
