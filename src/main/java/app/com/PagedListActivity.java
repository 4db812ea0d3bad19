package app.com;

import android.content.Intent;
import android.graphics.Color;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hsh.Java.gn.JSON.rg_n21887;
import hsh.Java.gn.zhzbdsh.rg_n22253;
import hsh.Java.jb.rg_n15937;
import hsh.Java.jb.rg_n18680;
import hsh.Java.jb.rg_n19068;
import hsh.Java.jb.rg_n19085;
import hsh.Java.jb.rg_n19094;
import hsh.Java.shjcz.zl.rg_n21638;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.rg_n12301;
import hsh.anzh.jb.rg_n3924;
import hsh.anzh.jb.rg_n4010;
import hsh.anzh.jb.rg_n4613;
import hsh.anzh.jb.rg_n4614;
import hsh.anzh.jb.rg_n4653;
import hsh.anzh.jb.rg_n47;
import hsh.anzh.jb.rg_n4896;
import hsh.anzh.jb.rg_n5117;
import hsh.anzh.jb.rg_n8696;
import hsh.anzh.jb.rg_n8757;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;

import org.json.JSONObject;

public class PagedListActivity extends rg_n12301 {
    protected rg_n4614 loadMoreList;
    protected rg_n4010 resultContainer, headerBar, rootContainer, typeContainer;
    protected rg_n4653 tabScroll;

    protected int itemBackground = R.drawable.background_button_0;
    //网络请求
    protected rg_n8757 httpClient;
    protected rg_n8696 requestHeaders;
    protected int loadedPageCount = 0;
    protected String pageUrl = "";
    protected int pageIndex = 1;
    // 状态
    protected boolean isLoading = false;
    protected int pageCount, totalPages;
    protected int placeholderImage = R.drawable.img;
    protected ThreadPoolExecutor threadPool;
    protected JSONObject pageData;
    protected int focusedItemBackground = R.drawable.background_text_1;
    protected int tileBackground;
    protected int selectedItemBackground = R.drawable.background_button_1;
    protected int pageOffset = 0;

    //初始化
    public PagedListActivity() {
        httpClient = new rg_n8757();
        //回调函数
        httpClient.rl_n8757_n8847(new rg_n8757.re_n8847() {
            @Override
            public int dispatch(rg_n8757 client, int errorCode, byte[] body, String contentType,
                                String encoding, int requestId) {

                return onHttpResponse(client, errorCode, body, contentType, encoding, requestId);
            }
        }, 0);


        requestHeaders = new rg_n8696();
    }

    @Override
    public AndroidViewGroup GetAndroidActivityContainer() {
        return rootContainer;
    }

    @Override
    protected boolean onInitAndroidActivity() {
        if (super.onInitAndroidActivity() == false) {
            return false;
        }
        setContentView(R.layout.rg_n22555);
        rootContainer = new rg_n4010(this, (LinearLayout) findViewById(R.id.rg_n22555));
        rootContainer.onInitControlContent(this, null);
        //根容器  挨个初始化控件
        headerBar = new rg_n4010(this, (LinearLayout) findViewById(R.id.rg_n22556));
        headerBar.onInitControlContent(this, null);
        headerBar.rg_n3332(R.drawable.background);
        headerBar.rl_AndroidView_n3098(new AndroidView.re_n3098() {
            @Override
            public int dispatch(AndroidView view, int event, boolean hasFocus) {
                return onTabFocusChange((rg_n4010) view, event, hasFocus);
            }
        }, 0);
        headerBar.rl_AndroidView_n3090(new AndroidView.re_n3090() {
            @Override
            public int dispatch(AndroidView view, int event) {
                return onTabClick((rg_n4010) view, event);
            }
        }, 0);
        tabScroll = new rg_n4653(this, (HorizontalScrollView) findViewById(R.id.rg_n22557));
        tabScroll.onInitControlContent(this, null);
        tabScroll.rg_n3303(0);
        typeContainer = new rg_n4010(this, (LinearLayout) findViewById(R.id.rg_n22558));
        typeContainer.onInitControlContent(this, null);
        typeContainer.rl_AndroidView_n3098(new AndroidView.re_n3098() {
            @Override
            public int dispatch(AndroidView view, int event, boolean hasFocus) {
                return onTabFocusChange((rg_n4010) view, event, hasFocus);
            }
        }, 0);
        typeContainer.rl_AndroidView_n3090(new AndroidView.re_n3090() {
            @Override
            public int dispatch(AndroidView view, int event) {
                return onTabClick((rg_n4010) view, event);
            }
        }, 0);
        loadMoreList = new rg_n4614(this, (rg_n4613) findViewById(R.id.rg_n22559));
        loadMoreList.onInitControlContent(this, null);
        loadMoreList.rg_n3303(0);
        loadMoreList.rg_n4619(true);
        loadMoreList.rl_n4614_n4646(new rg_n4614.re_n4646() {

            @Override
            public int dispatch(rg_n4614 listView, int event) {

                return onLoadMore(listView, event);
            }
        }, 0);
        resultContainer = new rg_n4010(this, (LinearLayout) findViewById(R.id.rg_n22560));
        resultContainer.onInitControlContent(this, null);
        resultContainer.rl_AndroidView_n3098(new AndroidView.re_n3098() {
            @Override
            public int dispatch(AndroidView view, int event, boolean hasFocus) {
                return onTabFocusChange((rg_n4010) view, event, hasFocus);
            }
        }, 0);
        resultContainer.rl_AndroidView_n3090(new AndroidView.re_n3090() {
            @Override
            public int dispatch(AndroidView view, int event) {
                return onTabClick((rg_n4010) view, event);
            }
        }, 0);
        return true;
    }

    @Override
    public void rg_n12235(Intent intent, Object[] args, int flags) {
        threadPool = rg_n19094.rg_n19097();//线程池初始化
        super.rg_n12235(intent, args, flags);//父类初始化
        pageData = rg_n21887.rg_n21892(AppConfig.userAgent);//加载数据
        if (pageData != null) {
            typeContainer.rg_n3617();
            int categoryCount = pageData.optJSONObject("data").optJSONObject(AppConfig.libPrefix).optJSONObject("list").optJSONObject(AppConfig.defaultCategory).optJSONObject("类型").length();
            for (int i1 = 0; i1 < categoryCount; i1++) {
                rg_n5117 tabButton = rg_n5117.sNewInstance(this, null);
                tabButton.rg_n4972(-1);
                tabButton.rg_n3332(itemBackground);
                tabButton.rg_n4916(pageData.optJSONObject("data").optJSONObject(AppConfig.libPrefix).optJSONObject("list").optJSONObject(AppConfig.defaultCategory).optJSONObject("类型").optString(i1 + "", ""));
                tabButton.rg_n4984(pageData.optJSONObject("data").optJSONObject(AppConfig.libPrefix).optJSONObject("list").optJSONObject(AppConfig.defaultCategory).optJSONObject("地址").optString(i1 + "", ""));
                tabButton.rl_AndroidView_n3090(new AndroidView.re_n3090() {
                    @Override
                    public int dispatch(AndroidView view, int event) {
                        return onCategoryClick((rg_n5117) view, event);
                    }
                }, AppConfig.msgId102);
                tabButton.rl_AndroidView_n3098(new AndroidView.re_n3098() {
                    @Override
                    public int dispatch(AndroidView view, int event, boolean hasFocus) {
                        return onCategoryFocusChange((rg_n5117) view, event, hasFocus);
                    }
                }, AppConfig.msgId102);
                tabButton.rg_n3121(true);
                typeContainer.rg_n3597(tabButton, null);
                tabButton.rg_n4960(1);
                tabButton.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(15.0));
                tabButton.rg_n4979(1);
                tabButton.rg_n4981(16);
                tabButton.rg_n4925(true);
                tabButton.rg_n3385(ScreenScaleUtil.scaleToScreenWidthInt(110.0),
                        ScreenScaleUtil.scaleToScreenWidthInt(40.0));
                tabButton.rg_n3372(5, 5, 5, 5);
            }
            pageUrl = pageData.optJSONObject("data").optJSONObject(AppConfig.libPrefix).optJSONObject("list").optJSONObject(AppConfig.defaultCategory).optJSONObject("地址").optString("0", "");
            //请求第一页
            requestHeaders.rg_n8702("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Safari/537.36");
            requestHeaders.rg_n8702("Referer", AppConfig.extraText1);
            if (rg_n18680.rg_n18699(AppConfig.extraText4) == false) {
                requestHeaders.rg_n8702("Cookie", AppConfig.extraText4);
            }
            httpClient.rg_n8814(pageUrl.replace("[pg]", String.valueOf(pageIndex)), 0, null, null, requestHeaders.rg_n8722(), true, null, 0, 5000, AppConfig.msgId101);
        }
    }

    @Override
    public void rg_n12239() {
        if (rg_n21638.rg_n21744(AppConfig.userToken.getBytes()).equals((
                AppConfig.buildId + AppConfig.hashSeedA + AppConfig.hashSeedB + AppConfig.hashSeedC + AppConfig.hashSeedD).toUpperCase()) == false) {
            AndComActivity.rg_n2415(this);
        }
        super.rg_n12239();
    }

    @Override
    public void rg_n12243() {
        super.rg_n12243();
    }

    @Override
    public void rg_n12244() {
        super.rg_n12244();
    }

    @Override
    public void rg_n12245() {
        threadPool.shutdown();
        super.rg_n12245();
    }

    @Override
    public void rg_n12248() {
        AndComActivity.rg_n2467(this, true);
        AppConfig.retryCount = 0;
        super.rg_n12248();
    }

    @Override
    public boolean rg_n12286() {
        rg_n5117 vButton = (rg_n5117) AndroidView.sSafeGetVolView(typeContainer.GetViewGroup().getChildAt(0));
        if (vButton.rg_n3353(true) != true) {
            vButton.rg_n3357();
            vButton.rg_n3357();
            rg_n47.rg_n82("已返回至分类", false);
            return true;
        }
        //正常退出
        AndComActivity.rg_n2415(this);
        AndComActivity.rg_n2492(this, 5);
        return super.rg_n12286();
    }

    protected int onCategoryClick(rg_n5117 button, int status) {
        if (status == AppConfig.msgId102) {
            pageIndex = 1;
            loadedPageCount = 0;
            resultContainer.rg_n3617();
            pageUrl = String.valueOf(button.GetTextView().getHint());
            requestHeaders.rg_n8702("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Safari/537.36");
            requestHeaders.rg_n8702("Referer", AppConfig.extraText1);
            if (rg_n18680.rg_n18699(AppConfig.extraText4) == false) {
                requestHeaders.rg_n8702("Cookie", AppConfig.extraText4);
            }
            httpClient.rg_n8814(pageUrl.replace("[pg]", String.valueOf(pageIndex)), 0, null, null, requestHeaders.rg_n8722(), true, null, 0, 5000, AppConfig.msgId101);
        }
        return 0;
    }

    protected int onCategoryFocusChange(rg_n5117 button, int status, boolean hasFocus) {
        if (hasFocus) {
            button.rg_n3332(selectedItemBackground);
            button.rg_n4972(Color.DKGRAY);
        } else {
            button.rg_n3332(itemBackground);
            button.rg_n4972(Color.WHITE);
        }

        return 0;
    }

    protected int onHttpResponse(rg_n8757 client, int errorCode, byte[] responseBody, String contentType, String encoding, int requestId) {
        if (client == httpClient) {
            if (requestId == AppConfig.msgId101) {
                String responseText;
                responseText = rg_n18680.rg_n18701(responseBody);
                if (rg_n18680.rg_n18699(responseText)) {
                    isLoading = false;
                    rg_n47.rg_n82("错误：返回文本为空!", false);
                    return 0;
                }
                String className = AppConfig.extraText6;
                String nextPageFlag = AppConfig.extraText5;
                String[] parts = VideoStore.safeSplit(className, ",", 0);
                if (rg_n18680.rg_n18699(nextPageFlag) == false) {
                    Matcher matcher = VideoStore.findMatcher(nextPageFlag, responseText);
                    if (matcher == null) {
                        rg_n47.rg_n82("错误：匹配对象为空!", false);
                        isLoading = false;
                        return 0;
                    }
                    if (matcher.groupCount() < 4) {
                        rg_n47.rg_n82("错误：未匹配到文本!", false);
                        isLoading = false;
                        return 0;
                    }
                    int counter = 0;
                    while (matcher.find()) {
                        String videoId = rg_n22253.rg_n22280(matcher, rg_n18680.rg_n18689(parts[0]));
                        String title = rg_n22253.rg_n22280(matcher, rg_n18680.rg_n18689(parts[1]));
                        String coverUrl = rg_n22253.rg_n22280(matcher, rg_n18680.rg_n18689(parts[2]));
                        String subTitle = rg_n22253.rg_n22280(matcher, rg_n18680.rg_n18689(parts[3]));
                        String host = AppConfig.libPrefix;
                        if (rg_n18680.rg_n18699(videoId) || rg_n18680.rg_n18699(title)) {
                            continue;
                        }
                        addResultRow(resultContainer, videoId, title, coverUrl, subTitle, host, AppConfig.msgId101);
                        counter++;
                    }
                    if (counter > 0) {
                        loadedPageCount++;
                        pageIndex++;

                    }
                }
            }
            isLoading = false;
        }
        return 0;
    }

    protected int onThumbnailLoaded(rg_n19085 task, int status, Object info, Object target) {
        if (status == AppConfig.msgId104) {
            ImageView imageView = new ImageView(this);
            new rg_n3924(this, imageView).onInitControlContent(this, null);
            String url = rg_n15937.rg_n15996(info);
            rg_n3924 thumbView = (rg_n3924) target;
            thumbView.rg_n3332(placeholderImage);
            thumbView.rg_n3967(rg_n8757.rg_n8764(url));
            thumbView.rg_n3951(0);

        }
        return 0;
    }

    public void addResultRow(rg_n4010 vResultContainer, String videoId, String title, String coverUrl, String subTitle, String parentAddress, final int tag) {

        new rg_n3924(this, new ImageView(this)).onInitControlContent(this, null);
        new rg_n4896(this, new TextView(this)).onInitControlContent(this, null);
        new rg_n4896(this, new TextView(this)).onInitControlContent(this, null);

        final int vMarginDp = 15;
        final int vTotalDistance = (AppConfig.playCount - vMarginDp * AppConfig.gridColumns);
        final int imageWidth = vTotalDistance / AppConfig.gridColumns;
        final int imageHeight = imageWidth + 132;
        //判断行组件是否为空，为空则创建行组件
        if (vResultContainer.GetViewGroup().getChildCount() == 0) {
            rg_n4010 newRow = rg_n4010.sNewInstance(this, null);
            vResultContainer.rg_n3597(newRow, null);
            newRow.rg_n4012(0);
        }
        //取得最后一行
        rg_n4010 vResultRow = (rg_n4010) AndroidView.sSafeGetVolView(vResultContainer.GetViewGroup().getChildAt(vResultContainer.GetViewGroup().getChildCount() - 1));
        //判断行中组件数量，未满则在行中创建新列，已满则创建新行
        if (vResultRow.GetViewGroup().getChildCount() < AppConfig.gridColumns) {//未满则创建新列
            rg_n4010 listItem = rg_n4010.sNewInstance(this, null);
            listItem.rg_n4012(1);
            rg_n3924 detailImage = rg_n3924.sNewInstance(this, null);
            rg_n4896 vHeaderText = rg_n4896.sNewInstance(this, null);
            rg_n4896 vFooterText = rg_n4896.sNewInstance(this, null);
            listItem.rg_n3597(detailImage, null);
            listItem.rg_n3597(vHeaderText, null);
            listItem.rg_n3597(vFooterText, null);
            vResultRow.rg_n3597(listItem, null);
            detailImage.rg_n3385(imageWidth, imageHeight);
            detailImage.rg_n3332(placeholderImage);
            detailImage.rg_n3951(0);
            if (AppConfig.isAutoPlay && rg_n18680.rg_n18699(coverUrl) == false) {
                rg_n19085 task = new rg_n19085();
                String fullUrl;
                if (coverUrl.substring(0, 1).equals("/") == true) {
                    fullUrl = AppConfig.extraText1 + coverUrl;
                } else {
                    fullUrl = coverUrl;
                }
                task.rg_n19088(fullUrl, detailImage);
                task.rl_n19085_n19091(new rg_n19085.re_n19091() {
                    @Override
                    public int dispatch(rg_n19085 loader, int event, Object info, Object target) {
                        return onThumbnailLoaded(loader, event, info, target);
                    }
                }, AppConfig.msgId104);
                rg_n19094.rg_n19137(threadPool, task);
            }
            vHeaderText.rg_n4916(title.trim());
            vHeaderText.rg_n4972(Color.WHITE);
            vHeaderText.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(AppConfig.bufferSeconds));
            vHeaderText.rg_n4925(true);
            vHeaderText.rg_n4979(1);
            vHeaderText.rg_n4981(16);
            vHeaderText.rg_n3385(imageWidth, 35);
            vFooterText.rg_n4916(subTitle);
            vFooterText.rg_n4972(Color.WHITE);
            vFooterText.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(AppConfig.bufferSeconds - 2));
            vFooterText.rg_n4925(true);
            vFooterText.rg_n4979(1);
            vFooterText.rg_n4981(16);
            vFooterText.rg_n3385(imageWidth, 35);
            listItem.rg_n3167(videoId);
            listItem.rg_n3149(parentAddress);
            listItem.rg_n3203(true);
            listItem.rg_n3112(true);
            listItem.rl_AndroidView_n3098(new AndroidView.re_n3098() {
                @Override
                public int dispatch(AndroidView view, int event, boolean hasFocus) {
                    return onTabFocusChange((rg_n4010) view, event, hasFocus);
                }
            }, tag);
            listItem.rl_AndroidView_n3090(new AndroidView.re_n3090() {
                @Override
                public int dispatch(AndroidView view, int event) {
                    return onTabClick((rg_n4010) view, event);
                }
            }, tag);
            listItem.rg_n3121(true);
            listItem.rg_n3364(5, 5, 5, 5);
            listItem.rg_n3372(5, 5, 5, 5);
            int totalHeight = imageHeight + 35;//条目高度
            totalHeight += 35;
            totalHeight += 10;
            listItem.rg_n3385(imageWidth,
                    totalHeight);//设置控制大小
            vResultRow.rg_n3385(-1, -2);
            vResultRow.rg_n3372(-1, 5, -1, 5);
        } else {//已满则创建新行添加新列
            rg_n4010 newRow = rg_n4010.sNewInstance(this, null);
            vResultContainer.rg_n3597(newRow, null);
            newRow.rg_n4012(0);

            rg_n4010 listItem = rg_n4010.sNewInstance(this, null);
            listItem.rg_n4012(1);
            rg_n3924 detailImage = rg_n3924.sNewInstance(this, null);
            rg_n4896 vHeaderText = rg_n4896.sNewInstance(this, null);
            rg_n4896 vFooterText = rg_n4896.sNewInstance(this, null);
            listItem.rg_n3597(detailImage, null);
            listItem.rg_n3597(vHeaderText, null);
            listItem.rg_n3597(vFooterText, null);
            newRow.rg_n3597(listItem, null);
            detailImage.rg_n3385(imageWidth, imageHeight);
            detailImage.rg_n3332(placeholderImage);
            detailImage.rg_n3951(0);
            if (AppConfig.isAutoPlay && rg_n18680.rg_n18699(coverUrl) == false) {
                rg_n19085 task = new rg_n19085();
                String fullUrl;
                if (coverUrl.substring(0, 1).equals("/") == true) {
                    fullUrl = AppConfig.extraText1 + coverUrl;
                } else {
                    fullUrl = coverUrl;
                }
                task.rg_n19088(fullUrl, detailImage);
                task.rl_n19085_n19091(new rg_n19085.re_n19091() {
                    @Override
                    public int dispatch(rg_n19085 loader, int event, Object info, Object target) {
                        return onThumbnailLoaded(loader, event, info, target);
                    }
                }, AppConfig.msgId104);
                rg_n19094.rg_n19137(threadPool, task);
            }
            vHeaderText.rg_n4916(title.trim());
            vHeaderText.rg_n4972(Color.WHITE);
            vHeaderText.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(AppConfig.bufferSeconds));
            vHeaderText.rg_n4925(true);
            vHeaderText.rg_n4979(1);
            vHeaderText.rg_n4981(16);
            vHeaderText.rg_n3385(imageWidth, 35);
            vFooterText.rg_n4916(subTitle);
            vFooterText.rg_n4972(Color.WHITE);
            vFooterText.rg_n4966(ScreenScaleUtil.scaleToScreenWidth(AppConfig.bufferSeconds - 2));
            vFooterText.rg_n4925(true);
            vFooterText.rg_n4979(1);
            vFooterText.rg_n4981(16);
            vFooterText.rg_n3385(imageWidth, 35);
            listItem.rg_n3167(videoId);
            listItem.rg_n3149(parentAddress);
            listItem.rg_n3203(true);
            listItem.rg_n3112(true);
            listItem.rl_AndroidView_n3098(new AndroidView.re_n3098() {
                @Override
                public int dispatch(AndroidView view, int event, boolean hasFocus) {
                    return onTabFocusChange((rg_n4010) view, event, hasFocus);
                }
            }, tag);
            listItem.rl_AndroidView_n3090(new AndroidView.re_n3090() {
                @Override
                public int dispatch(AndroidView view, int event) {
                    return onTabClick((rg_n4010) view, event);
                }
            }, tag);
            listItem.rg_n3121(true);
            listItem.rg_n3364(5, 5, 5, 5);
            listItem.rg_n3372(5, 5, 5, 5);
            int totalHeight = imageHeight + 35;//条目高度
            totalHeight += 35;
            totalHeight += 10;
            listItem.rg_n3385(imageWidth,
                    totalHeight);//设置控制大小
            newRow.rg_n3385(-1, -2);
            newRow.rg_n3372(-1, 5, -1, 5);
        }
    }

    protected int onTabFocusChange(rg_n4010 vTabView, int status, boolean hasFocus) {
        if (status == AppConfig.msgId101) {
            if (hasFocus) {
                vTabView.rg_n3332(focusedItemBackground);
            } else {
                vTabView.rg_n3332(tileBackground);
            }

        }
        return 0;
    }

    protected int onTabClick(rg_n4010 vTabView, int status) {
        if (status == AppConfig.msgId101) {
            rg_n4896 vVideoTitle = (rg_n4896) AndroidView.sSafeGetVolView(vTabView.GetViewGroup().getChildAt(1));
            AppConfig.extraText15 = vTabView.rg_n3166();
            AppConfig.extraText17 = String.valueOf(vVideoTitle.GetTextView().getText());
            AppConfig.extraText14 = String.valueOf(vTabView.GetView().getContentDescription());
            AndComActivity.sStartNewActivity(this, PlayerActivity.class, null, 0, 0);
            AndComActivity.rg_n2492(this, 5);

        }
        return 0;
    }

    protected int onLoadMore(rg_n4614 listView, int status) {
        if (listView == loadMoreList) {
            if (isLoading == false) {
                isLoading = true;
                //加载更多
                if (loadedPageCount > 10) {
                    loadedPageCount = 0;
                    resultContainer.rg_n3617();
                }
                httpClient.rg_n8814(pageUrl.replace("[pg]", String.valueOf(pageIndex)), 0, null, null, requestHeaders.rg_n8722(), true, null, 0, 5000, AppConfig.msgId101);
                rg_n47.rg_n82("加载第  " + pageIndex + "  页", false);
            }
        }
        return 0;
    }

    protected int onCoverLoaded(rg_n19068 task, int status, Object info, Object target) {
        if (status == AppConfig.msgId104) {
            ImageView imageView = new ImageView(this);
            new rg_n3924(this, imageView).onInitControlContent(this, null);
            String url = rg_n15937.rg_n15996(info);
            rg_n3924 thumbView = (rg_n3924) target;
            thumbView.rg_n3332(placeholderImage);
            thumbView.rg_n3967(rg_n8757.rg_n8764(url));
            thumbView.rg_n3951(0);

        }
        return 0;
    }
}
