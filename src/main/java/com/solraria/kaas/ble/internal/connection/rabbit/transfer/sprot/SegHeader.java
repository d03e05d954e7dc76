/*
 * Encodes and decodes the fixed SPROT header shared by requests and responses: two frame-number
 * bytes, a byte packing a 3-bit version above a 5-bit code, a request id, a big-endian 32-bit
 * payload length, a byte holding the resource length minus one, then the resource text. One
 * constructor takes field values for outgoing headers, which getBytes serialises. The other parses
 * received bytes into the same fields, so both directions share one set of positions.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import com.solraria.kaas.ble.Utils;

import java.util.Arrays;

/* package */ abstract class SegHeader {

    static final byte TYPE_REQUEST = 0;

    private final static int PROTOCOL_VERSION = 1;

    /**
     * Nine fixed bytes, positions 0 through 8 below, come before the resource name.
     */
    private final static int FRAME_LENGTH_WITHOUT_RESOURCE = 9; // Bytes
    private final static int MASK_FOUR_BITS = 15;
    private final static int MASK_FIVE_BITS = 31;
    private final static int MASK_BIT_POSITION_FIVE = 16;
    private final static byte EMPTY_BYTE = 0;
    private static final int MASK = 0xFF;

    private static final int POSITION_INDEX_ONE = 0;
    private static final int POSITION_INDEX_TWO = 1;
    /**
     * Version and code share one byte, with version in the top three bits and code in the low
     * five, so both use the same position.
     */
    private static final int POSITION_VERSION = 2;
    private static final int POSITION_CODE = 2;
    private static final int POSITION_REQUEST_ID = 3;
    private static final int POSITION_PAYLOAD_LENGTH_ONE = 4;
    private static final int POSITION_PAYLOAD_LENGTH_TWO = 5;
    private static final int POSITION_PAYLOAD_LENGTH_THREE = 6;
    private static final int POSITION_PAYLOAD_LENGTH_FOUR = 7;
    private static final int POSITION_RESOURCE_LENGTH = 8;
    protected final int version;
    protected final SegCode code;
    protected final int requestId;
    protected final int payloadLength;
    protected final int resourceLength;
    protected final String resource;

    SegHeader(SegCode code, int requestId, int payloadLength, int resourceLength,String resource) {
        this.version = PROTOCOL_VERSION;
        this.code = code;
        this.requestId = requestId;
        this.payloadLength = payloadLength;
        this.resourceLength = resourceLength;
        this.resource = resource;
    }

    SegHeader(byte[] data) {
        // Example: byte 0x30 gives version 0x30 >> 5 = 1 and code 0x30 & 0x1F = 0x10, which is
        // RESPONSE_OK. A code that matches no enum value maps to UNKNOWN.
        this.version = (data[POSITION_VERSION] & MASK) >> 5;
        this.code = SegCode.valueOf(data[POSITION_CODE] & MASK_FIVE_BITS);
        this.requestId = data[POSITION_REQUEST_ID] & MASK;
        // Payload length is read big-endian, so bytes 00 00 01 2C give 300.
        this.payloadLength = (data[POSITION_PAYLOAD_LENGTH_ONE] & MASK) << 24
                | (data[POSITION_PAYLOAD_LENGTH_TWO] & MASK) << 16
                | (data[POSITION_PAYLOAD_LENGTH_THREE] & MASK) << 8
                | (data[POSITION_PAYLOAD_LENGTH_FOUR] & MASK);
        // The wire stores the length minus one in five bits, so a decoded resource length runs
        // from 1 to 32. The name bytes follow from position 9.
        this.resourceLength = (data[POSITION_RESOURCE_LENGTH] & MASK_FIVE_BITS) + 1;
        byte[] resourceByte = Arrays.copyOfRange(data, POSITION_RESOURCE_LENGTH + 1, this.resourceLength + POSITION_RESOURCE_LENGTH + 1 );
        this.resource = new String(resourceByte);
    }

    static int getResourceLength(String resource) {
        return (resource == null) ? 0 : resource.length();
    }

    /**
     *
     * @return SPROT header for the command
     */
    public byte[] getBytes() {
        byte[] data = new byte[FRAME_LENGTH_WITHOUT_RESOURCE + getResourceLength(resource)];
        Arrays.fill(data, EMPTY_BYTE);
        data[POSITION_INDEX_ONE] = 0x00;
        data[POSITION_INDEX_TWO] = 0x00; // set a fixed frame number
        // OR-ing the code into the version bits works because the defined request and response
        // codes stay below 0x20. For example, version 1 with code 0x10 gives 0x30.
        data[POSITION_VERSION] = (byte) (version << 5);
        data[POSITION_CODE] |= code.getCode();
        data[POSITION_REQUEST_ID] = (byte) requestId;
        data[POSITION_PAYLOAD_LENGTH_ONE] = (byte) (payloadLength >> 24);
        data[POSITION_PAYLOAD_LENGTH_TWO] = (byte) (payloadLength >> 16);
        data[POSITION_PAYLOAD_LENGTH_THREE] = (byte) (payloadLength >> 8);
        data[POSITION_PAYLOAD_LENGTH_FOUR] = (byte) payloadLength;
        // Written as length minus one to match the plus one in the decoding constructor.
        data[POSITION_RESOURCE_LENGTH] = (byte) (resourceLength - 1);
        if (resource != null) {
            byte[] resourceDataByte = resource.getBytes();
            int resourceByteIndex = FRAME_LENGTH_WITHOUT_RESOURCE;
            for (; resourceByteIndex < resourceDataByte.length + FRAME_LENGTH_WITHOUT_RESOURCE; resourceByteIndex++) {
                data[resourceByteIndex] = resourceDataByte[resourceByteIndex - FRAME_LENGTH_WITHOUT_RESOURCE];
            }
        }
        return data;
    }

    protected int getVersion() {
        return version;
    }

    protected SegCode getCode() {
        return code;
    }

    protected int getRequestId() {
        return requestId;
    }

    protected int getPayloadLength() {
        return payloadLength;
    }

    protected int getResourceLength() {
        return resourceLength;
    }

    protected String getResource() {
        return resource;
    }


    @Override
    public String toString() {
        // The payload field shows the whole header re-encoded by getBytes, in hex.
        return "{version=" + version +
                ", code=" + code +
                ", requestId=" + requestId +
                ", payloadLength=" + payloadLength +
                ", resourceLength=" + resourceLength +
                ", resource='" + resource + '\'' +
                ", payload=" + Utils.byteArrayToHexString(getBytes()) +
                '}';
    }
}
