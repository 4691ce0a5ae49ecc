/*
 * Finds an update link for this app in a JSON array of update entries. The constructor reads the
 * installed versionCode, parseUpdateList walks the array with a streaming JsonReader and hands
 * each object to parseUpdateItem, which records the url of a newer entry for this package. getUrl
 * returns that url, so it is meaningful only after parseUpdateList has run.
 */
package app.market.parse;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.alrevia.utils.AppMain;
import com.linklib.utils.MLog;

import java.io.StringReader;

/**
 * Parses the array of update entries shown below. It keeps the url of an entry for this package
 * whose version is greater than the installed versionCode.
 * <pre>
 * {
 * "url": "",
 * "version": "",
 * "package_name": ""
 * }
 * </pre>
 */

public class UpdateJsonParser {
    private static final String TAG = "UpdateJsonParser";
    private String ownPackage;
    private int localVersion;
    private String updateUrl;

    /**
     * If the package lookup fails, localVersion stays 0, so any entry for this package with a
     * positive version counts as newer.
     */
    public UpdateJsonParser() {
        this.ownPackage = AppMain.ctx().getPackageName();
        try {
            PackageInfo packageInfo = AppMain.ctx().getPackageManager().getPackageInfo(ownPackage, 0);
            localVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Reads one object's three string fields, skipping any other key, and then applies the version
     * check.
     */
    private void parseUpdateItem(JsonReader reader) {
        String url = null;
        String version = null;
        String packageName = null;
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                JsonToken token = reader.peek();
                MLog.d(TAG, "parseItem " + token);
                if (JsonToken.NAME.equals(token)) {
                    String name = reader.nextName();
                    if (name.equals("url")) {
                        url = reader.nextString();
                    } else if (name.equals("version")) {
                        version = reader.nextString();
                    } else if (name.equals("package_name")) {
                        packageName = reader.nextString();
                    } else {
                        reader.skipValue();
                    }
                }
            }
        } catch (Exception e) {
            // Clearing all three values makes a malformed entry count as absent, so it cannot set
            // updateUrl.
            e.printStackTrace();
            url = null;
            version = null;
            packageName = null;
        } finally {
            // Closing the object here keeps the reader positioned for the next array element; a
            // failure is ignored.
            try {
                reader.endObject();
            } catch (Exception e) {
            }
        }

        // All three fields must be non-empty; a non-numeric version is ignored silently.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(packageName)) {
            if (packageName.equals(ownPackage)) {
                try {
                    int serverVersion = Integer.parseInt(version);
                    // A later qualifying entry overwrites an earlier one: with installed version
                    // 5, entries "7" then "6" leave the url of the "6" entry.
                    if (serverVersion > localVersion) {
                        updateUrl = url;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The top level must be an array; elements that are not objects are skipped.
     */
    public void parseUpdateList(String result) {

        // An empty or null input leaves updateUrl as it was.
        if (TextUtils.isEmpty(result)) return;

        StringReader stringReader = new StringReader(result);
        JsonReader jsonReader = new JsonReader(stringReader);
        try {
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                JsonToken token = jsonReader.peek();
                MLog.d(TAG, "parse " + token);
                if (JsonToken.BEGIN_OBJECT.equals(token)) {
                    parseUpdateItem(jsonReader);
                } else {
                    jsonReader.skipValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close is attempted separately so one failure does not prevent the others.
            try {
                jsonReader.endArray();
            } catch (Exception e) {
            }
            try {
                jsonReader.close();
            } catch (Exception e) {
            }
            try {
                stringReader.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Null when no entry for this package had a version above the installed one.
     */
    public String getUrl() {
        return updateUrl;
    }
}
