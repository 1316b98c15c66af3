/*
 * Runs the home screen: a pull-to-refresh list of knowledge rows under a header that holds a
 * banner carousel and a grid of function entries. Header entries are first read from the local
 * PageConfigManager store and then requested from the server, and a server reply is saved and read
 * back from that store before it is shown. List pages come through loadPage, from the server when
 * online or from KnowledgeCache when offline, and both paths set loadedKnowledgeList and call
 * updateKnowledgeList to merge it into knowledgeList. Shared fields such as page, emptyMessage and
 * loadedKnowledgeList are set before the async callbacks that read them. A tapped row opens a web
 * screen with request code 3, and onActivityResult writes the returned collect and praise counts
 * back into that row.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.BannerPagerAdapter;
import app.ui.adapter.ImageTextAdapter;
import app.ui.adapter.KnowledgeAdapter;
import app.ui.base.TrackedFragment;
import app.callback.ValueCallback;
import app.util.ClassNameUtils;
import app.util.CommonUtils;
import app.util.KnowledgeCache;
import app.util.LogUtils;
import app.util.PageConfigManager;
import app.util.PrefsHelper;
import app.util.ResponseParser;
import app.util.ToastUtils;
import app.util.UserInfoStore;
import b.b.a.i.api.HttpClient;
import b.b.a.i.api.JsonCallback;
import app.net.task.LoadingTask;
import app.net.task.Result;
import app.ui.widget.ListListeners;
import app.ui.widget.LoginPromptDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsatia.leaderhelper.CommonWebActivity;
import com.ixsatia.leaderhelper.HealthKnowledgeActivity;
import com.ixsatia.leaderhelper.HealthKnowledgeWebActivity;
import com.ixsatia.leaderhelper.MyApplication;
import com.ixsatia.leaderhelper.R;
import com.ixsatia.leaderhelper.bean.Knowledge;
import com.ixsatia.leaderhelper.bean.KnowledgeForWeb;
import com.ixsatia.leaderhelper.bean.MyPageConfig;
import com.ixsatia.leaderhelper.widget.AutoSkipViewPager;
import com.ixsatia.leaderhelper.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 首页
 *
 */
public class HomeFragment extends TrackedFragment implements View.OnClickListener {
    private PullToRefreshListView refreshListView;
    /**
     * Inner list of refreshListView; the header added in onCreateView takes position 0, so list
     * positions are one ahead of knowledgeList indexes.
     */
    private ListView listView;
    private KnowledgeAdapter knowledgeAdapter;
    /**
     * Rows the adapter shows; stays null until updateKnowledgeList receives its first non-empty
     * batch.
     */
    private List<Knowledge> knowledgeList;
    /**
     * Latest batch from the server or the cache, handed to updateKnowledgeList through this field
     * rather than as a parameter.
     */
    private List<Knowledge> loadedKnowledgeList;
    /**
     * One-based page number; loadPage changes it before a request is sent, and failed server
     * requests move it back.
     */
    private int page = 1;
    /**
     * Toast text for an empty batch; an empty string means no toast is shown.
     */
    private String emptyMessage;
    private View headerView;
    private AutoSkipViewPager bannerPager;
    private BannerPagerAdapter bannerAdapter;
    private GridView gridView;
    private ImageTextAdapter gridAdapter;
    /**
     * Grid entries (config type 2) and banner entries (config type 1), both reassigned each time
     * loadCachedHeadData runs.
     */
    private List<MyPageConfig> pageConfigs;
    private List<MyPageConfig> bannerConfigs;
    private ViewGroup functionContainer;
    private ViewGroup adContainer;
    private ViewGroup dotContainer;
    /**
     * Its only use is ending the refresh spinner when EndRefreshTask posts to it.
     */
    private Handler handler;
    private int clickedPosition = -1;//点击知识的position

    /**
     * Built once on first use and reused by every later header request.
     */
    private JsonCallback headRequestCallback;

    public HomeFragment() {
        // Created without a Looper argument, so it binds to the looper of the thread that
        // constructs the fragment; any message ends the refresh, whatever its what value.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                refreshListView.onRefreshComplete();
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Sends the shared requestParams map with the queryTime stored from the previous reply; only a
     * reply with code 10000 and non-null data reaches parseHeadConfig, and anything else is
     * ignored.
     */
    private void requestHeadConfig() {
        if (headRequestCallback == null) {
            headRequestCallback = new JsonCallback(getActivity(), false, false) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    super.onSuccess(s, call, response);
                    Result result = ResponseParser.parseJsonResult(s);
                    if (result != null && result.code == 10000 && result.data != null) {
                        parseHeadConfig(result.data);
                    }
                }
            };
        }
        // Created once and kept in a field; each call overwrites the same keys before sending.
        if (requestParams == null) {
            requestParams = new HashMap(5);
        }
        requestParams.put("childId", "0");
        // Falls back to "0" when no school id is stored.
        requestParams.put("kindId", !TextUtils.isEmpty(UserInfoStore.schoolId) ? UserInfoStore.schoolId : "0");
        requestParams.put("pageId", "l_home_10");
        requestParams.put("version", CommonUtils.getVersionName(MyApplication.getInstance()));
        requestParams.put("queryTime", PrefsHelper.getLong("home_head_queryTime"));
        new HttpClient().send(getActivity(), "page/client/getFirstPageConfig.do", requestParams, headRequestCallback);
    }


    /**
     * Must run before listView.addHeaderView in onCreateView, because it creates headerView and
     * ends by starting the header data load through initHeadData.
     */
    private void initHeader() {
        //初始化头部视图
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.v_home_head, null);
        //初始化功能模块容器及子项
        functionContainer = (ViewGroup) headerView.findViewById(R.id.v_home_head_fc_vg_gv);
        gridView = (GridView) headerView.findViewById(R.id.v_home_head_gv);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions index pageConfigs directly because the grid has no header.
                // Entries with an empty title or URL are skipped; reqType 3 opens the URL in a web
                // screen with its title, 2 treats the URL as a class name, and other types do
                // nothing.
                if (pageConfigs != null) {
                    MyPageConfig pageConfig = pageConfigs.get(position);
                    if (TextUtils.isEmpty(pageConfig.getTitle())) return;
                    String path = pageConfig.getUrl();
                    if (TextUtils.isEmpty(path)) return;
                    if (pageConfig.getReqType().longValue() == 3L) {
                        //网页
                        startActivity(new Intent(getActivity(), CommonWebActivity.class).putExtra("title", pageConfig.getTitle()).putExtra("url", path));
                    } else if (pageConfig.getReqType().longValue() == 2L) {
                        //类名
                        openByClassName(path);
                    }
                }
            }
        });
        // pageConfigs may still be null here; loadCachedHeadData later hands the adapter real data
        // through setData.
        gridAdapter = new ImageTextAdapter(getActivity(), pageConfigs);
        gridView.setAdapter(gridAdapter);

        //初始化广告模块容器及子项
        dotContainer = (ViewGroup) headerView.findViewById(R.id.v_home_head_vg_dian);
        adContainer = (ViewGroup) headerView.findViewById(R.id.v_home_head_vg_ad);
        //轮播广告选项
        bannerPager = (AutoSkipViewPager) headerView.findViewById(R.id.v_home_head_vp_vp);
        headerView.findViewById(R.id.v_home_head_lay_health_knowledge).setOnClickListener(this);


        //设置轮播图高度
        ViewGroup.LayoutParams layoutParams = bannerPager.getLayoutParams();
        // Replaces the height from the layout file with the value computed by
        // CommonUtils.getBannerHeight.
        layoutParams.height = CommonUtils.getBannerHeight(getActivity());
        bannerPager.setLayoutParams(layoutParams);
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset by comparing its index with the selected pager position.
                // Example: three banners give an adapter count of 5, so count is 3 and dots 0 to 2
                // are updated.
                PagerAdapter adapter = bannerPager.getAdapter();
                if (adapter == null) return;
                // 不计首尾两个循环用的页面
                int count = adapter.getCount() - 2;

                for (int i = 0; i < count; i++) {
                    ImageView dot = (ImageView) dotContainer.getChildAt(i);
                    if (dot != null) {
                        updateDotIndicator(i, position, dot);
                    }
                }
            }
        });
        initHeadData();
    }


    /**
     * Rebuilds the dots from scratch, one per real banner page, 11 dp square with 2 dp horizontal
     * padding, with dot 0 starting selected. A single banner gets no dots, and a count of 0 or
     * less adds none because the loop does not run.
     */
    private void initDots() {
        dotContainer.removeAllViews();
        PagerAdapter adapter = bannerPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // 不计首尾两个循环用的页面
        int count = adapter.getCount() - 2;

        //只有一张图的时候不用显示dot
        if (count == 1) {
            return;
        }

        int itemHeight = CommonUtils.dpToPx(MyApplication.getInstance(), 11.0F);
        int itemWidth = CommonUtils.dpToPx(MyApplication.getInstance(), 11.0F);
        int horizontalMargin = CommonUtils.dpToPx(MyApplication.getInstance(), 2.0F);

        for (int i = 0; i < count; i++) {
            // Dots are built with the application context, not the hosting activity.
            ImageView dot = new ImageView(MyApplication.getInstance());
            ViewGroup.LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
            dot.setLayoutParams(itemLayoutParams);
            dot.setPadding(horizontalMargin, 0, horizontalMargin, 0);
            updateDotIndicator(i, 0, dot);
            dotContainer.addView(dot);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Code 10022 is a full refresh: it resets to page 1 and reloads the header. Any other code
     * advances page before the request, and a failed request takes it back. The offline path reads
     * the same page number from the local cache.
     */
    private void loadPage(int reqCode, boolean isShow) {
        //初始化页码及加载提示
        if (reqCode == 10022) {
            page = 1;
            emptyMessage = getString(R.string.no_data);
            //重新加载头部
            requestHeadConfig();
        } else {
            // Example: with page 1 shown, load more sets page to 2 before sending; if that reply
            // fails or lacks code 10000, page goes back to 1.
            page++;
            emptyMessage = getString(R.string.no_more_data);
        }
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            requestKnowledgeList(isShow);
        } else {
            loadLocalKnowledge(isShow);
        }
    }

    private void loadLocalKnowledge(boolean isShow) {
        // Rows that a server reply showed while the cache was read are newer, so they stay.
        final boolean wasEmpty = knowledgeList == null || knowledgeList.isEmpty();
        new LoadingTask(getActivity(), isShow, false) {

            @Override
            public void onPostExecute(Result result) {
                super.onPostExecute(result);
                //刷新完成
                refreshListView.onRefreshComplete();
                // Merges when the list had rows at the start, so the cached page is appended or
                // replaces them, or when it is still empty now. Example: list empty at start and a
                // server reply fills it before the read ends, so wasEmpty is true, the list is
                // non-empty and the cached rows are dropped.
                if (!wasEmpty || knowledgeList == null || knowledgeList.isEmpty()) {
                    // The unchecked cast relies on loadKnowledge returning a list of Knowledge.
                    loadedKnowledgeList = (List<Knowledge>) result.data;
                    updateKnowledgeList(true);
                }
            }

            // Runs off the main thread and only returns the cached rows. The merge happens in
            // onPostExecute with isFromKnowledgeCache true, so cached rows are not saved again.
            @Override
            public Result doInBackground(Object... params) {
                //获取知识列表
                Result result = new Result();
                // Reads the page field when the background work runs, not when the task was
                // created.
                result.data = KnowledgeCache.getInstance().loadKnowledge(page);
                return result;
            }
        }.execute();
    }

    private void initBanner() {

        // A new adapter is built on each call. The click handler takes the config from the view
        // tag and only opens reqType 3 entries with a non-empty URL, without the title extra that
        // the grid sends.
        bannerAdapter = new BannerPagerAdapter(MyApplication.getInstance(), bannerConfigs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPageConfig config = (MyPageConfig) v.getTag();
                if (config != null && config.getReqType().longValue() == 3L) {
                    //网页
                    if (!TextUtils.isEmpty(config.getUrl())) {
                        startActivity(new Intent(getActivity(), CommonWebActivity.class).putExtra("url", config.getUrl()));
                    }
                }
            }
        });
        bannerPager.setAdapter(bannerAdapter);
        if (bannerConfigs != null) {
            // Item 1 is the first real page, since the adapter count includes the two loop pages
            // at each end.
            bannerPager.setCurrentItem(1);
            if (bannerConfigs.size() > 1) {
                // Auto-advance every 3000 ms runs only when there is more than one banner.
                bannerPager.startAutoSkip(3 * 1000L);
            }
        }
        // Must come after setAdapter because initDots reads the adapter count.
        initDots();
    }

    /**
     * Cached configs are shown first; the server is asked only when the network is available.
     */
    private void initHeadData() {
        //加载缓存
        loadCachedHeadData();
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            //获取服务端配置
            requestHeadConfig();
        }
    }

    /**
     * Reads banner (type 1) and grid (type 2) configs for page id "l_home_10" in doInBackground,
     * then shows or hides the header sections in onPostExecute; the returned Result is null and is
     * not used.
     */
    private void loadCachedHeadData() {
        new LoadingTask(getActivity(), false, false) {
            @Override
            public Result doInBackground(Object... params) {
                bannerConfigs = PageConfigManager.getInstance().queryConfigs(1, "l_home_10");
                pageConfigs = PageConfigManager.getInstance().queryConfigs(2, "l_home_10");
                return null;
            }

            @Override
            public void onPostExecute(Result result) {
                // A null or empty grid list hides the whole function container; otherwise the
                // adapter gets the new list.
                if (pageConfigs == null || pageConfigs.isEmpty()) {
                    functionContainer.setVisibility(View.GONE);
                } else {
                    functionContainer.setVisibility(View.VISIBLE);
                    gridAdapter.setData(pageConfigs);
                }

                // Likewise for banners; a non-empty list rebuilds the banner adapter and its dots
                // through initBanner on every reload.
                if (bannerConfigs == null || bannerConfigs.size() == 0) {
                    adContainer.setVisibility(View.GONE);
                } else {
                    adContainer.setVisibility(View.VISIBLE);
                    initBanner();
                }
            }
        }.execute();
    }

    /**
     * Replaced with a new callback on every list request.
     */
    private JsonCallback knowledgeRequestCallback;
    private Map requestParams;

    /**
     * Requests the current page with fixed filters: category and subcategory 0 labelled with the
     * all_type string, order 1. onAfter ends the spinner; onError and any non-10000 reply lower
     * page when it is above 1, so the next load more asks for the same page again, and page never
     * drops below 1.
     */
    private void requestKnowledgeList(boolean loadingTips) {
        knowledgeRequestCallback = new JsonCallback(getActivity(), loadingTips, loadingTips) {
            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                //刷新完成
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                Result result = ResponseParser.parseJsonResult(s);
                if (result != null && result.code == 10000 && result.data != null) {
                    parseKnowledgeList(result.data);
                } else if (page > 1) {
                    page--;
                }
            }
        };
        // A fresh map for each call, unlike the requestParams field used for header requests.
        Map params = new HashMap(6);
        //加载更多页码
        params.put("page", page);
        params.put("cateId", 0);
        params.put("cateName", getResources().getString(R.string.all_type));
        params.put("subCateId", 0);
        params.put("subCateName", getResources().getString(R.string.all_type));
        params.put("order", 1);
        new HttpClient().send(getActivity(), "knowledge/client/getKnowledgeTitleListForTeacher.do", params, knowledgeRequestCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initHeader runs before setAdapter because headers must be added to a ListView before its
        // adapter is set on older Android releases.
        View contentView = inflater.inflate(R.layout.f_home, container, false);
        refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.f_health_knowledge_lv);
        listView = refreshListView.getRefreshableView();
        initHeader();
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }
        // knowledgeList is still null on first creation; rows reach the adapter later through
        // setKnowledgeList.
        knowledgeAdapter = new KnowledgeAdapter(getActivity(), knowledgeList);
        listView.setAdapter(knowledgeAdapter);
        refreshListView.setOnRefreshListener(new ListListeners.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    // Code 10022 resets to page 1 and reloads the header, with no loading
                    // indicator.
                    loadPage(10022, false);
                } else {
                    // Offline, the spinner cannot finish on its own, so EndRefreshTask ends it
                    // after 2 s.
                    new Thread(new EndRefreshTask()).start();
                    ToastUtils.showToastRes(getActivity(), R.string.err_connect_fail);
                }
            }
        });
        refreshListView.setOnMoreListener(new ListListeners.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    // Any code other than 10022 makes loadPage advance to the next page.
                    loadPage(10021, false);
                } else {
                    new Thread(new EndRefreshTask()).start();
                    ToastUtils.showToastRes(getActivity(), R.string.err_connect_fail);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so rows sit at position minus one. Example: tapping
                // position 3 opens knowledgeList[2]. Only rows with reqType 1 open anything.
                if (knowledgeList == null || knowledgeList.size() == 0) return;
                if (position != 0) {
                    Knowledge k = knowledgeList.get(position - 1);
                    //点击知识的position
                    clickedPosition = position - 1;
                    if (k == null) return;
                    if (k.getReqType().longValue() == 1) {
                        String url = k.getUrl();
                        if (TextUtils.isEmpty(url)) {
                            // An empty url falls back to the doc URL; otherwise "?u=" and the user
                            // id are appended.
                            url = k.getDocUrl();
                        } else {
                            url = url + "?u=" + UserInfoStore.userId;
                        }
                        KnowledgeForWeb webKnowledge = new KnowledgeForWeb();
                        webKnowledge.id = k.getId();
                        webKnowledge.title = k.getTitle();
                        webKnowledge.image = k.getImage();
                        webKnowledge.isCollected = k.getIsCollected();
                        webKnowledge.url = url;
                        webKnowledge.readNum = k.getReadNum();
                        webKnowledge.collectNum = k.getCollectNum();
                        webKnowledge.praiseNum = k.getPraiseNum();
                        webKnowledge.author = k.getAuthor();
                        // The read count is raised locally and the list is redrawn before
                        // launching, and request code 3 is matched in onActivityResult.
                        k.setReadNum(k.getReadNum() + 1);
                        knowledgeAdapter.setKnowledgeList(knowledgeList);
                        startActivityForResult(new Intent(getActivity(), HealthKnowledgeWebActivity.class).putExtra("Knowledge", webKnowledge), 3);
                    }
                }
            }
        });
        // On first creation the cached page is shown at once with a loading indicator, and page 1
        // is fetched quietly. emptyMessage is "" so neither path shows a toast. The server's page
        // replaces the cached one because page is 1; a cache read that ends later leaves it.
        if (knowledgeList == null || knowledgeList.isEmpty()) {
            emptyMessage = "";
            loadLocalKnowledge(true);
            requestKnowledgeList(false);
        }
        return contentView;
    }

    /**
     * 按类名跳转
     */
    private void openByClassName(String className) {
        // Logged-out users get a dialog whose button reports result 20000 with value 1 to the host
        // activity, but only when the activity implements ValueCallback.
        if (!UserInfoStore.isLoggedIn()) {
            LoginPromptDialog dialog = new LoginPromptDialog(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof ValueCallback) {
                        ((ValueCallback) getActivity()).onResult(20000, 1);
                    }
                }
            });
            dialog.setMessage(getString(R.string.go_to_login_first));
            dialog.show();
        } else {
            // The resolved name is started as an explicit component in this app's package; an
            // empty name does nothing, and a failed start is logged instead of thrown.
            String actualClassName = ClassNameUtils.resolveClassName(className);
            if (TextUtils.isEmpty(actualClassName)) return;
            Intent intent = new Intent();
            intent.setClassName(getActivity(), actualClassName);
            try {
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the health knowledge row in the header is registered with this listener.
        switch (v.getId()) {
            case R.id.v_home_head_lay_health_knowledge:
                getActivity().startActivity(new Intent(getActivity(), HealthKnowledgeActivity.class));
                break;
        }
    }

    /**
     * Expects a JSONObject with a "list" string; a missing key throws, the exception is logged and
     * the list is left unchanged. An empty string leads to the empty-batch branch of
     * updateKnowledgeList.
     */
    private void parseKnowledgeList(Object data) {
        try {
            JSONObject response = (JSONObject) data;
            String jsonData = response.getString("list");
            if (!TextUtils.isEmpty(jsonData)) {
                Gson gson = new Gson();
                // The TypeToken subclass keeps the generic element type so Gson builds Knowledge
                // objects rather than maps.
                loadedKnowledgeList = gson.fromJson(jsonData, new TypeToken<List<Knowledge>>() {
                }.getType());
            } else {
                loadedKnowledgeList = null;
            }
            updateKnowledgeList(false);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * An empty batch shows emptyMessage when it is set and, on page 1, clears the shown rows. A
     * non-empty batch replaces the rows on page 1 and is appended on later pages; batches from the
     * server are also saved to KnowledgeCache, which is cleared first on page 1.
     */
    private void updateKnowledgeList(boolean isFromKnowledgeCache) {
        if (loadedKnowledgeList == null || loadedKnowledgeList.isEmpty()) {
            if (!TextUtils.isEmpty(emptyMessage)) {
                ToastUtils.showShortToast(getActivity(), emptyMessage);
            }
            if (page == 1 && knowledgeList != null) {
                knowledgeList.clear();
                knowledgeAdapter.setKnowledgeList(knowledgeList);
            }
        } else {
            if (knowledgeList == null) {
                knowledgeList = new ArrayList<Knowledge>();
            }
            if (page == 1) {
                knowledgeList.clear();
            }
            knowledgeList.addAll(loadedKnowledgeList);
            knowledgeAdapter.setKnowledgeList(knowledgeList);
            if (!isFromKnowledgeCache) {
                new LoadingTask(getActivity(), false, false) {
                    @Override
                    public Result doInBackground(Object... params) {
                        if (page == 1) {
                            KnowledgeCache.getInstance().clearCache();
                        }
                        // params[0] is the list passed to execute, so reassigning
                        // loadedKnowledgeList afterwards does not change what gets saved.
                        KnowledgeCache.getInstance().saveKnowledge((List<Knowledge>) params[0]);
                        return null;
                    }
                }.execute(loadedKnowledgeList);
            }
        }
    }

    private void parseHeadConfig(Object data) {
        try {
            JSONObject response = (JSONObject) data;
            //保存接口的queryTime
            if (response.has("queryTime")) {
                // Saved before the list is parsed, so it is kept even if parsing later fails.
                PrefsHelper.putLong("home_head_queryTime", response.getLong("queryTime"));
            }
            String jsonData = response.getString("list");
            List<MyPageConfig> configs = null;
            if (!TextUtils.isEmpty(jsonData)) {
                Gson gson = new Gson();
                configs = gson.fromJson(jsonData, new TypeToken<List<MyPageConfig>>() {
                }.getType());

            }
            // A null or empty list saves nothing and leaves the header as it is; otherwise the
            // configs are saved and then read back through loadCachedHeadData, so server and
            // cached data are shown by the same code.
            if (configs != null) {
                new LoadingTask(getActivity(), false, false) {
                    @Override
                    public Result doInBackground(Object... params) {
                        // The cast to ArrayList holds because Gson builds an ArrayList for a List
                        // type by default.
                        PageConfigManager.getInstance().saveConfigs((ArrayList<MyPageConfig>) params[0]);
                        return null;
                    }

                    @Override
                    public void onPostExecute(Result result) {
                        super.onPostExecute(result);
                        //加载轮播数据
                        loadCachedHeadData();
                    }
                }.execute(configs);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == 3 && resultCode == 10005) {

            // clickedPosition is -1 until a row is tapped; the size check keeps a list shortened
            // by a refresh in the meantime from being indexed out of range.
            if (data != null && knowledgeList != null && clickedPosition < knowledgeList.size() && clickedPosition != -1) {

                Knowledge k = knowledgeList.get(clickedPosition);
                // The praise count takes the shareNum extra and keeps its current value when the
                // extra is absent.
                k.setPraiseNum(data.getLongExtra("shareNum", k.getPraiseNum()));
                long isCollected = data.getLongExtra("isCollected", k.getIsCollected());
                // The collect count changes only when the state flips. Example: collectNum 5,
                // stored isCollected 1, returned 0 gives 4; returned 1 leaves it at 5.
                if (k.getIsCollected() == 1) {
                    if (isCollected != 1) {
                        k.setCollectNum(k.getCollectNum() - 1L);
                    }
                } else {
                    if (isCollected == 1) {
                        k.setCollectNum(k.getCollectNum() + 1L);
                    }
                }
                k.setIsCollected(isCollected);
                knowledgeList.set(clickedPosition, k);
                knowledgeAdapter.setKnowledgeList(knowledgeList);
            }
        }
    }

    /**
     * Sleeps 2000 ms on its own thread and then posts to handler; an interrupt prints the trace
     * and restarts the full wait, so it loops until one sleep completes.
     */
    private class EndRefreshTask implements Runnable {
        public void run() {
            while (true) {
                try {
                    // 2秒后结束刷新
                    Thread.sleep(2000);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    return;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The selected drawable is used only when the dot index equals the current position.
     */
    private void updateDotIndicator(int position, int currentPosition, ImageView dot) {
        dot.setImageResource(position == currentPosition ? R.drawable.app_selected_circle_icon : R.drawable.app_unselected_circle_icon);
    }
}
