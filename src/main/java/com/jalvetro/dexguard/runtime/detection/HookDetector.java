/*
 * Decides whether the running application is hooked and returns a HookDetectorReport built from
 * the caller's flags and a result code. Every public isApplicationHooked overload ends in the
 * synchronized isApplicationHookedInternal. It tries a class-name lookup through several class
 * loaders, then a checksum of the current stack trace gathered by ChecksumOutputStream, then a
 * native call whose text reply is parsed into the report. The static counters flowCounter and
 * flowState are rewritten by most methods, and their parity picks branches in later calls,
 * including which class names are looked up. Helpers decode string literals and derive numbers
 * through BigInteger modPow and a bit-interleaving fold.
 */
package com.jalvetro.dexguard.runtime.detection;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.jalvetro.dexguard.runtime.report.HookDetectorReport;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

/**
 * Checks whether the running application is hooked, using class lookups,
 * a checksum over the current stack trace and a native check.
 */
public class HookDetector extends d {

    public static final int FAST = 1;


    /**
     * Shared step counter, paired with flowState; every update ends in % 128 on a non-negative
     * sum, so both stay within 0..127.
     */
    private static int flowCounter = 1;
    private static int flowState;

    /**
     * Key passed to the character decoder and mixed into each decoded character in decodeString.
     */
    private static long hashKey = 5045473265411556535L;


    public static int isApplicationHooked(Context context) {
        int step = flowState + 16 - 1;
        flowCounter = step % 128;
        int r = step % 2;
        // The context is not passed on; the fixed 0 becomes the flags argument of the two-argument
        // overload.
        int appHooked = isApplicationHooked(context, 0);
        int counter = flowCounter;
        // (counter ^ 97) + ((counter & 97) << 1) equals counter + 97, because XOR is the sum
        // without carries and the shifted AND supplies the carries; with counter 1 this gives 98.
        int step2 = (counter ^ 97) + ((counter & 97) << 1);
        flowState = step2 % 128;
        if ((step2 % 2 != 0 ? 81 : 40) != 40) {
            try {
                ((HookDetector) null).superHashCode();
                return appHooked;
            } catch (Throwable th) {
                throw th;
            }
        }
        return appHooked;
    }

    public static int isApplicationHooked(Context context, int arg) {
        int step = flowCounter + 124 - 1;
        flowState = step % 128;
        int r = step % 2;
        // The second parameter is forwarded as the flags, and the native argument is fixed at 0;
        // only the report's return value is kept.
        int appHooked = isApplicationHookedInternal(arg, 0).getReturnValue();
        int step2 = flowCounter + 25;
        flowState = step2 % 128;
        int r2 = step2 % 2;
        return appHooked;
    }

    public static int isApplicationHooked(Context context, int flags, int arg) {
        int counter = flowCounter;
        // ((counter | 17) << 1) - (counter ^ 17) equals counter + 17; both branches below make the
        // same internal call.
        int step = ((counter | 17) << 1) - (counter ^ 17);
        flowState = step % 128;
        int appHooked;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            appHooked = isApplicationHookedInternal(flags, arg).getReturnValue();
        } else {
            appHooked = isApplicationHookedInternal(flags, arg).getReturnValue();
            try {
                Object[] objArr = null;
                int length = objArr.length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int step2 = flowState + 105;
        flowCounter = step2 % 128;
        int r3 = step2 % 2;
        return appHooked;
    }

    /**
     * Returns the report from the first check that decides, in the order class lookup, stack
     * checksum, native reply; static synchronized, so only one thread runs these checks at a time.
     */
    public static synchronized HookDetectorReport isApplicationHookedInternal(int flags, int arg) {
        int counter = flowCounter;
        int step = (counter & 37) + (counter | 37);
        flowState = step % 128;
        classCheck: {
            // An even step checks two decoded names; an odd step uses the five-slot array, of
            // which isClassPresent reads at most indices 0 and 1.
            if ((step % 2 != 0 ? 1 : 0) != 1) {
                if ((isClassPresent(decodeString(""), decodeString("")) ? 3 : 55) != 3) {
                    break classCheck;
                }
            } else {
                String[] classNames = new String[5];
                classNames[1] = decodeString("");
                classNames[1] = decodeString("");
                if ((isClassPresent(classNames) ? 80 : 65) != 80) {
                    break classCheck;
                }
            }
            decodeString("");
            // The left side is flags ^ 1 written with AND, OR and NOT; it differs from flags for
            // every input, so a found class yields a result equal to flags with bit 0 flipped,
            // e.g. flags 4 gives 5.
            if ((flags & ~1 | ~flags & 1) != flags) {
                HookDetectorReport report = new HookDetectorReport(flags, ~(flags & 1) & (flags | 1));
                int step2 = flowState + 23;
                flowCounter = step2 % 128;
                int r = step2 % 2;
                return report;
            }
        }
        ChecksumOutputStream out = new ChecksumOutputStream();
        // The exception records the stack at construction, and its printed trace is fed byte by
        // byte into the checksum, so the value depends on the chain of calling methods.
        new RuntimeException().printStackTrace(new PrintStream(out));
        long checksum = ChecksumOutputStream.checksumOf(out);
        // Because write stops folding once the checksum reaches this value, reaching it at any
        // byte keeps it until the end of the trace.
        if ((checksum == 1078223722248L ? 1 : 0) != 0) {
            int counter2 = flowCounter;
            int step2 = (counter2 & 81) + (counter2 | 81);
            flowState = step2 % 128;
            int r = step2 % 2;
            // The cast keeps only the low 32 bits of the 40-bit checksum.
            int libResult = (int) checksum;
            decodeString("");
            // ~(a & b) & (a | b) equals a ^ b, so this differs from flags exactly when libResult
            // is non-zero, and the report then carries flags ^ libResult.
            if ((~(flags & libResult) & (flags | libResult)) != flags) {
                return new HookDetectorReport(flags, libResult ^ flags);
            }
        }
        String result = d(flags, arg);
        // The reply must contain the decoded separator; if it is missing, indexOf returns -1 and
        // substring throws, and non-numeric text before it makes parseInt throw
        // NumberFormatException.
        int separator = result.indexOf(decodeString(""));
        int appResult = Integer.parseInt(result.substring(0, separator));
        // separator + 2 - 1 skips exactly one character past the separator's start.
        String details = result.substring(separator + 2 - 1);
        if (flags == appResult) {
            HookDetectorReport report = new HookDetectorReport(flags, appResult);
            int step2 = flowState + 104 - 1;
            flowCounter = step2 % 128;
            int r = step2 % 2;
            return report;
        }
        // split takes a regular expression and drops trailing empty fields, so details whose sixth
        // field is empty give five parts and fall through to the short report.
        String[] parts = details.split(decodeString(""));
        if (parts.length == 6) {
            return new HookDetectorReport(flags, appResult, parts[0], parts[1], parts[2], parts[3], parts[4], parts[5]);
        }
        HookDetectorReport report = new HookDetectorReport(flags, appResult);
        int state = flowState;
        int step2 = (state ^ 85) + ((state & 85) << 1);
        flowCounter = step2 % 128;
        if ((step2 % 2 == 0 ? 0 : 1) != 1) {
            try {
                int r = 25 / 0;
                return report;
            } catch (Throwable th) {
                throw th;
            }
        }
        return report;
    }

    /**
     * Returns true as soon as a name resolves through any loader tried below; the loop stops
     * before index 2.
     */
    private static boolean isClassPresent(String... classNames) {
        int state = flowState;
        int step = ((state | 95) << 1) - (state ^ 95);
        flowCounter = step % 128;
        int index;
        // An odd step starts at index 0, and an even one at index 1, so then only classNames[1] is
        // tried.
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            index = 0;
        } else {
            index = 1;
        }
        while ((index < 2 ? 66 : 21) == 66) {
            int counter = flowCounter;
            int step2 = ((counter | 13) << 1) - (counter ^ 13);
            flowState = step2 % 128;
            String className;
            // An odd step loads with initialize true, which also runs the class's static
            // initializers; an even step only resolves the class.
            if ((step2 % 2 != 0 ? 0 : 1) != 1) {
                className = classNames[index];
                try {
                    Class.forName(className, true, HookDetector.class.getClassLoader());
                    return true;
                } catch (Exception e) {
                    // Not visible to the application class loader.
                }
            } else {
                className = classNames[index];
                try {
                    Class.forName(className, false, HookDetector.class.getClassLoader());
                    return true;
                } catch (Exception e) {
                    // Not visible to the application class loader.
                }
            }
            try {
                // Tried only after the application loader failed for this name.
                Class.forName(className, false, ClassLoader.getSystemClassLoader());
                return true;
            } catch (Exception e) {
                // The hidden-class check runs only when the system loader threw for this name.
                if (new HiddenClassLoader(ClassLoader.getSystemClassLoader()).isClassHidden(className)) {
                    int counter2 = flowCounter;
                    int step3 = (counter2 ^ 33) + ((counter2 & 33) << 1);
                    flowState = step3 % 128;
                    int r = step3 % 2;
                    return true;
                }
                // The reflective attempt runs only below API level 28 and when the release string
                // differs from the decoded value.
                if (Build.VERSION.SDK_INT < 28) {
                    int state2 = flowState;
                    int step3 = (state2 & 95) + (state2 | 95);
                    flowCounter = step3 % 128;
                    int r = step3 % 2;
                    if (!Build.VERSION.RELEASE.equals(decodeString(""))) {
                        int step4 = flowCounter + 39;
                        flowState = step4 % 128;
                        int r2 = step4 % 2;
                        try {
                            Method loadMethod = Class.class.getDeclaredMethod(decodeString(""), String.class, boolean.class, ClassLoader.class);
                            loadMethod.setAccessible(true);
                            loadMethod.invoke(null, className, Boolean.FALSE, ClassLoader.getSystemClassLoader());
                            return true;
                        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e2) {
                            // Reflective lookup failed; try the next class name.
                        }
                    }
                }
                // (index & 73) + (index | 73) equals index + 73, so the step is index + 1; from 0
                // this gives 73 - 71 - 1 = 1. Only the path where every lookup failed advances the
                // index.
                index = (index & 73) + (index | 73) - 71 - 1;
            }
        }
        return false;
    }

    private static native String d(int flags, int arg);

    /**
     * Maps value to a non-negative BigInteger, raises it to a decoded hex exponent modulo a
     * decoded hex modulus, and returns the low 64 bits of the result.
     */
    static long modPowHash(long value) {
        int counter = flowCounter;
        int step = (counter & 117) + (counter | 117);
        flowState = step % 128;
        int branch = step % 2 != 0 ? 11 : 18;
        BigInteger p;
        // An odd step also treats 0 as needing conversion, because it tests value < 1.
        if (branch != 18 ? value < 1L : value < 0L) {
            int step2 = flowState + 41;
            flowCounter = step2 % 128;
            // On the odd path, value & Long.MAX_VALUE then minus Long.MIN_VALUE adds 2^63 to the
            // masked value: -1 becomes 2^64 - 1, and 0 becomes 2^63.
            p = BigInteger.valueOf(step2 % 2 != 0 ? value & Long.MAX_VALUE : value + Long.MAX_VALUE)
                    .subtract(BigInteger.valueOf(Long.MIN_VALUE));
        } else {
            p = BigInteger.valueOf(value);
        }
        BigInteger param2 = new BigInteger(decodeString(""), 16);
        return p.modPow(param2, new BigInteger(decodeString(""), 16)).longValue();
    }

    static int foldToInt(long value) {
        int counter = flowCounter;
        int step = (counter ^ 13) + ((counter & 13) << 1);
        flowState = step % 128;
        int r = step % 2;
        // -1437226411 is 0xAA55AA55, the complement of 0x55AA55AA, so the result takes high-word
        // bits where the mask is 1 and low-word bits elsewhere; 0xFFFFFFFF00000000 folds to
        // 0x55AA55AA.
        int foldInt = (((int) (value >> 32)) & 0x55AA55AA) | (((int) value) & -1437226411);
        int state = flowState;
        int step2 = (state & 13) + (state | 13);
        flowCounter = step2 % 128;
        if ((step2 % 2 == 0 ? 60 : 96) != 60) {
            return foldInt;
        }
        try {
            Object[] objArr = null;
            int length = objArr.length;
            return foldInt;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * A null input skips the char-array conversion and is handed to the decoder as a null array.
     */
    private static String decodeString(String encoded) {
        Object data = encoded;
        int step = flowState + 19;
        flowCounter = step % 128;
        convert: {
            if (step % 2 != 0) {
                if (encoded == null) {
                    break convert;
                }
            } else {
                int isNull;
                try {
                    ((HookDetector) null).superHashCode();
                    isNull = encoded == null ? 1 : 0;
                } catch (Throwable th) {
                    throw th;
                }
                if (isNull == 1) {
                    break convert;
                }
            }
            data = encoded.toCharArray();
            int step2 = flowCounter + 57;
            flowState = step2 % 128;
            int r = step2 % 2;
        }
        char[] chars = com.jalvetro.dexguard.runtime.d.e(hashKey, (char[]) data);
        // The first four characters only serve as key material.
        int pos = 4;
        // Only characters from position 4 on are rewritten, each using one of the first four as
        // key.
        while ((pos < chars.length ? 89 : 85) != 85) {
            int step3 = flowState + 35;
            flowCounter = step3 % 128;
            if (step3 % 2 == 0) {
                int quotient = pos / 5;
                chars[pos] = (char) ((chars[pos] ^ chars[pos >>> 5]) & (quotient & hashKey));
                pos += 53;
                continue;
            }
            // The cast keeps the low 16 bits of the XOR with the key character and (pos - 4) *
            // hashKey.
            chars[pos] = (char) (chars[pos] ^ chars[pos % 4] ^ (pos - 4) * hashKey);
            pos++;
        }
        // Requires at least four decoded characters; otherwise the negative length makes the
        // String constructor throw.
        return new String(chars, 4, chars.length - 4);
    }

    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * A ClassLoader whose check isClassHidden asks the wrapped parent, through a reflectively
     * found ClassLoader method taking a String, whether it returns a class for a name.
     */
    static final class HiddenClassLoader extends ClassLoader {
        private static int flowStateB;
        private static int charBase = -1604996682;
        private static int valueBase = 387496205;
        private static byte[] byteValues = new byte[]{};
        private static int keyOffset = 120;
        private static int flowCounterB;
        private static short[] shortValues;
        private final ClassLoader parent;

        static {
            flowStateB = 1;
        }

        HiddenClassLoader(ClassLoader parent) {
            super(parent);
            this.parent = parent;
        }

        final boolean isClassHidden(String className) {
            int state = flowStateB;
            int step = ((state | 31) << 1) - (state ^ 31);
            flowCounterB = step % 128;
            int r = step % 2;
            int missing;
            lookup: {
                try {
                    Class<ClassLoader> loaderClass = ClassLoader.class;
                    // decodeName adds keyOffset 120, so its size is -1 - (maximum drawing cache
                    // size >> 24); it is -1, and the length comes from the table, exactly when the
                    // shifted value is 0.
                    int lengthKey = -121 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    int charIndex = TextUtils.indexOf("", '0', 0);
                    short shift = (short) TextUtils.getTrimmedLength("");
                    int stringIndex = TextUtils.indexOf("", "", 0, 0);
                    float zero = TypedValue.complexToFloat(0);
                    int sign = -(-(zero > 0.0F ? 1 : zero == 0.0F ? 0 : -1));
                    // Each key passes a platform call's result through an identity such as (x ^ K)
                    // + ((K & x) << 1) = x + K, so the method name depends on what those calls
                    // return.
                    Method lookupMethod = loaderClass.getDeclaredMethod(decodeName(lengthKey,
                            (charIndex ^ 1610202289) + ((1610202289 & charIndex) << 1), shift,
                            (stringIndex ^ -388349165) + ((-388349165 & stringIndex) << 1),
                            (byte) (((sign | -12) << 1) - (sign ^ -12))), String.class);
                    lookupMethod.setAccessible(true);
                    try {
                        // A non-null class from the parent counts as present; an
                        // InvocationTargetException or a failed lookup leads to false.
                        missing = (Class<?>) lookupMethod.invoke(this.parent, className) != null ? 0 : 1;
                        break lookup;
                    } catch (InvocationTargetException e) {
                        // Lookup failed inside the class loader.
                    }
                } catch (NoSuchMethodException | IllegalAccessException e) {
                    // Lookup method not available.
                }
                int step2 = flowStateB + 56 - 1;
                flowCounterB = step2 % 128;
                if ((step2 % 2 != 0 ? 0 : 1) != 1) {
                    try {
                        ((HiddenClassLoader) null).loaderSuperHashCode();
                        return false;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                return false;
            }
            if (missing != 0) {
                return false;
            }
            int state2 = flowStateB;
            int step3 = (state2 ^ 55) + ((state2 & 55) << 1);
            flowCounterB = step3 % 128;
            int r2 = step3 % 2;
            int step4 = flowCounterB + 39;
            flowStateB = step4 % 128;
            int r3 = step4 % 2;
            return true;
        }

        /**
         * Builds a name whose first character is keyB + charBase; each later character adds (table
         * entry + keyC) ^ keyE to the previous one, reading the table backwards from index.
         */
        private static String decodeName(int keyA, int keyB, short keyC, int keyD, byte keyE) {
            StringBuilder stringBuilder = new StringBuilder();
            int size = keyA + keyOffset;
            int sizeFromTable;
            if (size == -1) {
                int step = flowStateB + 63;
                flowCounterB = step % 128;
                int r = step % 2;
                sizeFromTable = 1;
            } else {
                int step = flowStateB + 35;
                flowCounterB = step % 128;
                int r = step % 2;
                sizeFromTable = 0;
            }
            // byteValues is used whenever it is non-null; shortValues is read only when it is
            // null.
            if (sizeFromTable == 1) {
                if (byteValues != null) {
                    size = (byte) (byteValues[valueBase + keyD] + keyOffset);
                } else {
                    size = (short) (shortValues[valueBase + keyD] + keyOffset);
                }
            }
            // A size of zero or less yields the empty string.
            if (size > 0) {
                int index = keyD + size - 2 + valueBase + sizeFromTable;
                char result = (char) (keyB + charBase);
                stringBuilder.append(result);
                for (int i = 1; i < size; i++) {
                    int step = flowStateB + 99;
                    flowCounterB = step % 128;
                    int r = step % 2;
                    short delta;
                    if (byteValues == null) {
                        delta = (short) (shortValues[index] + keyC);
                    } else {
                        delta = (byte) (byteValues[index] + keyC);
                    }
                    index--;
                    // The compound assignment on a char wraps modulo 65536.
                    result += delta ^ keyE;
                    stringBuilder.append(result);
                }
            }
            String resultStringBuilder = stringBuilder.toString();
            int step = flowCounterB + 77;
            flowStateB = step % 128;
            int r = step % 2;
            return resultStringBuilder;
        }

        private int loaderSuperHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Folds every byte written to it into a 40-bit checksum.
     */
    static final class ChecksumOutputStream extends OutputStream {
        private static int flowIndex;
        /**
         * Starts at 0 and is kept below 2^40 by the mask in write.
         */
        private long checksum;
        private static int flowMarker;

        static {
            flowIndex = 1;
        }

        private ChecksumOutputStream() {
        }

        /**
         * Only reads the field; the stream's state is not reset, so later writes keep folding into
         * the same value.
         */
        static long checksumOf(ChecksumOutputStream stream) {
            int marker = flowMarker;
            int step = (marker & 65) + (marker | 65);
            flowIndex = step % 128;
            int r = step % 2;
            long value = stream.checksum;
            int index = flowIndex;
            int step2 = (index & 53) + (index | 53);
            flowMarker = step2 % 128;
            int r2 = step2 % 2;
            return value;
        }

        @Override
        public final void write(int b) throws IOException {
            int step = flowMarker + 18 - 1;
            flowIndex = step % 128;
            int r = step % 2;
            // Once the fixed value is reached, further bytes leave the checksum unchanged.
            if (this.checksum != 1078223722248L) {
                int index = flowIndex;
                int step2 = ((index | 69) << 1) - (index ^ 69);
                flowMarker = step2 % 128;
                int r2 = step2 % 2;
                // Shift precedes XOR: from 0, writing 0x41 gives 0x41, then 0x42 gives 0x82 ^ 0x42
                // = 0xC0. b is not masked to 8 bits, so a negative value sets every upper bit
                // before the 40-bit mask.
                this.checksum = (this.checksum << 1 ^ b) & 1099511627775L;
                int index2 = flowIndex;
                int step3 = (index2 & 71) + (index2 | 71);
                flowMarker = step3 % 128;
                int r3 = step3 % 2;
            }
            int index = flowIndex;
            int step4 = ((index | 11) << 1) - (index ^ 11);
            flowMarker = step4 % 128;
            if ((step4 % 2 != 0 ? 0 : 1) != 0) {
                return;
            }
            try {
                ((ChecksumOutputStream) null).streamSuperHashCode();
                return;
            } catch (Throwable th) {
                throw th;
            }
        }

        private int streamSuperHashCode() {
            return super.hashCode();
        }
    }
}
