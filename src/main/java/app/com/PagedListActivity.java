/*
 * Shows a row of category tabs and a grid of video tiles built from web pages whose addresses and
 * parsing rules come from AppConfig. onInitActivityData reads category names and URL templates
 * from AppConfig.configJsonText, makes one tab per category and requests page 1 of the first
 * category. onCategoryClick restarts at page 1 with the URL stored in the tab's hint. Each
 * response goes to onHttpResponse, which applies the configured regex and calls addResultRow once
 * per usable match; scrolling to the bottom calls onLoadMore for the next page. The callbacks
 * share pageUrl, pageIndex, loadedPageCount and isLoading, and a tile click copies the tile's data
 * into AppConfig before PlayerActivity starts.
 */
package app.com;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hsh.Java.gn.JSON.JsonObjectParser;
import hsh.Java.gn.zhzbdsh.MatchUtil;
import hsh.Java.jb.ObjectStringUtil;
import hsh.Java.jb.StringUtil;
import hsh.Java.jb.ImageLoader;
import hsh.Java.jb.ExecutorUtil;
import hsh.Java.shjcz.crypto.CryptoUtil;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import app.ui.ScrollViewElement;
import app.ui.ScrollViewControl;
import app.ui.HorizontalScrollControl;
import hsh.anzh.jb.AppRuntime;
import app.ui.TextViewControl;
import hsh.anzh.jb.HttpHeaders;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;

import org.json.JSONObject;

/**
 * Every dispatcher hook in this class returns 0; handlers tell their events apart by the msgId the
 * listener was registered with, not by which view fired.
 */
public class PagedListActivity extends BaseActivity {
    /**
     * Scroll view around the result grid; reaching its bottom triggers onLoadMore.
     */
    protected ScrollViewControl loadMoreList;
    /**
     * resultContainer holds horizontal rows of at most AppConfig.rowItemCount tiles each, and
     * typeContainer holds the category tab buttons in index order.
     */
    protected LinearLayoutControl resultContainer, headerBar, rootContainer, typeContainer;
    protected HorizontalScrollControl tabScroll;

    /**
     * Background for a tab without focus; onCategoryFocusChange switches to selectedItemBackground
     * while it has focus.
     */
    protected int itemBackground = R.drawable.background_button_0;
    //网络请求
    protected HttpClient httpClient;
    /**
     * Filled with User-Agent, Referer and an optional Cookie before each first-page request, then
     * reused unchanged by onLoadMore.
     */
    protected HttpHeaders requestHeaders;
    /**
     * Pages that produced at least one tile since the grid was last cleared; onLoadMore empties
     * the grid once this passes 10.
     */
    protected int loadedPageCount = 0;
    /**
     * URL template of the current category; each request replaces "[pg]" with pageIndex.
     */
    protected String pageUrl = "";
    /**
     * Next page to request. Only onHttpResponse advances it, and only when a page added tiles, so
     * a page with no tiles is asked for again on the next scroll.
     */
    protected int pageIndex = 1;
    // 状态
    protected boolean isLoading = false;
    protected int pageCount, totalPages;
    protected int placeholderImage = R.drawable.img;
    /**
     * Created in onInitActivityData and shut down in onStopActivity; the cover loaders started by
     * addResultRow run on it.
     */
    protected ThreadPoolExecutor threadPool;
    /**
     * Parsed config. Category names sit under data → sourceName → list → categoryName → "类型" and
     * URLs under "地址", both keyed by the index strings "0", "1", and so on.
     */
    protected JSONObject pageData;
    /**
     * Tile background while focused; onContainerFocus switches back to tileBackground when focus
     * leaves.
     */
    protected int focusedItemBackground = R.drawable.background_text_1;
    protected int tileBackground;
    protected int selectedItemBackground = R.drawable.background_button_1;
    protected int pageOffset = 0;

    //初始化
    public PagedListActivity() {
        // The listener is registered with id 0 and sends every response to onHttpResponse, which
        // filters by client and requestId.
        httpClient = new HttpClient();
        //回调函数
        httpClient.setResponseListener(new HttpClient.ResponseListener() {
            @Override
            public int dispatch(HttpClient client, int statusCode, byte[] body, String finalUrl,
                                String errorText, int requestId) {

                return onHttpResponse(client, statusCode, body, finalUrl, errorText, requestId);
            }
        }, 0);


        requestHeaders = new HttpHeaders();
    }

    @Override
    public AndroidViewGroup GetAndroidActivityContainer() {
        // Null until onInitAndroidActivity has wrapped the root layout.
        return rootContainer;
    }

    @Override
    protected boolean onInitAndroidActivity() {
        // If the superclass fails to initialise, the layout is never inflated and false is passed
        // on.
        if (super.onInitAndroidActivity() == false) {
            return false;
        }
        // Every control below wraps a view found in this layout, so the content view has to be set
        // before the findViewById calls.
        setContentView(R.layout.rg_n22555);
        rootContainer = new LinearLayoutControl(this, (LinearLayout) findViewById(R.id.rg_n22555));
        rootContainer.onInitControlContent(this, null);
        //根容器  挨个初始化控件
        headerBar = new LinearLayoutControl(this, (LinearLayout) findViewById(R.id.rg_n22556));
        headerBar.onInitControlContent(this, null);
        headerBar.setBackgroundRes(R.drawable.background);
        // The header, tab container and result container register their shared focus and click
        // handlers with msgId 0; those handlers only act when msgId equals
        // AppConfig.msgIdVideoTiles.
        headerBar.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
            @Override
            public int dispatch(AndroidView view, int msgId, boolean hasFocus) {
                return onContainerFocus((LinearLayoutControl) view, msgId, hasFocus);
            }
        }, 0);
        headerBar.setOnClickListener(new AndroidView.OnClickListener() {
            @Override
            public int dispatch(AndroidView view, int msgId) {
                return onContainerClick((LinearLayoutControl) view, msgId);
            }
        }, 0);
        tabScroll = new HorizontalScrollControl(this, (HorizontalScrollView) findViewById(R.id.rg_n22557));
        tabScroll.onInitControlContent(this, null);
        tabScroll.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        typeContainer = new LinearLayoutControl(this, (LinearLayout) findViewById(R.id.rg_n22558));
        typeContainer.onInitControlContent(this, null);
        typeContainer.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
            @Override
            public int dispatch(AndroidView view, int msgId, boolean hasFocus) {
                return onContainerFocus((LinearLayoutControl) view, msgId, hasFocus);
            }
        }, 0);
        typeContainer.setOnClickListener(new AndroidView.OnClickListener() {
            @Override
            public int dispatch(AndroidView view, int msgId) {
                return onContainerClick((LinearLayoutControl) view, msgId);
            }
        }, 0);
        loadMoreList = new ScrollViewControl(this, (ScrollViewElement) findViewById(R.id.rg_n22559));
        loadMoreList.onInitControlContent(this, null);
        loadMoreList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // Scroll events have to be enabled for the bottom dispatcher below to fire.
        loadMoreList.setScrollListenerEnabled(true);
        loadMoreList.setBottomDispatcher(new ScrollViewControl.ScrollBottomDispatcher() {

            @Override
            public int dispatch(ScrollViewControl listView, int msgId) {

                return onLoadMore(listView, msgId);
            }
        }, 0);
        resultContainer = new LinearLayoutControl(this, (LinearLayout) findViewById(R.id.rg_n22560));
        resultContainer.onInitControlContent(this, null);
        resultContainer.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
            @Override
            public int dispatch(AndroidView view, int msgId, boolean hasFocus) {
                return onContainerFocus((LinearLayoutControl) view, msgId, hasFocus);
            }
        }, 0);
        resultContainer.setOnClickListener(new AndroidView.OnClickListener() {
            @Override
            public int dispatch(AndroidView view, int msgId) {
                return onContainerClick((LinearLayoutControl) view, msgId);
            }
        }, 0);
        return true;
    }

    @Override
    public void onInitActivityData(Intent intent, Object[] extras, int msgId) {
        // A new pool is made on each data initialisation because onStopActivity shuts the previous
        // one down.
        threadPool = ExecutorUtil.createExecutor();//线程池初始化
        super.onInitActivityData(intent, extras, msgId);//父类初始化
        // If parsing returns null, no tabs are built and no request is sent.
        pageData = JsonObjectParser.parseObject(AppConfig.configJsonText);//加载数据
        if (pageData != null) {
            typeContainer.removeAllViews();
            // The number of entries under "类型" sets the tab count; the loop reads keys "0" to
            // count-1, and a missing key gives an empty string through the optString default.
            int categoryCount = pageData.optJSONObject("data").optJSONObject(AppConfig.sourceName).optJSONObject("list").optJSONObject(AppConfig.categoryName).optJSONObject("类型").length();
            for (int i = 0; i < categoryCount; i++) {
                ButtonControl tabButton = ButtonControl.sNewInstance(this, null);
                tabButton.setTextColor(Color.WHITE);
                tabButton.setBackgroundRes(itemBackground);
                // The text is the category name and the hint is the URL template at the same
                // index; onCategoryClick later reads the URL back from this hint.
                tabButton.setText(pageData.optJSONObject("data").optJSONObject(AppConfig.sourceName).optJSONObject("list").optJSONObject(AppConfig.categoryName).optJSONObject("类型").optString(i + "", ""));
                tabButton.setHint(pageData.optJSONObject("data").optJSONObject(AppConfig.sourceName).optJSONObject("list").optJSONObject(AppConfig.categoryName).optJSONObject("地址").optString(i + "", ""));
                tabButton.setOnClickListener(new AndroidView.OnClickListener() {
                    @Override
                    public int dispatch(AndroidView view, int msgId) {
                        return onCategoryClick((ButtonControl) view, msgId);
                    }
                }, AppConfig.msgIdCategoryTabs);
                tabButton.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
                    @Override
                    public int dispatch(AndroidView view, int msgId, boolean hasFocus) {
                        return onCategoryFocusChange((ButtonControl) view, msgId, hasFocus);
                    }
                }, AppConfig.msgIdCategoryTabs);
                tabButton.setFocusable(true);
                typeContainer.addView(tabButton, null);
                tabButton.setMaxLines(1);
                // Text size and button size are scaled to screen width, so tabs keep their
                // proportions on different screens.
                tabButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
                tabButton.setLines(1);
                tabButton.setGravity(Gravity.CENTER_VERTICAL);
                tabButton.setSingleLine(true);
                tabButton.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(110.0),
                        ScreenScaleUtil.scaleToScreenWidthInt(40.0));
                tabButton.setPadding(5, 5, 5, 5);
            }
            // The first category's URL, key "0", is used for the initial listing.
            pageUrl = pageData.optJSONObject("data").optJSONObject(AppConfig.sourceName).optJSONObject("list").optJSONObject(AppConfig.categoryName).optJSONObject("地址").optString("0", "");
            //请求第一页
            requestHeaders.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Safari/537.36");
            // Referer is the configured source host, and the cookie header is added only when a
            // cookie is configured.
            requestHeaders.put("Referer", AppConfig.sourceHost);
            if (StringUtil.isEmpty(AppConfig.cookie) == false) {
                requestHeaders.put("Cookie", AppConfig.cookie);
            }
            // Requests page pageIndex (1 at this point) with the msgIdVideoTiles tag that
            // onHttpResponse checks before parsing; isLoading is not set for this request.
            httpClient.sendRequest(pageUrl.replace("[pg]", String.valueOf(pageIndex)), 0, null, null, requestHeaders.toMap(), true, null, 0, 5000, AppConfig.msgIdVideoTiles);
        }
    }

    @Override
    public void onVerifyAuth() {
        // The uppercase MD5 hex of userToken must equal the five config values concatenated and
        // uppercased; on mismatch the activity is closed, and super.onVerifyAuth runs either way.
        if (CryptoUtil.md5Hex(AppConfig.userToken.getBytes()).equals((
                AppConfig.buildId + AppConfig.hashSeedA + AppConfig.hashSeedB + AppConfig.hashSeedC + AppConfig.hashSeedD).toUpperCase()) == false) {
            AndComActivity.closeActivity(this);
        }
        super.onVerifyAuth();
    }

    @Override
    public void onStartActivity() {
        super.onStartActivity();
    }

    @Override
    public void onPauseActivity() {
        super.onPauseActivity();
    }

    @Override
    public void onStopActivity() {
        // Ends the cover-loader pool; onInitActivityData builds a fresh one.
        threadPool.shutdown();
        super.onStopActivity();
    }

    @Override
    public void onResumeActivity() {
        // Keeps the screen on and resets AppConfig.startPosition to 0 on every resume.
        AndComActivity.setKeepScreenOn(this, true);
        AppConfig.startPosition = 0;
        super.onResumeActivity();
    }

    @Override
    public boolean onExitActivity() {
        // Back first moves focus to the first tab and consumes the event by returning true; only a
        // back press while that tab already has focus closes the activity. This reads child 0, so
        // at least one tab must exist.
        ButtonControl vButton = (ButtonControl) AndroidView.sSafeGetVolView(typeContainer.GetViewGroup().getChildAt(0));
        if (vButton.isFocused(true) != true) {
            vButton.requestFocus();
            vButton.requestFocus();
            AppRuntime.showToast("已返回至分类", false);
            return true;
        }
        //正常退出
        AndComActivity.closeActivity(this);
        // The activity is closed first, then transition animation 5 is set and the superclass exit
        // result is returned.
        AndComActivity.setTransitionAnimation(this, 5);
        return super.onExitActivity();
    }

    /**
     * Resets paging and clears the grid, then requests page 1 of this tab's URL; for example a
     * hint "list-[pg]" is requested as "list-1".
     */
    protected int onCategoryClick(ButtonControl button, int msgId) {
        if (msgId == AppConfig.msgIdCategoryTabs) {
            pageIndex = 1;
            loadedPageCount = 0;
            resultContainer.removeAllViews();
            // The URL comes from the hint set when the tab was built.
            pageUrl = String.valueOf(button.GetTextView().getHint());
            requestHeaders.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Safari/537.36");
            requestHeaders.put("Referer", AppConfig.sourceHost);
            if (StringUtil.isEmpty(AppConfig.cookie) == false) {
                requestHeaders.put("Cookie", AppConfig.cookie);
            }
            httpClient.sendRequest(pageUrl.replace("[pg]", String.valueOf(pageIndex)), 0, null, null, requestHeaders.toMap(), true, null, 0, 5000, AppConfig.msgIdVideoTiles);
        }
        return 0;
    }

    /**
     * Focus gives the selected background with dark gray text; losing it restores the normal
     * background and white text.
     */
    protected int onCategoryFocusChange(ButtonControl button, int msgId, boolean hasFocus) {
        if (hasFocus) {
            button.setBackgroundRes(selectedItemBackground);
            button.setTextColor(Color.DKGRAY);
        } else {
            button.setBackgroundRes(itemBackground);
            button.setTextColor(Color.WHITE);
        }

        return 0;
    }

    /**
     * Acts only on responses from its own client; for msgIdVideoTiles it parses tiles out of the
     * body. An empty body shows a toast and clears isLoading so loading can be tried again.
     */
    protected int onHttpResponse(HttpClient client, int statusCode, byte[] responseBody, String finalUrl, String errorText, int requestId) {
        if (client == httpClient) {
            if (requestId == AppConfig.msgIdVideoTiles) {
                String responseText;
                responseText = StringUtil.bytesToString(responseBody);
                if (StringUtil.isEmpty(responseText)) {
                    isLoading = false;
                    AppRuntime.showToast("错误：返回文本为空!", false);
                    return 0;
                }
                // regPx is a comma-separated list of capture-group numbers in the order id, title,
                // cover, subtitle; for example "2,1,3,4" takes the id from group 2 and the title
                // from group 1. Four entries are read below.
                String groupOrder = AppConfig.regPx;
                String listPattern = AppConfig.regList;
                String[] parts = VideoStore.safeSplit(groupOrder, ",", 0);
                // With an empty list pattern nothing is parsed, but isLoading is still cleared
                // further down.
                if (StringUtil.isEmpty(listPattern) == false) {
                    Matcher matcher = VideoStore.findMatcher(listPattern, responseText);
                    if (matcher == null) {
                        AppRuntime.showToast("错误：匹配对象为空!", false);
                        isLoading = false;
                        return 0;
                    }
                    // The pattern needs at least four capture groups, or the page is dropped with
                    // a toast.
                    if (matcher.groupCount() < 4) {
                        AppRuntime.showToast("错误：未匹配到文本!", false);
                        isLoading = false;
                        return 0;
                    }
                    int counter = 0;
                    while (matcher.find()) {
                        String videoId = MatchUtil.group(matcher, StringUtil.parseIntSafe(parts[0]));
                        String title = MatchUtil.group(matcher, StringUtil.parseIntSafe(parts[1]));
                        String coverUrl = MatchUtil.group(matcher, StringUtil.parseIntSafe(parts[2]));
                        String subTitle = MatchUtil.group(matcher, StringUtil.parseIntSafe(parts[3]));
                        String fromName = AppConfig.sourceName;
                        // Matches without an id or title add no tile and are not counted.
                        if (StringUtil.isEmpty(videoId) || StringUtil.isEmpty(title)) {
                            continue;
                        }
                        addResultRow(resultContainer, videoId, title, coverUrl, subTitle, fromName, AppConfig.msgIdVideoTiles);
                        counter++;
                    }
                    // A page counts as loaded only when it added a tile; then the page counter
                    // grows and pageIndex moves on, so the next onLoadMore asks for the following
                    // page.
                    if (counter > 0) {
                        loadedPageCount++;
                        pageIndex++;

                    }
                }
            }
            // Cleared for every response from this client, whatever its requestId, so a failed or
            // unparsed page does not block later loads.
            isLoading = false;
        }
        return 0;
    }

    /**
     * For msgIdTileImage, info holds the image URL and target the tile's ImageViewControl; the
     * bitmap is fetched with HttpClient.loadBitmap and set over the placeholder background.
     */
    protected int onThumbnailLoaded(ImageLoader task, int msgId, Object info, Object target) {
        if (msgId == AppConfig.msgIdTileImage) {
            String url = ObjectStringUtil.toStringValue(info);
            ImageViewControl thumbView = (ImageViewControl) target;
            thumbView.setBackgroundRes(placeholderImage);
            thumbView.setImageBitmap(HttpClient.loadBitmap(url));
            thumbView.setScaleType(0);

        }
        return 0;
    }

    /**
     * Appends one tile to the last row, or starts a new row when that row already holds
     * rowItemCount tiles, so the grid fills row by row.
     */
    public void addResultRow(LinearLayoutControl vResultContainer, String videoId, String title, String coverUrl, String subTitle, String fromName, final int tag) {


        final int vMarginDp = 15;
        // Each tile gets an equal share of the width left after 15 per tile; for example
        // layoutWidth 1200 and rowItemCount 5 give (1200 - 75) / 5 = 225 wide and 225 + 132 = 357
        // high.
        final int vTotalDistance = (AppConfig.layoutWidth - vMarginDp * AppConfig.rowItemCount);
        final int imageWidth = vTotalDistance / AppConfig.rowItemCount;
        final int imageHeight = imageWidth + 132;
        //判断行组件是否为空，为空则创建行组件
        if (vResultContainer.GetViewGroup().getChildCount() == 0) {
            LinearLayoutControl newRow = LinearLayoutControl.sNewInstance(this, null);
            vResultContainer.addView(newRow, null);
            newRow.setOrientation(LinearLayout.HORIZONTAL);
        }
        //取得最后一行
        LinearLayoutControl vResultRow = (LinearLayoutControl) AndroidView.sSafeGetVolView(vResultContainer.GetViewGroup().getChildAt(vResultContainer.GetViewGroup().getChildCount() - 1));
        //判断行中组件数量，未满则在行中创建新列，已满则创建新行
        if (vResultRow.GetViewGroup().getChildCount() < AppConfig.rowItemCount) {//未满则创建新列
            // Tile children are image, title and subtitle in that order; onContainerClick reads
            // the title at index 1, so this order must be kept.
            LinearLayoutControl listItem = LinearLayoutControl.sNewInstance(this, null);
            listItem.setOrientation(LinearLayout.VERTICAL);
            ImageViewControl detailImage = ImageViewControl.sNewInstance(this, null);
            TextViewControl vHeaderText = TextViewControl.sNewInstance(this, null);
            TextViewControl vFooterText = TextViewControl.sNewInstance(this, null);
            listItem.addView(detailImage, null);
            listItem.addView(vHeaderText, null);
            listItem.addView(vFooterText, null);
            vResultRow.addView(listItem, null);
            detailImage.setLayoutSize(imageWidth, imageHeight);
            detailImage.setBackgroundRes(placeholderImage);
            detailImage.setScaleType(0);
            // Covers load only when loading is enabled and a URL exists; a URL starting with "/"
            // gets sourceHost in front, so "/a.jpg" becomes sourceHost + "/a.jpg".
            if (AppConfig.loadImages && StringUtil.isEmpty(coverUrl) == false) {
                ImageLoader task = new ImageLoader();
                String fullUrl;
                if (coverUrl.substring(0, 1).equals("/") == true) {
                    fullUrl = AppConfig.sourceHost + coverUrl;
                } else {
                    fullUrl = coverUrl;
                }
                // The loader targets this tile's image view and reports to onThumbnailLoaded with
                // msgIdTileImage, running on threadPool.
                task.load(fullUrl, detailImage);
                task.setLoadListener(new ImageLoader.LoadListener() {
                    @Override
                    public int dispatch(ImageLoader loader, int msgId, Object info, Object target) {
                        return onThumbnailLoaded(loader, msgId, info, target);
                    }
                }, AppConfig.msgIdTileImage);
                ExecutorUtil.execute(threadPool, task);
            }
            vHeaderText.setText(title.trim());
            vHeaderText.setTextColor(Color.WHITE);
            vHeaderText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(AppConfig.tileTextSize));
            vHeaderText.setSingleLine(true);
            vHeaderText.setLines(1);
            vHeaderText.setGravity(Gravity.CENTER_VERTICAL);
            vHeaderText.setLayoutSize(imageWidth, 35);
            vFooterText.setText(subTitle);
            vFooterText.setTextColor(Color.WHITE);
            vFooterText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(AppConfig.tileTextSize - 2));
            vFooterText.setSingleLine(true);
            vFooterText.setLines(1);
            vFooterText.setGravity(Gravity.CENTER_VERTICAL);
            vFooterText.setLayoutSize(imageWidth, 35);
            // The tag holds the video id and the content description holds the source name;
            // onContainerClick reads both back.
            listItem.setTag(videoId);
            listItem.setContentDescription(fromName);
            listItem.setFocusedByDefault(true);
            listItem.setFocusableNested(true);
            listItem.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
                @Override
                public int dispatch(AndroidView view, int msgId, boolean hasFocus) {
                    return onContainerFocus((LinearLayoutControl) view, msgId, hasFocus);
                }
            }, tag);
            listItem.setOnClickListener(new AndroidView.OnClickListener() {
                @Override
                public int dispatch(AndroidView view, int msgId) {
                    return onContainerClick((LinearLayoutControl) view, msgId);
                }
            }, tag);
            listItem.setFocusable(true);
            listItem.setMargins(5, 5, 5, 5);
            listItem.setPadding(5, 5, 5, 5);
            // Tile height is the image plus two 35-high text lines plus 10; with the 357 example
            // this gives 437.
            int totalHeight = imageHeight + 35;//条目高度
            totalHeight += 35;
            totalHeight += 10;
            listItem.setLayoutSize(imageWidth,
                    totalHeight);//设置控制大小
            vResultRow.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            vResultRow.setPadding(-1, 5, -1, 5);
        } else {//已满则创建新行添加新列
            // Same tile build as above; the only difference is that the tile goes into this new
            // row, so changes to one branch must be made in both.
            LinearLayoutControl newRow = LinearLayoutControl.sNewInstance(this, null);
            vResultContainer.addView(newRow, null);
            newRow.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayoutControl listItem = LinearLayoutControl.sNewInstance(this, null);
            listItem.setOrientation(LinearLayout.VERTICAL);
            ImageViewControl detailImage = ImageViewControl.sNewInstance(this, null);
            TextViewControl vHeaderText = TextViewControl.sNewInstance(this, null);
            TextViewControl vFooterText = TextViewControl.sNewInstance(this, null);
            listItem.addView(detailImage, null);
            listItem.addView(vHeaderText, null);
            listItem.addView(vFooterText, null);
            newRow.addView(listItem, null);
            detailImage.setLayoutSize(imageWidth, imageHeight);
            detailImage.setBackgroundRes(placeholderImage);
            detailImage.setScaleType(0);
            if (AppConfig.loadImages && StringUtil.isEmpty(coverUrl) == false) {
                ImageLoader task = new ImageLoader();
                String fullUrl;
                if (coverUrl.substring(0, 1).equals("/") == true) {
                    fullUrl = AppConfig.sourceHost + coverUrl;
                } else {
                    fullUrl = coverUrl;
                }
                task.load(fullUrl, detailImage);
                task.setLoadListener(new ImageLoader.LoadListener() {
                    @Override
                    public int dispatch(ImageLoader loader, int msgId, Object info, Object target) {
                        return onThumbnailLoaded(loader, msgId, info, target);
                    }
                }, AppConfig.msgIdTileImage);
                ExecutorUtil.execute(threadPool, task);
            }
            vHeaderText.setText(title.trim());
            vHeaderText.setTextColor(Color.WHITE);
            vHeaderText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(AppConfig.tileTextSize));
            vHeaderText.setSingleLine(true);
            vHeaderText.setLines(1);
            vHeaderText.setGravity(Gravity.CENTER_VERTICAL);
            vHeaderText.setLayoutSize(imageWidth, 35);
            vFooterText.setText(subTitle);
            vFooterText.setTextColor(Color.WHITE);
            vFooterText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(AppConfig.tileTextSize - 2));
            vFooterText.setSingleLine(true);
            vFooterText.setLines(1);
            vFooterText.setGravity(Gravity.CENTER_VERTICAL);
            vFooterText.setLayoutSize(imageWidth, 35);
            listItem.setTag(videoId);
            listItem.setContentDescription(fromName);
            listItem.setFocusedByDefault(true);
            listItem.setFocusableNested(true);
            listItem.setOnFocusChangeListener(new AndroidView.OnFocusChangeListener() {
                @Override
                public int dispatch(AndroidView view, int msgId, boolean hasFocus) {
                    return onContainerFocus((LinearLayoutControl) view, msgId, hasFocus);
                }
            }, tag);
            listItem.setOnClickListener(new AndroidView.OnClickListener() {
                @Override
                public int dispatch(AndroidView view, int msgId) {
                    return onContainerClick((LinearLayoutControl) view, msgId);
                }
            }, tag);
            listItem.setFocusable(true);
            listItem.setMargins(5, 5, 5, 5);
            listItem.setPadding(5, 5, 5, 5);
            int totalHeight = imageHeight + 35;//条目高度
            totalHeight += 35;
            totalHeight += 10;
            listItem.setLayoutSize(imageWidth,
                    totalHeight);//设置控制大小
            newRow.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            newRow.setPadding(-1, 5, -1, 5);
        }
    }

    /**
     * Only tiles registered with msgIdVideoTiles change background on focus.
     */
    protected int onContainerFocus(LinearLayoutControl container, int msgId, boolean hasFocus) {
        if (msgId == AppConfig.msgIdVideoTiles) {
            if (hasFocus) {
                container.setBackgroundRes(focusedItemBackground);
            } else {
                container.setBackgroundRes(tileBackground);
            }

        }
        return 0;
    }

    /**
     * Takes the id from the tile's tag, the title from child 1 and the source from the content
     * description, stores them in static AppConfig fields, then starts PlayerActivity.
     */
    protected int onContainerClick(LinearLayoutControl container, int msgId) {
        if (msgId == AppConfig.msgIdVideoTiles) {
            TextViewControl titleView = (TextViewControl) AndroidView.sSafeGetVolView(container.GetViewGroup().getChildAt(1));
            AppConfig.videoId = container.getTag();
            AppConfig.videoTitle = String.valueOf(titleView.GetTextView().getText());
            AppConfig.videoSource = String.valueOf(container.GetView().getContentDescription());
            AndComActivity.sStartNewActivity(this, PlayerActivity.class, null, 0, 0);
            AndComActivity.setTransitionAnimation(this, 5);

        }
        return 0;
    }

    /**
     * Only the result list's bottom event counts, and isLoading allows one request at a time until
     * onHttpResponse clears it. Once more than 10 pages are loaded, e.g. at 11, the grid is
     * emptied and the count restarts at 0 before the next page is fetched, which limits how many
     * tiles stay in memory.
     */
    protected int onLoadMore(ScrollViewControl listView, int msgId) {
        if (listView == loadMoreList) {
            if (isLoading == false) {
                isLoading = true;
                //加载更多
                if (loadedPageCount > 10) {
                    loadedPageCount = 0;
                    resultContainer.removeAllViews();
                }
                httpClient.sendRequest(pageUrl.replace("[pg]", String.valueOf(pageIndex)), 0, null, null, requestHeaders.toMap(), true, null, 0, 5000, AppConfig.msgIdVideoTiles);
                // The toast shows the page number just requested.
                AppRuntime.showToast("加载第  " + pageIndex + "  页", false);
            }
        }
        return 0;
    }

    /**
     * Does the same as onThumbnailLoaded for msgIdTileImage: loads the bitmap from the URL in info
     * into the target image view.
     */
    protected int onCoverLoaded(ImageLoader task, int msgId, Object info, Object target) {
        if (msgId == AppConfig.msgIdTileImage) {
            String url = ObjectStringUtil.toStringValue(info);
            ImageViewControl thumbView = (ImageViewControl) target;
            thumbView.setBackgroundRes(placeholderImage);
            thumbView.setImageBitmap(HttpClient.loadBitmap(url));
            thumbView.setScaleType(0);

        }
        return 0;
    }
}
