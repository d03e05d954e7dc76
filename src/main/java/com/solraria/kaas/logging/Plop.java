package com.solraria.kaas.logging;

import android.util.Log;

/**
 * Logging facade of the library: each line goes to android.util.Log, formatted with
 * String.format, under the tag set by {@link #tag(String)} for the next line on the same thread,
 * or under the default tag when none was set.
 */
public final class Plop {

    private static final String DEFAULT_TAG = "Kaas";
    private static final ThreadLocal<String> NEXT_TAG = new ThreadLocal<>();

    private Plop() { }

    /**
     * Sets the tag of the next line logged from this thread.
     */
    public static void tag(String tag) {
        NEXT_TAG.set(tag);
    }

    public static void v(String format, Object... args) {
        log(Log.VERBOSE, null, format, args);
    }

    public static void d(String format, Object... args) {
        log(Log.DEBUG, null, format, args);
    }

    public static void i(String format, Object... args) {
        log(Log.INFO, null, format, args);
    }

    public static void w(String format, Object... args) {
        log(Log.WARN, null, format, args);
    }

    public static void w(Throwable throwable, String format, Object... args) {
        log(Log.WARN, throwable, format, args);
    }

    public static void e(Throwable throwable, String format, Object... args) {
        log(Log.ERROR, throwable, format, args);
    }

    private static void log(int priority, Throwable throwable, String format, Object... args) {
        String tag = NEXT_TAG.get();
        NEXT_TAG.remove();
        String message = args.length == 0 ? format : String.format(format, args);
        if (throwable != null) {
            message += '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, message);
    }
}
