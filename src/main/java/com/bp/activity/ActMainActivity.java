/*
 * Runs the main wallpaper screen: a horizontal, snapping banner of wallpapers over a Cocos2d-x
 * surface that previews live wallpapers, with lock, apply, share, category and exit-recommendation
 * features around it. Startup posts BannerInitRunnable, which measures the content, builds the
 * banner, shows the bundled wallpapers.json list and then asks the server for the list that
 * replaces it. Each snap goes through onWallpaperSelected. Static items only update the lock
 * state. Live items download through DynamicWallpaperTask, hand their folder to the engine on a
 * worker, and show the surface when the "load_sence" broadcast reports that path back. The nested
 * helpers read and change the shared state (wallpapers, currentIndex, currentPath) through a plain
 * reference to the activity.
 */
package com.bp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.activity.adapter.ClassifyAdapter;
import com.bp.activity.adapter.ResPreAdapter;
import com.bp.ads.BannerAdHelper;
import com.bp.ads.InterstitialAdHelper;
import com.bp.coc.extra.CustomCocos2dxLayerActivity;
import com.bp.coc.extra.NativeCallbackCenter;
import com.bp.data.manager.AppDataManager;
import com.bp.config.user.UserConfigManager;
import com.bp.data.local.prefs.WallpaperStore;
import com.bp.data.remote.base.AppContextProvider;
import com.bp.data.remote.base.RequestHandle;
import com.bp.event.FinishEvent;
import com.bp.manager.WallpaperSetManager;
import com.bp.model.ClassifyModel;
import com.bp.model.RecommdModel;
import com.bp.model.WallpaperModel;
import com.bp.module.feedback.FeedBackActivity;
import com.bp.module.main.StaticWallpaperSetActivity;
import com.bp.module.themestore.MoreAppActivity;
import com.bp.module.themestore.report.ThemeReporter;
import com.bp.request.BaseRequest;
import com.bp.request.ClassifyRequest;
import com.bp.request.HomeDataRequest;
import com.bp.request.WallpaperRequest;
import com.bp.unlock.UnlockListener;
import com.bp.util.AppStateUtils;
import com.bp.util.AppUtils;
import com.bp.util.DensityUtils;
import com.bp.util.LiveWallpaperUtils;
import com.bp.util.LogUtils;
import com.bp.util.SpUtils;
import com.bp.util.StatUtils;
import com.bp.util.ThreadPoolUtils;
import com.bp.util.ToastUtils;
import com.bp.util.billing.PremiumUtils;
import com.bp.util.push.PushUtils;
import com.bp.widget.BannerDecoration;
import com.bp.widget.ExitRecomDialog;
import com.bp.widget.MoreContainer;
import com.bp.widget.PageSnapHelper;
import com.bp.widget.PopMark;
import com.bp.widget.SnapHelper;
import com.bp.widget.SufaceContainer;
import com.bp.widget.VerticListItemDecoration;
import com.bp.widget.YFloatingButton;
import com.bumptech.glide.Glide;
import com.github.chengang.library.TickView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.launcher.theme.t211807545.R;
import com.lwp.mvp.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import lib.mvp.view.IBaseView;
import lib.mvp.view.RxLifecycleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bp.data.remote.base.Callback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.reflect.TypeToken;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 主界面
 */
public class ActMainActivity extends CustomCocos2dxLayerActivity implements View.OnClickListener, IBaseView {

    /**
     * Set once per process by the static block; onStartCreateView finishes the activity before any
     * setup when it is false.
     */
    private static boolean nativeLibLoaded;

    static {
        // Loading the engine's native library here, before any instance exists, lets a missing
        // library show up as a flag instead of a crash later in the activity's lifecycle.
        try {
            System.loadLibrary("cocos2dcpp");
            nativeLibLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            nativeLibLoaded = false;
        }
    }

    private PopMark popMark;
    private RelativeLayout unlockButton;
    private RelativeLayout applyButton;
    private RelativeLayout loadingLayout;
    private View lockIcon;
    private ImageView loadingImage;
    //是否首次启动app
    private boolean firstStart;

    //viewpager绘制监听器
    ViewTreeObserver.OnDrawListener drawListener;

    WallpaperSetManager wallpaperSetter;
    private ProgressDialog loadingDialog;

    //当前数据源
    List<WallpaperModel> wallpapers = new ArrayList<>();
    List<WallpaperModel> cachedWallpapers = new ArrayList<>();
    //分类数据源
    List<ClassifyModel> classifies = new ArrayList<ClassifyModel>();

    /** 动态壁纸下载任务 */
    ArrayList<DynamicWallpaperTask> downloadTasks = new ArrayList<>();

    /**
     * Filled from a string resource in onFinishedCreateView.
     */
    private String defaultTypeCode = "";
    //当前设置的壁纸类型
    private byte wallpaperType;
    //动静态标志
    boolean dynamicShowing = false;
    /**
     * Runs delayed work on the main thread: the intent jump after 1000 ms and the return scroll
     * after the first-launch nudge.
     */
    Handler uiHandler = new Handler();
    /**
     * Kept in step with the pop window by PopMarkListener, so showPopMarkWindow never stacks a
     * second window on a visible one.
     */
    boolean popupShown = false;
    private TextView moreButton = null;
    boolean isReady = true;
    //当前索引
    int currentIndex = 0;
    //前一个索引(用于判断是否需要重新加载)
    int lastIndex = 0;
    //是否处于预览动态壁纸的状态
    private boolean dynamicMode = true;
    //更多菜单栏状态
    boolean moreOpen;
    private boolean isLoading = false;
    /**
     * Only used for the 3000 ms delayed pop window on launches after the first.
     */
    private Handler mHandler = new Handler();
    private ResPreAdapter bannerAdapter;
    private LinearLayoutManager bannerLayoutManager;
    RecyclerView bannerRecycler;
    int visibleCount = 4;
    // 是否从 launcher 启动过来的
    private boolean fromLauncher = false;
    /**
     * Overwritten by the "show_pop_mark" remote-config value when the fetch succeeds; the pop
     * window reads it about 3 s after start, so a late fetch has no effect on that launch.
     */
    private boolean showPopMark = true;
    AlphaAnimation alphaAnimation;
    private RecyclerView classifyRecycler;
    ClassifyAdapter classifyAdapter;
    private MoreContainer moreContainer;
    private SufaceContainer surfaceContainer;
    RelativeLayout progressDisplay;
    private ImageView redDot;
    private View blackBackground;
    ProgressBar progressBar;
    TextView progressText;
    ImageView bannerIcon;
    RelativeLayout contentLayout;
    private FrameLayout rewardAdContainer;
    FrameLayout loadingContainer;
    UnlockManager unlockManager;

    private UnlockCallback unlockCallback;
    //上次请求时间
    private long lastRequestTime;
    //推荐窗口正在展示
    private boolean recommShowing;
    //推荐数据
    List<RecommdModel> recommendList;
    //推荐窗口上两张桌面
    Bitmap firstBitmap;
    Bitmap secondBitmap;
    private String paramName;
    private String lastPosition;
    private String currentPath;
    private boolean useLastPosition;
    private ViewGroup linearContainer;
    private String wallpaperPath;
    private String setterPackage;
    private AnimationDrawable loadingAnimation;
    private InterstitialAd interstitialAd;
    TextView lockText;
    private TextView successText;
    private View successView;
    private TickView tickView;

    int contentWidth;
    int contentHeight;
    /**
     * Half of the item width computed in setupBannerLayout; FirstDrawListener scrolls by this
     * amount.
     */
    int bannerCenterOffset;
    //推荐界面
    private ExitRecomDialog exitDialog;
    boolean isExiting = false;
    boolean hasMultipleWallpapers;
    private BroadcastReceiver loadSceneReceiver;
    /**
     * Set by FirstDrawListener just before its nudge scroll, so the snap that follows is not
     * treated as the user choosing a wallpaper.
     */
    boolean skipNextSelect;
    private CircleImageView typeImage;
    private ImageView faqButton;
    /**
     * Makes BannerTouchListener reset the preview only once per drag; cleared when the finger
     * lifts or the gesture is cancelled.
     */
    boolean isFloatingHidden = false;

    //初始化底部容器
    final void setupBannerLayout() {
        // Items keep a height-to-width ratio of about 1.778, so the item width follows from the
        // content height. Example: content 1080 x 1440 gives itemWidth 1440 / 1.778 ≈ 809.9,
        // padding (1080 − 809.9) / 2 = 135 px on each side, and bannerCenterOffset = 404.
        float itemWidth = contentHeight / 1.778f;
        LogUtils.debug("bannerview content width = " + contentWidth + " height = " + contentHeight + " itemWidth = " + itemWidth);
        // The same side padding centres the surface, the lock overlay and the loading overlay on
        // the middle banner item. It needs contentWidth and contentHeight, so this method may only
        // run after layout, as BannerInitRunnable arranges.
        int padding = (int) ((contentWidth - itemWidth) / 2);
        //设置落地页上下左右的padding
        surfaceContainer.setPadding(padding, 0, padding, 0);
        rewardAdContainer.setPadding(padding, 0, padding, 0);
        loadingContainer.setPadding(padding, 0, padding, 0);
        bannerIcon.setPadding(padding + 28, 28, 0, 0);
        bannerCenterOffset = (int) (itemWidth / 2);
        // The banner's padding is 9 dp narrower on each side than the overlays' padding.
        bannerRecycler.setPadding(padding - DensityUtils.dp2px(9.0f), 0, padding - DensityUtils.dp2px(9.0f), 0);
        //锁layout
        View lockView = LayoutInflater.from(this).inflate(R.layout.w_lock_layout, rewardAdContainer, false);
        // lockText and lockIcon exist only after this inflation; onLoadWallpapers writes to
        // lockText, so it must run after this method.
        lockText = (TextView) lockView.findViewById(R.id.tv_lock);
        lockIcon = lockView.findViewById(R.id.iv_lock);
        lockIcon.setOnClickListener(this);
        rewardAdContainer.addView(lockView);
        //加载layout
        View loadingView = LayoutInflater.from(this).inflate(R.layout.w_load_layout, loadingContainer, false);
        loadingImage = (ImageView) loadingView.findViewById(R.id.iv_loading);
        loadingContainer.addView(loadingView);
        // The frame animation starts once here and keeps running; only the visibility of
        // loadingContainer decides when it is seen.
        loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.iv_loading_anim);
        loadingImage.setBackground(loadingAnimation);
        loadingAnimation.start();
    }

    // 弹出 PopMark
    final void showPopMarkWindow() {
        // Skipped when remote config turned the window off or one is already showing, and skipped
        // while finishing, because a window cannot be attached to a window that is going away.
        if (!showPopMark || popupShown) return;
        if (isFinishing()) return;
        popMark = new PopMark(this);
        popMark.setListener(new PopMarkListener(this));
        popMark.showPopWindow(getWallpaperView(), BpApplication.getInstance().getPackageName());
    }

    /**
     * 插播广告
     */
    private void showInterstitialOrComplete() {
        // An ad is shown only when one has finished loading and the user is not premium;
        // InterstitialAdListener.onAdClosed then calls onWallpaperSet. In every other case the
        // success step runs right away.
        if (interstitialAd != null && interstitialAd.isLoaded() &&
                !PremiumUtils.isPremium()) {
            // The banner ad container is hidden while the interstitial covers the screen.
            setMoreVisible(false);
            interstitialAd.show();
        } else {
            onWallpaperSet();
        }
    }

    @Override public void finish() {
        super.finish();
        // Clears this activity from the native callback hub after it finishes;
        // onFinishedCreateView is where it was set.
        NativeCallbackCenter.release(this);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug("set wallpaper return : MANUFACTURER = " + Build.MANUFACTURER + " , resultCode = " + resultCode + ", ok_code = " + Activity.RESULT_OK + " cancel_code = " + Activity.RESULT_CANCELED);
        // Request 100 comes from applyWallpaper's static-wallpaper screen. Request 10 is not
        // started in this class, and its result is read here as the outcome of setting a live
        // wallpaper.
        if (requestCode == 10) {
            //判断设置壁纸是否成功 OPPO 需要特殊处理
            if (Build.MANUFACTURER.equalsIgnoreCase("OPPO") || Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                if (LiveWallpaperUtils.isWallpaperSet(this, setterPackage)) {
                    WallpaperStore.getInstance(this).saveWallpaperPath(false, wallpaperPath);
                    showInterstitialOrComplete();
                }
            } else {
                // On other devices only RESULT_OK counts as success, and the path is not saved in
                // this branch.
                if (resultCode == Activity.RESULT_OK) {
                    showInterstitialOrComplete();
                }
            }
        } else if (requestCode == 100) {
            // The loading layout is hidden whatever the result, so a cancelled static set does not
            // leave it on screen.
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            if (resultCode == Activity.RESULT_OK) {
                showInterstitialOrComplete();
            }
        }
    }

    @Override public void onBackPressed() {
        LogUtils.debug("onbackpress!!1");
        // Back first closes the category panel if it is open.
        if (moreOpen) {
            hideMorePanel();
        } else {
            // The exit recommendation replaces leaving only when not opened from the launcher, no
            // launcher activity is registered, and HomeDataCallback has delivered a non-empty list
            // and both preview bitmaps; if any is missing, back finishes as usual.
            if (!fromLauncher && BpApplication.getLauncherActivity() == null &&
                    recommendList != null && recommendList.size() != 0
                    && firstBitmap != null && secondBitmap != null) {
                // While the dialog is up, back is swallowed; ExitRecomListener.onDismiss clears
                // recommShowing.
                if (recommShowing) return;
                showRecommDialog(recommendList.get(0), firstBitmap, secondBitmap);
            } else {
                LogUtils.debug("recommd == null ");
                finish();
                super.onBackPressed();
            }
        }
    }

    @Override public void onClick(View v) {
        // Null when the list is empty or currentIndex is out of range; applyWallpaper and the
        // share branch both check for that.
        WallpaperModel model = getCurrentWallpaper();
        switch (v.getId()) {
            case R.id.aplay:
                applyWallpaper(model);
                break;
            case R.id.btn_unlock: case R.id.iv_lock:
                // Slot 0 is the one UnlockCallback was added to in initUnlockManager.
                unlockManager.unlock(0);
                break;
            case R.id.getmore:
                openMoreApps(0);
                break;
            case R.id.share:
                if (model != null) {
                    StatUtils.onEvent("LWP_MainPage", "Share_Click", model.pkgName, 0L);
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    // Clears the chooser's activity from the task when the task is reset, so
                    // returning to the app does not land back in the share sheet.
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    share.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_content));
                    String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    String referrer = AppUtils.getReferrer(this, "lwp_magicbox_share");
                    // A referrer from AppUtils.getReferrer is appended as a store-link parameter
                    // only when it is not empty; otherwise the plain store link is shared.
                    if (!TextUtils.isEmpty(referrer)){
                        //增加来源
                        url += "&referrer=" + referrer;
                    }
                    share.putExtra(Intent.EXTRA_TEXT, url);
                    startActivity(Intent.createChooser(share, getString(org.cocos2dx.lib.R.string.app_name)));
                    StatUtils.onEvent("LWP_MainPage", "Recomm_Click_lwp_magicbox_share", getPackageName(), 0L);
                }
                break;
            case R.id.classify_back:
                hideMorePanel();
                break;
            case R.id.iv_billing:
                StatUtils.onEvent("Billing", "act_toolbar", "", 0L);
                startActivity(new Intent(this, BillingActivity.class));
                break;
            case R.id.yfb:
                StatUtils.onEvent("Billing", "act_floating", "", 0L);
                startActivity(new Intent(this, BillingActivity.class));
                break;
            case R.id.faq:
                openFeedback();
                break;
            default:break;
        }
    }

    @Override protected void onDestroy() {

        // The receiver was registered in onStartCreateView, so it must be unregistered here to
        // avoid leaking the activity.
        if (loadSceneReceiver != null) {
            unregisterReceiver(loadSceneReceiver);
        }
        // WallpaperSetManager is a singleton, so its listener would otherwise keep this activity
        // reachable after it is destroyed.
        if (wallpaperSetter != null) {
            wallpaperSetter.setListener(null);
            wallpaperSetter = null;
        }

        try {
            if (downloadTasks != null) {
                //释放所有handler
                for (int i = 0; i < downloadTasks.size(); i++) {
                    downloadTasks.get(i).release();
                }
                downloadTasks.clear();
                // After this, downloadTasks is null, and onLoadWallpapers returns at once if a
                // late server response arrives.
                downloadTasks = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (linearContainer != null) {
            linearContainer.removeAllViews();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * A FinishEvent posted anywhere on the default EventBus closes this screen on the main thread.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN) public void onEvent(FinishEvent event) {
        finish();
    }

    @Override protected void onFinishedCreateView(Bundle savedInstanceState) {
        super.onFinishedCreateView(savedInstanceState);

        // From here on, native engine callbacks are routed to this activity; finish() releases the
        // binding.
        NativeCallbackCenter.setListener(this);
        defaultTypeCode = getString(R.string.default_type_code);
        LogUtils.debug("ActMainActivity onFinishedCreateView !!!");
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated create pass from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-reads its jump, push and launcher extras; handleIntent also posts the
        // delayed scroll to the requested wallpaper.
        handleIntent(intent);
        resumeWallpaperSetter();
    }

    @Override public void onPause() {
        super.onPause();
        // The pause time and the current package name are read back by handleIntent, which
        // restores the position only within 10 minutes of this pause.
        SpUtils.putLong(this, "wallpaper_list_destroy_time", System.currentTimeMillis());
        final WallpaperModel model = getCurrentWallpaper();
        String modelStr = model != null ? model.pkgName : "";
        SpUtils.putString(this, "wallpaper_list_last_position", modelStr);
        LogUtils.debug("ActMainActivity onPause !!!");
        // The pop window and the exit dialog are closed on pause so they are not left attached to
        // a window that is leaving the screen.
        if(popMark !=null){
            popMark.dimiss();
        }
        if (exitDialog != null && exitDialog.isShow()) {
            exitDialog.dimiss();
        }
    }

    @Override protected void onRestart() {
        super.onRestart();
        LogUtils.info("ActMainActivity on Restart");
    }

    private boolean firstResume = true;

    @Override public void onResume() {
        super.onResume();
        LogUtils.debug("ActMainActivity onResume !!!");

        // The flag is only cleared here; nothing else in the class reads it.
        if (firstResume) {
            firstResume = false;
        }

        // The banner ad container starts hidden on each resume; updateUnlockState shows it again
        // for unlocked static items.
        setMoreVisible(false);
        if (PremiumUtils.isPremium()) {
            floatingButton.setVisibility(View.GONE);
        }
    }

    @Override protected void onStart() {
        super.onStart();
        LogUtils.info("ActMainActivity on onStart");
    }

    @Override protected void onStartCreateView(Bundle savedInstanceState) {

        // Without the native library the engine cannot run, so the screen quits before the parent
        // class sets anything up.
        if (!nativeLibLoaded) {
            ToastUtils.showLong(R.string.lib_load_error);
            finish();
            return;
        }

        // Order matters below: the receiver is registered before any scene load can broadcast, the
        // views exist before the setter listener and the intent handling use them, and the banner
        // is built only in the posted runnable, after layout has given contentLayout a size.
        super.onStartCreateView(savedInstanceState);
        LogUtils.debug("ActMainActivity onStartCreateView !!!");

        // 注册load sence监听
        registerLoadReceiver();

        //初始化插播广告
        initInterstitialAd();

        //初始化unlock
        initUnlockManager();

        //初始化 View
        initViews();

        // 设置壁纸设置管理器并回调
        wallpaperSetter = WallpaperSetManager.getInstance();
        wallpaperSetter.setListener(new WallpaperSetListener(this));
        //处理跳转
        handleIntent(getIntent());
        //初始化底部容器 viewpager
        contentLayout.post(new BannerInitRunnable(this));
        LogUtils.debug("ActMainActivity initView !!!");

        // The very first launch only clears the flag; later launches show the pop window 3000 ms
        // after start.
        firstStart = SpUtils.getBoolean(this, "wallpaper_first_start", true);
        if (firstStart) {
            SpUtils.putBoolean(this, "wallpaper_first_start", false);
        } else {
            mHandler.postDelayed(new StartDelayRunnable(this), 3000L);
        }

        LogUtils.debug("ActMainActivity FirebaseRemoteConfig !!!");
        //加载firebase数据
        final FirebaseRemoteConfig config =
                BpApplication.getRemoteConfig();
        // The remote-config result is applied asynchronously: hide_more_button is only stored for
        // the next initViews, while show_pop_mark and unlock_all act on this run.
        if (config != null) {
            config.fetchAndActivate().addOnCompleteListener(this, new RemoteConfigListener(this,
                    config));
        }
        LogUtils.debug("ActMainActivity loadData !!!");
        //加载网络数据
        loadRemoteData();
    }

    /** 获取网络数据 */
    final RequestHandle requestWallpaperData() {
        // Sends the package name and fixed version code and version name strings;
        // WallpaperDataCallback replaces the bundled list with the parsed result, or calls
        // onDataEmpty when the result is empty or does not parse.
        HashMap<String, String> params = new HashMap<>();
        params.put("pkgName", getPackageName());
        params.put("versionCode", "201726");
        params.put("versionName", "2.3.9");
        final BaseRequest request = new WallpaperRequest();
        request.setParams(params);
        return request.execute(new WallpaperDataCallback(this));
    }

    /** 加载网络数据回调后更新ui */
    final void updateUi() {
        try {
            // Request callbacks call this, so the category views are updated on the main thread
            // whatever thread the result arrives on.
            runOnUiThread(new UpdateUiRunnable(this));
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }

    final void hideMorePanel() {
        // The exit animations are attached before the views go GONE, so the slide-out and fade
        // still play.
        moreOpen = false;
        Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.bg_out);
        blackBackground.setAnimation(alphaAnimation);
        moreContainer.setAnimation(translateAnimation);
        moreContainer.setVisibility(View.GONE);
        blackBackground.setVisibility(View.GONE);
    }

    YFloatingButton floatingButton;

    private void dismissLoading() {
        // The field is nulled only when a dialog was really dismissed; a dialog that is not
        // showing stays referenced.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The adaptive banner size is asked for in dp, so the width in pixels is divided by the
        // density. Example: 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);

        // width
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //获取当前列表滑动位置的壁纸
    final WallpaperModel getCurrentWallpaper() {
        if (currentIndex >= 0 && currentIndex < wallpapers.size()) {
            return wallpapers.get(currentIndex);
        }
        return null;
    }

    private int findStartIndex() {
        // A jump target from the intent or push (paramName) wins over the position restored from
        // the last pause.
        int startIndex = 0;
        if (!TextUtils.isEmpty(paramName)) {
            startIndex = findPositionByPkg(paramName);
        } else {
            startIndex = findPositionByPkg(lastPosition);
        }
        return startIndex;
    }

    //请求分类数据
    private RequestHandle requestClassifyData() {
        // Asks for the categories of this app's type; ClassifyDataCallback replaces the classifies
        // list and refreshes the panel.
        final BaseRequest request = new ClassifyRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", getString(R.string.default_type_code));
        params.put("pkgName", getPackageName());
        request.setParams(params);
        return request.execute(new ClassifyDataCallback(this));
    }

    private void onWallpaperSet() {
        ToastUtils.showShort(R.string.hint_set_wallpaper_success);
        // When opened from the launcher, only the toast is shown.
        if (fromLauncher) {
            return;
        }
        // A usage report is sent only for VIP users or when remote config unlocked everything; its
        // result goes to this activity's IBaseView methods.
        boolean vip = AppDataManager.getInstance().isVip();
        boolean unlockAll = UserConfigManager.getInstance().isUnlockAll();
        if (vip || unlockAll) {
            ThemeReporter.getInstance().report(
                    AppContextProvider.get().getPackageName(),
                    new ApplyReportCallback(this, this));
        }
    }

    /***
     * 初始化侧边栏操作栏
     */
    private void initClassifyView() {
        moreContainer = (MoreContainer) findViewById(R.id.rl_more);
        // The container reports open and close to MoreContainerListener, which keeps moreOpen and
        // the dimmed background in step.
        moreContainer.setListener(new MoreContainerListener(this));

        blackBackground = findViewById(R.id.bg_black_view);
        classifyRecycler = (RecyclerView) findViewById(R.id.classify_recycle);

        findViewById(R.id.classify_back).setOnClickListener(this);
        findViewById(R.id.classify_set).setOnClickListener(this);

        classifyAdapter = new ClassifyAdapter(this);
        //添加竖直方向的分隔线
        classifyRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Vertical spacing of 12 between category rows comes from VerticListItemDecoration.
        classifyRecycler.addItemDecoration(new VerticListItemDecoration(this, 12));
        classifyRecycler.setAdapter(classifyAdapter);
        //点击事件回调
        classifyAdapter.setOnItemClickListener(new ClassifyItemListener(this));
    }

    /**
     * 初始化 Unlock manager
     */
    private void initUnlockManager() {
        // Premium users get no unlock manager at all, so unlockManager stays null for them.
        if (PremiumUtils.isPremium()) return;
        unlockManager = UnlockManager.getInstance();
        unlockManager.attach(this);
        // The callback holds the activity weakly because the unlock manager is a singleton that
        // can outlive this screen.
        unlockCallback = new UnlockCallback(this);
        unlockManager.addListener(0, unlockCallback);
        unlockManager.init();
    }

    /***
     * 初始化控件
     */
    private void initViews() {

        initClassifyView();

        //ui控件
        rewardAdContainer = (FrameLayout) findViewById(R.id.fl_reward_ad);
        loadingContainer = (FrameLayout) findViewById(R.id.fl_loading);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        floatingButton = (YFloatingButton) findViewById(R.id.yfb);
        final ImageView iv_Lucky_box = (ImageView) findViewById(R.id.lucky_boxy);

        applyButton = (RelativeLayout) findViewById(R.id.aplay);
        unlockButton = (RelativeLayout) findViewById(R.id.btn_unlock);

        unlockButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);

        findViewById(R.id.share).setOnClickListener(this);

        progressDisplay = (RelativeLayout) findViewById(R.id.progress_display);
        progressBar = (ProgressBar) findViewById(R.id.proress);
        progressText = (TextView) findViewById(R.id.proresstext);
        bannerIcon = (ImageView) findViewById(R.id.bannericon);
        iv_Lucky_box.setOnClickListener(this);
        surfaceContainer = (SufaceContainer) findViewById(R.id.frame_surfaceview);
        typeImage = (CircleImageView)findViewById(R.id.type_image);
        redDot = (ImageView) findViewById(R.id.iv_red_dot);
        moreButton = (TextView) findViewById(R.id.btn_more);
        loadingLayout = (RelativeLayout) findViewById(R.id.wallpaper_loging);

        // This preference is written by RemoteConfigListener after a fetch, so a changed
        // hide_more_button value takes effect on the next creation of the screen.
        if (SpUtils.getBoolean(BpApplication.getInstance(),
                "sp_key_hide_more_button", false)) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
            //初始化 more 按钮
            findViewById(R.id.getmore).setOnClickListener(this);
        }

        linearContainer = (ViewGroup) findViewById(R.id.rl_linear);

        //加载广告
        loadBannerAd();

        //初始化动画
        alphaAnimation = new AlphaAnimation(0f, 1f);

        // Glide loads the type icon with a circular crop into the CircleImageView.
        Glide.with(this)
                .load(R.drawable.icon_type)
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                .into(typeImage);
        //更新ui
        updateUi();

        //请求分类数据
        if (!fromLauncher) requestClassifyData();

        // The success view, tick view and success text are only looked up here; no other method in
        // this class uses them.
        successView = findViewById(R.id.rl_success);
        tickView = (TickView) findViewById(R.id.tick_view_accent);
        successText = (TextView) findViewById(R.id.tv_apply_success_long);

        faqButton = (ImageView) findViewById(R.id.faq);
        faqButton.setOnClickListener(this);
    }

    private void loadBannerAd() {
        // The banner is sized by buildAdSize to the full screen width in dp and is placed in
        // linearContainer, whose visibility setMoreVisible controls.
        BannerAdHelper.load(this, buildAdSize(),
                getString(R.string.banner_ad_id), linearContainer,
                new BannerAdListener());
    }

    final void resumeWallpaperSetter() {
        try {
            // Exceptions from the setter's resume are logged instead of crashing onNewIntent.
            if (wallpaperSetter != null) {
                wallpaperSetter.resume();
            }
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }

    /**
     * Reacts to the unlock manager's loading and unlock results for listener slot 0, holding the
     * activity weakly.
     */
    private static class UnlockCallback implements UnlockListener {
        private final WeakReference<ActMainActivity> activityRef;

        public UnlockCallback(ActMainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override public void onLoadingFinish() {
            // Dialogs are touched only while the activity is alive, since dismissing or showing
            // them on a finishing or destroyed activity fails.
            if (activityRef != null && activityRef.get() != null && !activityRef.get()
                    .isFinishing() && !activityRef.get().isDestroyed()) {
                activityRef.get().dismissLoading();
            }
        }

        @Override public void onLoadingStart() {
            if (activityRef != null && activityRef.get() != null && !activityRef.get()
                    .isFinishing() && !activityRef.get().isDestroyed()) {
                activityRef.get().showLoadingDialog(activityRef.get());
            }
        }

        @Override public void onUnlockSuccess() {
            LogUtils.debug("unlockserver unlock success");
            if (activityRef != null && activityRef.get() != null) {
                // After a successful unlock, the lock overlay and unlock button give way to the
                // apply button.
                activityRef.get().rewardAdContainer.setVisibility(View.GONE);
                activityRef.get().applyButton.setVisibility(View.VISIBLE);
                activityRef.get().unlockButton.setVisibility(View.GONE);
                final WallpaperModel model = activityRef.get().getCurrentWallpaper();
                if (model != null && activityRef.get().wallpaperSetter != null) {
                    // isFirstUnLock marks the item as just unlocked; applyWallpaper clears it
                    // again on the first apply.
                    model.isFirstUnLock = true;
                    activityRef.get().wallpaperSetter.onUnlocked(model);
                    StatUtils.onEvent("LWP_MainPage", "Unlock_Click", model.pkgName, 1L);
                }
            }
        }

        @Override public void onUnlockClick(int i) {
            if (activityRef != null && activityRef.get() != null) {
                final WallpaperModel model = activityRef.get().getCurrentWallpaper();
                // The click is logged with the index the unlock manager passes and an empty
                // package name when no item is current.
                StatUtils.onEvent("LWP_MainPage", "Unlock_Click",
                        model != null ? model.pkgName : "",
                        i);
            }
        }

        @Override public void onAdClosed() {

        }

        @Override public void onAdShown() {

        }

        @Override public void onAdFailed() {

        }

        @Override public void onStateChanged(boolean status) {

        }
    }

    /**
     * Interstitial callbacks; holds the activity weakly because the ad can outlive it.
     */
    private static class InterstitialAdListener extends AdListener {
        private final WeakReference<Activity> activityRef;

        public InterstitialAdListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override public void onAdClicked() {
            super.onAdClicked();

            LogUtils.debug("ads --> onAdClicked");
        }

        @Override public void onAdClosed() {
            super.onAdClosed();
            LogUtils.debug("ads --> onAdClosed");
            // The success step and the reload happen only for this activity and only while the app
            // is in the foreground; in the background the completion is skipped.
            if (activityRef != null && activityRef.get() != null && activityRef.get() instanceof ActMainActivity) {
                if (!AppStateUtils.isBackground()) {// 前台
                    ActMainActivity activity = (ActMainActivity) activityRef.get();
                    // A fresh ad is loaded into interstitialAd before the success step so the next
                    // apply can show one.
                    activity.initInterstitialAd();
                    activity.onWallpaperSet();
                } else {
                    LogUtils.warn("ads --> activity is not forground return");
                }
            }
        }

        @Override public void onAdFailedToLoad(int errorCode) {
            // Code to be executed when an ad request fails.
            super.onAdFailedToLoad(errorCode);
            LogUtils.debug("ads --> onAdFailedToLoad：" + errorCode);
        }

        @Override public void onAdImpression() {
            // Code to be executed when an impression is recorded for an ad.
            super.onAdImpression();
        }

        @Override public void onAdLeftApplication() {
            // Code to be executed when the user has left the app.
            super.onAdLeftApplication();
        }

        @Override public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
            super.onAdLoaded();
            LogUtils.debug("ads --> onAdLoaded");
        }

        @Override public void onAdOpened() {
            // Code to be executed when the ad is displayed.
            super.onAdOpened();
            LogUtils.debug("ads --> onAdOpened");
        }
    }

    /**
     * Banner ad events are accepted and ignored.
     */
    private static class BannerAdListener implements BannerAdHelper.Callback {
        @Override public void onAdClicked() {

        }

        @Override public void onAdFailed() {

        }

        @Override public void onAdLoaded() {

        }
    }

    private void initInterstitialAd() {

        LogUtils.debug(
                "ads --> id = " + getString(R.string.Interstitial_ad_apply_id));
        // The helper's result replaces interstitialAd each time; showInterstitialOrComplete checks
        // isLoaded before showing it.
        interstitialAd = InterstitialAdHelper.load(
                getApplicationContext(), getString(R.string.Interstitial_ad_apply_id),
                new InterstitialAdListener(this));
    }

    /** 首页使用到是接口数据 */
    private void loadRemoteData() {
        // Gated by AppUtils.isExpired on lastRequestTime with a 300000 ms (five-minute) window.
        // The time is stamped before the request goes out, so a failed request also counts for the
        // window.
        if (!AppUtils.isExpired(lastRequestTime, 300000L)) return;
        lastRequestTime = System.currentTimeMillis();
        // Only the recommendations in the home data are used, by HomeDataCallback.
        final BaseRequest request = new HomeDataRequest();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", getString(R.string.default_type_code));
        params.put("pkgName", getPackageName());
        request.setParams(params);
        request.execute(new HomeDataCallback(this));
    }

    final void resetLoadingState() {
        // Called when a drag really starts or a download fails: the live preview, progress, lock
        // and loading overlays, corner icon and floating button are all hidden until the next
        // selection shows what applies.
        dynamicMode = false;
        dynamicShowing = false;
        setSurfaceVisible(false);
        progressDisplay.setVisibility(View.GONE);
        rewardAdContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        bannerIcon.setVisibility(View.GONE);
        floatingButton.hide();
        updateUi();
    }

    final void onWallpaperSelected() {
        // Every snap shows the floating button that resetLoadingState hid.
        floatingButton.show();
        // A snap caused by the first-launch nudge is consumed here. If it landed on item 1, the
        // banner scrolls back to item 0 after 300 ms, and that snap is then handled as a normal
        // selection.
        if (skipNextSelect) {
            skipNextSelect = false;
            if (currentIndex == 1) {
                uiHandler.postDelayed(new SelectDelayRunnable(this), 300);
            }
            return;
        }
        // There is no bounds check here; the snap helper reports adapter positions of the current
        // list.
        final WallpaperModel model = wallpapers.get(currentIndex);
        LogUtils.debug("WallpaperManager : " + model.id + "::" + model.unLock);
        LogUtils.debug("WallpaperSelect : index = " + currentIndex + " wallpapertype = " + model.wallpaperType);
        LogUtils.info("wallpaper pkgname = " + model.pkgName);
        if (model.wallpaperType == 1) {
            //动态壁纸
            LogUtils.debug("WallpaperSelect : show dynamic ");
            dynamicMode = true;
            // The scene folder is the task's dirPath plus "lwp" and a trailing separator;
            // onPathReplaced compares the engine's reported path to this exact string.
            currentPath = model.task.dirPath + File.separator + "lwp" + File.separator;
            // Coming back to the same index whose scene the engine already shows needs no reload,
            // so the surface is shown at once.
            if (lastIndex == currentIndex && currentPath.equals(currentShowPath)) {
                //只切换选中效果
                LogUtils.debug("WallpaperSelect : show dynamic 1");
                updateUnlockState(model);
                dynamicShowing = true;
                setSurfaceVisible(true);
            } else {
                LogUtils.debug("WallpaperSelect : show dynamic 2");
                // Otherwise the engine view is made visible with the loading overlay over it, and
                // the task's start leads to DownloadTaskListener, then prepareDynamicWallpaper,
                // then the scene broadcast.
                getCocos2dxGlSurfaceView().setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.VISIBLE);
                model.task.start();
            }
        } else {
            updateUnlockState(model);
        }
    }

    private void openFeedback(){
        StatUtils.onEvent("LWP_MainPage", "Help_Click", null, 0L);
        startActivity(new Intent(this, FeedBackActivity.class));
        overridePendingTransition(
                org.cocos2dx.lib.R.anim.activity_right_in,
                org.cocos2dx.lib.R.anim.activity_out_none);
    }

    /** 注册recv */
    private void registerLoadReceiver() {
        // The receiver instance is reused if one exists, and onDestroy unregisters it.
        if (loadSceneReceiver == null) {
            loadSceneReceiver = new LoadSceneReceiver(this);
        }
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("load_sence");
        registerReceiver(loadSceneReceiver, mIntentFilter);
    }

    /***
     * 初始化recyclerview
     */
    public void initBannerView() {
        bannerRecycler = (RecyclerView) findViewById(R.id.rv_banner);
        bannerLayoutManager = new
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The adapter shares the wallpapers list itself, so onLoadWallpapers changes that list in
        // place and only calls notifyDataSetChanged.
        bannerAdapter = new ResPreAdapter(this, wallpapers);
        BannerDecoration bannerDecoration = new BannerDecoration(9);
        bannerRecycler.setLayoutManager(bannerLayoutManager);
        bannerRecycler.setAdapter(bannerAdapter);
        bannerRecycler.addItemDecoration(bannerDecoration);

        SnapHelper pagerSnapHelper = new PageSnapHelper();
        // BannerSnapListener turns each settled snap into currentIndex updates and
        // onWallpaperSelected.
        pagerSnapHelper.setListener(new BannerSnapListener(this));
        pagerSnapHelper.attachToRecyclerView(bannerRecycler);
    }

    public final View getWallpaperView() {
        return findViewById(R.id.view_wallpaler);
    }

    private boolean pendingDelayedLoad;
    /**
     * 加载动态壁纸
     */
    final void prepareDynamicWallpaper(String pkgName) {
        // The first load after onLoadWallpapers is put off by 1000 ms: the flag is cleared and
        // this method posts itself again, and that second call goes on to the real load.
        if (pendingDelayedLoad) {
            pendingDelayedLoad = false;
            bannerRecycler.postDelayed(new DelayedLoadRunnable(this, pkgName), 1000);
            return;
        }
        // INVISIBLE keeps the surface's layout while the scene is swapped; ReplaceEndRunnable
        // makes it visible when the engine reports the new path.
        surfaceContainer.setVisibility(View.INVISIBLE);
        // The scene is replaced on a pool thread, and SceneLoadRunnable reads currentPath when it
        // runs, so a newer selection made in between wins.
        ThreadPoolUtils.getExecutor().execute(new SceneLoadRunnable(this, pkgName));
    }

    private void setSurfaceVisible(boolean b) {
        if (b) {
            surfaceContainer.setVisibility(View.VISIBLE);
        } else {
            surfaceContainer.setVisibility(View.GONE);
        }
    }

    private void setMoreVisible(boolean b) {
        if (b) {
            // Premium users never see the banner ad container.
            if (PremiumUtils.isPremium()) return;
            linearContainer.setVisibility(View.VISIBLE);
        } else {
            linearContainer.setVisibility(View.GONE);
        }
    }

    private int findPositionByPkg(String pkgName) {
        int index = 0;
        // Returns the first item whose package equals pkgName; a null or unmatched name gives 0.
        // When useLastPosition is set, the result is always 0.
        for (int i = 0; i < wallpapers.size(); i++) {
            String pkg = wallpapers.get(i).pkgName;
            if (pkg != null && pkg.equals(pkgName)) {
                index = i;
                break;
            }
        }
        return useLastPosition ? 0 : index;
    }

    /**
     * Last scene folder the engine reported as loaded; onWallpaperSelected uses it to skip
     * reloading the same scene.
     */
    String currentShowPath;

    @Override public void onEngineInitialized() {

    }

    /** 动态壁纸场景替换完成时调用 */
    public void onPathReplaced(String path) {
        //加载完成
        currentShowPath = path;
        // currentShowPath is updated for every report, but the preview is shown only when live
        // preview is on and the path matches the one the current selection asked for, so a late
        // report for an item scrolled away is not displayed.
        LogUtils.info("onReplaceEnd: currentshowpath = " + currentShowPath);
        LogUtils.info("onReplaceEnd: currentPath = " + currentPath);
        if (dynamicMode && path.equals(currentPath)) {
            runOnUiThread(new ReplaceEndRunnable(this));
        }
    }

    private void updateUnlockState(final WallpaperModel model) {
        //检测解锁情况
        final int level = AppUtils.getLockLevel(model);
        LogUtils.debug("view level = " + level);
        switch (PremiumUtils.isPremium() ? 0 : level) {
            case 0:
                rewardAdContainer.setVisibility(View.GONE);
                // At level 0 the apply button and the banner ad appear only for items of type 0;
                // other types hide the ad. Levels other than 0, 1 and 2 leave the views unchanged.
                if (model.type == 0) {
                    applyButton.setVisibility(View.VISIBLE);
                    setMoreVisible(true);
                } else {
                    setMoreVisible(false);
                }
                unlockButton.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                // Levels 1 and 2 both show the lock overlay and unlock button in place of apply.
                rewardAdContainer.setVisibility(View.VISIBLE);
                applyButton.setVisibility(View.GONE);
                unlockButton.setVisibility(View.VISIBLE);
                setMoreVisible(false);
                break;
        }
    }

    /***
     * 加载壁纸数据
     *
     */
    final void onLoadWallpapers(List<WallpaperModel> model, boolean isRemote) {
        LogUtils.debug("ActMainActivity onLoadWallpaperData start!!!");
        // After onDestroy, downloadTasks is null, so a late result is dropped.
        if (wallpapers == null || downloadTasks == null) {
            return;
        }
        // A server list replaces the current one; the bundled list is appended to whatever is
        // already there.
        if (isRemote) {
            wallpapers.clear();

            downloadTasks.clear();
        }
        // Task ids continue from the current size: with 3 items already loaded, the item at i = 2
        // of the new list gets id 5. A server list always starts from 0 because the list was just
        // cleared.
        int taskId = wallpapers.size();
        //存储所有的下载任务
        for (int i = 0; i < model.size(); i++) {
            try {
                WallpaperModel remote = model.get(i);
                //定义启动壁纸为 type = 2; 必须放置最后一个
                if (remote.wallpaperType == 2) remote.type = 2;
                // Only live wallpapers get a download task; each task reports progress to a
                // DownloadTaskListener bound to its own model.
                if (remote.wallpaperType == 1) {
                    //动态壁纸：初始化下载任务
                    remote.task = new DynamicWallpaperTask(taskId + i, remote);
                    remote.task.listener = new DownloadTaskListener(this, remote);
                    // Tasks already done are left out of downloadTasks, so onDestroy does not
                    // release them.
                    if (remote.task.status != DynamicWallpaperTask.STATUS_DONE) {
                        if (downloadTasks != null) {
                            downloadTasks.add(remote.task);
                        }
                    }
                }
                // A failure while building one item is logged and only that item is skipped.
                wallpapers.add(remote);
            } catch (Exception e) {
                LogUtils.error(e);
            }
        }

        // For the bundled list, every entry with wallpaperType 2 is removed and only the last one
        // found is re-added at the end, and the ordered list is written as JSON to the wallpapers
        // folder under rootPath.
        if (!isRemote) {
            Iterator<WallpaperModel> itr = wallpapers.iterator();
            WallpaperModel startWallpaper = null;
            while (itr.hasNext()) {
                WallpaperModel temp = itr.next();
                if (temp.wallpaperType == 2) {
                    itr.remove();
                    startWallpaper = temp;
                }
            }
            if (startWallpaper != null) {
                //启动壁纸处于最后一位
                wallpapers.add(startWallpaper);
            }
            //缓存数据到本地
            cachedWallpapers.clear();
            Gson gson = new Gson();
            Type type = new WallpaperListType(this).getType();
            String cacheStr = gson.toJson(wallpapers, type);
            AppUtils.writeToFile(cacheStr,
                    BpApplication.rootPath + File.separator + "wallpapers" + File.separator + "local_data_json.txt");
        }

        // Only a server list with two or more items allows the first-launch nudge.
        if (wallpapers.size() >= 2 && isRemote) {
            hasMultipleWallpapers = true;
        } else {
            hasMultipleWallpapers = false;
        }
        try {
            bannerAdapter.notifyDataSetChanged();
            if (isRemote) {
                // The start index comes from the intent jump, then the last paused position, else
                // 0; the touch listener is attached only once the server list has arrived.
                currentIndex = findStartIndex();
                bannerRecycler.scrollToPosition(currentIndex);

                bannerRecycler.setOnTouchListener(new BannerTouchListener(this));

            }
            // Added only on the first launch while on item 0; FirstDrawListener removes itself
            // after one run.
            if (firstStart && currentIndex == 0 && hasMultipleWallpapers) {
                //是否首次启动
                drawListener = new FirstDrawListener(this);
                bannerRecycler.getViewTreeObserver().addOnDrawListener(drawListener);
            }

            // A live wallpaper at the start index starts its download at once, with
            // pendingDelayedLoad making the first scene load wait 1000 ms.
            if (wallpapers != null && wallpapers.size() > currentIndex && wallpapers.get(currentIndex).wallpaperType == 1) {
                pendingDelayedLoad = true;
                loadingContainer.setVisibility(View.VISIBLE);
                currentPath = wallpapers.get(currentIndex).task.dirPath + File.separator + "lwp" + File.separator;
                wallpapers.get(currentIndex).task.start();
            }
            // When the list is empty, these get calls throw and the catch below logs it.
            if (wallpapers.get(currentIndex).wallpaperType == 0){
                progressDisplay.setVisibility(View.GONE);
                updateUnlockState(wallpapers.get(currentIndex));
            }

            // Items of type 0 get the corner badge and a lock text that depends on whether they
            // are static or live.
            if (wallpapers.get(currentIndex).type == 0) {
                if (wallpapers.get(currentIndex).wallpaperType == 0) {
                    bannerIcon.setImageDrawable(getResources().getDrawable(R.drawable.bpic_app_picicon));
                    lockText.setText(R.string.video_to_unlock_wallpaper);
                } else {
                    bannerIcon.setImageDrawable(getResources().getDrawable(R.drawable.bpic_app_move_picicon));
                    lockText.setText(R.string.video_to_unlock_live_wallpaper);
                }
                bannerIcon.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            LogUtils.error(e);
        }
        LogUtils.debug("ActMainActivity onLoadWallpaperData end!!!");
    }

    public void onDataEmpty() {

    }

    /** 加载more */
    private void openMoreApps(int from) {
        StatUtils.onEvent("LWP_MainPage", "More_Click", null, from);
        Intent intent =
                new Intent(this, MoreAppActivity.class);
        Bundle bundle = new Bundle();
        // The launcher flag is passed on so the more-apps screen knows how this one was opened.
        bundle.putBoolean("fromLauncher", fromLauncher);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(
                org.cocos2dx.lib.R.anim.activity_right_in,
                org.cocos2dx.lib.R.anim.activity_out_none);
    }


    final void onIdle() {

    }

    private void handleIntent(Intent intent) {
        // Push data is read first, so a param_name extra in the same intent overrides a push
        // package name. paramName is kept from an earlier intent when the new one has neither.
        handlePushIntent(intent);
        android.os.Bundle bundle = intent.getExtras();
        // 跳转参数
        if (bundle != null && bundle.containsKey("param_name")) {
            paramName = bundle.getString("param_name", "");
        }
        if (bundle != null && bundle.containsKey("fcm_wallpaper")) {
            if (bundle.getBoolean("fcm_wallpaper")) {
                StatUtils.onEvent("Firebase_msg",
                        "fcm_wallpaper_click", paramName, 0L);
            }
        }
        // 处理 launcher参数
        if (bundle != null && bundle.containsKey("fromLauncher")) {
            fromLauncher = bundle.getBoolean("fromLauncher", false);
        }
        // The last position is restored only within 600000 ms of the last pause. Example: paused 9
        // minutes ago, it is restored; paused 11 minutes ago, lastPosition keeps its current
        // value.
        long destroyTime = SpUtils.getLong(this,
                "wallpaper_list_destroy_time", 0L);
        if (System.currentTimeMillis() - destroyTime < 600000) {
            lastPosition = SpUtils.getString(this, "wallpaper_list_last_position",
                    "");
        }

        // The jump to the requested wallpaper waits 1000 ms and only applies when not opened from
        // the launcher.
        if (!fromLauncher) {
            uiHandler.postDelayed(new IntentDelayRunnable(this), 1000);
        }
    }

    private void showLoadingDialog(Context context) {
        // The dialog is indeterminate and cancellable, but outside touches are ignored and back is
        // handled by LoadingKeyListener, so the dialog field is nulled through dismissLoading.
        loadingDialog = ProgressDialog.show(context, "", context.getResources()
                .getString(R.string.loading_video), true, true);
        loadingDialog.setOnKeyListener(new LoadingKeyListener(this));
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    //设置壁纸
    public void applyWallpaper(WallpaperModel model) {

        if (model != null) {
            Log.i("setWallpaper  : ", model.guidePath+":"+model.resPath);
            // The just-unlocked mark is cleared on the first apply attempt.
            if (model.isFirstUnLock) {
                model.isFirstUnLock = false;
            }
            // An item with neither a guide path nor a resource path has nothing to apply and is
            // skipped without any message.
            if (TextUtils.isEmpty(model.guidePath) && TextUtils.isEmpty(model.resPath)) {
                return;
            }
            StatUtils.onEvent("LWP_MainPage", "Apply_Click", model.pkgName, currentIndex);
            wallpaperType = model.wallpaperType;
            if (wallpaperType == 1) {
                // A live wallpaper can be applied only once its files are ready and its preview
                // surface is showing; otherwise a toast asks the user to wait.
                if (!model.hasReady() || surfaceContainer.getVisibility() != View.VISIBLE) {
                    Toast.makeText(this, R.string.tip_live_wallpaper_loading, Toast.LENGTH_SHORT).show();
                    return;
                }

                // wallpaperPath and setterPackage are kept for onActivityResult, which checks and
                // saves them after the system picker returns.
                wallpaperPath = currentPath;
                setterPackage = LiveWallpaperUtils.getWallpaperPackage(this);
                final String lastWallpaperPath = WallpaperStore.getInstance(this).getWallpaperPath(false);
                // If the same scene is already the active wallpaper from the same setter package,
                // the picker is skipped and the success path runs directly.
                if (LiveWallpaperUtils.isWallpaperSet(this, setterPackage) && TextUtils.equals(lastWallpaperPath, wallpaperPath)) {
                    showInterstitialOrComplete();
                } else {
                    LiveWallpaperUtils.setLiveWallpaper(this, currentPath, setterPackage);
                }
            } else {
                // Static images go through a separate screen with request code 100, whose result
                // onActivityResult handles.
                final Intent intent = new Intent(this, StaticWallpaperSetActivity.class);
                intent.putExtra("img_url", model.guidePath);
                intent.putExtra("fromLauncher", fromLauncher);
                startActivityForResult(intent, 100);
            }
        }
    }

    private void showRecommDialog(final RecommdModel recomdModel, Bitmap first, Bitmap second) {
        // Marked before showing so a second back press is swallowed while the dialog is up.
        recommShowing = true;
        LogUtils.debug("recomm showing");
        exitDialog = new ExitRecomDialog(new ExitRecomListener(this, recomdModel));
        exitDialog.showPopWindow(this, getWallpaperView(),
                recomdModel, first, second);
    }

    final long getRecommendInterval() {
        //三天
        return 3 * 24 * 60 * 60 * 1000L;
    }

    @Override public <T> com.uber.autodispose.AutoDisposeConverter<T> bindAutoDispose() {
        return RxLifecycleUtils.bindLifecycle(this);
    }

    @Override protected int getCocos2dxEditTextId() {
        return 0;
    }

    @Override protected int getCocos2dxGLSurfaceViewId() {
        // The engine draws into the view with this id.
        return R.id.surface;
    }

    @Override public Context getContext() {
        return this;
    }

    @Override protected int getLayoutId() {
        return R.layout.w_activity_main_noemoji;
    }

    /**
     * The view callbacks are empty, so a usage report's result has no visible effect.
     */
    @Override public void hideLoading() {

    }

    @Override public void onError(ApiException apiException) {

    }

    @Override public void onSuccess(Object model) {

    }

    @Override public void showMessage(String s) {

    }

    //Push 事件处理
    private void handlePushIntent(Intent intent) {
        // Push type 0 means the intent carries no push. Type 103 supplies a JSON object whose
        // "pkgName" becomes the jump target; any other type is passed to PushUtils.
        int pushType = PushUtils.getPushType(intent);
        if (pushType == 0) return;
        if (pushType == 103) {
            String params = PushUtils.getPushParams(intent);
            if (!TextUtils.isEmpty(params)) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    paramName = jsonObject.optString("pkgName", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            PushUtils.handlePush(this, intent);
        }
    }

    /** Base of the nested helpers below: none outlives the activity by more than a request or a posted delay. */
    private static class Ref {
        /**
         * A plain, strong reference to the activity.
         */
        final ActMainActivity a;

        Ref(ActMainActivity a) {
            this.a = a;
        }

        /** The request callbacks' failure: logged. */
        public void onFailure(Exception e) {
            LogUtils.error(e);
        }

        /**
         * A null or malformed JSON string gives null, so callers test for null instead of
         * catching.
         */
        static <T> T parse(String json, Type type) {
            try {
                return new Gson().fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private static class PopMarkListener extends Ref implements com.bp.listener.PopMarkListener {
        PopMarkListener(ActMainActivity a) { super(a); }

        @Override public void onPopShow() {
            // Kept in step with the window so showPopMarkWindow can refuse a second one.
            a.popupShown = true;
        }

        @Override public void onPopDismiss() {
            a.popupShown = false;
        }
    }

    /**
     * A TypeToken subclass captures the List<WallpaperModel> generic type for Gson. Its
     * constructor ignores the activity it is given.
     */
    private static class WallpaperListType extends TypeToken<List<WallpaperModel>> {
        WallpaperListType(ActMainActivity a) {
        }
    }

    /** Reports a download only while its wallpaper is the one on screen. */
    private static class DownloadTaskListener extends Ref implements DynamicWallpaperTask.Listener {
        private final WallpaperModel model;

        DownloadTaskListener(ActMainActivity a, WallpaperModel model) {
            super(a);
            this.model = model;
        }

        @Override public void onProgress(int percent) {
            // Models are compared by identity, so callbacks from tasks of items the user scrolled
            // away from are ignored; a background download just continues without touching the
            // shared overlays.
            if (a.getCurrentWallpaper() != model) return;
            a.progressDisplay.setVisibility(View.VISIBLE);
            a.progressBar.setProgress(percent);
            a.progressText.setText(percent + "%");
        }

        @Override public void onFinished() {
            if (a.getCurrentWallpaper() != model) return;
            a.progressDisplay.setVisibility(View.GONE);
            // A finished download moves straight on to loading its scene.
            a.prepareDynamicWallpaper(model.pkgName);
        }

        @Override public void onFailed() {
            if (a.getCurrentWallpaper() != model) return;
            // A failed download hides the live preview and all overlays before the toast.
            a.resetLoadingState();
            ToastUtils.showShort(R.string.main_load_failed);
        }
    }

    /** First launch: nudges the banner half an item once, so the user sees that it scrolls. */
    private static class FirstDrawListener extends Ref implements ViewTreeObserver.OnDrawListener, Runnable {
        private boolean posted;

        FirstDrawListener(ActMainActivity a) { super(a); }

        @Override public void onDraw() {
            // The posted flag makes the nudge happen once even though onDraw fires on every frame.
            if (posted) return;
            posted = true;
            // A draw listener can't be removed while drawing.
            a.bannerRecycler.post(this);
        }

        @Override public void run() {
            a.bannerRecycler.getViewTreeObserver().removeOnDrawListener(this);
            // The flag is set before scrolling so that the snap this scroll causes is consumed in
            // onWallpaperSelected.
            a.skipNextSelect = true;
            // Scrolling by half an item makes the snap helper settle on one side. Example: with
            // bannerCenterOffset 404, the banner moves 404 px and snaps.
            a.bannerRecycler.smoothScrollBy(a.bannerCenterOffset, 0);
        }
    }

    /** Once a drag really starts, the scene and its overlays hide until a wallpaper is selected. */
    private static class BannerTouchListener extends Ref implements View.OnTouchListener {
        BannerTouchListener(ActMainActivity a) { super(a); }

        @Override public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            // Only a move while the recycler is really dragging counts, so a tap does not hide the
            // preview.
            if (action == MotionEvent.ACTION_MOVE && !a.isFloatingHidden
                    && a.bannerRecycler.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                a.isFloatingHidden = true;
                a.resetLoadingState();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                a.isFloatingHidden = false;
            }
            // The event is not consumed, so the recycler still scrolls.
            return false;
        }
    }

    /** Scrolls to the wallpaper the intent asked for. */
    private static class IntentDelayRunnable extends Ref implements Runnable {
        IntentDelayRunnable(ActMainActivity a) { super(a); }

        @Override public void run() {
            int index = a.findStartIndex();
            // Scrolls only to a real target: index 0 (the no-match result) and the item already
            // shown are ignored.
            if (a.bannerRecycler != null && index > 0 && index != a.currentIndex) a.bannerRecycler.smoothScrollToPosition(index);
        }
    }

    private static class LoadingKeyListener extends Ref implements DialogInterface.OnKeyListener {
        LoadingKeyListener(ActMainActivity a) { super(a); }

        @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the back key's release is consumed; every other key goes to the dialog as
            // usual.
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) return false;
            a.dismissLoading();
            return true;
        }
    }

    private static class ExitRecomListener extends Ref implements ExitRecomDialog.Listener {
        private final RecommdModel model;

        ExitRecomListener(ActMainActivity a, RecommdModel model) {
            super(a);
            this.model = model;
        }

        @Override public void onExit() {
            a.finish();
        }

        @Override public void onGo() {
            // "Go" opens the store page of the recommended package.
            AppUtils.goToMarket(a, model.pkgName);
        }

        @Override public void onDismiss() {
            a.recommShowing = false;
            // HomeDataCallback leaves the recommendation out for getRecommendInterval() after this.
            SpUtils.putLong(a, "recomm_show_time", System.currentTimeMillis());
        }
    }

    private static class WallpaperSetListener extends Ref implements WallpaperSetManager.Listener {
        WallpaperSetListener(ActMainActivity a) { super(a); }

        @Override public void onUnlocked(WallpaperModel model) {
            // The lock views change only if the unlocked item is the one on screen, but the
            // adapter is refreshed in any case so the banner items update.
            if (model == a.getCurrentWallpaper()) a.updateUnlockState(model);
            a.bannerAdapter.notifyDataSetChanged();
        }
    }

    /** Once the content is laid out: builds the banner, loads the bundled list, then asks the server. */
    private static class BannerInitRunnable extends Ref implements Runnable {
        BannerInitRunnable(ActMainActivity a) { super(a); }

        @Override public void run() {
            // Running as a post on contentLayout means layout has happened, so these sizes are
            // real and not 0.
            a.contentWidth = a.contentLayout.getWidth();
            a.contentHeight = a.contentLayout.getHeight();
            // initBannerView must come before setupBannerLayout, which pads bannerRecycler.
            a.initBannerView();
            a.setupBannerLayout();
            // The bundled list shows at once, and requestWallpaperData then replaces it with the
            // server list.
            List<WallpaperModel> list = parse(AppUtils.readAsset(a, "wallpapers.json"), new WallpaperListType(a).getType());
            if (list != null) a.onLoadWallpapers(list, false);
            a.requestWallpaperData();
        }
    }

    private static class StartDelayRunnable extends Ref implements Runnable {
        StartDelayRunnable(ActMainActivity a) { super(a); }

        @Override public void run() {
            // The pop window checks its own guards, so it may still stay hidden.
            a.showPopMarkWindow();
        }
    }

    private static class RemoteConfigListener extends Ref implements OnCompleteListener<Boolean> {
        private final FirebaseRemoteConfig config;

        RemoteConfigListener(ActMainActivity a, FirebaseRemoteConfig config) {
            super(a);
            this.config = config;
        }

        @Override public void onComplete(Task<Boolean> task) {
            // A failed fetch leaves every setting as it was.
            if (!task.isSuccessful()) return;
            SpUtils.putBoolean(a, "sp_key_hide_more_button", config.getBoolean("hide_more_button"));
            a.showPopMark = config.getBoolean("show_pop_mark");
            UserConfigManager.getInstance().setUnlockAll(config.getBoolean("unlock_all"));
        }
    }

    private static class WallpaperDataCallback extends Ref implements Callback<String> {
        WallpaperDataCallback(ActMainActivity a) { super(a); }

        @Override public void onSuccess(String result) {
            List<WallpaperModel> list = parse(result, new WallpaperListType(a).getType());
            if (list != null && !list.isEmpty()) {
                a.onLoadWallpapers(list, true);
            } else {
                a.onDataEmpty();
            }
        }
    }

    /** Categories: when there are any, the type image (with its red dot) opens the panel. */
    private static class UpdateUiRunnable extends Ref implements Runnable, View.OnClickListener {
        UpdateUiRunnable(ActMainActivity a) { super(a); }

        @Override public void run() {
            // The adapter is refreshed first; the type image and red dot appear only when there is
            // at least one category.
            a.classifyAdapter.setData(a.classifies);
            int visibility = a.classifies.isEmpty() ? View.GONE : View.VISIBLE;
            a.redDot.setVisibility(visibility);
            a.typeImage.setVisibility(visibility);
            // The same runnable acts as the type image's click listener and opens the category
            // panel.
            a.typeImage.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            a.moreContainer.open();
        }
    }

    private static class ClassifyDataCallback extends Ref implements Callback<String> {
        ClassifyDataCallback(ActMainActivity a) { super(a); }

        @Override public void onSuccess(String result) {
            List<ClassifyModel> list = parse(result, new TypeToken<List<ClassifyModel>>() {}.getType());
            // An unreadable result keeps the current categories.
            if (list == null) return;
            a.classifies.clear();
            a.classifies.addAll(list);
            a.updateUi();
        }
    }

    private static class ApplyReportCallback extends Ref implements Callback<String> {
        private final IBaseView view;

        ApplyReportCallback(ActMainActivity a, IBaseView view) {
            super(a);
            this.view = view;
        }

        @Override public void onSuccess(String result) {
            // Results are passed to the view given at construction, which onWallpaperSet sets to
            // this activity.
            view.onSuccess(result);
        }

        @Override public void onFailure(Exception e) {
            view.onError(new ApiException(e));
        }
    }

    /** Panel open/close; a tap on the dimmed background closes the panel. */
    private static class MoreContainerListener extends Ref implements MoreContainer.Listener, View.OnClickListener {
        MoreContainerListener(ActMainActivity a) { super(a); }

        @Override public void onOpen() {
            a.moreOpen = true;
            a.blackBackground.setVisibility(View.VISIBLE);
            a.blackBackground.startAnimation(AnimationUtils.loadAnimation(a, R.anim.bg_in));
            // Tapping the dimmed background asks the container to close.
            a.blackBackground.setOnClickListener(this);
        }

        @Override public void onClose() {
            a.hideMorePanel();
        }

        @Override public void onClick(View v) {
            a.moreContainer.close();
        }
    }

    /** This app's own category just closes the panel; another one opens its store page first. */
    private static class ClassifyItemListener extends Ref implements ClassifyAdapter.OnItemClickListener {
        ClassifyItemListener(ActMainActivity a) { super(a); }

        @Override public void onItemClick(int position, ClassifyModel model) {
            // A category of another package opens its store page first; either way the panel then
            // closes.
            if (!TextUtils.equals(model.pkgName, a.getPackageName())) AppUtils.goToMarket(a, model.pkgName);
            a.hideMorePanel();
        }
    }

    /** Recommendations for the exit dialog, then the first one's two previews, fetched on a worker. */
    private static class HomeDataCallback extends Ref implements Callback<String>, Runnable {
        HomeDataCallback(ActMainActivity a) { super(a); }

        @Override public void onSuccess(String result) {
            // Recommendations are skipped within getRecommendInterval of the last dismissal; with
            // no stored time, 0 is used.
            if (!AppUtils.isExpired(SpUtils.getLong(a, "recomm_show_time", 0L), a.getRecommendInterval())) return;
            try {
                a.recommendList = parse(new JSONObject(result).getJSONArray("recommend").toString(),
                        new TypeToken<List<RecommdModel>>() {}.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Bitmaps are fetched on a pool thread because Glide's submit().get() blocks.
            if (a.recommendList != null && !a.recommendList.isEmpty()) ThreadPoolUtils.getExecutor().execute(this);
        }

        @Override public void run() {
            RecommdModel model = a.recommendList.get(0);
            Context context = a.getApplicationContext();
            try {
                // If the first preview fails, the second is not tried; onBackPressed needs both
                // bitmaps before it shows the dialog.
                a.firstBitmap = Glide.with(context).asBitmap().load(model.preview1).submit().get();
                a.secondBitmap = Glide.with(context).asBitmap().load(model.preview2).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The first-launch nudge ended on the second item: back to the first. */
    private static class SelectDelayRunnable extends Ref implements Runnable {
        SelectDelayRunnable(ActMainActivity a) { super(a); }

        @Override public void run() {
            // Runs 300 ms after the nudge snapped to item 1, so the user ends on the first
            // wallpaper.
            a.bannerRecycler.smoothScrollToPosition(0);
        }
    }

    private static class LoadSceneReceiver extends BroadcastReceiver {
        private final ActMainActivity a;

        LoadSceneReceiver(ActMainActivity a) {
            this.a = a;
        }

        @Override public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("path");
            // Intents without a "path" extra are ignored.
            if (path != null) a.onPathReplaced(path);
        }
    }

    private static class BannerSnapListener extends Ref implements SnapHelper.Listener {
        BannerSnapListener(ActMainActivity a) { super(a); }

        @Override public void onSnapped(int position) {
            // The old index is saved before the update so onWallpaperSelected can tell a return to
            // the same item.
            a.lastIndex = a.currentIndex;
            a.currentIndex = position;
            a.onWallpaperSelected();
        }

        @Override public void onIdle() {
            a.onIdle();
        }
    }

    private static class DelayedLoadRunnable extends Ref implements Runnable {
        private final String pkgName;

        DelayedLoadRunnable(ActMainActivity a, String pkgName) {
            super(a);
            this.pkgName = pkgName;
        }

        @Override public void run() {
            // By now pendingDelayedLoad is false, so this call does the real load.
            a.prepareDynamicWallpaper(pkgName);
        }
    }

    /** On a worker: hands the current scene folder to the engine, which answers with "load_sence". */
    private static class SceneLoadRunnable extends Ref implements Runnable {
        private final String pkgName;

        SceneLoadRunnable(ActMainActivity a, String pkgName) {
            super(a);
            this.pkgName = pkgName;
        }

        @Override public void run() {
            LogUtils.debug("load scene " + pkgName + " : " + a.currentPath);
            // The engine replaces its scene with the folder in currentPath and then broadcasts
            // "load_sence" with that path.
            Cocos2dxHelper.replaceScene(a.currentPath);
        }
    }

    private static class ReplaceEndRunnable extends Ref implements Runnable {
        ReplaceEndRunnable(ActMainActivity a) { super(a); }

        @Override public void run() {
            // The scene for the current selection is ready: the loading overlay gives way to the
            // surface, and the lock state of the current item is applied.
            a.loadingContainer.setVisibility(View.GONE);
            a.setSurfaceVisible(true);
            a.dynamicShowing = true;
            a.updateUnlockState(a.getCurrentWallpaper());
        }
    }
}
