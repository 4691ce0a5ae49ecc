/*
 * Static helpers that set up the package and service state which Robolectric reports to the app: a
 * bound H3Service and installed packages that have a launcher activity. The tests call
 * bindH3Service before starting activities, and installLauncherApp before a screen checks
 * installed versions.
 */
package com.alrevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alrevia.services.H3Service;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part that Android plays for the app: binding its in-process H3Service and the installed launcher apps.
 */
public final class Host {

    public static void bindH3Service() {
        Application app = RuntimeEnvironment.getApplication();
        // Creates a real H3Service through Robolectric and registers the binder from onBind(null),
        // so a bindService to that component receives it in the same process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, H3Service.class),
                Robolectric.buildService(H3Service.class).create().get().onBind(null));
    }

    /**
     * The details test calls this twice for one package with different versionCodes, and each call
     * changes the version the app sees.
     */
    public static void installLauncherApp(String pkg, int versionCode) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        shadowOf(pm).installPackage(info);
        // The activity is named after the package plus ".Main". Its MAIN and LAUNCHER filter makes
        // the package show up in launcher queries.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }
}
