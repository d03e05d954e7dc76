package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

/**
 * Error that can happen during a file transfer operations.
 * @noreference
 */
public enum SegProtocolError {

    /**
     * Command is successful
     */
    NO_ERROR("No error"),

    /**
     * Access not allowed.
     */
    NOT_ALLOWED("Not allowed"),

    /**
     * Protocol message sequence error.
     */
    BAD_MESSAGE("Bad message"),

    /**
     * File operation failed.
     */
    FILE_ERROR("File error"),

    /**
     * General error.
     */
    INTERNAL_ERROR("Internal error"),

    /**
     * Wrongs sequence number
     */
    WRONG_SEQUENCE_NUMBER("Wrong sequence number"),

    /**
     * Device not allowed to initiate a connection.
     */
    INVALID_RESOURCE("Invalid resource name"),

    /**
     * The error cannot be determined, this is mostly internal Logic error not related to ERROR code.
     *
     */
    UNKNOWN("Unknown error");

    private final String message;

    SegProtocolError(String message) {
        this.message = message;
    }

    public static SegProtocolError valueOf(SegCode code) {
        switch (code) {
            case RESPONSE_OK:
                return NO_ERROR;
            case RESPONSE_NOT_ALLOWED:
                return NOT_ALLOWED;
            case RESPONSE_BAD_MESSAGE:
                return BAD_MESSAGE;
            case RESPONSE_FILE_ERROR:
                return FILE_ERROR;
            case RESPONSE_INTERNAL_ERROR:
                return INTERNAL_ERROR;
            case RESPONSE_WRONG_SEQUENCE_NUMBER:
                return WRONG_SEQUENCE_NUMBER;
            case RESPONSE_INVALID_RESOURCE:
                return INVALID_RESOURCE;
        }

        return UNKNOWN;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccessful() {
        return this == NO_ERROR;
    }
}
