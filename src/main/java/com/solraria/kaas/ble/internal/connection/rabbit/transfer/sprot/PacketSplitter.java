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
        ByteBuffer encodedData = ByteBuffer.allocate(2 * frameNumber + data.capacity());
        while(data.hasRemaining()) {
            int packetLength = Math.min(data.remaining(), maxFrameSize - 2);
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
        return (int) Math.ceil((double) payloadSize / (double) (frameSize - 2));
    }

    public int getFrameNumber() {
        return frameNumber;
    }
}
