/*
 * Stand-in: the base class of HookDetector from the DexGuard runtime, which is not available
 * here. It only lets HookDetector compile; it adds nothing to Object.
 */
package com.jalvetro.dexguard.runtime.detection;

public class d {
}
