package com.solraria.kaas.ble;

import java.util.Arrays;

/**
 * Small null and byte array helpers shared by the BLE layer.
 */
public final class Utils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private Utils() { }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean nonNull(Object object) {
        return object != null;
    }

    /**
     * Two upper-case hex digits per byte, with no separator.
     */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift keeps the sign bits of a negative byte out of the index: -1
            // gives "FF".
            hex.append(HEX_DIGITS[(b >> 4) & 0x0F]).append(HEX_DIGITS[b & 0x0F]);
        }
        return hex.toString();
    }

    /**
     * Returns what follows the first count bytes of data.
     */
    public static byte[] removeFirstBytes(int count, byte[] data) {
        // count must lie between 0 and data.length: 0 copies all, data.length gives an empty
        // array.
        return Arrays.copyOfRange(data, count, data.length);
    }
}
