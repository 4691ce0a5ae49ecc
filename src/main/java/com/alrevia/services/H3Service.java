/*
 * Runs a bound service through which clients queue APK downloads by package and follow them
 * through remote progress listeners. load adds the package to mTasks and, when it was not already
 * there, queues runTask on a single worker thread, so downloads run one after another in request
 * order. runTask streams the file into the cache directory, reports progress and a final status,
 * starts the installer on success, and then takes the package out of mTasks. Every report goes
 * through broadcast, which reaches all registered listeners, not only the caller.
 */
package com.alrevia.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.alrevia.data.DataType;
import com.linklib.utils.MLog;
import com.linklib.utils.Utils;
import com.services.aidl.IAppService;
import com.services.aidl.IProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Downloads APKs one at a time into the cache and hands them to the installer. */
public class H3Service extends Service {
    private static final String TAG = "H3Service";
    private static final String AUTHORITY = "com.dream.appmarket.fileprovider";

    private final RemoteCallbackList<IProgressListener> mListeners = new RemoteCallbackList<>();
    /** Packages queued or running. */
    private final Set<String> mTasks = Collections.synchronizedSet(new LinkedHashSet<>());
    /**
     * One thread, so queued tasks never overlap and each waits for the one before it to finish.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();

    private interface Call {
        void on(IProgressListener l) throws RemoteException;
    }

    private final IAppService.Stub mBinder = new IAppService.Stub() {
        @Override
        public void registerProgressListener(IProgressListener l) {
            mListeners.register(l);
        }

        @Override
        public void unregisterProgressListener(IProgressListener l) {
            mListeners.unregister(l);
        }

        @Override
        public void getTaskStatus(String pkg) {
            // Answers through a broadcast, so every listener gets the status, and a package that
            // is queued but not yet started also reads as DOWNLOADING.
            String type = (mTasks.contains(pkg) ? DataType.DOWNLOADING : DataType.NONE).name();
            broadcast(l -> l.onDataTypeChange(type));
        }

        @Override
        public void load(String pkg, String url) {
            // A second load for a package already queued or running is dropped, though the task
            // count is still broadcast.
            if (mTasks.add(pkg)) {
                mWorker.execute(() -> runTask(pkg, url));
            }
            broadcast(l -> l.onUpdateTaskNum(mTasks.size()));
        }
    };

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, H3Service.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mWorker.shutdownNow();
        mListeners.kill();
        super.onDestroy();
    }

    /** Calls every listener; RemoteCallbackList allows one broadcast at a time. */
    private synchronized void broadcast(Call call) {
        // beginBroadcast must always be paired with finishBroadcast, hence the finally; the method
        // is synchronized so worker and binder threads never start a second broadcast while one is
        // open.
        int n = mListeners.beginBroadcast();
        try {
            for (int i = 0; i < n; i++) {
                try {
                    call.on(mListeners.getBroadcastItem(i));
                } catch (Exception e) {
                    // A failing listener is only logged, so the remaining listeners still get the
                    // call.
                    MLog.d(TAG, "callback failed: " + e);
                }
            }
        } finally {
            mListeners.finishBroadcast();
        }
    }

    private void runTask(String pkg, String url) {
        broadcast(l -> l.onUpdateCurTask(pkg));
        File file = new File(getCacheDir(), pkg + ".apk");
        String reason = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                reason = "HTTP " + code;
            } else {
                long total = conn.getContentLengthLong();
                int last = -1;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        // Percent of bytes read: 4096 of 8192 bytes gives 50. With an unknown
                        // length (total -1) it stays 0. Reports are sent only when the value
                        // changes, so a large file sends at most 101 of them, not one per buffer.
                        int p = total > 0 ? (int) (done * 100 / total) : 0;
                        if (p != last) {
                            last = p;
                            broadcast(l -> l.onProgress(pkg, p));
                        }
                    }
                }
                // Ensures listeners see 100 even when the length was unknown and every earlier
                // report was 0.
                if (last != 100) {
                    broadcast(l -> l.onProgress(pkg, 100));
                }
                // Runs on the worker thread with the service as context, so the installer is
                // started from outside an activity.
                Utils.installAPKF(this, AUTHORITY, file);
            }
        } catch (Exception e) {
            reason = e.toString();
        } finally {
            if (conn != null) conn.disconnect();
        }
        if (reason == null) {
            broadcast(l -> l.onStatus(pkg, true, ""));
        } else {
            MLog.d(TAG, "download " + pkg + " failed: " + reason);
            // A failed or partial download leaves no file behind; reason covers both a non-200
            // reply and any exception, including one thrown by the installer call.
            file.delete();
            // Copied into an effectively final local so the lambda can capture it.
            String r = reason;
            broadcast(l -> l.onStatus(pkg, false, r));
        }
        // Removed only after the final status, so getTaskStatus reports DOWNLOADING until then.
        mTasks.remove(pkg);
        broadcast(l -> l.onUpdateTaskNum(mTasks.size()));
    }
}
