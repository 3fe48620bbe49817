// Stand-in for the Sangfor SSL VPN SDK (com.sangfor): only the members the app calls.
package com.sangfor.bugreport.logger;

public class Log {
    /** Logs String.format(format, args) under the tag. */
    public static void info(String tag, String format, Object... args) {
        android.util.Log.i(tag, String.format(format, args));
    }
}
