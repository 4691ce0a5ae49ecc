/*
 * Serves a temporary folder holding a copy of the sample APK and an update.json that names the
 * app's own package. It then starts MainActivity and waits for both the kind list's adapter and a
 * started activity. A newer listed version must lead to a VIEW intent through the app's
 * FileProvider. The same version must start nothing.
 */
package com.alrevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevia.services.H3Service;
import com.dream.appmarket.R;
import com.linklib.utils.HostUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own versionCode here is 1; the market stand-in serves an update list made here. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the home screen against an update list offering version; the market is shown once it is read. */
    private Intent home(String version) throws Exception {
        // The APK's file name carries the offered version, so each test serves a distinct URL.
        String apk = "build-" + version + ".apk";
        Files.copy(new File("stubs/market/apk/com.dream.appmarket.apk").toPath(), dir.getRoot().toPath().resolve(apk));
        // The server lives for one home() call, and try-with-resources stops it even when an
        // assertion fails.
        try (MarketServer market = new MarketServer(dir.getRoot(), 0)) {
            // update.json is written after the server starts, because the URL inside it needs the
            // server's port.
            Files.write(dir.getRoot().toPath().resolve("update.json"), ("[{\"url\":\"" + market.host + "/" + apk
                    + "\",\"version\":\"" + version + "\",\"package_name\":\"com.dream.appmarket\"}]").getBytes());
            HostUtil.Ins().setCurDataHost(market.host);
            Host.bindH3Service();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView kinds = main.findViewById(R.id.kind_rv);
            Intent started = null;
            // Polls up to 500 times at 20 ms until both an intent and the kind adapter exist. In
            // the no-update case it runs to its limit, about ten seconds, and then returns null.
            for (int i = 0; i < 500 && (started == null || kinds.getAdapter() == null); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                // peek leaves the intent queued, so each round can check it again.
                started = shadowOf(app).peekNextStartedActivity();
            }
            // The catalogue must have loaded whether or not an update was started.
            assertNotNull(kinds.getAdapter());
            return started;
        }
    }

    @Test
    public void newerBuildIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The listed 2 is above the app's own 1.
        Intent install = home("2");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.dream.appmarket.fileprovider", install.getData().getAuthority());
        // H3Service names the file after the package it was given.
        assertEquals("com.dream.appmarket.apk", install.getData().getLastPathSegment());
    }

    @Test
    public void noNewerBuildStartsNothing() throws Exception {
        // Offering version 1, equal to the app's own, must leave no activity started.
        assertNull(home("1"));
    }
}
