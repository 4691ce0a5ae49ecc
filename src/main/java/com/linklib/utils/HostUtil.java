/*
 * Reads and writes the data host in a private preferences file, falling back to the string
 * resource while nothing is saved.
 */
package com.linklib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alrevia.utils.AppMain;
import com.dream.appmarket.R;

/** The market data host: a setting, by default R.string.default_data_host. */
public class HostUtil {
    private static final HostUtil INS = new HostUtil();

    public static HostUtil Ins() {
        return INS;
    }

    private SharedPreferences prefs() {
        return AppMain.ctx().getSharedPreferences("market_settings", Context.MODE_PRIVATE);
    }

    public String getCurDataHost() {
        return prefs().getString("data_host", AppMain.res().getString(R.string.default_data_host));
    }

    public void setCurDataHost(String host) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        prefs().edit().putString("data_host", host).apply();
    }
}
