/*
 * Builds and feeds a scrolling launcher page that holds a search bar, a row of quick-launch app
 * slots, a weather card, memory and junk cleaning cards, and lists of stickers, icon packs,
 * wallpapers and apps fetched from a server. onViewCreated registers the icon and wallpaper
 * loaders, then initViews wires each section and makes the first refresh; onPageShow refreshes
 * again and starts a background scan. Server content flows from NotifyRequest through
 * NotifyRequestCallback into the bind methods, while weather flows LocationTask, LocationCallback,
 * WeatherTask, WeatherCallback, bindWeather. Static nested helpers each hold the fragment in a
 * field and work through its members. Two timestamps hold network and location refreshes to one
 * per hour unless forced or no wallpapers are held.
 */
package com.bp.launcher.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.activity.ActMainActivity;
import com.bp.clean.boostclean.BoostCleanActivity;
import com.bp.clean.helper.SizeFormatter;
import com.bp.clean.junkclean.JunkCleanActivity;
import com.bp.data.manager.AppDataManager;
import com.bp.data.remote.base.Callback;
import com.bp.core.helper.MemoryHelper;
import com.bp.core.helper.SettingsManager;
import com.bp.core.helper.TimeFormatHelper;
import com.bp.core.task.LocationTask;
import com.bp.core.task.WeatherTask;
import com.bp.emoji.EmojiActivity;
import com.bp.emoji.EmojiDetailActivity;
import com.bp.launcher.activity.IconsActivity;
import com.bp.launcher.activity.SearchActivity;
import com.bp.launcher.activity.ThemeListActivity;
import com.bp.launcher.adapter.NotifyGridAdapter;
import com.bp.launcher.adapter.NotifyListAdapter;
import com.bp.launcher.adapter.QuickAppAdapter;
import com.bp.launcher.adapter.WeatherAdapter;
import com.bp.launcher.model.App;
import com.bp.launcher.model.weather.Condition;
import com.bp.launcher.model.weather.Forecast;
import com.bp.launcher.model.weather.LocationModel;
import com.bp.launcher.model.weather.Weather;
import com.bp.launcher.widget.DividerHorizentol;
import com.bp.launcher.widget.DividerVerticalLeft;
import com.bp.launcher.widget.MyRecyclerView;
import com.bp.launcher.widget.NotifyGridItemDecoration;
import com.bp.loader.DataListener;
import com.bp.loader.MultiLoader;
import com.bp.model.APPCommModel;
import com.bp.model.EmojiType;
import com.bp.model.IconModel;
import com.bp.model.NotifyModel;
import com.bp.model.NotifyResModel;
import com.bp.model.QuicAppModle;
import com.bp.model.StickerPack;
import com.bp.model.WallpaperModel;
import com.bp.request.NotifyRequest;
import com.bp.util.AppUtils;
import com.bp.util.ClickUtils;
import com.bp.util.ImageLoader;
import com.bp.util.LogUtils;
import com.bp.util.NetworkUtils;
import com.bp.util.QuickAppManager;
import com.bp.util.ScreenUtils;
import com.bp.util.StatUtils;
import com.bp.util.ThreadPoolUtils;
import com.bp.widget.DonutProgress;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.launcher.theme.t211807545.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class NotifyFragmentNew extends PageFragment implements View.OnClickListener {

    public static String TAG = "NotifyFragmentNew";
    Activity activity;
    private View rootView;

    private View personalizationView;
    private NestedScrollView scrollView;
    RelativeLayout topAdContainer;
    private View cleanContainer;
    private View emojiContainer;
    private View appContainer;
    private MyRecyclerView forecastRecycler;
    private TextView junkProgressText;
    private TextView junkUnitText;
    private TextView boostProgressText;
    private RelativeLayout tempContainer;

    private DonutProgress boostDonut;
    private DonutProgress junkDonut;
    private TextView errorText;

    int scrollOffset;
    /**
     * Last vertical scroll offset of the page, written by NotifyScrollListener on every scroll
     * change.
     */
    int scrollY;
    ViewGroup weatherUpdateView;
    View wallpaperContainer;
    View iconContainer;
    private View weatherContentView;

    NotifyListAdapter emojiAdapter;
    RecyclerView wallpaperRecycler;
    RecyclerView appRecycler;
    NotifyListAdapter iconAdapter;
    NotifyGridAdapter wallpaperAdapter;
    RecyclerView iconRecycler;
    RecyclerView emojiRecycler;
    /**
     * The app picker opened from an empty quick-app slot; kept here so onPageHide and onDestroy
     * can dismiss it while it is still showing.
     */
    AlertDialog dialog;
    NotifyGridAdapter appAdapter;
    private TextView todayTempText;
    private TextView boostUnitText;
    /**
     * Backing lists for the four server sections; each bind method clears and refills its list in
     * place before passing it to the matching adapter or to a posted bind task.
     */
    List<NotifyResModel> wallpapers = new ArrayList<NotifyResModel>();
    List<NotifyResModel> icons = new ArrayList<NotifyResModel>();
    List<NotifyResModel> apps = new ArrayList<NotifyResModel>();
    List<NotifyResModel> emojis = new ArrayList<NotifyResModel>();
    /**
     * One entry per position in the quick-app row, created by initQuickAppList and filled from the
     * saved choices by syncQuickApps.
     */
    List<QuicAppModle> quickApps = new ArrayList<QuicAppModle>();

    private RecyclerView quickAppRecycler;
    private QuickAppAdapter quickAppAdapter;
    private int screenWidth;
    /**
     * Number of quick-app slots as computed by calcQuickAppCount, never more than six.
     */
    private int quickAppCount;
    private View searchView;
    private ImageView todayIconView;
    private TextView todayCondText;
    private FrameLayout adContainer;
    private TextView cityText;
    int listIndex;
    private TextView updateTimeText;
    private TextView tempUnitText;
    private WeatherAdapter weatherAdapter;

    /**
     * Total device memory, read once in onCreate and used as the divisor in getBoostPercent.
     */
    private long totalMemory;
    /**
     * Time of the last server content request; loadNotifyData skips a new request within an hour
     * unless the wallpaper list is empty.
     */
    long lastRefreshTime = 0L;
    /**
     * Time of the last location and weather refresh, checked on its own by refreshNotifyData.
     */
    private long lastLocationRefreshTime = 0;
    private UnifiedNativeAdView adView;
    int itemSpacing;
    /**
     * Index of the empty quick-app slot that the open picker dialog will fill once a row is
     * chosen.
     */
    int pendingIndex;
    RelativeLayout weatherContainer;
    /**
     * Set to 1 by a sticker click and 2 by an icon click, before the fast-click check.
     */
    private int clickType;
    private int boostPercentAfter;
    private int boostPercent;
    IconModel selectedIcon;
    private StickerPack selectedStickerPack;
    com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd;
    private com.google.android.gms.ads.formats.UnifiedNativeAd nativeAdCopy;
    UnifiedNativeAdView adViewCopy;
    StickerPack selectedSticker;
    MultiLoader<IconModel> iconLoader;
    MultiLoader<WallpaperModel> wallpaperLoader;

    /**
     * Base URL for weather icons; null until the first WeatherCallback success sets it, then
     * copied into each shown forecast by bindWeather.
     */
    String iconPrefix;

    private List<Forecast> forecasts = new ArrayList<Forecast>();

    /**
     * Created with the field initializers, so both listeners exist before onViewCreated registers
     * them on the loaders.
     */
    private DataListener<IconModel> iconListener = new IconDataListener(this);
    private DataListener<WallpaperModel> wallpaperListener = new WallpaperDataListener(this);
    /**
     * Counts random picking passes across every call to pickRandomItems on this fragment; nothing
     * shown resets it, so after more than 50 passes every later pick takes the first items
     * instead.
     */
    int retryCount = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.debug(TAG + ": onActivityCreated");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity; it is used later to start screens, run code on
        // the UI thread and build the picker dialog.
        activity = (Activity) context;
        LogUtils.debug(TAG + ": onAttach : " + hashCode());
    }

    @Override
    public void onClick(View v) {
        // Most targets open through the launcher only when one is registered; the boost card falls
        // back to starting the cleaner from the host activity, and the junk card always starts
        // from the host activity.
        switch (v.getId()) {
            case R.id.iv_wallpaper_more:
                if (AppUtils.isNotNull(BpApplication.getLauncher())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fromLauncher", true);
                    BpApplication.getLauncher().openActivity(ActMainActivity.class, bundle);
                }
                break;
            case R.id.iv_emoji_more:
                if (AppUtils.isNotNull(BpApplication.getLauncher())) {
                    BpApplication.getLauncher().openActivity(EmojiActivity.class);
                }
                break;
            case R.id.iv_icon_more:
                if (AppUtils.isNotNull(BpApplication.getLauncher())) {
                    BpApplication.getLauncher().openActivity(ThemeListActivity.class);
                }
                break;

            case R.id.rl_boost_clean:
                StatUtils.sendEvent("L_Notification", "Boost_Click", null, 0);
                if (AppUtils.isNotNull(BpApplication.getLauncher())) {
                    BpApplication.getLauncher().startBoost(false, true);
                } else {
                    if (activity != null) {
                        Intent intent = new Intent(activity, BoostCleanActivity.class);
                        intent.putExtra("fromleft", true);
                        activity.startActivityForResult(intent, 9857);
                    }
                }
                break;
            case R.id.rl_junk_clean:
                StatUtils.sendEvent("L_Notification", "Clean_Click", null, 0);
                if (activity != null) {
                    Intent intent = new Intent(activity, JunkCleanActivity.class);
                    intent.putExtra("fromleft", true);
                    activity.startActivityForResult(intent, 9858);
                }
                break;

            case R.id.rl_search:
                StatUtils.sendEvent("L_Notification", "search click", null, 0);
                if (AppUtils.isNotNull(BpApplication.getLauncher())) {
                    BpApplication.getLauncher().openActivity(SearchActivity.class);
                }
                break;
            // Tapping the update area forces a weather refresh; refreshWeather ignores taps while
            // one is already running.
            case R.id.weather_update_ui:
                refreshWeather();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(TAG + ": onCreate : " + hashCode());
        // Read once here because getBoostPercent divides by it on every call.
        totalMemory = MemoryHelper.getTotalMemory(BpApplication.getInstance());
        screenWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug(TAG + ": onCreateView : " + hashCode());
        // Views are looked up later in onViewCreated, after this layout has been returned and
        // attached.
        rootView = inflater.inflate(R.layout.notify_page1, container, false);

        return rootView;
    }


    @Override
    public void onDestroy() {
        LogUtils.debug(TAG + ": onDestroy : " + hashCode());
        super.onDestroy();
        // Dismisses the quick-app picker so it is not left showing after the fragment is gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            // Removes this fragment from the host's support fragment manager when its view is torn
            // down; commitAllowingStateLoss lets this run even after the host has saved its state.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        LogUtils.debug(TAG + ": onDestroyView : " + hashCode());
    }

    @Override
    public void onDetach() {
        LogUtils.debug(TAG + ": onDetach : " + hashCode());
        super.onDetach();

    }

    @Override
    public void onPause() {
        LogUtils.debug(TAG + ": onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtils.debug(TAG + ": onResume");
        super.onResume();
        // Connectivity is checked on every resume so the error banner matches the current network.
        if (!NetworkUtils.isNetworkAvailable(AppDataManager.getContext())) {
            showErrorText(R.string.network_unavailable);
        } else {
            hideErrorText();
        }
    }

    @Override
    public void onStart() {
        LogUtils.debug(TAG + ": onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        LogUtils.debug(TAG + ": onStop");
        super.onStop();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // register icon, wallpaper data request listener
            iconLoader = new MultiLoader<IconModel>();
            // Loader id 0 feeds icons and id 1 wallpapers; each listener trims the loaded list to
            // four items before it reaches its adapter.
            iconLoader.register(0, iconListener);

            wallpaperLoader = new MultiLoader<WallpaperModel>();
            wallpaperLoader.register(1, wallpaperListener);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the loaders exist, because initViews ends with refreshAll and loadNotifyData
        // may stop them.
        initViews(view);
        LogUtils.debug(TAG + ": onViewCreated : " + hashCode());
    }

    /**
     * Memory percentage shown on the boost card.
     */
    private int getBoostPercent() {
        float availableSpace;
        try {
            availableSpace = MemoryHelper.getAvailableMemory(BpApplication.getInstance());
        } catch (Exception e) {
            // A failed memory read shows as 0 rather than propagating.
            return 0;
        }
        // Float division of free by total memory: 1.5 GB free of 4 GB gives 0.375, times 100,
        // truncated to 37, so the value is the free share, not the used share.
        return (int) (availableSpace / totalMemory * 100);
    }


    private void hideErrorText() {
        if (errorText != null && errorText.getVisibility() == View.VISIBLE) {
            errorText.setVisibility(View.GONE);
        }
    }

    /**
     * load data from network
     */
    private void refreshAll() {
        // Server content first, then a non-forced location and weather refresh; each applies its
        // own one-hour throttle.
        loadNotifyData();
        refreshNotifyData(false);
    }


    private void stopLoaders() {
        try {
            // Exceptions are swallowed, including the one raised when a loader was never created
            // because onViewCreated failed before it.
            iconLoader.stop();
            wallpaperLoader.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTimeDisplay() {
        try {
            if (updateTimeText != null) {
                // Formats the stored time of the last weather update into display text for the
                // card.
                String formatedTimeText = TimeFormatHelper.format(BpApplication.getAppContext(),
                        SettingsManager.getInstance().getWeatherUpdateTime());
                updateTimeText.setText(formatedTimeText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWallpaperSection(View view) {
        wallpaperContainer = view.findViewById(R.id.rl_wallpaper);
        view.findViewById(R.id.iv_wallpaper_more).setOnClickListener(this);
        wallpaperRecycler = (RecyclerView) view.findViewById(R.id.rv_wallpaper);
        wallpaperAdapter = new NotifyGridAdapter(false);
        RecyclerView.LayoutManager layoutMgr = new GridLayoutManager(activity, 2);
        NotifyGridItemDecoration decoration = new NotifyGridItemDecoration(activity, 6, 6);

        wallpaperRecycler.setAdapter(wallpaperAdapter);
        wallpaperRecycler.setLayoutManager(layoutMgr);
        wallpaperRecycler.addItemDecoration(decoration);

        // Clicks open the main activity with the wallpaper's package name; see
        // WallpaperItemClickListener.
        wallpaperAdapter.setOnItemClickListener(new WallpaperItemClickListener(this));
    }


    private void initWeatherSection(View view) {
        weatherContainer = (RelativeLayout) view.findViewById(R.id.rl_weather);
        tempContainer = (RelativeLayout) view.findViewById(R.id.ll_tv_temp);

        todayIconView = (ImageView) view.findViewById(R.id.iv_today_icon);
        todayTempText = (TextView) view.findViewById(R.id.tv_today_temp);
        // Today's fields start empty and the unit stays hidden until bindWeather receives a
        // current observation.
        todayTempText.setText("");
        todayCondText = (TextView) view.findViewById(R.id.tv_today_cond);
        todayCondText.setText("");
        forecastRecycler = (MyRecyclerView) view.findViewById(R.id.rv_forecast);
        // When the launcher exposes a badge view, that view is pointed at the forecast list.
        if (AppUtils.isNotNull(BpApplication.getLauncher()) && AppUtils.isNotNull(BpApplication.getLauncher().getBadgeView())) {
            BpApplication.getLauncher().getBadgeView().setTargetView(forecastRecycler);
        }
        tempUnitText = (TextView) view.findViewById(R.id.tv_temp_du);
        tempUnitText.setVisibility(View.GONE);
        LinearLayoutManager layoutMgr = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        forecastRecycler.setLayoutManager(layoutMgr);

        // iconPrefix may still be null here; bindWeather later sets the prefix on each forecast it
        // adds to the shared forecasts list this adapter holds.
        weatherAdapter = new WeatherAdapter(forecasts, iconPrefix);
        forecastRecycler.setAdapter(weatherAdapter);

        // The gap scales with the screen width: a screen 1080 px wide gives 89.64 px.
        float forecastSpacing = screenWidth * 0.083f;

        DividerVerticalLeft decoration = new DividerVerticalLeft(forecastSpacing);
        forecastRecycler.addItemDecoration(decoration);

        cityText = (TextView) view.findViewById(R.id.tv_city);
        cityText.setText("");
        updateTimeText = (TextView) view.findViewById(R.id.tv_update_time);

        weatherUpdateView = (ViewGroup) view.findViewById(R.id.weather_update_ui);
        weatherUpdateView.setOnClickListener(this);
    }

    public static NotifyFragmentNew newInstance() {
        NotifyFragmentNew fragment = new NotifyFragmentNew();
        final Bundle args = new Bundle();
        // An empty argument bundle; the fragment reads no arguments.
        fragment.setArguments(args);
        LogUtils.log("new fragment : " + fragment.hashCode());
        return fragment;
    }

    private void startBackgroundLoad() {
        // Runs BackgroundLoadTask on the pool; that task posts itself back to the main thread to
        // show the results.
        ThreadPoolUtils.getExecutor().execute(new BackgroundLoadTask(this));
    }

    /**
     * synchronized together with the clickable check keeps two close calls from both starting a
     * refresh.
     */
    private synchronized void refreshWeather() {

        // The update view's clickability doubles as an in-progress flag: cleared here and restored
        // by WeatherVisibilityTask when the location or weather step ends, so repeated taps don't
        // start overlapping refreshes.
        if (!weatherUpdateView.isClickable()) return;

        weatherUpdateView.setClickable(false);
        if (updateTimeText != null) {
            updateTimeText.setText(activity.getString(R.string.updating));
        }
        // force bypasses the one-hour throttle in refreshNotifyData, so a tap always starts a
        // location request.
        refreshNotifyData(true);
    }


    private void initQuickAppList() {
        QuicAppModle model;
        // Slots are numbered 0 to quickAppCount minus 1 and start empty; syncQuickApps matches
        // saved entries by this index.
        for (int i = 0; i < quickAppCount; i++) {
            model = new QuicAppModle();
            model.index = i;
            quickApps.add(model);
        }
    }

    /**
     * Copies the saved quick apps into the slots with the same index.
     */
    private void syncQuickApps() {
        List<QuicAppModle> models = BpApplication.quickAppStore.getQuickApps();
        // The sort uses QuicAppModle's own ordering; since entries are matched by index, order
        // only decides which one wins when two share an index: the later one overwrites.
        Collections.sort(models);
        QuicAppModle model, gridModel;
        for (int i = 0; i < models.size(); i ++) {
            model = models.get(i);
            for (int j = 0; j < quickApps.size(); j++) {
                gridModel = quickApps.get(j);
                // A saved entry whose index has no slot, such as index 6 when only six slots
                // exist, is ignored; a slot with no saved entry keeps whatever it already holds.
                if (gridModel.index == model.index) {
                    gridModel.pkgName = model.pkgName;
                    gridModel.app = model.app;
                }
            }

        }
    }

    @Override
    public void onPageHide() {
        // let ad hide
        if (adContainer != null && adContainer.getChildCount() != 0) {
            // Removes any ad views and hides both containers, then drops the ad references so none
            // are held while the page is hidden.
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }

        nativeAdCopy = null;
        adView = null;

        if (topAdContainer != null && topAdContainer.getChildCount() != 0) {
            topAdContainer.removeAllViews();
            topAdContainer.setVisibility(View.GONE);
        }
        nativeAd = null;
        adViewCopy = null;
        if (dialog != null && dialog.isShowing()) {
            if (this.activity instanceof Activity
                    && (this.activity.isFinishing() || this.activity.isDestroyed())) {
                // no dismiss once the activity is going away
                return;
            }
            dialog.dismiss();
        }
    }

    @Override
    public void onPageShow() {

        // Each showing re-checks the network, asks for fresh content subject to the throttles, and
        // rescans junk and memory in the background.
        StatUtils.sendEvent("L_DeskTop", "Notify_UI", null, 0);
        try {
            if (!NetworkUtils.isNetworkAvailable(AppDataManager.getContext())) {
                showErrorText(R.string.network_unavailable);

            } else {
                hideErrorText();
            }
            refreshAll();
            startBackgroundLoad();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the notify page content unless it was loaded recently.
     */
    public void loadNotifyData() {
        // Without a network the loaders are stopped and nothing is requested.
        if (!NetworkUtils.isNetworkAvailable(AppDataManager.getContext())) {
            stopLoaders();
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Requests when no wallpapers are held yet or an hour has passed since the last request; a
        // call 30 minutes after the last one is skipped unless the wallpaper list is empty.
        if ((this.wallpapers == null || this.wallpapers.size() == 0) || (currentTime - lastRefreshTime >= getRefreshInterval(1))) {
            // Stamped before the request is sent, so a failed request still blocks new ones for an
            // hour unless the wallpaper list stays empty.
            lastRefreshTime = currentTime;
            LogUtils.debug(TAG + " load notify !!!");

            NotifyRequest notifyRequest = new NotifyRequest();
            Log.i(TAG, "url = " + notifyRequest.getUrl());
            notifyRequest.request(new NotifyRequestCallback(this));

            stopLoaders();

        } else {
            LogUtils.log("WARN:  --> Refresh notify interval is too short");
        }
    }

    public void saveQuickApps() {
        // Called on the UI thread by QuickAppChangeListener; reapplies the saved choices to the
        // slots and hands the same slot list to the adapter again.
        syncQuickApps();
        try {
            quickAppAdapter.setData(quickApps);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initIconSection(View view) {
        iconContainer = view.findViewById(R.id.rl_icons);
        view.findViewById(R.id.iv_icon_more).setOnClickListener(this);
        iconRecycler = (RecyclerView) view.findViewById(R.id.rv_icons);
        iconAdapter = new NotifyListAdapter();
        LinearLayoutManager layoutMgr = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        DividerHorizentol decoration = new DividerHorizentol(10);
        iconRecycler.setLayoutManager(layoutMgr);
        iconRecycler.setAdapter(iconAdapter);
        iconRecycler.addItemDecoration(decoration);

        iconAdapter.setOnItemClickListener(new IconItemClickListener(this));
    }

    private void initQuickAppSection(View view) {
        // Item width is 8.06% and gap 8.33% of the screen width, truncated to whole pixels: a 1080
        // px screen gives 87 and 89.
        int quickItemWidth = (int) (screenWidth * 0.0806F);
        int defaultSpacing = (int) (screenWidth * 0.0833F);

        quickAppCount = calcQuickAppCount(screenWidth, quickItemWidth, defaultSpacing);
        quickAppRecycler = (RecyclerView) view.findViewById(R.id.rv_app_quick);
        quickAppAdapter = new QuickAppAdapter();
        quickAppAdapter.setItemWidth(quickItemWidth);

        quickAppAdapter.setOnItemClickListener(new QuickAppClickListener(this));

        LinearLayoutManager layoutMgr = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        DividerVerticalLeft decoration = new DividerVerticalLeft(defaultSpacing);

        quickAppRecycler.setLayoutManager(layoutMgr);
        quickAppRecycler.addItemDecoration(decoration);
        quickAppRecycler.setAdapter(quickAppAdapter);

        // Slots must exist before syncQuickApps can fill them, and both run before the first
        // setData.
        initQuickAppList();
        syncQuickApps();

        quickAppAdapter.setData(quickApps);


        // Later changes to the saved quick apps reach this page through QuickAppChangeListener.
        QuickAppManager.getInstance().addListener(new QuickAppChangeListener(this));
    }

    private void initSearchSection(View view) {
        view.findViewById(R.id.rl_search).setOnClickListener(this);
    }


    @SuppressLint("ResourceAsColor")
    private void initViews(View view) {

        initSearchSection(view);
        initQuickAppSection(view);
        initWeatherSection(view);
        adContainer = (FrameLayout) view.findViewById(R.id.frame_ad_container);
        weatherContentView = view.findViewById(R.id.rl_weather_content);
        searchView = view.findViewById(R.id.rl_search);
        personalizationView = view.findViewById(R.id.rl_personalization);

        scrollView = (NestedScrollView) view.findViewById(com.facebook.R.id.scrollView);
        scrollView.setOnScrollChangeListener(new NotifyScrollListener(this));
        topAdContainer = (RelativeLayout) view.findViewById(R.id.rl_top_nativead_container);

        initCleanSection(view);
        initEmojiSection(view);
        initIconSection(view);
        initWallpaperSection(view);
        initAppSection(view);

        // errorText is found before refreshAll runs, so the request callbacks have a view to write
        // an error into.
        errorText = (TextView) view.findViewById(R.id.tv_home_error);


        // First load: server content plus a non-forced weather refresh.
        refreshAll();
    }

    private void showErrorText(int strResId) {
        // Assumes initViews has run, since errorText is used without a null check.
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(strResId);
    }

    private void setWallpaperSectionVisible(boolean visible) {
        // Null until initWallpaperSection runs; a callback arriving earlier changes nothing, and
        // the other section setters behave the same way.
        if (wallpaperContainer == null) return;
        if (visible) {
            wallpaperContainer.setVisibility(View.VISIBLE);
        } else {
            wallpaperContainer.setVisibility(View.GONE);
        }
    }

    private void initCleanSection(View view) {
        cleanContainer = view.findViewById(R.id.rl_clean_container);
        view.findViewById(R.id.rl_boost_clean).setOnClickListener(this);
        view.findViewById(R.id.rl_junk_clean).setOnClickListener(this);
        boostProgressText = (TextView) view.findViewById(R.id.tv_boost_progress);
        boostUnitText = (TextView) view.findViewById(R.id.tv_boost_unit);
        junkProgressText = (TextView) view.findViewById(R.id.tv_junk_progress);
        junkUnitText = (TextView) view.findViewById(R.id.tv_junk_unit);
        boostDonut = (DonutProgress) view.findViewById(R.id.boost_clean_progress);
        junkDonut = (DonutProgress) view.findViewById(R.id.junk_clean_progress);
        boostPercent = getBoostPercent();
        // Shows the free-memory percentage at creation; onBoostFinished updates it after a boost.
        boostProgressText.setText("" + boostPercent);
        boostDonut.setProgress(boostPercent);
    }

    private void initEmojiSection(View view) {
        emojiContainer = view.findViewById(R.id.rl_emoji);
        view.findViewById(R.id.iv_emoji_more).setOnClickListener(this);
        emojiRecycler = (RecyclerView) view.findViewById(R.id.rv_emoji);
        emojiAdapter = new NotifyListAdapter();
        // Posted so it runs after the adapter and layout manager below are set, filling the list
        // from emojis if they were bound earlier.
        emojiRecycler.post(new EmojiListInitTask(this));
        LinearLayoutManager layoutMgr = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        DividerHorizentol decoration = new DividerHorizentol(10);
        emojiRecycler.setLayoutManager(layoutMgr);
        emojiRecycler.setAdapter(emojiAdapter);
        emojiRecycler.addItemDecoration(decoration);

        emojiAdapter.setOnItemClickListener(new EmojiItemClickListener(this));
    }

    private void setEmojiSectionVisible(boolean visible) {
        if (emojiContainer == null) return;
        if (visible) {
            emojiContainer.setVisibility(View.VISIBLE);
        } else {
            emojiContainer.setVisibility(View.GONE);
        }
    }

    private void setAppSectionVisible(boolean visible) {
        if (appContainer == null) return;
        if (visible) {
            appContainer.setVisibility(View.VISIBLE);
        } else {
            appContainer.setVisibility(View.GONE);
        }
    }


    private void setPersonalSectionVisible(boolean visible){
        if(personalizationView == null) {
            return;
        }
        if(visible){
            personalizationView.setVisibility(View.VISIBLE);
        } else {
            personalizationView.setVisibility(View.GONE);
        }
    }

    private void setIconSectionVisible(boolean visible) {
        if (iconContainer == null) return;
        if (visible) {
            iconContainer.setVisibility(View.VISIBLE);
        } else {
            iconContainer.setVisibility(View.GONE);
        }
    }

    public void onStickerClick(StickerPack sticker) {
        // The type and the selected item are recorded even when a fast repeat click stops the
        // screen from opening.
        clickType = 1;
        if (sticker != null) {
            selectedStickerPack = sticker;
            if (ClickUtils.isFastClick()) return;
            Bundle bundle = new Bundle();
            bundle.putParcelable("param_name", sticker);
            bundle.putBoolean("from_notify", true);
            openActivity(EmojiDetailActivity.class, bundle);
        }
    }

    public void onIconClick(IconModel iconModel) {
        clickType = 2;
        if (iconModel != null) {
            selectedIcon = iconModel;
            if (ClickUtils.isFastClick()) return;
            Bundle bundle = new Bundle();
            bundle.putParcelable("iconModel", iconModel);
            bundle.putBoolean("from_notify", true);
            openActivity(IconsActivity.class, bundle);
        }
    }

    /**
     * bind wallpapers
     * @param model
     */
    private void bindWallpapers(NotifyModel model) {
        // A missing or empty wallpaper list hides the section and leaves the previous wallpapers
        // list untouched.
        if(model.wallpaper == null || model.wallpaper.size() == 0){
            setWallpaperSectionVisible(false);
        } else {
            setWallpaperSectionVisible(true);
            wallpapers.clear();
            for(WallpaperModel wallpaper : model.wallpaper){
                wallpapers.add(wallpaper);
            }
            if (wallpaperAdapter != null) {
                // An adapter with no data yet gets the list through a post to the recycler's
                // queue, which runs after pending layout work; an adapter that already has data is
                // updated at once.
                if (wallpaperAdapter.getDataSize() == 0) {
                    wallpaperRecycler.post(new WallpaperBindTask(this));
                } else {
                    wallpaperAdapter.setData(wallpapers);
                }
            }
        }
    }

    private void showWeatherOnUi(boolean show) {
        if (activity != null) {
            // Goes through runOnUiThread so the views change on the UI thread whatever thread the
            // caller is on; without an attached activity nothing happens, including re-enabling
            // the update view.
            activity.runOnUiThread(new WeatherVisibilityTask(this, show));
        }
    }

    private void bindEmojisAndApps(NotifyModel model) {
        // A null model, as after a failed parse, hides the whole personalization block.
        if(model == null){
            setPersonalSectionVisible(false);
            return;
        }
        setPersonalSectionVisible(true);
        if(model.emoji == null || model.emoji.size() == 0){
            setEmojiSectionVisible(false);
        } else {
            setEmojiSectionVisible(true);
            emojis.clear();
            for(EmojiType emoji : model.emoji){
                emojis.add(emoji);
            }
            if (emojiAdapter != null) {
                if (emojiAdapter.getDataSize() == 0) {
                    emojiRecycler.post(new EmojiBindTask(this));
                } else {
                    emojiAdapter.setData(emojis);
                }
            }
        }

        // Apps are handled like emojis but independently, so one section can show while the other
        // is hidden.
        if(model.app == null || model.app.size() == 0){
            setAppSectionVisible(false);
        } else {
            setAppSectionVisible(true);
            apps.clear();
            for(APPCommModel app : model.app){
                apps.add(app);
            }
            if (appAdapter != null) {
                if (appAdapter.getDataSize() == 0) {
                    appRecycler.post(new AppBindTask(this));
                } else {
                    appAdapter.setData(apps);
                }
            }
        }
    }

    private NotifyModel parseNotifyModel(String result){
        Gson gson = new Gson();
        // Gson reads the target type from NotifyModelTypeToken's generic superclass; malformed
        // JSON throws, and NotifyRequestCallback catches it.
        return gson.fromJson(result, new NotifyModelTypeToken(this).getType());
    }


    private void initAppSection(View view) {
        appContainer = view.findViewById(R.id.rl_apps);
        appRecycler = (RecyclerView) view.findViewById(R.id.rv_apps);
        appAdapter = new NotifyGridAdapter(false);
        RecyclerView.LayoutManager layoutMgr = new GridLayoutManager(activity, 2);
        NotifyGridItemDecoration decoration = new NotifyGridItemDecoration(activity, 6, 6);

        appRecycler.setAdapter(appAdapter);
        appRecycler.setLayoutManager(layoutMgr);
        appRecycler.addItemDecoration(decoration);

        // Clicks send the user to the market page for the item's package.
        appAdapter.setOnItemClickListener(new AppItemClickListener(this));

    }

    private void setJunkSize(long junkSize) {
        try {
            // formatSize is expected to return the number and the unit as two strings; any other
            // shape leaves the card unchanged.
            String result[] = SizeFormatter.formatSize(junkSize);
            if (result != null && result.length == 2
                    && junkUnitText != null && junkProgressText != null) {
                junkProgressText.setText(result[0]);
                junkUnitText.setText(result[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindWeather(Weather weather) {
        if (weather == null) {
            // A null result hides the weather card.
            showWeatherOnUi(false);
        } else if (weatherContainer != null) {

            showWeatherOnUi(true);
            updateTimeDisplay();

            // At most four forecasts are shown. Today's values and the city are set only when
            // forecasts exist, each only when the response holds it.
            if (weather.forecasts != null && weather.forecasts.size() > 0) {
                this.forecasts.clear();
                // Keeps at most four forecasts: a response with seven yields four, one with two
                // yields two.
                int count = Math.min(4, weather.forecasts.size());
                for (int i = 0; i < count; i ++) {
                    Forecast forecast = weather.forecasts.get(i);
                    forecast.iconPrefix = iconPrefix;
                    this.forecasts.add(forecast);
                }
                // Only the first kept forecast supplies the large icon for today.
                Forecast today = this.forecasts.get(0);
                if (today != null) {
                    if (todayIconView != null) {
                        ImageLoader.loadImage(todayIconView, today.getIconUrl());
                    }
                }

                if (weatherAdapter != null) {
                    weatherAdapter.notifyDataSetChanged();
                }

                if (weather.current_observation != null) {
                    Condition condition = weather.current_observation.condition;
                    todayTempText.setText(condition.temperature + "");
                    tempUnitText.setVisibility(View.VISIBLE);
                    todayCondText.setText(condition.text);
                    tempContainer.setVisibility(View.VISIBLE);
                }

                // The city is also saved in settings.
                if (weather != null && weather.location != null && weather.location.city != null) {
                    cityText.setText(weather.location.city);
                    SettingsManager.getInstance().setCity(weather.location.city);
                }
            }

        }
    }

    public void onJunkCleaned(long junkSize) {
        try {
            setJunkSize(junkSize);
            // A scan that found nothing shows the junk_clean_already message centered on screen.
            if (junkSize == 0) {
                Toast toast = Toast.makeText(BpApplication.getAppContext(), activity.getString(R.string.junk_clean_already), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyBoostLevel(int prevPercent) {
        // The percent only reaches the launcher when one is registered.
        if (AppUtils.isNotNull(BpApplication.getLauncher())) {
            BpApplication.getLauncher().applyBoostLevel(prevPercent);
        }
    }

    public void requestWeatherAt(LocationModel location) {
        WeatherTask task = new WeatherTask();
        task.setLocation(location);
        // Second step of the weather chain; results arrive in WeatherCallback.
        task.start(new WeatherCallback(this));
    }


    public void onBoostFinished(long memory) {

        try {
            // Zero or negative freed memory shows optimal_now; otherwise the freed size formatted
            // by Formatter.formatFileSize is followed by boost_released.
            String text = memory <= 0 ? activity.getString(R.string.optimal_now) :
                    Formatter.formatFileSize(BpApplication.getAppContext(), memory) + activity.getString(R.string.boost_released);
            Toast toast = Toast.makeText(BpApplication.getAppContext(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // The percentage is read again after the boost so the donut reflects the new free
            // memory.
            boostPercentAfter = getBoostPercent();
            boostProgressText.setText(boostPercentAfter + "");
            boostDonut.setProgress(boostPercentAfter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int calcQuickAppCount(int containerWidth, int itemWidth, int defaultSpacing) {
        // 90% of the width is used for the quick apps
        double freeSpace = 0.9 * containerWidth + defaultSpacing;

        // At 1080 px: (972 + 89) / (87 + 89) = 6.03, truncated to 6.
        int itemCount = (int) (freeSpace / (itemWidth + defaultSpacing));

        LogUtils.debug("quick app : item num = " + itemCount);
        // Because both sizes are fixed fractions of the width, the quotient stays close to 6 on
        // any screen, so this cap only matters if those fractions change.
        if (itemCount > 6) {
            itemCount = 6; // max item count limit
        }
        return itemCount;
    }


    public void refreshNotifyData(boolean force) {
        long now = System.currentTimeMillis();
        // A non-forced call within an hour of the last one is skipped; refreshWeather passes force
        // so the update tap always goes through.
        if (!force && now - lastLocationRefreshTime < getRefreshInterval(1)) {
            LogUtils.log("WARN:  --> Refresh notify interval is too short");
            return;
        }
        // Stamped before the location result arrives, so a failed lookup still counts as this
        // hour's refresh.
        lastLocationRefreshTime = now;
        LocationTask locatorTask = new LocationTask();
        locatorTask.start(new LocationCallback(this));
    }

    /**
     * Randomly picks up to 4 items of original into limited; after too many
     * retries, or with fewer than 4 items, the first ones are taken instead.
     *
     * @param original
     * @param limited
     */
    private <T> void pickRandomItems(
            List<T> original, List<T> limited) {
        if (original == null || limited == null) return;
        int originalSize = original.size();
        // Small lists, or any call after more than 50 passes, skip randomness: three items are
        // copied whole, ten items give the first four.
        if (originalSize < 4 || retryCount > 50) {
            limited.clear();
            if (original.size() < 4) {
                limited.addAll(original);
            } else {
                limited.addAll(original.subList(0, 4));
            }
            return;
        }

        // A list already holding four items from an earlier pass ends the recursion.
        if (limited.size() == 4) return;

        retryCount++;
        Random random = new Random();
        WallpaperModel wallpaper;
        for (int i = 0; i < original.size(); i ++) {
            T t = original.get(i);
            // Each item is taken on a coin flip while room remains and it is not yet picked;
            // wallpapers qualify only when wallpaperType is 1.
            if (random.nextBoolean() && limited.size() < 4 && !limited.contains(t)) {
                if (t instanceof WallpaperModel) {
                    wallpaper = (WallpaperModel) t;
                    if (wallpaper.wallpaperType == 1) {
                        limited.add(t);
                    }
                } else {
                    limited.add(t);
                }
            }
        }
        // Another pass runs until four are picked; a list with fewer than four type-1 wallpapers
        // can only finish through the retry limit, which then returns the first four of any type.
        if (limited.size() < 4) {
            pickRandomItems(original, limited);
        }
    }

    private void bindIcons(NotifyModel model) {
        // Same pattern as bindWallpapers, applied to icon packs.
        if (model.icon == null || model.icon.size() == 0) {
            setIconSectionVisible(false);
        } else {
            setIconSectionVisible(true);
            icons.clear();
            for(IconModel icon : model.icon){
                icons.add(icon);
            }
            if (iconAdapter != null) {
                if (iconAdapter.getDataSize() == 0) {
                    iconRecycler.post(new IconBindTask(this));
                } else {
                    iconAdapter.setData(icons);
                }
            }
        }
    }

    /**
     * Type 0 is ten minutes (600,000 ms) and type 1 one hour (3,600,000 ms); anything else gives
     * 0, so no throttle applies; the callers shown always pass 1.
     */
    private long getRefreshInterval(int taskType) {
        if (taskType == 0) {
            return 10 * 60 * 1000;
        } else if (taskType == 1) {
            return  60 * 60 * 1000;
        }
        return 0;
    }

    /** Base of the nested helpers: holds the page they act on. */
    abstract static class FragmentRef {
        /**
         * Strong reference to the fragment, so a helper that is still queued or registered keeps
         * the fragment reachable.
         */
        final NotifyFragmentNew f;

        FragmentRef(NotifyFragmentNew f) {
            this.f = f;
        }
    }

    static class IconDataListener extends FragmentRef implements DataListener<IconModel> {
        IconDataListener(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void onDataLoaded(List<IconModel> data) {
            // Replaces the icon adapter's data with at most four loaded items chosen by
            // pickRandomItems, in place of whatever list it held before.
            List<IconModel> limited = new ArrayList<IconModel>();
            f.pickRandomItems(data, limited);
            f.iconAdapter.setData(limited);
        }
    }

    static class WallpaperDataListener extends FragmentRef implements DataListener<WallpaperModel> {
        WallpaperDataListener(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void onDataLoaded(List<WallpaperModel> data) {
            // Same as the icon listener, for wallpapers: at most four, and only type-1 wallpapers
            // unless the retry limit is reached.
            List<WallpaperModel> limited = new ArrayList<WallpaperModel>();
            f.pickRandomItems(data, limited);
            f.wallpaperAdapter.setData(limited);
        }
    }

    static class WallpaperBindTask extends FragmentRef implements Runnable {
        WallpaperBindTask(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void run() {
            // Reads the field at run time, so it binds whatever the wallpapers list holds when the
            // post runs.
            f.wallpaperAdapter.setData(f.wallpapers);
        }
    }

    static class IconBindTask extends FragmentRef implements Runnable {
        IconBindTask(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void run() {
            f.iconAdapter.setData(f.icons);
        }
    }

    static class EmojiBindTask extends FragmentRef implements Runnable {
        EmojiBindTask(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void run() {
            f.emojiAdapter.setData(f.emojis);
        }
    }

    static class AppBindTask extends FragmentRef implements Runnable {
        AppBindTask(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void run() {
            f.appAdapter.setData(f.apps);
        }
    }

    /** Fills a freshly created emoji list with stickers loaded before the view was made. */
    static class EmojiListInitTask extends FragmentRef implements Runnable {
        EmojiListInitTask(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void run() {
            // An empty list is skipped so the adapter stays without data and bindEmojisAndApps
            // still takes its posting path.
            if (!f.emojis.isEmpty()) {
                f.emojiAdapter.setData(f.emojis);
            }
        }
    }

    /** Shows or hides the weather card; a weather result also ends a refresh. */
    static class WeatherVisibilityTask extends FragmentRef implements Runnable {
        private final boolean show;

        WeatherVisibilityTask(NotifyFragmentNew f, boolean show) {
            super(f);
            this.show = show;
        }

        @Override
        public void run() {
            if (f.weatherContainer != null) {
                f.weatherContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            if (f.weatherUpdateView != null) {
                // Restored whether the card is shown or hidden, ending the in-progress state set
                // by refreshWeather.
                f.weatherUpdateView.setClickable(true);
            }
        }
    }

    static class NotifyModelTypeToken extends TypeToken<NotifyModel> {
        /**
         * The argument is unused; only the type parameter matters to Gson.
         */
        NotifyModelTypeToken(NotifyFragmentNew f) {
        }
    }

    static class NotifyRequestCallback extends FragmentRef implements Callback<String> {
        NotifyRequestCallback(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void onSuccess(String result) {
            NotifyModel model = null;
            try {
                // Parse errors are logged and treated the same as an empty response.
                model = f.parseNotifyModel(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no model, every server section is hidden.
            if (model == null) {
                f.bindEmojisAndApps(null);
                f.setWallpaperSectionVisible(false);
                f.setIconSectionVisible(false);
                return;
            }
            f.bindWallpapers(model);
            f.bindIcons(model);
            f.bindEmojisAndApps(model);
        }

        @Override
        public void onFailure(Exception e) {
            // A failed request shows the network error banner and stops the loaders.
            f.showErrorText(R.string.network_unavailable);
            f.stopLoaders();
        }
    }

    static class LocationCallback extends FragmentRef implements Callback<LocationModel> {
        LocationCallback(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void onSuccess(LocationModel location) {
            // Chains straight into the weather request for the location found.
            f.requestWeatherAt(location);
        }

        @Override
        public void onFailure(Exception e) {
            LogUtils.warn("location failed: " + e);
            // Hides the card and, through WeatherVisibilityTask, re-enables the update tap.
            f.showWeatherOnUi(false);
        }
    }

    static class WeatherCallback extends FragmentRef implements Callback<Weather> {
        WeatherCallback(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void onSuccess(Weather weather) {
            // The icon base is built from the server_base_url string before binding, so
            // bindWeather copies a non-null prefix into each forecast.
            f.iconPrefix = BpApplication.getAppContext().getString(R.string.server_base_url) + "weather/icons/";
            f.bindWeather(weather);
        }

        @Override
        public void onFailure(Exception e) {
            f.showWeatherOnUi(false);
        }
    }

    /** Junk size and memory percent read on a pool thread, then shown on the UI thread. */
    static class BackgroundLoadTask extends FragmentRef implements Runnable {
        /**
         * -1 marks the first run; any scan result moves the second run to the display branch.
         */
        private long junkSize = -1;
        private int percent;

        BackgroundLoadTask(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void run() {
            // First run, on the pool thread: scan and read memory, then post this same object to
            // the main looper. The second run shows the results; it relies on scan returning zero
            // or more, since a negative size would send it back to scanning on the main thread.
            if (junkSize < 0) {
                junkSize = JunkCleanActivity.scan(BpApplication.getAppContext(), false);
                percent = f.getBoostPercent();
                new Handler(Looper.getMainLooper()).post(this);
            } else {
                f.setJunkSize(junkSize);
                // The percent goes to the launcher's boost level, not to the donut on this page.
                f.applyBoostLevel(percent);
            }
        }
    }

    /** A filled slot launches its app; an empty one offers the launchable apps for it. */
    static class QuickAppClickListener extends FragmentRef
            implements QuickAppAdapter.OnItemClickListener, DialogInterface.OnClickListener {
        /**
         * Package names in the same order as the dialog labels, so the chosen row index maps
         * straight to a package.
         */
        private final List<String> pkgs = new ArrayList<String>();

        QuickAppClickListener(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void onItemClick(QuicAppModle model, int position) {
            PackageManager pm = f.activity.getPackageManager();
            // A filled slot starts its app's launch intent; a package with no launch intent, such
            // as one no longer installed, does nothing.
            if (model.pkgName != null) {
                Intent intent = pm.getLaunchIntentForPackage(model.pkgName);
                if (intent != null) {
                    f.activity.startActivity(intent);
                }
                return;
            }
            // The slot index is stored on the fragment because the dialog's choice arrives later
            // in onClick.
            f.pendingIndex = model.index;
            pkgs.clear();
            List<String> labels = new ArrayList<String>();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // Lists every activity answering MAIN with LAUNCHER; an app with several such
            // activities appears once per activity.
            for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
                pkgs.add(info.activityInfo.packageName);
                labels.add(info.loadLabel(pm).toString());
            }
            // Kept in the dialog field so the fragment can dismiss it on hide or destroy.
            f.dialog = new AlertDialog.Builder(f.activity).setTitle(R.string.launcher_pick_app)
                    .setItems(labels.toArray(new String[0]), this).show();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            App app = new App();
            app.pkgName = pkgs.get(which);
            // Only the package name is set on the new App before it is saved for the pending slot;
            // the row updates through QuickAppChangeListener when the manager reports a change.
            QuickAppManager.getInstance().setQuickApp(f.pendingIndex, app);
        }
    }

    static class QuickAppChangeListener extends FragmentRef implements QuickAppManager.Listener, Runnable {
        QuickAppChangeListener(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void onQuickAppsChanged() {
            // Moves to the UI thread because saveQuickApps updates the adapter; with no activity
            // attached the change is not applied.
            if (f.activity != null) {
                f.activity.runOnUiThread(this);
            }
        }

        @Override
        public void run() {
            f.saveQuickApps();
        }
    }

    static class NotifyScrollListener extends FragmentRef implements NestedScrollView.OnScrollChangeListener {
        NotifyScrollListener(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            f.scrollY = scrollY;
        }
    }

    static class EmojiItemClickListener extends FragmentRef implements NotifyListAdapter.OnItemClickListener {
        EmojiItemClickListener(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void onItemClick(NotifyResModel model, int position) {
            f.onStickerClick((StickerPack) model);
        }
    }

    static class IconItemClickListener extends FragmentRef implements NotifyListAdapter.OnItemClickListener {
        IconItemClickListener(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void onItemClick(NotifyResModel model, int position) {
            f.onIconClick((IconModel) model);
        }
    }

    static class WallpaperItemClickListener extends FragmentRef implements NotifyListAdapter.OnItemClickListener {
        WallpaperItemClickListener(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void onItemClick(NotifyResModel model, int position) {
            Bundle bundle = new Bundle();
            // The wallpaper's pkgName travels as param_name; the launcher opens the screen when
            // one is registered, otherwise the fragment does.
            bundle.putString("param_name", model.pkgName);
            bundle.putBoolean("fromLauncher", true);
            if (AppUtils.isNotNull(BpApplication.getLauncher())) {
                BpApplication.getLauncher().openActivity(ActMainActivity.class, bundle);
            } else {
                f.openActivity(ActMainActivity.class, bundle);
            }
        }
    }

    static class AppItemClickListener extends FragmentRef implements NotifyListAdapter.OnItemClickListener {
        AppItemClickListener(NotifyFragmentNew f) {
            super(f);
        }

        @Override
        public void onItemClick(NotifyResModel model, int position) {
            AppUtils.goToMarket(f.activity, model.pkgName);
        }
    }
}
