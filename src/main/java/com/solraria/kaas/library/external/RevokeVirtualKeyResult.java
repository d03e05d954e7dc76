package com.solraria.kaas.library.external;

/**
 * OK is the only outcome that means the revocation went through.
 */
public enum RevokeVirtualKeyResult {
    /**
     * OK
     */
    OK,

    /**
     * The revocation failed
     */
    REVOCATION_FAILED;
}
