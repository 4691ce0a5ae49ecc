/*
 * Drives MainActivity in a landscape 1280x720 mdpi configuration against a catalogue written as
 * applist.json into a temporary folder that MarketServer serves. startHome sets the data host,
 * binds H3Service, starts the activity and polls until the kind list has an adapter, which the
 * tests take as the sign that loading finished. The first test walks the recommend slots, a kind
 * page, the kind list and the tab row with clicks and D-pad keys. The second feeds truncated JSON
 * and expects empty lists and a running activity.
 */
package com.alrevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dream.appmarket.R;
import com.linklib.utils.HostUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class HomeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Moves the main looper clock 100 ms, so tasks posted with short delays, such as focus or
     * paging work, also run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The catalogue file must be in place before the activity starts.
     */
    private MainActivity startHome(String catalogue, MarketServer market) throws Exception {
        Files.writeString(folder.getRoot().toPath().resolve("applist.json"), catalogue);
        Application app = RuntimeEnvironment.getApplication();
        HostUtil.Ins().setCurDataHost(market.host);
        Host.bindH3Service();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView kinds = home.findViewById(R.id.kind_rv);
        // Polls up to 200 times at 20 ms, about four seconds. On timeout the loop ends quietly and
        // the later assertions fail instead.
        for (int i = 0; i < 200 && kinds.getAdapter() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        return home;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Focuses the view first, sends only ACTION_DOWN, then idles so that delayed focus changes
     * run.
     */
    private static void key(View v, int keyCode) {
        v.requestFocus();
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    @Test
    public void homeShowsCatalogueAndOpensKindsAndDetails() throws Exception {
        try (MarketServer market = new MarketServer(folder.getRoot(), 0)) {
            // The names and counts asserted below come from this sample catalogue.
            MainActivity home = startHome(Files.readString(Path.of("stubs/market/applist.json")), market);
            // The clock is checked only by its two-digit HH:MM shape, because its value depends on
            // the current time.
            assertTrue(text(home.getWindow().getDecorView(), R.id.main_time).matches("\\d\\d:\\d\\d"));
            assertEquals("Education", text(home.getWindow().getDecorView(), R.id.learning_zone_text_v));
            assertEquals("Kids", text(home.getWindow().getDecorView(), R.id.child_zone_text_v));
            assertEquals("File Browser", text(home.getWindow().getDecorView(), R.id.right_recommend_text_v3));

            // The first center slot opens details for the sample math app, passed in the
            // packagename extra.
            View slot = home.findViewById(R.id.center_recommend_root_v1);
            slot.performClick();
            Intent details = shadowOf(home).getNextStartedActivity();
            assertEquals(AppDetailsAct2.class.getName(), details.getComponent().getClassName());
            assertEquals("org.sample.mathfun", details.getStringExtra("packagename"));

            // UP on a top slot and DOWN from the tab move focus between the tab row and the page.
            key(slot, KeyEvent.KEYCODE_DPAD_UP);
            RecyclerView tabs = home.findViewById(R.id.tab_rv);
            assertTrue(tabs.getChildAt(0).isFocused());

            // Clicking a zone opens the Movies kind page inside the current tab, and its grid
            // holds three apps.
            View zone = home.findViewById(R.id.film_zone_text_v);
            zone.requestFocus();
            zone.performClick();
            idle();
            assertEquals("Movies", text(home.getWindow().getDecorView(), R.id.kind_name));
            RecyclerView grid = home.findViewById(R.id.app_list_rv);
            // The text of the first grid row is that app's description from the catalogue.
            assertEquals(3, grid.getAdapter().getItemCount());
            assertEquals("Films and series on demand.", text(grid.getChildAt(0), R.id.app_desc));
            key(grid.getChildAt(1), KeyEvent.KEYCODE_DPAD_UP);
            assertTrue(tabs.getChildAt(0).isFocused());

            // Back closes the kind page: MySoftwareFragment then reports 0 items, focus returns to
            // the zone that opened it, and the activity keeps running.
            key(home.getWindow().getDecorView(), KeyEvent.KEYCODE_BACK);
            assertEquals(0, ((app.ui.MySoftwareFragment) home.getSupportFragmentManager().getFragments().get(0))
                    .getItemCount());
            assertTrue(zone.isFocused());
            assertFalse(home.isFinishing());

            // The kind list selects a kind's apps; a click opens the details.
            RecyclerView kinds = home.findViewById(R.id.kind_rv);
            // The sample catalogue has four kinds. Focusing the third fills apps_rv with that
            // kind's apps, the first being Cartoon Time.
            assertEquals(4, kinds.getAdapter().getItemCount());
            kinds.getChildAt(2).requestFocus();
            idle();
            RecyclerView apps = home.findViewById(R.id.apps_rv);
            assertEquals("Cartoon Time", text(apps.getChildAt(0), R.id.app_title_v));
            apps.getChildAt(0).performClick();
            assertEquals("org.sample.cartoons",
                    shadowOf(home).getNextStartedActivity().getStringExtra("packagename"));

            // Focusing a tab shows its page; Back on a page without a child leaves.
            tabs.getChildAt(1).requestFocus();
            // Focus alone, without a click, moves ViewPager2 to item 1.
            idle();
            assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) home.findViewById(R.id.view_paper2)).getCurrentItem());
            key(home.getWindow().getDecorView(), KeyEvent.KEYCODE_BACK);
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void brokenCatalogueLeavesEmptyPages() throws Exception {
        try (MarketServer market = new MarketServer(folder.getRoot(), 0)) {
            // With truncated JSON the kind adapter is still set, which ends startHome's wait, but
            // it has no items and the recommend text is blank.
            MainActivity home = startHome("{\"data\": [", market);
            assertEquals(0, ((RecyclerView) home.findViewById(R.id.kind_rv)).getAdapter().getItemCount());
            assertEquals("", text(home.getWindow().getDecorView(), R.id.center_recommend_text_v1));
            assertFalse(home.isFinishing());
        }
    }
}
