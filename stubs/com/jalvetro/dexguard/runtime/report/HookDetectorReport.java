/*
 * Stand-in: the report of the DexGuard runtime's hook detection, which is not available here. It
 * only lets HookDetector compile, and keeps the value that HookDetector returns.
 */
package com.jalvetro.dexguard.runtime.report;

public class HookDetectorReport {

    private final int returnValue;

    public HookDetectorReport(int flags, int returnValue) {
        this.returnValue = returnValue;
    }

    public HookDetectorReport(int flags, int returnValue, String first, String second, String third, String fourth,
                              String fifth, String sixth) {
        this(flags, returnValue);
    }

    public int getReturnValue() {
        return returnValue;
    }
}
