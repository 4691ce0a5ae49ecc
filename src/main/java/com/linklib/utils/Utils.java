/*
 * Small helpers for opening the package installer, starting activities and sending empty handler
 * messages.
 */
package com.linklib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.core.content.FileProvider;

import java.io.File;

public class Utils {

    /** Opens the package installer for apk, shared through the FileProvider of authority. */
    public static void installAPKF(Context ctx, String authority, File apk) {
        // The authority must name a FileProvider declared by the app whose paths include the
        // file's folder; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(ctx, authority, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK allows starting it from
        // a non-activity context such as a service.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static void startAppForIntent(Context ctx, Intent intent) {
        ctx.startActivity(intent);
    }

    public static void sendMsg(Handler h, int what) {
        h.sendEmptyMessage(what);
    }

    public static void sendMsg(Handler h, int what, long delayMillis) {
        h.sendEmptyMessageDelayed(what, delayMillis);
    }
}
