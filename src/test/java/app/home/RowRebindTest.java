/*
 * Checks that a row which is bound a second time, to another item, shows only the new item's data
 * and keeps nothing from the old one. Both tests show one-item lists in a shared activity and
 * list, swap the list and read the first child again. One test covers app descriptions taken from
 * imported JSON; the other covers APK names and icons read from files. JUnit builds a fresh
 * instance for each test method, so the fields are never shared between tests.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.market.parse.AppListImporter;
import com.alrevia.data.serapp.SimpleApp;
import com.dream.appmarket.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A row bound again to another item shows that item only, even when the item has nothing to show. */
@RunWith(RobolectricTestRunner.class)
public class RowRebindTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private final RecyclerView list = new RecyclerView(activity);

    private void show(RecyclerView.Adapter<?> adapter) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
    }

    private String text(int id) {
        // Idling first runs the pending layout and rebind after setList; reading child 0 works
        // because every list shown here holds a single item.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void kindRowOfAnAppWithoutStoredDetailsHasNoDescription() {
        // The import stores the intro "Desc A" for package p.a only, so p.a's row gets a
        // description and the later p.b row has none to show.
        new AppListImporter().importAppJson("{\"data\":[{\"name\":\"K\",\"appNum\":1,\"item\":[{\"name\":\"p.a\","
                + "\"packagename\":\"p.a\",\"version\":\"1\",\"intro\":\"Desc A\",\"img\":\"i.png\",\"url\":\"u\"}]}]}");
        KindAppGridAdapter adapter = new KindAppGridAdapter();
        show(adapter);
        adapter.setList(List.of(new SimpleApp(0, "p.a", "A", "p.a", 4f, "i.png", 0, 1, null, "K")));
        assertEquals("Desc A", text(R.id.app_desc));
        // The same adapter and row are reused, so an empty description proves the earlier "Desc A"
        // was cleared and not left behind.
        adapter.setList(List.of(new SimpleApp(1, "p.b", "B", "p.b", 4f, "i.png", 0, 1, null, "K")));
        assertEquals("", text(R.id.app_desc));
    }

    @Test
    public void apkRowOfAFileThatIsNoApkHasNoNameAndThePlaceholderIcon() throws Exception {
        // The three-byte file named bad.apk cannot be read as a package, so it yields no label and
        // no icon of its own.
        File dir = Files.createTempDirectory("usb").toFile();
        File bad = new File(dir, "bad.apk");
        Files.write(bad.toPath(), new byte[] {1, 2, 3});
        AppPackageAdapter adapter = new AppPackageAdapter(list);
        show(adapter);
        adapter.setList(List.of(new File("stubs/market/apk/org.sample.paint.apk")));
        // The first binding reads the label of a real sample APK, so the row holds a name before
        // the rebind.
        assertEquals("Paint Pad", text(R.id.apk_name));
        adapter.setList(List.of(bad));
        assertEquals("", text(R.id.apk_name));
        ImageView icon = list.getChildAt(0).findViewById(R.id.apk_icon);
        // After the rebind to the unreadable file, the icon must come from the launcher mipmap
        // resource and not from the previous APK.
        assertEquals(R.mipmap.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
