/*
 * Checks with Robolectric that an adapter over two apps fills each row's text from that app's
 * name, and that clicking a row hands that row's package name to the click listener. It also
 * checks that the view extension inflates a row layout that has no parent but does carry
 * RecyclerView layout params.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrevia.data.serapp.SimpleApp;
import com.dream.appmarket.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.view.ViewExtensionsKt;

@RunWith(RobolectricTestRunner.class)
public class CompactAppAdapterTest {

    private static SimpleApp app(String pkg) {
        // The display name is the package plus " name", so "org.b" becomes "org.b name", which is
        // the text the row assertion expects.
        return new SimpleApp(1, pkg, pkg + " name", pkg, 4f, null, 0, -1, null, "games");
    }

    @Test
    public void rowClickGivesTheRowsPackageName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CompactAppAdapter adapter = new CompactAppAdapter(list, activity, Arrays.asList(app("org.a"), app("org.b")));
        List<String> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(clicked::add);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Draining the main looper lets the list lay out and create its view holders; otherwise
        // findViewHolderForAdapterPosition may return null.
        shadowOf(Looper.getMainLooper()).idle();

        // Position 1 is the second app, so the expected values below come from "org.b" and not
        // from "org.a".
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("org.b name", ((TextView) row.findViewById(R.id.re_app_text)).getText().toString());
        row.performClick();
        // Each click adds one package to the list, so a single click on row 1 must leave exactly
        // ["org.b"].
        assertEquals(Arrays.asList("org.b"), clicked);

        View item = ViewExtensionsKt.getItemView(list, R.layout.re_app_item);
        // The list is only the source of the layout params, so the inflated row must not be
        // attached to it.
        assertNull(item.getParent());
        assertTrue(item.getLayoutParams() instanceof RecyclerView.LayoutParams);
    }
}
