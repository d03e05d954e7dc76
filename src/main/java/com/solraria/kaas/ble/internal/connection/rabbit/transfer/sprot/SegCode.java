package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

/**
 * Code used in SEG Protocol
 * @noreference
 */
public enum SegCode {

    /**
     * Read request, consumer wants to read a file.
     */
    REQUEST_READ((byte) 0),

    /**
     * Write request, producer wants to write a file.
     */
    REQUEST_WRITE((byte) 1),

    /**
     * Request to establish a connection to perform the reading
     */
    REQUEST_READ_NOTIFY((byte) 2),

    /**
     * Request to establish a connection to perform writing notification back
     */
    REQUEST_NOTIFY((byte) 3),

    /**
     * Successful response.
     */
    RESPONSE_OK((byte) 0x10),

    /**
     * Access not allowed.
     */
    RESPONSE_NOT_ALLOWED((byte) 0x11),

    /**
     * Protocol message sequence error.
     */
    RESPONSE_BAD_MESSAGE((byte) 0x12),

    /**
     * File operation failed.
     */
    RESPONSE_FILE_ERROR((byte) 0x13),

    /**
     * Something went wrong
     */
    RESPONSE_INTERNAL_ERROR((byte) 0x14),

    /**
     * Wrong sequence number received
     */
    RESPONSE_WRONG_SEQUENCE_NUMBER((byte) 0x15),

    /**
     * Resource not allowed to initiate a connection.
     */
    RESPONSE_INVALID_RESOURCE((byte) 0x16),

    /**
     * Unknown response code.
     */
    UNKNOWN((byte) 0xff);


    private final byte code;

    SegCode(byte code) {
        this.code = code;
    }

    public static SegCode valueOf(int value) {
        for (SegCode protocolErrorCode : values()) {
            if(protocolErrorCode.code==value) return protocolErrorCode;
        }
        return UNKNOWN;
    }

    public byte getCode() {
        return code;
    }

    /**
     * @return true if code is a request code.
     */
    public boolean isRequest() {
        switch (this) {
            case REQUEST_READ:
            case REQUEST_WRITE:
            case REQUEST_READ_NOTIFY:
            case REQUEST_NOTIFY:
                return true;
            default:
                return false;
        }
    }

    public boolean isSuccessful() {
        return this == RESPONSE_OK;
    }
}
