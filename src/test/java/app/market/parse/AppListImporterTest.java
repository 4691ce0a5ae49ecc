/*
 * Feeds AppListImporter.importAppJson a catalogue of kind groups, each with an item array, and
 * reads back what was stored through the GeenDaoMgr singleton: the kinds, a row per package with
 * intro, status, star and kind name, and the simple app list. Packages installed beforehand
 * through Host set the versions that each item's status is compared with. The second test checks
 * two things: items with no intro, or with nothing after "###", are still stored, and the group
 * after them is still imported.
 */
package app.market.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alrevia.Host;
import com.alrevia.data.DataType;
import com.alrevia.data.serapp.SerApp;
import com.alrevia.data.serapp.SimpleApp;
import com.alrevia.utils.db.GeenDaoMgr;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListImporterTest {

    /**
     * Builds one item with the package as both name and packagename. The intro is pasted in raw,
     * so it must not contain quotes.
     */
    private static String app(String pkg, String version, String intro) {
        return "{\"name\":\"" + pkg + "\",\"packagename\":\"" + pkg + "\",\"version\":\"" + version
                + "\",\"intro\":\"" + intro + "\",\"img\":\"i.png\",\"url\":\"u\",\"type\":1}";
    }

    @Test
    public void importStoresKindsAppsStatusAndSimpleList() throws Exception {
        // Installed versions: p.same equals its listed 3, p.older is below its listed 5, and
        // p.text is compared with the listed version "v2".
        Host.installLauncherApp("p.same", 3);
        Host.installLauncherApp("p.older", 2);
        Host.installLauncherApp("p.text", 1);
        // This app is installed too (its launcher activity, versionCode 1).
        String json = "{\"data\":[{\"name\":\"Alpha\",\"appNum\":3,\"item\":["
                + app("p.same", "3", "a###b###c") + "," + app("p.older", "5", "plain") + ","
                + app("com.dream.launcher.home", "1", "x") + "]},"
                + "{\"name\":\"Beta\",\"appNum\":5,\"item\":["
                + app("p.text", "v2", "t") + "," + app("com.dream.appmarket", "1", "self") + ","
                + app("com.dream.appmarket.other", "1", "m") + "," + app("p.same", "3", "dup") + ","
                + app("p.new", "1", "n") + "]}]}";

        // The import finishes before it returns, since the database is read right after.
        new AppListImporter().importAppJson(json);
        GeenDaoMgr db = GeenDaoMgr.getInstance();

        // Kind ids start at 1 and follow group order, so Beta, the second group, gets id 2.
        assertEquals(1, db.queryKindAll().get(0).getId());
        assertEquals("Beta", db.queryKindForId(2).getShowName());
        SerApp same = db.querySerAppForPck("p.same");
        // Only the first two "###" parts are kept, so "a###b###c" is stored as "a###b".
        assertEquals("a###b", same.getIntro());
        assertEquals(DataType.INSTALL, same.getStatus());
        // The star values 4.5 here and 3.5 for p.new are exact in float, so a zero delta is
        // enough.
        assertEquals(4.5f, same.getStar(), 0f);
        assertEquals("Alpha", same.getKindStr());
        // A listed 5 against an installed 2 gives UPDATE.
        assertEquals(DataType.UPDATE, db.querySerAppForPck("p.older").getStatus());
        // A version that is not a number counts as 0.
        assertEquals(DataType.INSTALL, db.querySerAppForPck("p.text").getStatus());
        // p.new is not installed, so its status is UNINSTALL.
        SerApp fresh = db.querySerAppForPck("p.new");
        assertEquals(DataType.UNINSTALL, fresh.getStatus());
        assertEquals(3.5f, fresh.getStar(), 0f);
        // Ids run across groups and skip the launcher and market packages.
        assertEquals(5, fresh.getId());
        // This app, installed and not older, is left out.
        assertNull(db.querySerAppForPck("com.dream.appmarket"));

        List<String> simple = new ArrayList<>();
        for (SimpleApp s : db.querySimpleAppAll()) simple.add(s.getPackageName());
        // Each package appears once, in the order it first appears, even though Beta lists p.same
        // again. The launcher and market packages are absent.
        assertEquals(List.of("p.same", "p.older", "p.text", "p.new"), simple);
    }

    @Test
    public void appsWithoutIntroOrWithAnEmptySecondPartDoNotEndTheImport() throws Exception {
        // p.bare has neither an intro nor a type field. p.cut's intro has an empty part after the
        // separator.
        String json = "{\"data\":[{\"name\":\"Alpha\",\"appNum\":2,\"item\":["
                + "{\"name\":\"p.bare\",\"packagename\":\"p.bare\",\"version\":\"1\",\"img\":\"i.png\",\"url\":\"u\"},"
                + app("p.cut", "1", "d###") + "]},{\"name\":\"Beta\",\"appNum\":1,\"item\":["
                + app("p.last", "1", "l") + "]}]}";

        new AppListImporter().importAppJson(json);
        GeenDaoMgr db = GeenDaoMgr.getInstance();

        // A missing intro is stored as the empty string, and "d###" is kept whole instead of being
        // cut.
        assertEquals("", db.querySerAppForPck("p.bare").getIntro());
        assertEquals("d###", db.querySerAppForPck("p.cut").getIntro());
        // Beta being stored and a total of three simple apps show that the import went on past
        // both odd items.
        assertEquals("Beta", db.queryKindForId(2).getShowName());
        assertEquals(3, db.querySimpleAppAll().size());
    }
}
