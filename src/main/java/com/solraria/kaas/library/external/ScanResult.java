/*
 * Two-value visibility outcome; isVisible is true only for VISIBLE.
 */
package com.solraria.kaas.library.external;

public enum ScanResult {
    VISIBLE,
    NOT_VISIBLE;

    public final boolean isVisible() {
        return this.equals(VISIBLE);
    }
}
