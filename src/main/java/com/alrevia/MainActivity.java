/*
 * Drives the home screen from three sources. A worker thread fetches the catalogue and update list
 * and posts the results back through mHandler. A bound service pushes download progress through a
 * binder listener. Key and focus callbacks move focus between the tab row and the current page.
 * The update URL reaches the service only once both the connection and the update list have
 * arrived, in either order. mHandler also runs the clock, and onDestroy clears its queue,
 * unregisters the listener and unbinds.
 */
package com.alrevia;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrevia.data.serapp.Kind;
import com.alrevia.data.serapp.SerApp;
import com.alrevia.data.serapp.SimpleApp;
import com.alrevia.services.H3Service;
import com.alrevia.utils.db.GeenDaoMgr;
import com.dream.appmarket.R;
import com.linklib.utils.HostUtil;
import com.linklib.utils.MLog;
import com.services.aidl.IAppService;
import com.services.aidl.IProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import app.base.BaseFragment;
import app.binding.AbstractHomeBinding;
import app.home.AppListAdapter;
import app.home.HomePagerAdapter;
import app.home.KindListAdapter;
import app.home.TabAdapter;
import app.market.parse.AppListImporter;
import app.market.parse.UpdateJsonParser;
import app.ui.MySoftwareFragment;

/**
 * Home screen: the tab row over the recommend and settings pages, the kind and app lists, the clock and the download
 * overview. It fetches the market catalogue and then the update list, and hands a newer build of this app to
 * H3Service.
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";

    private AbstractHomeBinding root;
    private HomePagerAdapter pagerAdapter;
    private TabAdapter tabAdapter;
    private IAppService iAppService;
    private String updateUrl;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reschedules itself every 30 seconds, so the shown minute can lag by up to that much;
     * onCreate posts the first run.
     */
    private final Runnable clockTick = new Runnable() {
        @Override
        public void run() {
            root.timeText.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
            mHandler.postDelayed(this, 30000L);
        }
    };

    /**
     * Binder calls arrive off the main thread, so the overview is updated through runOnUiThread.
     */
    private final IProgressListener progressListener = new IProgressListener.Stub() {
        @Override
        public void onProgress(String pkg, int progress) {
            // Only the percentage is shown; pkg is not compared with the app named in the
            // overview.
            runOnUiThread(() -> root.overviewProgress.setText(progress + "%"));
        }

        @Override
        public void onStatus(String pkg, boolean success, String reason) {
            MLog.d(TAG, "onStatus " + pkg + " " + success + " " + reason);
        }

        @Override
        public void onDataTypeChange(String typeName) {
            MLog.d(TAG, "onDataTypeChange " + typeName);
        }

        @Override
        public void onUpdateTaskNum(int num) {
            runOnUiThread(() -> {
                root.taskTipsView.setText(getString(R.string.task_num, num));
                // A count of 0 hides both the task tip and the progress overview; any positive
                // count shows both, with the count formatted into task_num.
                int visibility = num > 0 ? View.VISIBLE : View.GONE;
                root.taskTipsView.setVisibility(visibility);
                root.progressOverviewLayout.setVisibility(visibility);
            });
        }

        @Override
        public void onUpdateCurTask(String pkg) {
            runOnUiThread(() -> {
                // The database lookup runs on the main thread. When the package is not stored, the
                // raw package name is shown instead of a display name.
                SerApp serApp = GeenDaoMgr.getInstance().querySerAppForPck(pkg);
                root.overviewAppName.setText(serApp != null ? serApp.getShowName() : pkg);
                // A new current task starts its shown progress at 0%.
                root.overviewProgress.setText("0%");
            });
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            iAppService = IAppService.Stub.asInterface(binder);
            try {
                // A failed registration is only logged; loadUpdate still runs, so an update URL
                // that arrived before the connection is sent now.
                iAppService.registerProgressListener(progressListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadUpdate();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the reference cleared, loadUpdate does nothing until the service connects
            // again.
            iAppService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = DataBindingUtil.setContentView(this, R.layout.activity_main);

        pagerAdapter = new HomePagerAdapter(this);
        root.viewPager.setAdapter(pagerAdapter);
        tabAdapter = new TabAdapter(root.tabRecycler);
        // Focusing a tab switches the pager without animation; Down on a tab moves focus into the
        // page now shown.
        tabAdapter.setOnItemFocusChangeListener((v, position, hasFocus) -> {
            if (hasFocus) root.viewPager.setCurrentItem(position, false);
        });
        tabAdapter.setOnItemKeyListener((view, position, event, keyCode) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) currentPage().requestInitialFocus();
        });
        root.tabRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        root.tabRecycler.setAdapter(tabAdapter);
        // Two tabs whose positions double as pager indices: 0 is recommend and 1 is settings.
        tabAdapter.setList(Arrays.asList(getString(R.string.tab_recommend), getString(R.string.tab_settings)));
        root.kindRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        root.appsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        mHandler.post(clockTick);
        // BIND_AUTO_CREATE creates the service if needed; the result arrives later through
        // serviceConnection.
        bindService(H3Service.createIntent(this), serviceConnection, BIND_AUTO_CREATE);
        fetchMarket();
        // Posted so the tab row has laid out before openPane focuses the current tab.
        root.tabRecycler.post(this::openPane);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending clock tick and any queued showMarket retry.
        mHandler.removeCallbacksAndMessages(null);
        try {
            // iAppService is null if the service never connected; the exception is logged and
            // unbinding still runs.
            iAppService.unregisterProgressListener(progressListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        unbindService(serviceConnection);
        iAppService = null;
    }

    /**
     * Catalogue first, then the update list, on a worker thread; the results are shown on the main thread.
     */
    private void fetchMarket() {
        // Both URLs are built on the main thread from the current data host before the worker
        // starts.
        String host = HostUtil.Ins().getCurDataHost();
        String appListUrl = host + getString(R.string.app_list_path);
        String updateListUrl = host + getString(R.string.update_list_path);
        new Thread(() -> {
            String catalogue = fetch(appListUrl);
            // When the catalogue fetch fails, the import is skipped and the lists below come from
            // whatever the database already holds.
            if (catalogue != null) {
                new AppListImporter().importAppJson(catalogue);
            }
            List<Kind> kinds = GeenDaoMgr.getInstance().queryKindAll();
            List<SimpleApp> apps = GeenDaoMgr.getInstance().querySimpleAppAll();
            UpdateJsonParser parser = new UpdateJsonParser();
            parser.parseUpdateList(fetch(updateListUrl));
            String url = parser.getUrl();
            // The database reads run on the worker thread; only the loaded lists and the URL go to
            // the main thread.
            mHandler.post(() -> showMarket(kinds, apps, url));
        }).start();
    }

    /**
     * The body of a GET, or null when it fails.
     */
    private static String fetch(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // A status other than 200 returns null without reading; the finally block still
            // disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // read returns -1 at end of stream, and the loop stops on any count that is not
                // above zero.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            MLog.d(TAG, "fetch " + url + " " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private void showMarket(List<Kind> kinds, List<SimpleApp> apps, String url) {
        // The worker can finish after the activity is gone; this check also ends the retry loop
        // below.
        if (isDestroyed()) return;
        MySoftwareFragment page = (MySoftwareFragment) pagerAdapter.createFragment(0);
        // The recommend page is created at the pager's first layout; wait for its view.
        if (page.getView() == null) {
            // Retries every 100 ms, with no limit, until the page has a view or the activity is
            // destroyed.
            mHandler.postDelayed(() -> showMarket(kinds, apps, url), 100L);
            return;
        }
        // Its zone labels name the first three kinds.
        if (kinds.size() >= 3) page.setKinds(kinds);
        page.setApps(apps);

        KindListAdapter kindAdapter = new KindListAdapter(this, kinds);
        // pos indexes the same kinds list; selecting the third label, for example, loads the apps
        // for kinds.get(2) by name.
        kindAdapter.setOnItemSelectedListener((TextView label, int pos) -> showKindApps(kinds.get(pos)));
        root.kindRecycler.setAdapter(kindAdapter);

        // Stored before loadUpdate so that whichever of this and onServiceConnected runs second
        // sends it; a null URL leaves nothing to send.
        updateUrl = url;
        loadUpdate();
    }

    private void showKindApps(Kind kind) {
        // Each selected kind gets a fresh adapter that replaces the previous one, and the database
        // query runs on the main thread.
        AppListAdapter appAdapter = new AppListAdapter(GeenDaoMgr.getInstance().querySimpleAppForKind(kind.getName()));
        appAdapter.setOnItemClickListener(new AppListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String packageName) {
                openAppDetails(packageName);
            }

            @Override
            public void onItemLongClick(View elemView, int pos) {
            }
        });
        // The adapter swaps the focus mark only while a selected listener is set.
        appAdapter.setOnItemSelectedListener((elemView, pos) -> MLog.d(TAG, "app selected " + pos));
        root.appsRecycler.setAdapter(appAdapter);
    }

    /**
     * A newer build of this app found in the update list is downloaded and installed by H3Service.
     */
    private void loadUpdate() {
        // Both the service and the URL must be present. updateUrl is cleared only after a
        // successful call, so the URL is sent once; after an exception it stays set for the next
        // attempt, such as a reconnect.
        if (iAppService == null || updateUrl == null) return;
        try {
            iAppService.load(getPackageName(), updateUrl);
            updateUrl = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BaseFragment currentPage() {
        // The pager's current item is the page whose tab last took focus.
        return pagerAdapter.createFragment(root.viewPager.getCurrentItem());
    }

    /**
     * Puts focus back on the tab of the current page.
     */
    public void openPane() {
        // The tab position equals the pager index.
        tabAdapter.focusItem(root.viewPager.getCurrentItem());
    }

    public void openAppDetails(String packageName) {
        Intent intent = new Intent(this, AppDetailsAct2.class);
        // The details screen reads the package name from the "packagename" extra.
        intent.putExtra("packagename", packageName);
        startActivity(intent);
    }

    /**
     * Back closes the current page's open child page, or else leaves. Child pages call this with a null event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseFragment page = currentPage();
            // Back returns true on both branches, so the default Back handling never runs. After a
            // child closes, focus goes back into the page.
            if (page.getItemCount() > 0) {
                page.closeChildFragment();
                page.requestInitialFocus();
            } else {
                finish();
            }
            return true;
        }
        // Every key other than Back goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
