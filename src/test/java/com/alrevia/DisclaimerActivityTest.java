/*
 * Looks up the app's launcher activity through the package manager instead of by class name,
 * starts it with Robolectric, and steps its countdown button by moving the main looper clock in
 * three-second steps. It then checks three things: the final confirm label has focus, Back does
 * not finish the activity, and a click starts MainActivity and finishes the launcher.
 */
package com.alrevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import com.dream.appmarket.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerActivityTest {

    @Test
    public void launcherCountsDownSwallowsBackAndOpensHome() throws Exception {
        // Exactly one activity must answer MAIN with LAUNCHER for the app's own package. Its class
        // is then loaded from the resolved name.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.dream.appmarket");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls).setup();
        Activity activity = controller.get();
        Button button = activity.findViewById(R.id.dis_bt);

        // This idle runs posted work without moving the clock, so the label still shows its
        // starting 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", button.getText().toString());
        // Each idleFor moves the clock three seconds: 3 becomes 2, then 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("2", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1", button.getText().toString());
        // A stop during the last interval still leads to the confirm text.
        controller.pause().stop().restart().resume();
        // The last interval still completes after the restart and shows the confirm string.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(activity.getString(R.string.quie_ok), button.getText().toString());
        assertTrue(button.isFocused());

        // A full Back press, down then up, must leave the activity running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        // The click on the confirm button both starts MainActivity and finishes this activity.
        button.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
