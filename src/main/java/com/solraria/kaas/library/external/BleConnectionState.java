/*
 * Names four link phases, each carrying a label that its string form prints.
 */
package com.solraria.kaas.library.external;

public enum BleConnectionState {
    CONNECTING("CONNECTING"),
    CONNECTED("CONNECTED"),
    DISCONNECTED("DISCONNECTED"),
    DISCONNECTING("DISCONNECTING");

    private final String description;

    BleConnectionState(final String description) {
        this.description = description;
    }


    /**
     * True only for CONNECTED, so CONNECTING and DISCONNECTING both count as not connected.
     */
    public final boolean isConnected() {
        return this.equals(CONNECTED);
    }

    @Override
    public final String toString() {
        // Prints the label inside braces, for example BleConnectionState{CONNECTED}.
        return "BleConnectionState{" + description + '}';
    }
}
