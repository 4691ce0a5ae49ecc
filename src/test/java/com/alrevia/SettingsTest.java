/*
 * Drives the Settings tab of MainActivity. open starts the home screen against an empty served
 * folder, focuses the second tab, finds its SetFragment under the tag "f1", clicks a row and
 * returns the child page's root view. The APK tests mount a temporary folder as a removable
 * storage volume and check the scanning dialog, the listed archives, the install intent and the
 * empty state. The language test runs under zh-rCN and checks the shown name, its end icon and
 * focus. click and back use the fields that open sets, so open must run first in each test.
 */
package com.alrevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.SetFragment;
import com.dream.appmarket.R;
import com.linklib.utils.HostUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

/** The Settings tab: its rows open the APK installer and language pages, Back closes them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and closed in stop once a test has reached open.
     */
    private MarketServer market;
    private MainActivity home;
    private SetFragment settings;

    @After
    public void stop() {
        if (market != null) market.close();
    }

    @Test
    public void apkInstallerListsStorageApksAndInstallsOnClick() throws Exception {
        // One APK sits at the top, one in a subfolder, plus a text file. Exactly two rows are
        // expected, so the subfolder is scanned and the text file is left out.
        File usb = Files.createTempDirectory("usb").toFile();
        new File(usb, "sub").mkdir();
        Files.copy(new File("stubs/market/apk/org.sample.paint.apk").toPath(), new File(usb, "paint.apk").toPath());
        Files.copy(new File("stubs/market/apk/org.sample.songs.apk").toPath(), new File(usb, "sub/songs.apk").toPath());
        Files.write(new File(usb, "readme.txt").toPath(), new byte[1]);
        mount(usb);

        View page = open(R.id.apk_root_v);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        RecyclerView list = page.findViewById(R.id.apk_rv);
        // Waits for both rows and for focus on the first, and the progress dialog must be gone by
        // then.
        waitFor(() -> list.getChildCount() == 2 && list.getChildAt(0).isFocused());
        assertFalse(dialog.isShowing());
        String[] names = new String[2];
        for (int i = 0; i < 2; i++) {
            names[i] = ((TextView) list.getChildAt(i).findViewById(R.id.apk_name)).getText().toString();
            // Robolectric's getApplicationIcon(ApplicationInfo) looks the package up by name: an archive gets the
            // default icon, so only the placeholder's replacement can be checked.
            ImageView icon = list.getChildAt(i).findViewById(R.id.apk_icon);
            assertNotEquals(R.mipmap.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // Sorting makes the name check independent of row order.
        Arrays.sort(names);
        assertEquals("[Paint Pad, Sing Along]", Arrays.toString(names));

        // Clicking a row hands that archive to the installer through a content URI from the app's
        // FileProvider.
        list.getChildAt(0).performClick();
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.dream.appmarket.fileprovider", install.getData().getAuthority());

        // back also asserts that the page closed, that focus returned to the row and that the
        // pager stayed on Settings.
        back(page, R.id.apk_root_v);
    }

    @Test
    public void apkPageViewMadeAgainClosesTheRunningScansDialogAndScansAgain() throws Exception {
        File usb = Files.createTempDirectory("usb").toFile();
        Files.copy(new File("stubs/market/apk/org.sample.paint.apk").toPath(), new File(usb, "paint.apk").toPath());
        mount(usb);
        open(R.id.apk_root_v);
        // The APK page is the only child of the Settings fragment.
        Fragment page = settings.getChildFragmentManager().getFragments().get(0);
        BooleanSupplier listed = () -> ((RecyclerView) page.requireView().findViewById(R.id.apk_rv)).getAdapter()
                .getItemCount() == 1;
        waitFor(listed);

        // Detaching and reattaching rebuilds the page's view, and the rebuilt view shows a
        // scanning dialog. Detaching again while that dialog shows must dismiss it, and the last
        // attach must still list the one APK.
        FragmentManager fm = settings.getChildFragmentManager();
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        // The newest dialog is the one the rebuilt view opened.
        Dialog scanning = ShadowDialog.getLatestDialog();
        assertTrue(scanning.isShowing());
        fm.beginTransaction().detach(page).commitNow();
        assertFalse(scanning.isShowing());
        fm.beginTransaction().attach(page).commitNow();
        waitFor(listed);
    }

    @Test
    public void unmountedStorageIsNotScannedAndEmptyStorageShowsEmptyState() throws Exception {
        // No volume is mounted yet: the page focuses its back button and no dialog has been shown.
        View page = open(R.id.apk_root_v);
        waitFor(() -> page.findViewById(R.id.back_btn).isFocused());
        assertNull(ShadowDialog.getLatestDialog());

        File usb = Files.createTempDirectory("usb").toFile();
        Files.write(new File(usb, "readme.txt").toPath(), new byte[1]);
        // A volume holding only a text file, opened through the same home screen, gives a scan
        // that finds nothing.
        mount(usb);
        back(page, R.id.apk_root_v);
        // click instead of open keeps the same home screen, server and mounted volume.
        View empty = click(R.id.apk_root_v);
        // Waits for the scanning dialog to close, then idles once more so the empty-state views
        // are set.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertTrue(empty.findViewById(R.id.back_btn).isFocused());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.c_icon).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.c_text).getVisibility());
        back(empty, R.id.apk_root_v);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void languagePageShowsCurrentLanguage() throws Exception {
        View page = open(R.id.lang_set_root_v);
        TextView lang = page.findViewById(R.id.lang_text);
        // The expected text is the JVM's display name for zh_CN, not a fixed string, so it follows
        // the locale data of the machine running the test.
        assertEquals(new Locale("zh", "CN").getDisplayName(), lang.getText().toString());
        assertTrue(lang.isFocused());
        // The end icon follows focus: lang_text_end_icon_has_f while the label is focused, and the
        // plain lang_text_end_icon once focus moves to the back button.
        assertEquals(R.drawable.lang_text_end_icon_has_f, endIcon(lang));
        page.findViewById(R.id.back_btn).requestFocus();
        assertEquals(R.drawable.lang_text_end_icon, endIcon(lang));

        // After the page closes, UP from the language row must reach the Settings tab at adapter
        // position 1.
        View row = back(page, R.id.lang_set_root_v);
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        idle();
        RecyclerView tabs = home.findViewById(R.id.tab_rv);
        assertTrue(tabs.findViewHolderForAdapterPosition(1).itemView.isFocused());
    }

    /**
     * Registers the folder as a mounted, removable, non-primary volume and sets its Environment
     * state, so both StorageManager and Environment report it as mounted.
     */
    private void mount(File dir) {
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("usb", dir, "USB",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(false).setIsRemovable(true).build());
        ShadowEnvironment.setExternalStorageState(dir, Environment.MEDIA_MOUNTED);
    }

    /** Starts the home screen as the app does, focuses the Settings tab and clicks a row; gives the child page. */
    private View open(int row) throws Exception {
        // The served folder is empty, so the home screen gets no catalogue data.
        market = new MarketServer(Files.createTempDirectory("market").toFile(), 0);
        HostUtil.Ins().setCurDataHost(market.host);
        Host.bindH3Service();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((RecyclerView) home.findViewById(R.id.tab_rv)).findViewHolderForAdapterPosition(1).itemView.requestFocus();
        idle();
        // "f1" is the tag FragmentStateAdapter gives the fragment for item 1.
        settings = (SetFragment) home.getSupportFragmentManager().findFragmentByTag("f1");
        return click(row);
    }

    /**
     * Returns the root view of the Settings fragment's first child, which is the page the row
     * opened.
     */
    private View click(int row) {
        View rowView = settings.requireView().findViewById(row);
        rowView.requestFocus();
        rowView.performClick();
        idle();
        return settings.getChildFragmentManager().getFragments().get(0).requireView();
    }

    /** Back's click closes the child page and gives focus back to the row, on the Settings page. */
    private View back(View page, int row) {
        page.findViewById(R.id.back_btn).performClick();
        idle();
        View rowView = settings.requireView().findViewById(row);
        assertEquals(0, settings.getItemCount());
        assertTrue(rowView.isFocused());
        // The pager must stay on item 1, Settings, after the child page closes.
        assertEquals(1, ((ViewPager2) home.findViewById(R.id.view_paper2)).getCurrentItem());
        return rowView;
    }

    /**
     * Index 2 of the relative compound drawables is the end drawable. The method returns the
     * resource id that drawable was created from.
     */
    private static int endIcon(TextView view) {
        return shadowOf(view.getCompoundDrawablesRelative()[2]).getCreatedFromResId();
    }

    /**
     * Up to 500 rounds of a 20 ms sleep and a looper idle, about ten seconds. The final assertTrue
     * makes a timeout fail the test right here.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Runs everything that is due on the main looper now, without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
