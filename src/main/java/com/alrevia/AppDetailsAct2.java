/*
 * Shows the details of one app, named by the "packagename" intent extra, and drives a button that
 * downloads, updates or opens it. onCreate binds H3Service and registers a SingleAppListener with
 * AppSdk, and onStart asks AppSdk to scan the package. The scan result is stored in serApp and
 * curDataType, then two messages go to UpdateHandler, which fills the views on the main thread.
 * Once the service connects, iProgressListener receives progress and status callbacks for the
 * package and posts button updates. curDataType is the shared state that both the handler and
 * onClick read to choose the button's text and action, and onDestroy undoes each registration and
 * the binding.
 */
package com.alrevia;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.dream.appmarket.R;
import com.alrevia.data.DataType;
import com.alrevia.data.serapp.SerApp;
import com.alrevia.services.H3Service;
import com.alrevia.utils.AppMain;
import com.alrevia.widgets.DetailsIntroWindow;
import com.alrevia.widgets.ImgBannerInfo;
import com.linklib.utils.HostUtil;
import com.linklib.utils.MLog;
import com.services.aidl.IAppService;
import com.services.aidl.IProgressListener;
import com.stx.xhb.xbanner.XBanner;

import com.stx.xhb.xbanner.transformers.Transformer;

import app.binding.AbstractAppDetailBinding;
import app.image.ImageLoader;
import app.listener.OnSingleAppListener;
import app.sdk.AppSdk;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bumptech.glide.request.RequestOptions;

public class AppDetailsAct2 extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AppDetailsAct2.class.getSimpleName();

    /**
     * Receives scan results from AppSdk. It holds the activity through a WeakReference, so the
     * listener that AppSdk keeps does not pin the activity, and a result that arrives after the
     * activity is reclaimed is dropped.
     */
    private static class SingleAppListener implements OnSingleAppListener {
        private final WeakReference<AppDetailsAct2> actRef;

        public SingleAppListener(AppDetailsAct2 activity) {
            actRef = new WeakReference<>(activity);
        }

        @Override
        public void onScanApp(SerApp serApp) {
            final AppDetailsAct2 activity = actRef.get();
            if (activity == null) return;

            // A null result still replaces the stored record, but nothing is redrawn. A non-null
            // result queues UPDATE_LAYOUT before UPDATE_DETAILS_STATUS on the same Handler, so the
            // views are filled before the button text is set.
            activity.serApp = serApp;
            if (activity.serApp != null) {
                activity.curDataType = activity.serApp.getStatus();
                //更新数据
                activity.mHandler.sendEmptyMessage(UPDATE_LAYOUT);
                //更新状态
                activity.mHandler.sendEmptyMessage(UPDATE_DETAILS_STATUS);
            }
        }
    }

    /**
     * XBanner calls loadBanner once per page, with an ImgBannerInfo as the model. The "ad_def"
     * marker, which onCreate uses for its single starting page, loads the bundled picture; any
     * other URL goes through Glide, with that same picture as placeholder, error and fallback.
     */
    private static class BannerLoader implements XBanner.XBannerAdapter {
        private AppDetailsAct2 activity;

        public BannerLoader(AppDetailsAct2 activity) {
            this.activity = activity;
        }

        @Override
        public void loadBanner(XBanner banner, Object model, View view, int position) {
            try {
                String imgUrl = ((ImgBannerInfo) model).getXBannerUrl();
                MLog.d(TAG, String.format("loadBanner view=%s url=%s", view, imgUrl));

                if (imgUrl.equals("ad_def")) {
                    ImageLoader.loadDrawable(AppMain.ctx(), AppMain.res().getDrawable(R.drawable.pic), (ImageView)view);
                } else {
                    // A relative path gets the current data host prepended as it stands, with no
                    // separator added, unlike the icon URL in UPDATE_LAYOUT.
                    if (!imgUrl.startsWith("http")) {
                        imgUrl = HostUtil.Ins().getCurDataHost() + imgUrl;
                    }

                    // If the host itself does not start with "http", nothing is loaded and the
                    // view keeps its current image.
                    if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http")) {

                        MLog.d(TAG, String.format("Glide absUrl=%s", imgUrl));
                        Glide.with(activity)
                                .load(Uri.parse(imgUrl))
                                .error(R.drawable.pic)
                                .placeholder(R.drawable.pic)
                                .fallback(R.drawable.pic)
                                .apply(ImageLoader.options)
                                .into((ImageView) view);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MLog.d(TAG, "loadBanner " + e.getMessage());
            }
        }
    }

    /**
     * UPDATE_LAYOUT refills every view from serApp, and UPDATE_DETAILS_STATUS changes only the
     * download button's text.
     */
    private static final int UPDATE_LAYOUT = 1;
    private static final int UPDATE_DETAILS_STATUS = 2;

    /**
     * Created in onCreate without a Looper argument, so it is bound to the main thread. Listener
     * callbacks that run on other threads therefore reach the views through this handler.
     */
    private static class UpdateHandler extends Handler {
        private AppDetailsAct2 activity;

        public UpdateHandler(AppDetailsAct2 activity) {
            this.activity = activity;
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        public void handleMessage(Message msg) {
            if (activity == null) return;
            switch (msg.what) {
                case UPDATE_LAYOUT:
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.centerCrop()
                            .placeholder(R.mipmap.ic_launcher)    //占位图
                            .error(R.mipmap.ic_launcher); //加载失败
                    String imgUrl = activity.serApp.getImg();
                    if (!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")) {
                        String host = HostUtil.Ins().getCurDataHost();
                        if (imgUrl.startsWith("/")) {
                            imgUrl = String.format("%s%s", host, imgUrl);
                        } else {
                            imgUrl = String.format("%s/%s", host, imgUrl);
                        }
                    }
                    Glide.with(activity)
                            .load(imgUrl)
                            .apply(requestOptions) //异常的效果
                            .into(activity.root.appIcon);

                    activity.root.starBar.setStarRating(activity.serApp.getStar());
                    activity.root.mainTitle.setText(activity.serApp.getShowName());
                    activity.root.mainTitleSecond.setText(activity.serApp.getShowName());

                    activity.root.mainVersion.setText(activity.getString(R.string.version_head,
                            activity.serApp.getVersion()));
                    // Each info cell is "label\nvalue". The span covers only index 0 up to the
                    // newline, so only the label is white and the value keeps the view's own
                    // color.
                    String text = activity.getString(R.string.app_type) + "\n" + activity.serApp.getKindStr();
                    SpannableString spannableString = new SpannableString(text);
                    // This one span object is reused for all four cells, including the size cell
                    // built on the worker thread.
                    ForegroundColorSpan wColorSpan = new ForegroundColorSpan(Color.WHITE);
                    spannableString.setSpan(wColorSpan, 0, text.indexOf("\n"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    activity.root.appTypeText.setText(spannableString);

                    // The size comes from the Content-Length of a request to the download URL,
                    // made on a worker thread because the main thread may not use the network.
                    // "identity" asks the server not to compress, so the length is the raw file
                    // size.
                    new Thread(() -> {
                        URL downloadUrl = null;
                        HttpURLConnection conn = null;
                        long filesize = 0;
                        try {
                            // A null or malformed URL throws here, filesize stays 0, and the cell
                            // shows the unknown text.
                            downloadUrl = new URL(activity.serApp.getUrl());
                            //创建一个Http连接
                            conn = (HttpURLConnection) downloadUrl.openConnection();
                            //header的名称应为“Accept-Encoding”和值“需要身份”。
                            conn.setRequestProperty("Accept-Encoding" , "identity");
                            // Only the response headers are needed. getContentLength returns an
                            // int, or -1 when the response has no Content-Length.
                            conn.connect();

                            filesize = conn.getContentLength();//根据响应获取文件大小
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // 0 means the request threw and -1 that the server gave no length. Any
                        // other value is shown as a plain byte count, e.g. 1048576.
                        String sizeText;
                        if (filesize > 0) {
                            sizeText = activity.getString(R.string.app_size) + "\n" + filesize;
                        } else {
                            sizeText = activity.getString(R.string.app_size) + "\n未知";
                        }
                        SpannableString sizeSpan = new SpannableString(sizeText);
                        sizeSpan.setSpan(wColorSpan , 0, sizeText.indexOf("\n"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // Views may be changed only on the UI thread, so the finished text is
                        // handed back through runOnUiThread.
                        activity.runOnUiThread(() -> activity.root.appSizeText.setText(sizeSpan));
                    }).start();

                    // The download count and the language are fixed texts and do not come from
                    // serApp.
                    text = activity.getString(R.string.app_down) + "\n" + "3000+";
                    spannableString = new SpannableString(text);
                    spannableString.setSpan(wColorSpan , 0, text.indexOf("\n"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    activity.root.appDownText.setText(spannableString);

                    text = activity.getString(R.string.app_lang) + "\n" + "中文";
                    spannableString = new SpannableString(text);
                    spannableString.setSpan(wColorSpan , 0, text.indexOf("\n"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    activity.root.appLangText.setText(spannableString);

                    // Intro format is "<description>###<JSON array of {"img": path}>", with quotes
                    // escaped as &quot;. Only the first two pieces are read.
                    if (activity.serApp.getIntro().contains("###")) {
                        // arr[0] becomes the description and arr[1] is the screenshot JSON. An
                        // intro that ends at the marker yields a single piece, so arr[1] throws
                        // inside the try and the banner keeps its placeholder.
                        String [] arr = activity.serApp.getIntro().split("###");
                        //描述文件
                        activity.root.mainInfoTitle.setText(activity.getString(R.string.app_intro) + "\n" + arr[0]);
                        //截图集
                        try {
                            //解析截图集
                            String jsonStr = arr[1].replaceAll("&quot;", "\"");
                            JSONArray array = new JSONArray(jsonStr);
                            List<ImgBannerInfo> imgs = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // optString returns an empty string when an entry has no "img"
                                // key.
                                imgs.add(new ImgBannerInfo(object.optString("img")));
                            }

                            // Replaces the single placeholder page, and switches from the Cube
                            // transformer and 1000 ms set in onCreate to Default and 3000 ms.
                            activity.root.banner.setBannerData(R.layout.ad_item, imgs);
                            activity.root.banner.setPageTransformer(Transformer.Default);
                            activity.root.banner.setPageChangeDuration(3000);
                            activity.root.banner.startAutoPlay();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without the marker, the whole intro is the description and the banner
                        // keeps its placeholder page.
                        activity.root.mainInfoTitle.setText(activity.getString(R.string.app_intro) + "\n" + activity.serApp.getIntro());
                    }
                    break;
                case UPDATE_DETAILS_STATUS:
                    // NONE, and any state not listed, leaves the button text unchanged.
                    switch (activity.curDataType) {
                        case UNINSTALL:
                            activity.root.downloadButton.setCurrentText(activity.getString(R.string.add_download_list));
                            break;
                        case PAUSE:
                        case DOWNLOADING:
                            // A paused task shows the same downloading text. The percentage is
                            // drawn separately by updateProgress.
                            activity.root.downloadButton.setCurrentText(activity.downloadTitleStr);
                            break;
                        case INSTALL:
                            activity.root.downloadButton.setCurrentText(activity.getString(R.string.open_app));
                            break;
                        case UPDATE:
                            activity.root.downloadButton.setCurrentText(activity.getString(R.string.update_app));
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private UpdateHandler mHandler;
    private SingleAppListener mOnSingleAppListener;
    private BannerLoader bannerAdapter;

    /**
     * Null until the first scan result arrives. onScanApp sets it, and onStatus writes INSTALL
     * into it after a successful install.
     */
    private SerApp serApp;
    private AbstractAppDetailBinding root;

    private String mPackageName;
    /**
     * Starts as NONE. It is written by the scan listener, the progress listener and onClick, and
     * read by UpdateHandler and onClick.
     */
    private DataType curDataType;
    private IAppService iAppService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The listener is registered before getTaskStatus, so it is already in place when the
            // current state of this package is requested.
            iAppService = IAppService.Stub.asInterface(binder);
            try {
                //注册监听广场进度和状态更新
                iAppService.registerProgressListener(iProgressListener);
                //获取当前的状态（是否下载 进度）
                iAppService.getTaskStatus(mPackageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Text for the PAUSE and DOWNLOADING states. It is set in onCreate and cleared in onDestroy.
     */
    private String downloadTitleStr;//downloading
    /**
     * The service calls these methods through a Binder stub. onProgress and onStatus ignore
     * packages other than mPackageName, while onDataTypeChange has no package filter.
     */
    private IProgressListener iProgressListener = new IProgressListener.Stub() {
        @Override
        public void onProgress(String pkg, int progress) {
            if (!pkg.equals(mPackageName)) return;
            runOnUiThread(() -> updateProgress(progress));
        }

        @Override
        public void onStatus(String pkg, boolean success, String reason) {
            if (!pkg.equals(mPackageName)) return;
            // A success becomes INSTALL and is copied into serApp, so a later rescan or failure
            // reads the same value. A failure falls back to the record's own status, for example
            // UPDATE, so the button returns to the label it had before the download.
            if (success) {
                curDataType = DataType.INSTALL;
                if (serApp != null) serApp.setStatus(curDataType);
                //下载失败不需要变状态
            } else if (serApp != null) {
                curDataType = serApp.getStatus();
            }
            // Routed through the handler so the button text is set on the main thread.
            mHandler.sendEmptyMessage(UPDATE_DETAILS_STATUS);
        }

        @Override
        public void onDataTypeChange(String typeName) {
            // valueOf throws IllegalArgumentException for a name that is not a DataType constant,
            // and NONE is ignored.
            final DataType dataType = DataType.valueOf(typeName);
            if (dataType != DataType.NONE) {
                curDataType = dataType;
                mHandler.sendEmptyMessage(UPDATE_DETAILS_STATUS);
            }
        }

        @Override
        public void onUpdateTaskNum(int num) {

        }

        @Override
        public void onUpdateCurTask(String pkg) {

        }

        // The progress text is drawn first, so at 100 the bar reaches full and then the label
        // changes to the installing text.
        private void updateProgress(int progress) {
            root.downloadButton.setProgressText(downloadTitleStr, progress);
            if (progress >= 100) {
                root.downloadButton.setCurrentText(getString(R.string.installing));
            }
        }
    };

    @Override
    public void onClick(View v) {
        // With no service bound, a click in UNINSTALL or UPDATE does nothing. Setting DOWNLOADING
        // before load(), whose status may already come back while it runs, makes the next click
        // fall to default instead of starting a second load.
        switch (curDataType) {
            case UNINSTALL:
            case UPDATE:
                if (iAppService != null) {
                    try {
                        curDataType = DataType.DOWNLOADING;
                        root.downloadButton.setCurrentText(downloadTitleStr);
                        iAppService.load(mPackageName, serApp.getUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case INSTALL:
                // getLaunchIntentForPackage returns null when the package has no launchable
                // activity, and then the click does nothing. NEW_TASK starts the app in its own
                // task.
                Intent appIntent = AppMain.pckMgr().getLaunchIntentForPackage(mPackageName);
                if(null != appIntent) {
                    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(appIntent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the window background removed, only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);

        root = DataBindingUtil.setContentView(this, R.layout.app_details2_layout);
        // The package name keys the scan, every service call, the callback filters and the launch
        // intent.
        mPackageName = getIntent().getStringExtra("packagename");
        // Until the first scan result, a click falls to the default branch and does nothing.
        curDataType = DataType.NONE;

        //异步告知包名 以获取相应应用的数据
        mOnSingleAppListener = new SingleAppListener(this);
        // Cleared again with null in onDestroy.
        AppSdk.getInstance().setOnSingleAppListener(mOnSingleAppListener);
        //设置点击下载
        root.downloadButton.setOnClickListener(this);    //下载按钮
        downloadTitleStr = getString(R.string.downloading);

        mHandler = new UpdateHandler(this);

        // The adapter is installed before any data, so the placeholder page can be drawn as soon
        // as it is set.
        root.banner.loadImage(bannerAdapter = new BannerLoader(this));
        List<ImgBannerInfo> imgs = new ArrayList<>(1);
        imgs.add(new ImgBannerInfo("ad_def"));
        root.banner.setBannerData(R.layout.ad_item, imgs);
        root.banner.setPageTransformer(Transformer.Cube);
        root.banner.setPageChangeDuration(1000);
        root.banner.startAutoPlay();
        // The button text is black while the button has focus and white otherwise.
        root.downloadButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //黑色
                    root.downloadButton.setmTextColor(getResources().getColor(android.R.color.black));
                } else {
                    //白色
                    root.downloadButton.setmTextColor(getResources().getColor(R.color.white_color));
                }
            }
        });
        root.mainInfoTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailsIntroWindow pWin = null;
                // Until a scan result is stored there is no description to show.
                if (serApp == null) return;
                if (serApp.getIntro().contains("###")) {
                    pWin = new DetailsIntroWindow(AppDetailsAct2.this, root.mainInfoTitle,
                            serApp.getIntro().split("###")[0]);
                } else {
                    pWin = new DetailsIntroWindow(AppDetailsAct2.this, root.mainInfoTitle,
                            serApp.getIntro());
                }
                pWin.show(root.mainInfoTitle);
            }
        });
        // The connection callbacks arrive later, so iAppService stays null until then, and
        // onClick's null check covers that gap.
        bindH3Service();

        // Posted so the focus request runs after the layout pass that is already queued.
        root.downloadButton.post(new Runnable() {
            @Override
            public void run() {
                root.downloadButton.requestFocus();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOnSingleAppListener = null;
        // Drops any queued layout or status message, so none touches the views after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        AppSdk.getInstance().setOnSingleAppListener(null);
        try {
            // If the service never connected, iAppService is null, and the exception is caught, so
            // unbindService below still runs.
            iAppService.unregisterProgressListener(iProgressListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        unbindService(serviceConnection);
        iAppService = null;
        downloadTitleStr = null;
    }

    private void bindH3Service() {
        Intent intent = H3Service.createIntent(this);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen rescans. Each result posts both
        // messages, which redraws the whole layout and repeats the size request.
        AppSdk.getInstance().scanApp(mPackageName);
    }
}
