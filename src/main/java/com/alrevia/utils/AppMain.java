/*
 * Keeps the running application in a static field at onCreate so code without a context can reach
 * the app's context, resources and package manager.
 */
package com.alrevia.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

/** The application; gives the app-wide context, resources and package manager. */
public class AppMain extends Application {
    private static AppMain sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, sApp is null and every accessor below throws a NullPointerException.
        sApp = this;
    }

    public static Context ctx() {
        return sApp.getApplicationContext();
    }

    public static Resources res() {
        return sApp.getResources();
    }

    public static PackageManager pckMgr() {
        return sApp.getPackageManager();
    }
}
