package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import java.nio.ByteBuffer;

/**
 * To send payload in smaller frame
 */
public class PacketSplitter {

    private final int maxFrameSize;
    private final ByteBuffer data;
    private final int frameNumber;

    /**
     * Prepares the data to be sent in chunks.
     */
    public PacketSplitter(byte[] data, int maxFrameSize) {
        this.data = ByteBuffer.wrap(data);
        this.maxFrameSize = maxFrameSize;
        this.frameNumber = calculateExpectedFrameNumberToReceive(this.data.capacity(), maxFrameSize);
    }

    /**
     * @return Return data with header attached to it. For long write start frame need to be attached.
     */
    public byte[] getData() {
        int index = 0;
        ByteBuffer encodedData = ByteBuffer.allocate(SegProtocol.HEADER_FRAME_NUMBER_SIZE * frameNumber + data.capacity());
        while(data.hasRemaining()) {
            int packetLength = Math.min(data.remaining(), maxFrameSize - SegProtocol.HEADER_FRAME_NUMBER_SIZE);
            if(packetLength > 0) {
                index++;
                byte[] packet = new byte[packetLength];
                data.get(packet);
                // Frame starting with 0001 for long write
                encodedData.put(new byte[] {(byte) ((index >> 8)), (byte) (index)});
                encodedData.put(packet);
            }
        }

        return encodedData.array();
    }

    private static int calculateExpectedFrameNumberToReceive(int payloadSize, int frameSize) {
        return (int) Math.ceil((double) payloadSize / (double) (frameSize - SegProtocol.HEADER_FRAME_NUMBER_SIZE));
    }

    public int getFrameNumber() {
        return frameNumber;
    }
}
