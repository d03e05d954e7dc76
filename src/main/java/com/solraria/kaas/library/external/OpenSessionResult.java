package com.solraria.kaas.library.external;

/**
 * This enumeration contains all possible return values from opening a
 * session with the Kaas Cloud.
 *
 */
public enum OpenSessionResult {
    UNKNOWN_ERROR,
    INVALID_SESSION_RESPONSE_TOKEN,
    ACCESS_DENIED,
    SUCCESSFUL,
    INVALID_SIGNATURE;

    /**
     * Returns true in case of success
     * @return true if successful
     */
    public final boolean isSuccessful() {
        // Every value other than SUCCESSFUL counts as failure, including UNKNOWN_ERROR.
        return this.equals(SUCCESSFUL);
    }
}
