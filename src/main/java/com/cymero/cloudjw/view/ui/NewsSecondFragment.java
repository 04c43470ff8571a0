/*
 * Builds a news home screen: a header with site name, weather, a font-size toggle, a search box
 * and a shortcut popup, above a tab strip and a pager of per-channel child fragments. Channels
 * arrive from HomeNewsPresenter through loadSuccessNewsColumnTitle. That method builds one
 * fragment and one title per channel, binds the MagicIndicator to the pager and selects a default
 * page; the cached ChannelBean lets initDataLoad rebuild without a new request. Header colours
 * follow the luminance of the configured title-bar colour, or of a downloaded header image's
 * dominant colour. setHeaderLayout sets isLight before any weather is drawn. Live weather is
 * requested asynchronously for a city taken from the saved site name, cached in preferences and
 * redrawn, while EventBus JumpColumns events either select a matching channel or open a web page.
 */
package com.cymero.cloudjw.view.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.activity.DefinedActivity;
import com.cymero.cloudjw.activity.MainActivity;
import com.cymero.cloudjw.activity.MessageActivity;
import com.cymero.cloudjw.activity.SearchActivity;
import com.cymero.cloudjw.activity.WeatherDetailActivity;
import com.cymero.cloudjw.adapter.MainViewPagerAdapter;
import com.cymero.cloudjw.adapter.PopHomeAdapter;
import com.cymero.cloudjw.adapter.TabAdapter;
import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.base.BaseFragment;
import com.cymero.cloudjw.config.ColorConfig;
import com.cymero.cloudjw.model.BannerBean;
import com.cymero.cloudjw.model.ChannelBean;
import com.cymero.cloudjw.model.DefaultServiceModel;
import com.cymero.cloudjw.model.EventMessage.JumpColumns;
import com.cymero.cloudjw.model.bean.ShortcutConfigBean;
import com.cymero.cloudjw.presenter.viewinterface.NewsView;
import com.cymero.cloudjw.presenter.viewpresenter.HomeNewsPresenter;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;
import com.cymero.cloudjw.view.widget.CustomViewPager;
import com.cymero.cloudjw.view.widget.dialog.SwitchIdDialog;
import com.cymero.cloudjw.web.CommonWebActivity;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.yanyusong.y_divideritemdecoration.Dp2Px;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.AutoSizeConfig;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻列表
 */
public class NewsSecondFragment extends BaseFragment implements NewsView, View.OnClickListener, AMapLocationListener,
        WeatherSearch.OnWeatherSearchListener, TabAdapter.OnItemClickListener, ViewPager.OnPageChangeListener {


    /**
     * newInstance stores the menu id under this key; onCreate reads it back into menuIdValue.
     */
    public static final String menuIdKey = "menuIdKey";
    public static final String channelDataKey = "channelDataKey";
    /**
     * Default preferences, fetched in the constructor from the application context so they exist
     * before the fragment is attached; they hold the saved "fontScale".
     */
    private SharedPreferences preferences;
    private MagicIndicator mNewsTitleTab;
    private CustomViewPager mNewsContentPager;
    private View mNewsMessage;
    private TextView currentSite;

    private HomeNewsPresenter homeNewsPresenter;

    private SwitchIdDialog switchSiteIdDialog;
    /**
     * Child pages in the same order as titles and the ChannelBean data. The pager's current index
     * is used directly as an index into this list in onBackPress and onActivityResult.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();//我的频道
    private MainViewPagerAdapter mainViewPagerAdapter;
    private List<String> titles = new ArrayList<>();
    private TabAdapter mTabAdapter;
    /**
     * Last loaded channel list. While it is null, changeChannel ignores events and initDataLoad
     * asks the presenter instead of rebuilding from it.
     */
    private ChannelBean mChannelBean;  //频道模型
    /**
     * Page to select after channels load. It is overwritten by the last channel flagged as
     * default, or by a restored tab position; if neither applies it stays 1, the second page.
     */
    private int defaultColumn = 1;
    private TextView mNewsTemperature;
    private ImageView mNewsWeather;
    /**
     * Menu id handed to loadChannelList; stays null when the fragment was created without
     * arguments.
     */
    private String menuIdValue;
    /**
     * Site name read from the "site" preferences in initView, falling back to the app name; it is
     * shown in the header and is the source of the weather city.
     */
    private String currentSiteName;

    /**
     * Either Constants.SystemStatus.DEFAULT_FONT_SCALE or 1.3f; onClick flips between the two and
     * setHeaderLayout picks the matching icon.
     */
    private float fontScale;

    private ImageView ivTitleQr;

    /**
     * True when the title-bar colour has luminance of at least 0.5. Light backgrounds get
     * siteColor text and icons, dark ones get white.
     */
    private boolean isLight;
    private AppBarLayout mAppBar;

    private ImageView ic_search;
    private View mSearchView;

    private View mRlService;
    private TextView mTvSearchHint;

    /**
     * Built on the first tap of the plus icon and reused for later taps.
     */
    private CustomPopWindow mPopWindow;

    public NewsSecondFragment() {
        // The application context is used because no activity context exists while the constructor
        // runs.
        preferences = PreferenceManager.getDefaultSharedPreferences(BdApplication.getAppContext());
    }

    public static NewsSecondFragment newInstance(String menuId) {
        NewsSecondFragment fragment = new NewsSecondFragment();
        Bundle args = new Bundle();
        args.putString(menuIdKey, menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments menuIdValue stays null and is passed on as such to the presenter.
        if (getArguments() != null) {
            menuIdValue = getArguments().getString(menuIdKey);
        }
    }

    @Override
    public boolean getIsDartFont() {
        return true;
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_news_second;
    }


    @Override
    public void onDestroyView() {
        // The dialog field survives view recreation, so it is closed here along with the view it
        // was shown over.
        super.onDestroyView();
        if (switchSiteIdDialog != null) {
            switchSiteIdDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // When the view is gone, the pending defaultColumn is saved instead of a pager
            // position, so onViewStateRestored gets the same key either way.
            if (mNewsContentPager != null) {
                outState.putInt("tabPosition", mNewsContentPager.getCurrentItem());
            } else {
                outState.putInt("tabPosition", defaultColumn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                // A missing key restores page 0.
                int tabPosition = savedInstanceState.getInt("tabPosition", 0);
                Logger.t("tabPosition").d(tabPosition);
                // The pager only exists after initView, so the adapter and indicator are rebound
                // here only when the views are present. mainViewPagerAdapter can still be null at
                // this point, which leaves the pager empty until the channels load. Any failure
                // here is printed.
                if (mNewsContentPager != null && mNewsTitleTab != null) {
                    defaultColumn = tabPosition;
                    mNewsContentPager.setAdapter(mainViewPagerAdapter);
                    //支持ViewPage+MagicIndicator
                    ViewPagerHelper.bind(mNewsTitleTab, mNewsContentPager);
                    mNewsContentPager.setCurrentItem(tabPosition);
                    mNewsContentPager.setScanScroll(true);
                    if (getView() != null) {
                        setHeaderLayout(getView());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView(View view) {
        // This registration is balanced by unregister in onDestroy, not onDestroyView. If the view
        // is recreated without the fragment being destroyed, the fragment is still registered
        // and is not registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A new presenter is created with each view; initDataLoad depends on it being set here.
        homeNewsPresenter = new HomeNewsPresenter(this, getActivity());
        // Must run before setHeaderLayout reads any header view; it only resizes and colours the
        // service row.
        setXd(view);
        mNewsTitleTab = view.findViewById(R.id.tab_layout_main_news_tab);
        mNewsContentPager = view.findViewById(R.id.viewpager_main_newspager);
        mNewsContentPager.setScanScroll(true);
        currentSite = view.findViewById(R.id.tv_main_title_city);
        currentSite.setOnClickListener(this);
        mSearchView = view.findViewById(R.id.ll_to_search);
        mSearchView.setOnClickListener(this);
        ic_search = view.findViewById(R.id.ic_search);

        //消息中心
        mNewsMessage = view.findViewById(R.id.iv_main_title_message);
        mNewsMessage.setOnClickListener(this);

        view.findViewById(R.id.main_title_layout).setOnClickListener(this);
        mNewsWeather = view.findViewById(R.id.news_current_weather);
        mNewsTemperature = view.findViewById(R.id.news_current_temperature);

        //二维码

        ivTitleQr = view.findViewById(R.id.iv_main_title_qr);
        ivTitleQr.setOnClickListener(this);
        mTvSearchHint = view.findViewById(R.id.tv_search_hint);

        // This local "site" preferences file shadows the default-preferences field and holds the
        // chosen site name.
        SharedPreferences preferences = requireActivity().getSharedPreferences("site", Context.MODE_PRIVATE);
        currentSiteName = preferences.getString("site_name", getString(R.string.app_name));
        currentSite.setText(currentSiteName);

        // setHeaderLayout uses mSearchView, mTvSearchHint, ivTitleQr, currentSite and the weather
        // views, so every lookup above must come first.
        setHeaderLayout(view);
        // Depends on currentSiteName having been read two lines earlier.
        queryWeatherInfo();

    }

    private void setXd(View view) {
        mRlService = view.findViewById(R.id.rl_service);
        ViewGroup.LayoutParams layoutParams = mRlService.getLayoutParams();
        // For the site id "87" the row is 39dp high on a tab-coloured background; every other site
        // gets 35dp on white.
        layoutParams.height = Objects.equals(Constants.SITE_ID, "87") ? Dp2Px.convert(requireActivity(), 39) : Dp2Px.convert(requireActivity(), 35);
        mRlService.setBackgroundColor(Objects.equals(Constants.SITE_ID, "87") ? ContextCompat.getColor(requireActivity(), R.color.xd_tab_bg) : ContextCompat.getColor(requireActivity(), R.color.white));
    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded register in initView, so the subscription lasts the whole
        // fragment lifetime.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //切换频道
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeChannel(JumpColumns jumpColumns) {

        // An event that arrives before channels load is dropped outright; no web page is opened
        // either.
        if (mChannelBean == null) return;

        // Channel ids are compared in string form. The first match's index is also its page index,
        // because the fragment list is built one entry per channel in the same order.
        for (int i = 0; i < mChannelBean.getData().size(); i++) {
            String channelId = "" + mChannelBean.getData().get(i).getId();
            if (channelId.equals(jumpColumns.getChannelId())) {
                mNewsContentPager.setCurrentItem(i);
                return;
            }
        }

        //没有匹配的频道，则打开网页
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtra("url", jumpColumns.getUrl());
        startActivity(intent);
    }

    private void setHeaderLayout(View view) {

        // The colour table is initialised before TITLE_BAR_COLOR is looked up by the current
        // SITE_ID.
        ColorConfig.init();
        fontScale = preferences.getFloat("fontScale", Constants.SystemStatus.DEFAULT_FONT_SCALE);
        ImageView iv_font = view.findViewById(R.id.iv_font_version);
        iv_font.setOnClickListener(this);
        // The exact float comparison works because the scale is only ever stored as the default or
        // 1.3f.
        iv_font.setImageResource(fontScale == Constants.SystemStatus.DEFAULT_FONT_SCALE ? R.drawable.icon_criterion : R.drawable.icon_older);
        View headerLayout = view.findViewById(R.id.rl_header_layout);
        headerLayout.setBackgroundColor(Color.parseColor(ColorConfig.TITLE_BAR_COLOR.get(Constants.SITE_ID)));
        ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
        int height = ImmersionBar.getStatusBarHeight(this);
        ImageView iv_header_bg = view.findViewById(R.id.bg_header);
        ImageView iv_down_jt = view.findViewById(R.id.iv_down_jt);
        // Header height is 45dp plus the status-bar height so the bar extends beneath the status
        // bar; for example, 90px for 45dp plus a 50px status bar gives 140px.
        layoutParams.height = Dp2Px.convert(requireActivity(), 45) + height;
        headerLayout.setLayoutParams(layoutParams);
        // The cast relies on setBackgroundColor above having installed a ColorDrawable; moving
        // that call would break it.
        isLight = isLightColor(((ColorDrawable) headerLayout.getBackground()).getColor());
        // With a header image configured, the search box becomes translucent, the hint is hidden
        // and the image is drawn behind the header. The arrow and site name are recoloured from
        // the image once Palette finishes, but setWeather still uses isLight from the title-bar
        // colour.
        if (ShareConstantsValue.getInstance().getSystemGlobalBean().data != null && ShareConstantsValue.getInstance().isIsHeaderUpdate()) {
            GradientDrawable myGrad = (GradientDrawable) mSearchView.getBackground();
            // Alpha runs 0–255, so 100 leaves the search box roughly 40% opaque.
            myGrad.setAlpha(100);
            mTvSearchHint.setVisibility(View.GONE);
            Glide.with(requireActivity()).asBitmap().load(ShareConstantsValue.getInstance().getSystemGlobalBean().getData().getHeadImg().getImg()).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning false in both callbacks lets Glide carry on with its normal
                    // handling, including placing the bitmap into iv_header_bg.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Palette.generate with a listener runs in the background and calls back on
                    // the main thread, so the colours change after the image appears.
                    Palette.from(resource).generate(palette -> {
                        Objects.requireNonNull(palette);
                        Palette.Swatch dominantSwatch = palette.getDominantSwatch();
                        // If there is no dominant swatch, the arrow and site name keep whatever
                        // colour they already had.
                        if (dominantSwatch != null) {
                            setColor(isLightColor(dominantSwatch.getRgb()), iv_down_jt);
                        }
                    });
                    return false;
                }
            }).into(iv_header_bg);

        } else {
            setColor(isLight, iv_down_jt);
        }

        // Values cached by the last successful weather result; before any result, "18" and the
        // default weather string are shown.
        String temperature = (String) SharedPreferencesUtils.getParam(getActivity(), "temperature", "18");

        String weather = (String) SharedPreferencesUtils.getParam(getActivity(), "weather", "晴");
        setWeather(weather, temperature);

        if (Objects.equals(Constants.SITE_ID, "87")) {
            // The search box is whitened for this site id after the normal header setup, so it
            // wins over the image branch above.
            setXdTitle();
        }

    }

    private void setXdTitle() {
        GradientDrawable myGrad = (GradientDrawable) mSearchView.getBackground();
        myGrad.setAlpha(100);
        mTvSearchHint.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.white));
        // Posting defers the tint until the icon's message queue runs.
        ic_search.post(() -> ic_search.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white)));
    }


    /**
     * Light backgrounds get the darker siteColor and dark ones get white, applied to both the
     * drop-down arrow and the site name.
     */
    private void setColor(boolean isLight, ImageView iv_down_jt) {
        int siteColor;
        if (isLight) {
            siteColor = ContextCompat.getColor(requireActivity(), R.color.siteColor);
        } else {
            siteColor = ContextCompat.getColor(requireActivity(), R.color.qr_code_white);
        }
        iv_down_jt.setColorFilter(siteColor);
        currentSite.setTextColor(siteColor);
    }

    /**
     * Uses the isLight field rather than an argument, so it always follows the title-bar colour.
     * The plus icon is swapped to match, and the weather text is turned into an icon bitmap by
     * StaticMethod.
     */
    private void setWeather(String weather, String temperature) {
        int siteColor;
        if (isLight) {
            siteColor = ContextCompat.getColor(requireActivity(), R.color.siteColor);
            ivTitleQr.setImageResource(R.drawable.icon_home_plus);
        } else {
            siteColor = ContextCompat.getColor(requireActivity(), R.color.qr_code_white);
            ivTitleQr.setImageResource(R.drawable.icon_home_plus_white);
        }

        Bitmap bitmap = StaticMethod.weatherImageSelect(getActivity(), weather);
        mNewsWeather.setColorFilter(siteColor);
        mNewsTemperature.setTextColor(siteColor);
        mNewsWeather.setImageBitmap(bitmap);
        mNewsTemperature.setText(temperature + "℃");
    }

    /**
     * 根据颜色值计算亮度，判断是否为浅色
     */
    private boolean isLightColor(int color) {
        // Relative luminance lies between 0 and 1. White (1.0) counts as light; pure blue (about
        // 0.07) and black (0) count as dark.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    private void showPopBottom(View anchorView) {

        try {

            // The content view and adapter are set up only once; later calls just show the popup
            // again under the tapped icon.
            if (mPopWindow == null) {
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_layout1, null);
                //创建并显示popWindow
                mPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                        .setView(contentView)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .create();

                // Any exception while building or showing the popup is printed and the tap does
                // nothing.
                RecyclerView rvFuncList = contentView.findViewById(R.id.rv_func_list);
                rvFuncList.setLayoutManager(new LinearLayoutManager(getActivity()));

                rvFuncList.setAdapter(getPopHomeAdapter());

            }

            mPopWindow.showAsDropDown(anchorView, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PopHomeAdapter getPopHomeAdapter() {

        PopHomeAdapter popHomeAdapter = new PopHomeAdapter();

        // Items are cast to ShortcutConfigBean.DataBean, so the adapter must only hold that type.
        popHomeAdapter.setOnItemClickListener((adapter, view, position) -> {

            List<?> dataBeans = adapter.getData();

            // The scan entry is recognised by its label text. It opens DefinedActivity when camera
            // permission is held; otherwise it requests permission with request code 11 and opens
            // nothing.
            if (((ShortcutConfigBean.DataBean) dataBeans.get(position)).getLabel().equals("扫一扫")) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(getActivity(), DefinedActivity.class));
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 11);
                }
            } else {
                // Every other entry opens its protocol URL through ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((ShortcutConfigBean.DataBean) dataBeans.get(position)).getProtocolUrl())));
            }
            // The popup is closed after any entry is tapped, whatever that entry did.
            mPopWindow.dissmiss();
        });

        return popHomeAdapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void initDataLoad() {
        // The first call fetches from the presenter; later calls rebuild the pager from the cached
        // bean, for example after the view is recreated.
        if (mChannelBean == null) {
            homeNewsPresenter.loadChannelList(menuIdValue);
        } else {
            loadSuccessNewsColumnTitle(mChannelBean);
        }
    }

    @Override
    public boolean onBackPress() {
        // The current pager index is used as an index into fragments; before any channel list has
        // loaded there is no page, and back is left to the activity.
        if (fragments.isEmpty()) return false;
        return fragments.get(mNewsContentPager.getCurrentItem()).onBackPress();
    }

    @Override
    public void loadSuccessNewsColumnTitle(ChannelBean bean) {
        mChannelBean = bean;
        fragments.clear();
        titles.clear();
        for (int i = 0; i < bean.getData().size(); i++) {
            if (bean.getData().get(i).isDefaultContent()) {
                // If several channels are flagged as default, the last one wins. If none is
                // flagged, the restored or initial defaultColumn is kept; with three unflagged
                // channels and no saved state, page 1 is shown.
                defaultColumn = i;
            }
            BaseFragment baseFragment;
            // Type 2 channels become web pages showing the channel link; all other types become
            // news lists keyed by the channel id and type.
            if (bean.getData().get(i).getType() == 2) {
                baseFragment = WebCommonFragment.newInstance(bean.getData().get(i).getLink(), 1);
                if (!baseFragment.isAdded()) {
                    fragments.add(baseFragment);
                }
            } else {
                // The recommend flag is set only for the channel with that exact name, and only
                // when running under that one package name.
                boolean isRecommend = bean.getData().get(i).getName().equals("推荐") && requireActivity().getPackageName().equals("com.cj.yun.esz");
                baseFragment = NewsListFragment.newInstance(false, bean.getData().get(i).getId() + "", bean.getData().get(i).getType(), isRecommend);
                if (!baseFragment.isAdded()) {
                    fragments.add(baseFragment);
                }

            }
            titles.add(bean.getData().get(i).getName());
        }

        // The fragment and title lists are cleared above, so a second load (e.g. from the cached
        // bean after the view is recreated) rebuilds the channels instead of adding them again.
        mainViewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), fragments, titles);


        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // The tab strip is driven by the raw bean, so its tab count and order match the fragment
        // list built above.
        mTabAdapter = new TabAdapter(bean);
        commonNavigator.setAdapter(mTabAdapter);
        mNewsTitleTab.setNavigator(commonNavigator);
        // Tab clicks come back through OnItemClick, which moves the pager.
        mTabAdapter.setOnItemClickListener(this);
        mNewsContentPager.setAdapter(mainViewPagerAdapter);
        //支持ViewPage+MagicIndicator
        ViewPagerHelper.bind(mNewsTitleTab, mNewsContentPager);
        // Selecting the page after binding lets the indicator follow the change.
        mNewsContentPager.setCurrentItem(defaultColumn);
        mNewsContentPager.addOnPageChangeListener(this);
    }

    @Override
    public void loadFailNewsColumnTitle(String msg) {

    }

    @Override
    public void loadBannerSuccess(BannerBean bean) {

    }

    @Override
    public void loadBannerFail(String msg) {

    }

    @Override
    public void loadSerivceSuccess(DefaultServiceModel bean) {

    }

    @Override
    public void loadSerivceFail(String msg) {

    }

    @Override
    public int getStatusBarColor() {
        // This colour resource is also used for the dark-background text in setColor.
        return R.color.qr_code_white;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_font_version:
                // The default scale becomes 1.3f and any other value goes back to the default.
                // commit() writes synchronously, so the new value is stored before the activity is
                // finished on the next line.
                fontScale = fontScale == Constants.SystemStatus.DEFAULT_FONT_SCALE ? 1.3f : Constants.SystemStatus.DEFAULT_FONT_SCALE;
                AutoSizeConfig.getInstance().setPrivateFontScale(fontScale);
                preferences.edit().putFloat("fontScale", fontScale).commit();
                requireActivity().finish();
                break;
            case R.id.iv_main_title_message:
                // Logged-out users are sent to login instead of the message centre.
                if (ShareConstantsValue.getInstance().getIsLogin()) {
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    startActivity(intent);
                } else {
                    StaticMethod.toLogin(getActivity());
                }
                break;
            case R.id.iv_main_title_qr:
                showPopBottom(v);
                break;
            case R.id.ll_to_search: {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Shared-element transition from the search box, under the name "search".
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), mSearchView, "search");
                startActivity(intent, compat.toBundle());
            }
            break;
            case R.id.tv_main_title_city:
                if (switchSiteIdDialog == null) {
                    switchSiteIdDialog = new SwitchIdDialog(getActivity());
                    // The cast requires the host activity to be a MainActivity; the dialog and its
                    // listener are created once and reused.
                    switchSiteIdDialog.setOnChangeSiteIdListener((MainActivity) getActivity());
                }
                switchSiteIdDialog.show();
                break;
            case R.id.main_title_layout:
                Intent it = new Intent(getActivity(), WeatherDetailActivity.class);
                // The weather detail page always opens this fixed URL, whichever site is selected.
                it.putExtra("url", "https://imgfile.newsportal.example/ysesapp/weather/?appid=com.cj.yun.xd");
                startActivity(it);
                break;
        }
    }

    public void queryWeatherInfo() {
        // Every occurrence of the site prefix is removed from the name, and one specific name is
        // then replaced by another city name before the query.
        String city = currentSiteName.replace("云上", "");
        if (city.equals("硒都")) {
            city = "恩施";
        }

        // Only live weather is requested; the result arrives in onWeatherLiveSearched, and the
        // forecast callback is empty.
        WeatherSearchQuery query = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch search = new WeatherSearch(getActivity());
        search.setOnWeatherSearchListener(this);
        search.setQuery(query);
        search.searchWeatherAsyn(); //异步搜索
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        //解析定位结果
        if (aMapLocation != null && aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            if (aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                mNewsWeather.setOnClickListener(null);
                Toasty.normal(getActivity(), "定位服务没有开启，请在设置中打开权限").show();
            } else {
                mNewsWeather.setOnClickListener(null);
                Toasty.normal(getActivity(), "获取位置，天气失败").show();
            }
        }
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
        // Only code 1000 is a result, as in WeatherDetailActivity; otherwise the saved weather stays.
        // The values are cached and then applied to the title bar.
        if (rCode != AMapException.CODE_AMAP_SUCCESS) return;
        String weather = localWeatherLiveResult.getLiveResult().getWeather();
        String temperature = localWeatherLiveResult.getLiveResult().getTemperature();

        // Cached so that setHeaderLayout can show the last values straight away the next time the
        // header is built.
        SharedPreferencesUtils.setParam(getActivity(), "temperature", temperature);
        SharedPreferencesUtils.setParam(getActivity(), "weather", weather);

        setWeather(weather, temperature);

    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {
    }

    @Override
    public void OnItemClick(int position) {
        // ViewPagerHelper keeps the indicator in step with the page chosen here.
        mNewsContentPager.setCurrentItem(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request and result code pair is handled. The result goes to the current child
        // page and only when a USER_INFO extra is present; a null data Intent throws inside the
        // try and is printed.
        if (requestCode == 1005 && resultCode == 1010) {
            try {
                if (data.getStringExtra("USER_INFO") == null) {
                    return;
                }
                fragments.get(mNewsContentPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
