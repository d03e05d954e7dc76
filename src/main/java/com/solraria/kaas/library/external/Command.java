/*
 * Maps each command to a single byte that getValue returns; 0x08 has no constant, so the codes are
 * not contiguous.
 */
package com.solraria.kaas.library.external;

public enum Command {
    UNLOCK((byte) 0x00),
    LOCK((byte) 0x01),
    DISABLE_IMMOBILIZER((byte) 0x02),
    ENABLE_IMMOBILIZER((byte) 0x03),
    UNLOCK_AND_DISABLE_IMMOBILIZER((byte) 0x04),
    RELEASE_TRUNK((byte) 0x05),
    FLASH_LIGHT((byte) 0x06),
    SOUND_HORN((byte) 0x07),
    START_REMOTE_ENGINE((byte) 0x09),
    STOP_REMOTE_ENGINE((byte) 0x0A),
    START_PANIC((byte) 0x0B),
    STOP_PANIC((byte) 0x0C);

    /**
     * From START_REMOTE_ENGINE on, ordinal() no longer equals this byte (ordinal 8 against 0x09),
     * so callers must use getValue rather than the ordinal.
     */
    byte value;

    Command(final byte value) {
        this.value = value;
    }

    public final byte getValue() {
        return value;
    }

}
