/*
 * Checks the cut-off of logged protocol packets. A 300-byte packet is logged whole, and a 301-byte
 * packet is logged as the same text followed by an ellipsis, which places the limit at 300 bytes.
 */
package com.solraria.kaas.ble.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class LoggerUtilsTest {

    @Test
    public void onlyAPacketLongerThanTheLimitIsMarkedCut() throws Exception {
        Timber.uprootAll();
        // Without a planted tree, Timber writes nothing, and the shadow log would stay empty.
        Timber.plant(new Timber.DebugTree());
        LoggerUtils.logSegProtocolForDebug("[SPROT]").accept(new byte[300]);
        LoggerUtils.logSegProtocolForDebug("[SPROT]").accept(new byte[301]);

        ShadowLog.LogItem whole = ShadowLog.getLogsForTag(LoggerUtils.TAG_SPROT).get(0);
        ShadowLog.LogItem cut = ShadowLog.getLogsForTag(LoggerUtils.TAG_SPROT).get(1);
        assertFalse(whole.msg.endsWith("..."));
        assertTrue(cut.msg.endsWith("..."));
        // The longer packet's message equals the shorter one plus the ellipsis, so the extra byte
        // is dropped rather than shown.
        assertEquals(whole.msg + "...", cut.msg);
    }
}
