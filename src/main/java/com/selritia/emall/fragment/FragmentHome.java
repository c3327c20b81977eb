/*
 * Home screen fragment that builds its page from the CityConfig held in currentCity: a banner
 * carousel, a ten-item navigation grid, a middle advert image, a guide grid and a merchant list.
 * onCreateView inflates the layout, wires the city button, search button and pull-to-refresh view,
 * then starts a CityLoadTask with this fragment. setupCityData draws the city-dependent parts and,
 * when the network is up, starts a HomeDataLoadTask. setupMerchants fills the merchant list from
 * merchants, capped at 25 rows. Fields are package-visible so the task and listener classes, each
 * built with this fragment, can read and set them, and setupCityData does nothing while
 * currentCity is null.
 */
package com.selritia.emall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.adapter.NearbyAdapter;
import com.selritia.emall.bannerview.BannerAdapter;
import com.selritia.emall.bannerview.CircleFlowIndicator;
import com.selritia.emall.bannerview.ViewFlow;
import com.selritia.emall.cache.ImageUrls;
import com.selritia.emall.item.CustomGridView;
import com.selritia.emall.item.CustomNotScrollListView;
import com.selritia.emall.models.Banner;
import com.selritia.emall.models.CityConfig;
import com.selritia.emall.phoenix.PullToRefreshView;
import com.selritia.emall.util.StringUtils;
import com.selritia.emall.util.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FragmentHome extends Fragment {

    /**
     * Layout inflated in onCreateView; the setup methods all look up their views in it, so none of
     * them may run before onCreateView.
     */
    private View rootView;

    PullToRefreshView refreshView;
    com.selritia.emall.adapter.NearbyAdapter merchantAdapter;
    /**
     * Merchants for the list below the adverts; it starts empty and setupMerchants shows at most
     * its first 25 entries.
     */
    List merchants;
    CityConfig currentCity;
    /**
     * Set to 25 by the constructor, reloadHome and onResume, the same number setupMerchants uses
     * as its row cap.
     */
    int pageSize;
    TextView moreTextView;
    /**
     * The host activity, cast in onAttach; attaching to an activity that is not a ResultCallback
     * throws a ClassCastException naming that activity.
     */
    ResultCallback cityChangeListener;
    /**
     * True lets the next refreshCity call fetch city data from the network; refreshCity clears it
     * when it starts a CityUpdateTask.
     */
    boolean globalRefreshState;
    /**
     * Parallel lists filled by setupBanner, one entry per top advert at the same index (image key,
     * link, description); cleared and refilled on each call.
     */
    private ArrayList adImageUrls;
    private ArrayList adLinks;
    private ArrayList adDescriptions;

    public FragmentHome() {
        merchants = new ArrayList();
        pageSize = 25;
        globalRefreshState = true;
        adImageUrls = new ArrayList();
        adLinks = new ArrayList();
        adDescriptions = new ArrayList();
    }

    /**
     * Universal Image Loader settings: the three drawables cover loading, empty-URI and failed
     * loads; images are cached in memory and on disk, decoded as RGB_565 and drawn with corners
     * rounded by displayerValue (setupMiddleAd passes 0).
     */
    DisplayImageOptions buildImageOptions(int loadingImage, int emptyImage, int failImage, int displayerValue) {
        return new Builder().showImageOnLoading(loadingImage).showImageForEmptyUri(emptyImage).showImageOnFail(failImage).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(displayerValue)).build();
    }

    /**
     * When the list is longer than maxSize it returns a new list of the first maxSize items,
     * otherwise the same instance; e.g. 30 merchants with maxSize 25 give a new 25-item list,
     * while 10 come back unchanged.
     */
    List truncateList(List list, int maxSize) {
        if (list.size() > maxSize) {
            List result = new ArrayList();
            for (int i = 0; i < maxSize; i++) { result.add(list.get(i)); }
            return result;
        }
        return list;
    }

    /**
     * cityCode goes to CityUpdateTask. With no network the local data is shown and the flag stays
     * true, so the next call tries the network again.
     */
    void refreshCity(String cityCode) {
        Log.d("FragmentHome", "refreshCityFromRemote \u6839\u636e\u72b6\u6001\u5224\u65ad globalRefreshState=" + globalRefreshState);
        if (globalRefreshState) {
            Log.d("FragmentHome", "\u6b64\u65f6\u53bb\u53d6\u7f51\u7edc\u4e0a\u7684\u5bf9\u5e94\u57ce\u5e02\u7684\u6570\u636e ");
            if (UiUtils.isNetworkAvailable(getActivity())) {
                // Cleared before the task starts, so any later call goes straight to local data
                // instead of starting another fetch.
                globalRefreshState = false;
                (new CityUpdateTask(this)).execute(new String[] {
                    cityCode
                });
            } else {
                Log.d("FragmentHome", "refreshCityFromRemote \u624b\u673a\u65e0\u7f51\u7edc ");
                setupCityData();
            }
        } else {
            Log.d("FragmentHome", "\u76f4\u63a5\u7528\u672c\u5730\u7684\u6570\u636e ");
            setupCityData();
        }
    }

    /**
     * Static helper that builds a WebViewClickListener for url and title without needing a
     * fragment instance.
     */
    static android.view.View.OnClickListener createNavClickListener(Activity context, String title, String url) {
        return new WebViewClickListener(url, context, title);
    }

    private void setupRefresh() {
        refreshView = (PullToRefreshView)rootView.findViewById(R.id.pull_to_refresh);
        // Pull gestures go to HomeRefreshListener; stopRefresh is what ends the spinner.
        refreshView.setOnRefreshListener(new HomeRefreshListener(this));
    }

    /**
     * Checks for null so it can be called before setupRefresh has assigned refreshView.
     */
    void stopRefresh() {
        if (refreshView != null) { refreshView.setRefreshing(false); }
    }

    private void setupViews() {
        setupCityIcon();
        setupSearchIcon();
    }

    private void setupSearchIcon() {
        // When checkNetworkAndRedirect returns true, the search button is left without a listener.
        if (UiUtils.checkNetworkAndRedirect(getActivity())) {
            return;
        } else {
            LinearLayout searchButton = (LinearLayout)rootView.findViewById(R.id.home_top_left_searchicon);
            searchButton.setOnClickListener(new HomeSearchClickListener(this));
            return;
        }
    }

    /**
     * The city name, banner, category grid, middle ad and guide grid all read currentCity at once
     * in this order; only after them, and only when online, does the merchant data task start,
     * while offline the refresh spinner is stopped instead.
     */
    void setupCityData() {
        if (currentCity != null) {
            setupCityName();
            setupBanner();
            setupCategoryGrid();
            setupMiddleAd();
            setupGuideGrid();
            Log.d("FragmentHome", "setupCity RecommendationLoader");
            if (UiUtils.isNetworkAvailable(getActivity())) {
                // A view created offline gave the search button no listener; it gets one now.
                setupSearchIcon();
                HomeDataLoadTask recommendationTask = new HomeDataLoadTask(this);
                recommendationTask.execute(new Void[0]);
            } else {
                stopRefresh();
            }
        }
    }

    private void setupCityName() {
        TextView cityNameView = (TextView)rootView.findViewById(R.id.home_top_left_city);
        String cityName = currentCity.getName();
        // A name that StringUtils.isNotEmpty rejects shows the default string resource; longer
        // names are cut to three characters plus "...", e.g. a five-character name shows its first
        // three followed by "...".
        if (!StringUtils.isNotEmpty(cityName)) {
            cityNameView.setText(R.string.home_default_cityname);
        } else {
            if (cityName.length() > 3) {
                cityName = cityName.substring(0, 3) + "...";
            }
            cityNameView.setText(cityName);
        }
    }

    private void setupCityIcon() {
        LinearLayout cityIcon = (LinearLayout)rootView.findViewById(R.id.home_top_left_cityicon);
        // Taps on the city area are handled by HomeActionClickListener.
        cityIcon.setOnClickListener(new HomeActionClickListener(this));
    }

    /**
     * Opens ChooseCityActivity with request code 1; onActivityResult then branches on the result
     * code, not on this request code.
     */
    void startChooseCity() {
        if (UiUtils.checkNetworkAndRedirect(getActivity())) {
            return;
        } else {
            Intent i = new Intent(getActivity(), com.selritia.emall.activity.ChooseCityActivity.class);
            startActivityForResult(i, 1);
            return;
        }
    }

    private void setupCategoryGrid() {
        CustomGridView gridView = (CustomGridView)rootView.findViewById(R.id.gridview);
        // There are ten items. The first four open the business list filtered by their label, the
        // fifth opens all categories, and the last five open web views with URLs taken from
        // currentCity.
        List navItems = Arrays.asList(new NavItem[] {
                (new HomeItemBuilder("\u7f8e\u98df", R.drawable.m_navicon_cate)).setBusinessListClick(getActivity(), "\u7f8e\u98df").build(), (new HomeItemBuilder("\u8d2d\u7269", R.drawable.m_navicon_trade)).setBusinessListClick(getActivity(), "\u8d2d\u7269").build(), (new HomeItemBuilder("\u9152\u5e97", R.drawable.m_navicon_house)).setBusinessListClick(getActivity(), "\u9152\u5e97").build(), (new HomeItemBuilder("\u666f\u70b9", R.drawable.m_navicon_spots)).setBusinessListClick(getActivity(), "\u666f\u70b9").build(), (new HomeItemBuilder("\u5168\u90e8\u5206\u7c7b", R.drawable.m_navicon_all)).setCategoryAllClick(getActivity()).build(), (new HomeItemBuilder("\u4ea4\u901a\u6307\u5357", R.drawable.m_navicon_traffic)).setWebViewClick(getActivity(), "\u4ea4\u901a\u6307\u5357", currentCity.getTrafficUrl()).build(), (new HomeItemBuilder("\u5929\u6c14\u9884\u62a5", R.drawable.m_navicon_weather)).setWebViewClick(getActivity(), "\u5929\u6c14\u9884\u62a5", currentCity.getWeatherUrl()).build(), (new HomeItemBuilder("\u70b9\u83dc\u52a9\u624b",  R.drawable.m_navicon_dishes)).setWebViewClick(getActivity(), "\u70b9\u83dc\u52a9\u624b", currentCity.getOrderingAssistantUrl()).build(), (new HomeItemBuilder("\u4eca\u65e5\u6c47\u7387", R.drawable.m_navicon_rate)).setWebViewClick(getActivity(), "\u4eca\u65e5\u6c47\u7387", currentCity.getExchangeUrl()).build(), (new HomeItemBuilder("\u7d27\u6025\u52a9\u624b", R.drawable.m_navicon_sos)).setWebViewClick(getActivity(), "\u7d27\u6025\u52a9\u624b", currentCity.getUrgencyUrl()).build()
        });
        // Rebuilt on every setupCityData call, so the web-view URLs follow whichever city is
        // current.
        gridView.setAdapter(new HomeItemAdapter(this, navItems, getActivity()));
    }

    private void setupGuideGrid() {
        CustomGridView guideView = (CustomGridView)rootView.findViewById(R.id.guide_grid);
        // The guide grid's adapter receives the city's guides as they are.
        guideView.setAdapter(new SpecialColumnAdapter(this, currentCity.getGuides()));
    }

    private void setupBanner() {
        ViewFlow bannerFlow = (ViewFlow)rootView.findViewById(R.id.viewflow);
        FrameLayout flowLayout = (FrameLayout)rootView.findViewById(R.id.viewFlowInDic_layout);
        CircleFlowIndicator flowIndicator = (CircleFlowIndicator)rootView.findViewById(R.id.viewflowindic);
        // Touches on the banner go to HomeTouchListener.
        bannerFlow.setOnTouchListener(new HomeTouchListener(this));
        adImageUrls.clear();
        adLinks.clear();
        adDescriptions.clear();
        Banner ad;
        // The loop's update step adds each description after the body has added the image key and
        // link, so the three lists stay aligned index by index.
        for (Iterator i = currentCity.getTopAds().iterator(); i.hasNext(); adDescriptions.add(ad.getDescription())) {
            ad = (Banner)i.next();
            adImageUrls.add(ad.getImageKey());
            String link = ad.getLink();
            // Only one trailing slash is stripped, e.g. a link ending in "/shop/" is stored ending
            // in "/shop"; empty links are stored unchanged.
            if (StringUtils.isNotEmpty(link) && link.endsWith("/")) {
                link = link.substring(0, link.length() - 1);
            }
            Log.d("FragmentHome", "advertisement \u672b\u5c3e\u94fe\u63a5=" + link);
            adLinks.add(link);
        }
        Log.d("FragmentHome", "\u5f00\u59cb\u5faa\u73af\u8f6e\u64ad\u4e86..mCurrentCity.getTopAds().size()=" + currentCity.getTopAds().size());
        // More than one advert: the dot indicator is shown, the adapter loops, and the banner
        // advances every 4500 ms.
        if (currentCity.getTopAds().size() > 1) {
            flowLayout.setVisibility(View.VISIBLE);
            bannerFlow.setAdapter(new BannerAdapter(getActivity(), adImageUrls, adLinks, adDescriptions).setInfiniteLoop(true));
            // The side buffer is set to the advert count in every branch.
            bannerFlow.setmSideBuffer(adImageUrls.size());
            bannerFlow.setFlowIndicator(flowIndicator);
            bannerFlow.setTimeSpan(4500L);
            // Start far into the looping list so the banner can be swiped both ways
            bannerFlow.setSelection(adImageUrls.size() * 1000);
            bannerFlow.startAutoFlowTimer();
        } else
        if (currentCity.getTopAds().size() == 1) {
            flowLayout.setVisibility(View.GONE);
            bannerFlow.setAdapter(new BannerAdapter(getActivity(), adImageUrls, adLinks, adDescriptions).setInfiniteLoop(false));
            bannerFlow.setmSideBuffer(adImageUrls.size());
            bannerFlow.stopAutoFlowTimer();
        } else {
            Log.d("FragmentHome", "\u5f00\u59cb\u5faa\u73af\u8f6e\u64ad\u4e86 \u65e0\u5e7f\u544a\u56fe\u9875\u9762");
            adImageUrls.add("");
            adLinks.add("");
            adDescriptions.add("");
            flowLayout.setVisibility(View.GONE);
            bannerFlow.setAdapter(new BannerAdapter(getActivity(), adImageUrls, adLinks, adDescriptions).setInfiniteLoop(false));
            bannerFlow.setmSideBuffer(adImageUrls.size());
            bannerFlow.stopAutoFlowTimer();
        }
    }

    private void setupMiddleAd() {
        // Corner radius 0, with the same default drawable for loading, empty URI and failure.
        DisplayImageOptions options = buildImageOptions(R.drawable.center_ad_default, R.drawable.center_ad_default, R.drawable.center_ad_default, 0);
        ImageView middleAds = (ImageView)rootView.findViewById(R.id.middle_ads);
        // Only the first middle advert is shown, and only it gets a click listener; with none, an
        // empty URI is passed so the options' empty-URI drawable appears.
        if (currentCity.getMiddleAds() != null && currentCity.getMiddleAds().size() > 0) {
            Log.d("FragmentHome", "Middle Ads Load Url >> " + ImageUrls.getImageUrl(currentCity.getMiddleAds().get(0).getImageKey(), middleAds));
            ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(currentCity.getMiddleAds().get(0).getImageKey(), middleAds), middleAds, options);
            middleAds.setOnClickListener(new HomeBannerClickListener(this));
        } else {
            ImageLoader.getInstance().displayImage("", middleAds, options);
        }
    }

    /**
     * Looks up the "more" label and the list; nothing happens when merchants is null.
     */
    void setupMerchants() {
        moreTextView = (TextView)rootView.findViewById(R.id.home_listview_more);
        CustomNotScrollListView merchantList = (CustomNotScrollListView)rootView.findViewById(R.id.home_listview);
        if (merchants != null) {
            List shown = truncateList(merchants, 25);
            Log.d("FragmentHome", "setupMerchants \u83b7\u53d6\u731c\u4f60\u559c\u6b22\u7684\u7684\u6570\u636e mMerchants size=" + merchants.size());
            merchantAdapter = new NearbyAdapter(getActivity(), shown);
            merchantList.setAdapter(merchantAdapter);
            merchantList.setOnItemClickListener(new HomeProductItemClickListener(this));
            // E.g. 30 merchants show 25 rows and make the label visible; 25 or fewer show every
            // row and leave the label's visibility as it was.
            if (merchants.size() > 0 && 25 < merchants.size()) {
                moreTextView.setVisibility(View.VISIBLE);
            }
            // The load-more listener gets the list view so it can act on the rows shown.
            moreTextView.setOnClickListener(new LoadMoreClickListener(this, merchantList));
        }
    }

    /**
     * Public reload: resets pageSize and starts a CityLoadTask, as onCreateView does.
     */
    public void reloadHome() {
        pageSize = 25;
        (new CityLoadTask(this)).execute(new Void[0]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("FragmentHome", "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        // A result of 1 reloads city data; 2 comes back without a chosen city, and if none is
        // loaded yet the user gets a toast and is sent back to choose; other codes do nothing.
        switch(resultCode) {
        default:
            break;

        case 1:
            (new CityLoadTask(this)).execute(new Void[0]);
            break;

        case 2:
            Log.d("FragmentHome", "onActivityResult \u6ca1\u6709\u9009\u62e9\u57ce\u5e02\u76f4\u63a5\u8fd4\u56de\u4e86 ");
            if (currentCity == null) {
                Toast.makeText(getActivity(), "\u8bf7\u9009\u62e9\u5177\u4f53\u57ce\u5e02!", Toast.LENGTH_SHORT).show();
                startChooseCity();
            }
            break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("FragmentHome", "FragmentHome onPause");
        try {
            cityChangeListener = (ResultCallback)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCityCodeChangeListener");
        }
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("FragmentHome", "FragmentHome onCreateView");
        // Inflated with attachToRoot false, so the fragment returns the view and the container
        // adds it.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        setupViews();
        setupRefresh();
        (new CityLoadTask(this)).execute(new Void[0]);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the 25 default on every resume.
        pageSize = 25;
        if (rootView != null) { Log.e("FragmentHome", "FragmentHome onResume"); }
    }

}
