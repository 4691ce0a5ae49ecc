package app.sdk;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alrevia.data.DataType;
import com.alrevia.data.serapp.SerApp;
import com.alrevia.utils.AppMain;
import com.alrevia.utils.db.GeenDaoMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.listener.OnSingleAppListener;

/** Looks up one market app with its install state, and finds APK files on storage. */
public class AppSdk {
    /** Message sent by scanApks; its data holds the ArrayList of APK files under "DATA". */
    public static final int MSG_APKS = 7;
    private static final AppSdk INS = new AppSdk();

    private OnSingleAppListener mListener;

    public static AppSdk getInstance() {
        return INS;
    }

    public void setOnSingleAppListener(OnSingleAppListener listener) {
        mListener = listener;
    }

    /** Hands the stored app (status checked against the installed package) or null to the listener. */
    public void scanApp(String packageName) {
        SerApp app = GeenDaoMgr.getInstance().querySerAppForPck(packageName);
        if (app != null) {
            app.setStatus(installState(app));
        }
        OnSingleAppListener listener = mListener;
        if (listener != null) {
            listener.onScanApp(app);
        }
    }

    private static DataType installState(SerApp app) {
        PackageInfo info;
        try {
            info = AppMain.pckMgr().getPackageInfo(app.getPackagename(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return DataType.UNINSTALL;
        }
        int version;
        try {
            version = Integer.parseInt(app.getVersion());
        } catch (NumberFormatException e) {
            version = 0;
        }
        return version > info.versionCode ? DataType.UPDATE : DataType.INSTALL;
    }

    /** On a worker thread, finds every *.apk below the paths and sends MSG_APKS to the handler. */
    public void scanApks(Handler handler, String[] paths) {
        new Thread(() -> {
            ArrayList<File> apks = new ArrayList<File>();
            for (String path : paths) {
                findApks(new File(path), apks);
            }
            Bundle data = new Bundle();
            data.putSerializable("DATA", apks);
            Message msg = handler.obtainMessage(MSG_APKS);
            msg.setData(data);
            handler.sendMessage(msg);
        }, "apk-scan").start();
    }

    private static void findApks(File dir, ArrayList<File> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                findApks(f, out);
            } else if (f.getName().toLowerCase(Locale.ROOT).endsWith(".apk")) {
                out.add(f);
            }
        }
    }
}
