/*
 * Keeps market data in a SQLite database with three tables and turns rows into Kind, SerApp and
 * SimpleApp objects. Inserts go straight to the database; a single read of a kind by id or an app
 * by package checks a cache first and fills it after a database hit, while list queries always
 * read the database and build new objects. The clear methods empty a table and, for kinds and
 * server apps, the matching cache; clearCache drops only the cached objects, so the next read
 * rebuilds them from rows. Access goes through getInstance, tied to the current application
 * context.
 */
package com.alrevia.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrevia.data.DataType;
import com.alrevia.data.serapp.Kind;
import com.alrevia.data.serapp.SerApp;
import com.alrevia.data.serapp.SimpleApp;
import com.alrevia.utils.AppMain;

import java.util.ArrayList;
import java.util.List;

import app.cache.HashReferenceCache;
import app.cache.LongKeyCache;

/**
 * Stores kinds, server apps and simple apps in "market.db". Kinds by id and server apps by package
 * are kept in identity caches, so repeated queries return the same object.
 */
public class GeenDaoMgr {
    private static final String KIND = "kind";
    private static final String SER_APP = "ser_app";
    private static final String SIMPLE_APP = "simple_app";
    /**
     * Replaced whenever the application context changes; see getInstance.
     */
    private static GeenDaoMgr sIns;

    private final Context mCtx;
    private final SQLiteOpenHelper mHelper;
    private final LongKeyCache<Kind> mKindCache = new LongKeyCache<Kind>();
    private final HashReferenceCache<String, SerApp> mSerAppCache = new HashReferenceCache<String, SerApp>();

    private GeenDaoMgr(Context ctx) {
        mCtx = ctx;
        // The database opens lazily on the first db() call, which also creates the tables; the 1
        // here is the schema version the upgrade hook receives.
        mHelper = new SQLiteOpenHelper(ctx, "market.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Only kind has a primary key; ser_app and simple_app accept duplicate rows for
                // the same package.
                db.execSQL("CREATE TABLE kind (id INTEGER PRIMARY KEY, name TEXT, show_name TEXT)");
                // Column order here must match the indexes read in querySerAppForPck, because
                // queries ask for all columns.
                db.execSQL("CREATE TABLE ser_app (id INTEGER, name TEXT, show_name TEXT, packagename TEXT,"
                        + " version TEXT, intro TEXT, img TEXT, url TEXT, type INTEGER, star REAL, status TEXT,"
                        + " kind_str TEXT)");
                // Same rule for querySimpleApps: its reads by index follow this column order.
                db.execSQL("CREATE TABLE simple_app (id INTEGER, name TEXT, show_name TEXT, package_name TEXT,"
                        + " star REAL, img TEXT, type INTEGER, item_type INTEGER, status TEXT, kind_str TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only schema version 1 exists.
            }
        };
    }

    /** One manager per application object (a new application, as in each test, gets a new one). */
    public static synchronized GeenDaoMgr getInstance() {
        Context ctx = AppMain.ctx();
        // Compares by identity, so a manager built for an earlier application object is never
        // reused.
        if (sIns == null || sIns.mCtx != ctx) {
            sIns = new GeenDaoMgr(ctx);
        }
        return sIns;
    }

    private SQLiteDatabase db() {
        // getWritableDatabase opens or creates the file on first use and returns the same open
        // database afterwards.
        return mHelper.getWritableDatabase();
    }

    public void clearSerAppAll() {
        db().delete(SER_APP, null, null);
        mSerAppCache.clear();
    }

    public void clearKindAll() {
        db().delete(KIND, null, null);
        mKindCache.clear();
    }

    public void clearSimpleAppAll() {
        // Simple apps are never cached, so there is no cache to clear.
        db().delete(SIMPLE_APP, null, null);
    }

    public void clearCache() {
        mKindCache.clear();
        mSerAppCache.clear();
    }

    public void insertKind(Kind kind) {
        ContentValues v = new ContentValues();
        v.put("id", kind.getId());
        v.put("name", kind.getName());
        v.put("show_name", kind.getShowName());
        // Replaces on the id key: inserting id 7 twice leaves one row with the later names.
        db().insertWithOnConflict(KIND, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertSerAppList(List<SerApp> apps) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (SerApp app : apps) {
                ContentValues v = new ContentValues();
                v.put("id", app.getId());
                v.put("name", app.getName());
                v.put("show_name", app.getShowName());
                v.put("packagename", app.getPackagename());
                v.put("version", app.getVersion());
                v.put("intro", app.getIntro());
                v.put("img", app.getImg());
                v.put("url", app.getUrl());
                v.put("type", app.getType());
                v.put("star", app.getStar());
                v.put("status", name(app.getStatus()));
                v.put("kind_str", app.getKindStr());
                // Plain insert with no key, so storing the same package twice keeps both rows;
                // querySerAppForPck then returns the older one. The whole list shares one
                // transaction, so a failure rolls back every row.
                db.insert(SER_APP, null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful was reached after every insert; otherwise
            // endTransaction rolls back.
            db.endTransaction();
        }
    }

    public void insertSimpleAppList(List<SimpleApp> apps) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (SimpleApp app : apps) {
                ContentValues v = new ContentValues();
                v.put("id", app.getId());
                v.put("name", app.getName());
                v.put("show_name", app.getShowName());
                v.put("package_name", app.getPackageName());
                v.put("star", app.getStar());
                v.put("img", app.getImg());
                v.put("type", app.getType());
                v.put("item_type", app.getItemType());
                v.put("status", name(app.getStatus()));
                v.put("kind_str", app.getKindStr());
                db.insert(SIMPLE_APP, null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The first stored app with this package, or null. */
    public SerApp querySerAppForPck(String packageName) {
        // The tests show a cached entry reads as null once its object is collected, so a miss here
        // may just mean the row is read again.
        SerApp app = mSerAppCache.get(packageName);
        if (app != null) return app;
        // Ordering by rowid with a limit of 1 picks the earliest inserted row among duplicates.
        Cursor c = db().query(SER_APP, null, "packagename=?", new String[]{packageName}, null, null, "rowid", "1");
        try {
            if (!c.moveToFirst()) return null;
            app = new SerApp();
            app.setId(c.getInt(0));
            app.setName(c.getString(1));
            app.setShowName(c.getString(2));
            app.setPackagename(c.getString(3));
            app.setVersion(c.getString(4));
            app.setIntro(c.getString(5));
            app.setImg(c.getString(6));
            app.setUrl(c.getString(7));
            app.setType(c.getInt(8));
            app.setStar(c.getFloat(9));
            // A status name that is not a DataType constant makes valueOf throw
            // IllegalArgumentException.
            app.setStatus(type(c.getString(10)));
            app.setKindStr(c.getString(11));
        } finally {
            c.close();
        }
        // Cached only after a hit; a missing package returns null above and caches nothing, so
        // each such call queries again.
        mSerAppCache.put(packageName, app);
        return app;
    }

    /** The kind with this id, or null. */
    public Kind queryKindForId(long id) {
        Kind kind = mKindCache.get(id);
        if (kind != null) return kind;
        // The id is bound as a string; SQLite converts it for comparison with the INTEGER key
        // column, so 7 finds the row with id 7.
        List<Kind> kinds = queryKinds("id=?", new String[]{String.valueOf(id)});
        if (kinds.isEmpty()) return null;
        kind = kinds.get(0);
        mKindCache.put(id, kind);
        return kind;
    }

    public List<Kind> queryKindAll() {
        return queryKinds(null, null);
    }

    public List<SimpleApp> querySimpleAppAll() {
        return querySimpleApps(null, null);
    }

    public List<SimpleApp> querySimpleAppForKind(String kindStr) {
        return querySimpleApps("kind_str=?", new String[]{kindStr});
    }

    private List<Kind> queryKinds(String selection, String[] args) {
        List<Kind> kinds = new ArrayList<Kind>();
        Cursor c = db().query(KIND, null, selection, args, null, null, "id");
        try {
            while (c.moveToNext()) {
                kinds.add(new Kind(c.getLong(0), c.getString(1), c.getString(2)));
            }
        } finally {
            c.close();
        }
        return kinds;
    }

    /** In insertion order. */
    private List<SimpleApp> querySimpleApps(String selection, String[] args) {
        List<SimpleApp> apps = new ArrayList<SimpleApp>();
        // Ordered by rowid, so lists come back in insertion order.
        Cursor c = db().query(SIMPLE_APP, null, selection, args, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                apps.add(new SimpleApp(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getFloat(4), c.getString(5), c.getInt(6), c.getInt(7), type(c.getString(8)),
                        c.getString(9)));
            }
        } finally {
            c.close();
        }
        return apps;
    }

    private static String name(DataType type) {
        // A null status is stored as SQL NULL and comes back as null through type().
        return type == null ? null : type.name();
    }

    private static DataType type(String name) {
        return name == null ? null : DataType.valueOf(name);
    }
}
