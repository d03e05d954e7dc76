/*
 * Reassembles one payload from a list of received frames, each with a two-byte frame number before
 * its data. Used as a map step, it returns the bytes as soon as exactly the expected length is
 * gathered and throws a bad-message error otherwise.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.exception.SegProtocolException;

import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class PacketBuffer implements Function<List<byte[]>, byte[]> {

    private final int length;

    public PacketBuffer(int length) {
        this.length = length;
    }

    @Override
    public byte[] apply(List<byte[]> packets) {
        if (length < 0) {
            throw new SegProtocolException(SegProtocolError.BAD_MESSAGE);
        }
        // content grows with the frames actually received
        ByteArrayOutputStream content = new ByteArrayOutputStream();

        for (byte[] packet : packets) {
            if (packet == null || packet.length < SegProtocol.HEADER_FRAME_NUMBER_SIZE) {
                throw new SegProtocolException(SegProtocolError.BAD_MESSAGE);
            }
            // A frame numbered 0x0001 restarts assembly and discards anything gathered before it.
            if (isFirstFrame(packet)) {
                // first packet
                content.reset();
            }
            // Rejects a frame whose data would overrun the expected length. For example, with
            // length 5 and 3 bytes held, a frame of 2 header bytes plus 3 data bytes fails because
            // 3 > 2.
            if (packet.length - SegProtocol.HEADER_FRAME_NUMBER_SIZE > length - content.size()) {
                throw new SegProtocolException(SegProtocolError.BAD_MESSAGE);
            }
            content.write(packet, SegProtocol.HEADER_FRAME_NUMBER_SIZE, packet.length - SegProtocol.HEADER_FRAME_NUMBER_SIZE);
            if (content.size() == length) {
                return content.toByteArray();
            }
        }
        // Should never be here
        throw new SegProtocolException(SegProtocolError.BAD_MESSAGE);
    }

    private static boolean isFirstFrame(byte[] frame) {
        return frame[0] == 0 && frame[1] == 1;
    }

}
