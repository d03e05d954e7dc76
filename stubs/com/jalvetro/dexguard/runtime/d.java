/*
 * Stand-in: the string decoder of the DexGuard runtime, which is not available here. It only
 * lets HookDetector compile, and decodes nothing.
 */
package com.jalvetro.dexguard.runtime;

public final class d {

    private d() { }

    /**
     * Gives back what it is given.
     */
    public static char[] e(long key, char[] data) {
        return data;
    }
}
