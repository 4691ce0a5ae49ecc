/*
 * Rebuilds the app catalogue tables from a server JSON response: importAppJson clears the SerApp,
 * Kind and SimpleApp tables, parses the response with Gson into groups of apps, and writes one
 * Kind per group, that group's apps, and finally one combined SimpleApp list. Each app's status
 * comes from comparing its version with the launcher apps found installed on the device by
 * scanLocalApps. Names and intros go through toDisplayText twice: a first pass over every group
 * with justCollect true whose results are discarded, then a second pass whose results are stored.
 */
package app.market.parse;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.dream.appmarket.R;
import com.google.gson.Gson;
import com.googletranslationer.db.cls.TranslationDBMgr;
import com.googletranslationer.db.datas.TranslationEntry;
import com.googletranslationer.db.utils.TransUtils;
import com.alrevia.data.DataType;
import com.alrevia.data.serapp.Kind;
import com.alrevia.data.serapp.Root;
import com.alrevia.data.serapp.SerApp;
import com.alrevia.data.serapp.SerGroup;
import com.alrevia.data.serapp.SimpleApp;
import com.alrevia.utils.AppMain;
import com.alrevia.utils.db.GeenDaoMgr;
import com.linklib.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import query.EntryQuery;

public class AppListImporter {

    private List<StringBuilder> nameList = new ArrayList<StringBuilder>(0);
    private List<StringBuilder> introList = new ArrayList<StringBuilder>(0);
    private StringBuilder nameBuilder = new StringBuilder();
    private StringBuilder introBuilder = new StringBuilder();

    private TranslationDBMgr translationDb;
    private EntryQuery<TranslationEntry> translationQuery;
    private String dstLang;

    /**
     * Takes the translation manager singleton, an entry query built with empty arguments and the
     * destination language, and logs that language.
     */
    public AppListImporter() {
        translationDb = TranslationDBMgr.Ins();
        translationQuery = translationDb.getTranslationEntryQuery("", "");
        dstLang = TransUtils.getDstLang(AppMain.ctx(), "");
        MLog.d("AlreVia", "dstLang=" + dstLang);
    }

    /**
     * Maps each package with a launcher activity to a SerApp marked INSTALL that carries its
     * installed versionCode as a string.
     */
    private HashMap<String, SerApp> scanLocalApps() {
        PackageManager pm = AppMain.ctx().getPackageManager();
        Intent mainIntent = new Intent();
        mainIntent.setAction(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(mainIntent, 0);
        int resLen = resolveInfos.size();
        HashMap<String, SerApp> localSerMap = new HashMap<String, SerApp>(resLen);
        for (int i = 0; i < resLen; i++) {
            SerApp localSerApp = new SerApp();
            localSerApp.setStatus(DataType.INSTALL);
            String pkgName = resolveInfos.get(i).activityInfo.packageName;
            localSerApp.setPackagename(pkgName);
            // If the package cannot be looked up, its version stays unset, and importAppJson then
            // parses it as version 0.
            try {
                PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
                String version = String.valueOf(packageInfo.versionCode);
                localSerApp.setVersion(version);
            } catch (PackageManager.NameNotFoundException e) {
            }
            // A package with several launcher activities gets one map entry, the one from its last
            // activity.
            localSerMap.put(pkgName, localSerApp);
        }
        return localSerMap;
    }

    public void release() {
    }

    /**
     * Apps that pass the package filters get ids counting up from 0 across all groups, a star
     * value taken from their group index, and an UNINSTALL, UPDATE or INSTALL status.
     */
    public void importAppJson(String result) {
        String ownPackage = AppMain.ctx().getPackageName();
        float[] arrayStar = new float[]{4.5F, 3.5F, 4.0F, 3.0F, 5.0F, 3.5F};
        // The clearing runs before parsing, so a response that fails to parse leaves the tables
        // empty except for whatever was inserted before the failure.
        GeenDaoMgr.getInstance().clearSerAppAll();
        GeenDaoMgr.getInstance().clearKindAll();
        GeenDaoMgr.getInstance().clearSimpleAppAll();

        HashMap<String, SerApp> localSerMap = scanLocalApps();
        List<SimpleApp> simpleApps = new ArrayList<SimpleApp>();

        try {
            String launcherPrefix = AppMain.res().getString(R.string.launcher_packagename_prefix);
            String marketPrefix = AppMain.res().getString(R.string.market_packagename_prefix);
            Gson gson = new Gson();
            Root root = gson.fromJson(result, Root.class);
            List<SerGroup> serGroups = root.getData();
            int serNum = serGroups.size();

            int dbTotalAppId = 0;
            for (int i = 0; i < serNum; i++) {
                SerGroup serGroup = serGroups.get(i);
                String nameGroup = serGroup.getName();
                toDisplayText(nameGroup, true);

                List<SerApp> serApps = serGroup.getItem();
                // The loop trusts getAppNum rather than the list size; a count larger than the
                // list throws, which the outer catch turns into stopping the whole import.
                int appNum = serGroup.getAppNum();
                for (int j = 0; j < appNum; j++) {
                    SerApp serApp = serApps.get(j);
                    String name = serApp.getName();
                    toDisplayText(name, true);
                    String intro = serApp.getIntro();
                    if (!TextUtils.isEmpty(intro)) {
                        // Only the text before the first "###" is collected here, and an empty or
                        // null intro is not collected at all.
                        if (intro.contains("###")) {
                            intro = intro.split("###")[0];
                        }
                        toDisplayText(intro, true);
                    }
                }
            }

            for (int i = 0; i < serNum; i++) {
                SerGroup serGroup = serGroups.get(i);
                String nameGroup = serGroup.getName();
                // Kind ids start at 1: group i is kind i + 1, the id each recommend zone opens.
                Kind kind = new Kind(i + 1, nameGroup, "");
                String showName = toDisplayText(nameGroup, false);
                kind.setShowName(showName);
                List<SerApp> serApps = serGroup.getItem();
                int appNum = serGroup.getAppNum();

                // If the own package appears more than once in a group, only its last index is
                // kept and removed.
                int delpos = -1;//需要删除的position
                for (int j = 0; j < appNum; j++) {
                    SerApp serApp = serApps.get(j);
                    String name = serApp.getName();
                    showName = toDisplayText(name, false);
                    serApp.setShowName(showName);
                    // Only the text before the first "###" goes through toDisplayText. The second
                    // part is re-appended unchanged and later parts are dropped: "a###b###c"
                    // becomes "a###b". An app without an intro gets an empty one, and "a###"
                    // keeps its empty second part.
                    if (serApp.getIntro() == null) serApp.setIntro("");
                    if (serApp.getIntro().contains("###")) {
                        String[] arr = serApp.getIntro().split("###", -1);
                        String intro = toDisplayText(arr[0], false);
                        String introEn = arr[1];
                        intro = intro + "###" + introEn;
                        serApp.setIntro(intro);
                    } else {
                        String intro = serApp.getIntro();
                        intro = toDisplayText(intro, false);
                        serApp.setIntro(intro);
                    }

                    String packageName = serApp.getPackagename();
                    // Launcher-prefixed packages are always skipped, and market-prefixed ones are
                    // skipped unless they are this app, so they get no id and no SimpleApp.
                    if (packageName.startsWith(launcherPrefix) ||
                            (packageName.startsWith(marketPrefix) && !packageName.equals(ownPackage))) {
                        continue;
                    }

                    // The counter increases before the own-package check below, so an installed
                    // copy of this app still uses up an id.
                    int id = dbTotalAppId++;
                    serApp.setId(id);
                    serApp.setKindStr(nameGroup);
                    // Six values cycle by group index: group 0 gets 4.5, group 6 wraps back to
                    // 4.5, group 7 gets 3.5.
                    float star = arrayStar[i % arrayStar.length];
                    serApp.setStar(star);
                    SerApp localSerApp = localSerMap.get(serApp.getPackagename());
                    if (localSerApp == null) {
                        serApp.setStatus(DataType.UNINSTALL);
                    } else {
                        // A null or non-numeric version on either side parses as 0, e.g. online
                        // "12" against an unset local version gives UPDATE.
                        int onlineVersion;
                        try {
                            onlineVersion = Integer.parseInt(serApp.getVersion());
                        } catch (Exception e) {
                            onlineVersion = 0;
                        }
                        int localVersion;
                        try {
                            localVersion = Integer.parseInt(localSerApp.getVersion());
                        } catch (Exception e) {
                            localVersion = 0;
                        }
                        // Equal versions count as installed: online "10" against local versionCode
                        // 10 gives INSTALL, while "11" gives UPDATE.
                        if (onlineVersion > localVersion) {
                            serApp.setStatus(DataType.UPDATE);
                        } else {
                            serApp.setStatus(DataType.INSTALL);
                            // This app, when already up to date, is left out of the SimpleApp list
                            // and removed from the group's SerApp list.
                            if (ownPackage.equals(serApp.getPackagename())) {
                                delpos = j;
                                continue;
                            }
                        }
                    }

                    SimpleApp simpleApp = new SimpleApp(serApp.getId(),
                            serApp.getName(),
                            serApp.getShowName(),
                            serApp.getPackagename(),
                            serApp.getStar(),
                            serApp.getImg(),
                            serApp.getType(),
                            -1,
                            serApp.getStatus(),
                            serApp.getKindStr());
                    // Duplicates are judged by SimpleApp's equals, so an app listed in two groups
                    // may be added once.
                    if (!simpleApps.contains(simpleApp)) {
                        simpleApps.add(simpleApp);
                    }
                }

                GeenDaoMgr.getInstance().insertKind(kind);

                // Removal happens after the loop so the indices used with appNum stay valid while
                // iterating.
                if (delpos >= 0) {
                    serApps.remove(delpos);
                    delpos = -1;
                }
                if (serApps != null && serApps.size() > 0) {
                    GeenDaoMgr.getInstance().insertSerAppList(serApps);
                }
                GeenDaoMgr.getInstance().clearCache();
            }
            serGroups.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after an exception, storing the SimpleApps collected up to the failure.
        GeenDaoMgr.getInstance().insertSimpleAppList(simpleApps);
        GeenDaoMgr.getInstance().clearCache();
        localSerMap.clear();
    }

    /**
     * Returns its input as is for both values of justCollect, so stored show names equal the raw
     * names.
     */
    private String toDisplayText(String text, boolean justCollect) {
        return text;
    }
}
