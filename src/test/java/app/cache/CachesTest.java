/*
 * Robolectric tests checking four things: GeenDaoMgr returns the same objects until clearCache;
 * removeIfSame on both cache types compares by identity; values with no other reference read as
 * null after garbage collection; and ReferenceMap.trim drops the oldest entries.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alrevia.data.serapp.Kind;
import com.alrevia.data.serapp.SerApp;
import com.alrevia.utils.db.GeenDaoMgr;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import collection.ReferenceMap;

@RunWith(RobolectricTestRunner.class)
public class CachesTest {

    @Test
    public void geenDaoMgrServesRepeatedReadsFromItsCachesUntilClearCache() {
        GeenDaoMgr db = GeenDaoMgr.getInstance();
        db.insertKind(new Kind(7, "games", "Games"));
        SerApp stored = new SerApp();
        stored.setPackagename("org.sample.paint");
        db.insertSerAppList(Collections.singletonList(stored));

        Kind kind = db.queryKindForId(7);
        SerApp app = db.querySerAppForPck("org.sample.paint");
        assertSame(kind, db.queryKindForId(7));
        assertSame(app, db.querySerAppForPck("org.sample.paint"));
        db.clearCache();
        // clearCache drops only the cached objects, so the next reads build new ones from the same
        // rows, as the name check below shows.
        assertNotSame(kind, db.queryKindForId(7));
        assertNotSame(app, db.querySerAppForPck("org.sample.paint"));
        assertEquals("games", db.queryKindForId(7).getName());
    }

    private static <K> void checkRemoveIfSame(Cache<K, String> cache, K key) {
        // new String makes a distinct object, so the equal but different "v" passed below must not
        // remove the entry.
        String value = new String("v");
        cache.put(key, value);
        assertFalse(cache.removeIfSame(key, new String("v")));
        assertSame(value, cache.get(key));
        assertTrue(cache.removeIfSame(key, value));
        assertNull(cache.get(key));
    }

    @Test
    public void removeIfSameComparesIdentity() {
        checkRemoveIfSame(new LongKeyCache<String>(), 1L);
        checkRemoveIfSame(new HashReferenceCache<String, String>(), "p");
    }

    @Test
    public void collectedValueReadsAsNull() throws Exception {
        LongKeyCache<Object> kinds = new LongKeyCache<Object>();
        HashReferenceCache<String, Object> apps = new HashReferenceCache<String, Object>();
        kinds.put(1L, new Object());
        apps.put("p", new Object());
        // Collection timing is not guaranteed, so the loop calls gc up to 100 times, 10 ms apart,
        // stopping once both entries read as null.
        for (int i = 0; i < 100 && (kinds.get(1L) != null || apps.get("p") != null); i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(kinds.get(1L));
        assertNull(apps.get("p"));
    }

    @Test
    public void trimKeepsTheNewestMaxSizeEntries() {
        ReferenceMap<String> map = new ReferenceMap<String>();
        for (long key = 1; key <= 5; key++) map.put(key, "v" + key);
        // Five entries in insertion order, trimmed to two: keys 1 to 3 go, while 4 and 5 stay.
        map.trim(2);
        for (long key = 1; key <= 3; key++) assertNull(map.get(key));
        assertEquals("v4", map.get(4));
        assertEquals("v5", map.get(5));
    }
}
