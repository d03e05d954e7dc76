/*
 * Two-valued outcome of a connection attempt, queried through isSuccessful.
 */
package com.solraria.kaas.library.external;

public enum ConnectionResult {
    SUCCESSFUL,
    FAILED;

    public final boolean isSuccessful() {
        return this.equals(SUCCESSFUL);
    }
}
