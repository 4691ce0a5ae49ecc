/*
 * Forwards debug messages to Android's Log under the given tag.
 */
package com.linklib.utils;

import android.util.Log;

public class MLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
