/*
 * Runs UpdateJsonParser.parseUpdateList on update lists and checks the URL it keeps from getUrl,
 * against the app's own versionCode of 1. Each parse runs in a FutureTask on its own thread with a
 * five-second limit, so a parse that never returns fails that test with a timeout.
 */
package app.market.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own versionCode here is 1 (src/main/AndroidManifest.xml). */
@RunWith(RobolectricTestRunner.class)
public class UpdateJsonParserTest {
    private static final String OWN = "com.dream.appmarket";

    private static String entry(String url, String version, String pkg) {
        return "{\"url\":\"" + url + "\",\"version\":\"" + version + "\",\"package_name\":\"" + pkg + "\"}";
    }

    /** Fails with a TimeoutException if parsing never ends. */
    private static String parse(String json) throws Exception {
        // A new parser for each call, so no URL carries over from an earlier input.
        FutureTask<String> task = new FutureTask<>(() -> {
            UpdateJsonParser parser = new UpdateJsonParser();
            parser.parseUpdateList(json);
            return parser.getUrl();
        });
        Thread thread = new Thread(task);
        // A daemon thread, so a parse still stuck after the timeout does not keep the JVM from
        // exiting.
        thread.setDaemon(true);
        thread.start();
        return task.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void keepsOnlyANewerEntryForThisPackage() throws Exception {
        // The result must be "new": it is the only entry here that has this package, a version
        // above 1 and a url. "other" belongs to another package, "dec" has version 3.5, one entry
        // lacks package_name and the last lacks url.
        assertEquals("new", parse("[" + entry("new", "2", OWN) + "," + entry("other", "9", "org.other") + ","
                + entry("dec", "3.5", OWN) + ",{\"url\":\"nopkg\",\"version\":\"9\"},"
                + "{\"version\":\"9\",\"package_name\":\"" + OWN + "\"}]"));
        // An entry whose version equals the own 1 is not newer, so no URL is kept.
        assertNull(parse("[" + entry("same", "1", OWN) + "]"));
    }

    @Test
    public void ignoresMalformedJson() throws Exception {
        String newer = entry("new", "2", OWN);
        // The bad inputs are plain text, an array cut before its closing braces, an entry with
        // commas turned into spaces, a url given as an array, an object holding a bare comma, and
        // an object instead of an array. Each must give null within the time limit.
        for (String bad : new String[]{"not json", "[" + newer.substring(0, newer.length() - 1),
                "[" + newer.replace(",", " ") + "]", "[{\"url\":[\"new\"],\"version\":\"2\"}]", "[{,}]", "{}"}) {
            assertNull(bad, parse(bad));
        }
    }
}
