/*
 * Runs the app by hand inside one Robolectric test: the local market server and the service
 * binding come first, then the launcher screen, a click through to MainActivity, and a PNG of each
 * screen. The main looper is paused, so every wait advances it with idleFor, while Thread.sleep
 * gives other threads real time.
 */
package com.alrevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alrevia.services.H3Service;
import com.dream.appmarket.R;
import com.linklib.utils.HostUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not part of the test run: serves stubs/market on this machine, points the app at it,
 * launches the launcher activity with H3Service bound as Android binds an in-process service, and saves a PNG of
 * each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        try (MarketServer market = new MarketServer(new File("stubs/market"), 8000)) {
            Application app = RuntimeEnvironment.getApplication();
            HostUtil.Ins().setCurDataHost(market.host);
            Host.bindH3Service();

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity disclaimer = Robolectric.buildActivity(cls, launch).setup().get();
            // Runs every task due within 10 s of looper time, so delayed posts on the first screen
            // finish before its snapshot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            save(disclaimer, "disclaimer");

            disclaimer.findViewById(R.id.dis_bt).performClick();
            // Robolectric only records the intent the click started and launches nothing, so the
            // next activity is built by hand from it.
            Intent next = shadowOf(disclaimer).getNextStartedActivity();
            Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            TextView firstSlot = home.findViewById(R.id.center_recommend_text_v1);
            // Waits for the first recommend slot to get text, for at most 200 rounds of 50 ms real
            // time plus 100 ms looper time each: about 10 s of real sleeping before the snapshot
            // is taken anyway.
            for (int i = 0; i < 200 && firstSlot.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            save(home, "home");
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getAbsolutePath());
    }
}
