package com.solraria.kaas.library;

/**
 * Guards the readings of the public model.
 */
public final class sync {

    private sync() { }

    /**
     * True when the value is there.
     */
    public static boolean Callable(Object value) {
        return value != null;
    }
}
