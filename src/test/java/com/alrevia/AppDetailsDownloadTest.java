/*
 * Each test serves a new temporary folder over HTTP through MarketServer, with a copy of a sample
 * APK at apk/a.apk. It then imports a one-kind catalogue whose item URLs point at that server:
 * p.a's file exists and p.gone's does not. H3Service is bound in-process through Host so that
 * download clicks reach it. The tests drive AppDetailsAct2 with Robolectric and check its labels,
 * size, popup, install intent and the home screen's task overview. They idle the main looper and
 * poll with waitFor while the HTTP work runs on other threads.
 */
package com.alrevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrevia.services.H3Service;
import com.dream.appmarket.R;
import com.linklib.utils.HostUtil;

import app.market.parse.AppListImporter;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 5 and 6: the details screen of a stored app and its download through H3Service, with the market stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailsDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This path is relative to the working directory. The file's length is both the expected size
     * label and the expected downloaded length.
     */
    private final File apk = new File("stubs/market/apk/org.sample.mathfun.apk");
    private MarketServer market;

    @Before
    public void setUp() throws Exception {
        // A fresh folder for each test, so served files do not carry over from one test to the
        // next.
        File dir = Files.createTempDirectory("market").toFile();
        new File(dir, "apk").mkdir();
        Files.copy(apk.toPath(), new File(dir, "apk/a.apk").toPath());
        market = new MarketServer(dir, 0);
        // The app's data host points at this local server before any screen starts.
        HostUtil.Ins().setCurDataHost(market.host);
        // p.a's intro carries, after "###", an HTML-escaped JSON list of two image paths, which
        // the banner check later counts. p.gone's URL names a file the folder does not hold.
        new AppListImporter().importAppJson("{\"data\":[{\"name\":\"Games\",\"appNum\":2,\"item\":["
                + item("p.a", "Desc A###[{&quot;img&quot;:&quot;/1.png&quot;},{&quot;img&quot;:&quot;/2.png&quot;}]",
                "/apk/a.apk") + "," + item("p.gone", "Desc G", "/apk/gone.apk") + "]}]}");
        // Registered after the import, before any activity starts, so that a bindService for
        // H3Service gets this in-process binder.
        Host.bindH3Service();
    }

    @After
    public void tearDown() {
        market.close();
    }

    /**
     * Builds a version-3 item whose URL is the server address plus the given path. The intro is
     * pasted in raw, which is why p.a's intro escapes its quotes.
     */
    private String item(String pkg, String intro, String path) {
        return "{\"name\":\"" + pkg + "\",\"packagename\":\"" + pkg + "\",\"version\":\"3\",\"intro\":\"" + intro
                + "\",\"img\":\"i.png\",\"url\":\"" + market.host + path + "\",\"type\":1}";
    }

    /**
     * Passes the package through the "packagename" extra.
     */
    private ActivityController<AppDetailsAct2> details(String pkg) {
        ActivityController<AppDetailsAct2> c = Robolectric.buildActivity(AppDetailsAct2.class,
                new Intent(app, AppDetailsAct2.class).putExtra("packagename", pkg)).setup();
        // Runs work posted on the main looper, so the views are filled before the caller reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 500 times at 20 ms, about ten seconds, idling the main looper each round so that
     * callbacks posted from background threads get delivered. On timeout it returns quietly and
     * leaves the failure to the next assertion.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void detailsShowTheStoredAppAndRecheckItOnStart() throws Exception {
        ActivityController<AppDetailsAct2> c = details("p.a");
        AppDetailsAct2 a = c.get();
        assertEquals("p.a", text(a, R.id.main_title_v));
        assertEquals("Version: 3", text(a, R.id.main_ver_v));
        assertEquals("Type\nGames", text(a, R.id.app_type));
        // The size arrives from the server in the background, and the label gains its newline only
        // once it is shown.
        waitFor(() -> text(a, R.id.app_size).contains("\n"));
        // The expected size is the served file's plain byte count, with no unit or formatting.
        assertEquals("Size\n" + apk.length(), text(a, R.id.app_size));
        assertEquals("Downloads\n3000+", text(a, R.id.app_down));
        assertEquals("Introduction\nDesc A", text(a, R.id.main_info_title_v));
        // Two banner children, one for each image in the intro's list.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.app_banner)).getChildCount());
        assertEquals("Download", text(a, R.id.download_btn_v));
        // The popup's ScrollView holds as its first child the text before "###" only.
        a.findViewById(R.id.main_info_title_v).performClick();
        assertEquals("Desc A", ((TextView) ((ScrollView) shadowOf(app).getLatestPopupWindow().getContentView())
                .getChildAt(0)).getText().toString());

        // Installing p.a at version 1, below the listed 3, and cycling the activity through stop
        // and restart makes the label Update. Version 3 then gives Open.
        Host.installLauncherApp("p.a", 1);
        c.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Update", text(a, R.id.download_btn_v));
        Host.installLauncherApp("p.a", 3);
        c.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Open", text(a, R.id.download_btn_v));
        assertEquals("Introduction\nDesc A", text(a, R.id.main_info_title_v));
        // Once p.a is installed at the listed version, the button launches it: the next started
        // activity belongs to p.a.
        a.findViewById(R.id.download_btn_v).performClick();
        assertEquals("p.a", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void sizeWithoutALengthIsUnknownAndAnUnstoredAppIgnoresTheIntroClick() throws Exception {
        // A second server on a free port, built with the JDK HttpServer, which the item below uses
        // instead of the market server.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", ex -> {
            // A response length of 0 makes HttpServer send a chunked body, so the client gets no
            // Content-Length for the one byte written.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(1);
            ex.close();
        });
        chunked.start();
        try {
            // The market address in the item URL is swapped for the chunked server's address.
            new AppListImporter().importAppJson("{\"data\":[{\"name\":\"Games\",\"appNum\":1,\"item\":["
                    + item("p.c", "C", "/c.apk").replace(market.host, "http://127.0.0.1:" + chunked.getAddress().getPort())
                    + "]}]}");
            AppDetailsAct2 a = details("p.c").get();
            waitFor(() -> text(a, R.id.app_size).contains("\n"));
            // Without a length, the size label shows this fixed text instead of a number.
            assertEquals("Size\n未知", text(a, R.id.app_size));
        } finally {
            chunked.stop(0);
        }

        // p.none was never imported, so clicking its introduction must open no popup.
        details("p.none").get().findViewById(R.id.main_info_title_v).performClick();
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void downloadReachesButtonAndHomeThenInstallsTheFile() throws Exception {
        // The home activity starts first so that its task overview can be read while the details
        // screen downloads.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDetailsAct2 a = details("p.a").get();
        StringBuilder labels = new StringBuilder();
        TextView button = a.findViewById(R.id.download_btn_v);
        // Records every label the button shows, each followed by "|", so the order of states can
        // be checked.
        button.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                labels.append(s).append('|');
            }
            public void afterTextChanged(android.text.Editable s) { }
        });
        button.performClick();
        // Waits for both the Open label and the home task count returning to "0 tasks".
        waitFor(() -> button.getText().toString().equals("Open") && text(home, R.id.task_tips_v).equals("0 tasks"));
        // The labels must be Downloading, any number of percent steps, 100%, Installing, then
        // Open. For example, "Downloading|Downloading 40%|Downloading 100%|Installing|Open|"
        // matches.
        assertTrue(labels.toString(), labels.toString()
                .matches("Downloading\\|(Downloading \\d+%\\|)*Downloading 100%\\|Installing\\|Open\\|"));
        assertEquals("p.a", text(home, R.id.overview_app_name));
        assertEquals("100%", text(home, R.id.overview_progress));
        assertEquals("0 tasks", text(home, R.id.task_tips_v));

        // The install hand-off is a VIEW intent carrying a FileProvider content URI for p.a.apk
        // and the APK MIME type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // FileProvider keeps its paths per process, so an earlier test's cache folder may make it name the root path.
        assertTrue(install.getData().toString().matches("content://com\\.dream\\.appmarket\\.fileprovider/.*/p\\.a\\.apk"));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The cached file, named after the package, has the same length as the served APK.
        assertEquals(apk.length(), new File(app.getCacheDir(), "p.a.apk").length());
    }

    @Test
    public void downloadTheMarketDoesNotServeFailsAndTheButtonReturns() throws Exception {
        // Installed at 1, below the listed 3, so the button offers Update. Its URL names a file
        // the server does not have, so the request gets an HTTP error.
        Host.installLauncherApp("p.gone", 1);
        TextView button = details("p.gone").get().findViewById(R.id.download_btn_v);
        assertEquals("Update", button.getText().toString());
        button.performClick();
        // The label changes at once on click, before any network result arrives.
        assertEquals("Downloading", button.getText().toString());
        waitFor(() -> button.getText().toString().equals("Update"));
        assertEquals("Update", button.getText().toString());
        // After the failure the label goes back to Update and no installer activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
