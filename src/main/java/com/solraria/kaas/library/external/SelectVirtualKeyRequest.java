package com.solraria.kaas.library.external;

/**
 * At most one of the two fields is set. Which one is set depends on the factory that was used.
 */
@SuppressWarnings("WeakerAccess")
public class SelectVirtualKeyRequest {
    final private VirtualKey virtualKey;
    final private String virtualKeyId;

    /**
     * Private constructor
     * @param virtualKey Virtual key to use
     */
    private SelectVirtualKeyRequest(VirtualKey virtualKey) {
        // The id is left null so that consumers can tell a key reference from an id-based request.
        this.virtualKey = virtualKey;
        this.virtualKeyId = null;
    }

    /**
     * Private constructor
     * @param virtualKeyId KaaS UUID Virtual key to use
     */
    private SelectVirtualKeyRequest(String virtualKeyId) {
        // The key reference is left null, so consumers must resolve the key from the id.
        this.virtualKeyId = virtualKeyId;
        this.virtualKey = null;
    }

    public VirtualKey getVirtualKey() {
        return virtualKey;
    }

    public String getVirtualKeyId() {
        return virtualKeyId;
    }

    @Override
    public String toString() {
        // Both fields are printed even when null, so a request from the empty constructor shows
        // two nulls.
        return "SelectVirtualKeyRequest{" +
                "\n\tvirtualKey=" + virtualKey +
                ",\n\tvirtualKeyId='" + virtualKeyId + '\'' +
                "\n}";
    }

    /**
     * Creates a SelectVirtualKeyRequest from a virtualKey reference
     * @param virtualKey Virtual key to use
     * @return SelectVirtualKeyRequest
     */
    public static SelectVirtualKeyRequest fromVirtualKey(VirtualKey virtualKey) {
        // No null check is done here. A null key produces a request that looks the same as the
        // empty one.
        return new SelectVirtualKeyRequest(virtualKey);
    }

    /**
     * Creates a SelectVirtualKeyRequest from a UUID
     * @param virtualKeyId KaaS UUID Virtual key to use
     * @return SelectVirtualKeyRequest
     */
    public static SelectVirtualKeyRequest fromVirtualKeyId(String virtualKeyId) {
        return new SelectVirtualKeyRequest(virtualKeyId);
    }

    /**
     * Creates an empty SelectVirtualKeyRequest
     */
    public SelectVirtualKeyRequest() {
        // Neither a key nor an id is selected. Consumers must handle both getters returning null.
        this.virtualKey = null;
        this.virtualKeyId = null;
    }
}
