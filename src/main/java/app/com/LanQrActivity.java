/*
 * Home screen of a video app. It fetches a JSON configuration from a saved or default init URL and
 * copies the chosen source's host, paths and regex settings into static AppConfig fields. It also
 * shows the most recent watch-history tiles from a local SQLite database. Buttons open popups for
 * history, favorites, source switching, a notice and a LAN setup panel, or start the search,
 * category list and live playback screens, which read the AppConfig values set here. The LAN panel
 * starts an embedded HTTP server and shows its address as a QR code; a device on the network can
 * open the served page and submit a new init URL, which runs the same config request as the
 * popup's save button. HTTP responses, server requests, list events, layout, focus and clicks all
 * arrive as callbacks registered in the constructor or during init, and every handler returns 0.
 */
package app.com;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yzq.zxinglibrary.encode.CodeCreator;

import hsh.Java.gn.JSON.JsonArrayParser;
import hsh.Java.gn.JSON.JsonObjectParser;
import hsh.Java.jb.EventLoop;
import hsh.Java.jb.ExecutorUtil;
import hsh.Java.jb.ImageLoader;
import hsh.Java.helpers.ObjectCollectionUtil;
import hsh.Java.jb.ObjectStringUtil;
import hsh.Java.jb.StringUtil;
import hsh.Java.helpers.UrlDecodeUtil;
import hsh.Java.helpers.UrlEncodeUtil;
import hsh.Java.shjcz.crypto.CryptoUtil;
import hsh.anzh.jb.AndComActivity;
import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.AndroidViewGroup;
import hsh.anzh.jb.AppRuntime;
import app.com.BaseActivity;
import app.com.ButtonControl;
import hsh.anzh.jb.CursorUtil;
import hsh.anzh.jb.DatabaseUtil;
import app.com.EditTextControl;
import app.com.HttpClient;
import app.com.ImageViewControl;
import app.com.LinearLayoutControl;
import app.com.PopupWindowControl;
import app.ui.ListItem;
import app.ui.ListViewControl;
import app.ui.TextViewControl;
import hsh.anzh.jb.TimeUtil;
import app.device.identity.DeviceIdUtil;
import app.http.HPSocket.HPSocketConstants;
import app.http.HPSocket.HttpServerManager;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields below are the wrapped layout views, the drawables used by the focus handlers, and the
 * state shared between the network callbacks and the list and tile handlers. The view fields are
 * null until onInitAndroidActivity has run, so no handler that touches them may run before that.
 */
public class LanQrActivity extends BaseActivity {
    /**
     * iconRes is the small icon at the start of each history or favorites list row, and imageRes
     * is the placeholder background of a tile image. buttonBgNormal and buttonBgFocused are
     * swapped by applyButtonFocus, and textBgRes styles the LAN edit box and a focused history
     * tile.
     */
    protected int iconRes = R.drawable.icon;
    protected int imageRes = R.drawable.img;
    protected int backgroundRes = R.drawable.background;
    protected int buttonBgNormal = R.drawable.background_button_0;
    protected int buttonBgFocused = R.drawable.background_button_1;
    protected int textBgRes = R.drawable.background_text_1;
    /**
     * Background that onContainerFocus puts on a history tile when it loses focus; on focus the
     * tile gets textBgRes instead.
     */
    protected int unfocusedBackground;
    /**
     * rootLayout is what GetAndroidActivityContainer hands to the framework. The other layout
     * fields wrap views found by id and act as parents for dynamic content.
     */
    protected LinearLayoutControl rootLayout;
    protected LinearLayoutControl topLayout;
    protected LinearLayoutControl headerLayout;
    protected TextViewControl titleText;
    protected TextViewControl fromText;
    protected TextViewControl clockText;
    protected LinearLayoutControl tabLayout;
    protected ButtonControl historyButton;
    protected ButtonControl collectButton;
    protected ButtonControl searchButton;
    protected ButtonControl sourceSwitchButton;
    protected ButtonControl lanButton;
    protected ButtonControl noticeButton;
    /**
     * The measured height of this container sets the height of the history and favorites popups
     * and of the lists inside them.
     */
    protected LinearLayoutControl listContainer;
    /**
     * loadHistory clears this layout and refills it with one horizontal row of history tiles built
     * by addHistoryItem.
     */
    protected LinearLayoutControl historyLayout;
    protected TextViewControl emptyText;
    protected LinearLayoutControl categoryLayout;
    /**
     * A category button only opens the list screen when its label appears inside categoryList, so
     * the labels must match the category names the config gives for the current source.
     */
    protected ButtonControl categoryButton1;
    protected ButtonControl categoryButton2;
    protected ButtonControl categoryButton3;
    protected ButtonControl categoryButton4;
    protected ButtonControl categoryButton5;
    protected ButtonControl liveButton;
    // Page served to LAN clients so they can submit the initialization URL
    private static final String HTML_PAGE = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "<meta charset=\"utf-8\">\n" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes\" />\n" +
            "<title>zdytv</title>\n" +
            "<link rel=\"stylesheet\" href=\"https://cdn.staticfile.org/twitter-bootstrap/3.3.7/css/bootstrap.min.css\">  \n" +
            "<script src=\"https://cdn.staticfile.org/jquery/2.1.1/jquery.min.js\"></script>\n" +
            "<script src=\"https://cdn.staticfile.org/twitter-bootstrap/3.3.7/js/bootstrap.min.js\"></script>\n" +
            "</head>\n" +
            "<body>\n" +
            "<div style=\"padding: 100px 10px 10px;\">\n" +
            "\t<div class=\"panel panel-info\">\n" +
            "\t\t<div class=\"panel-heading\">\n" +
            "\t\t\t<h3 class=\"panel-title\">关注APP最新动态 QQ频道：ZDYTV</h3>\n" +
            "\t\t</div>\n" +
            "\t\t<br>\n" +
            "\t\t<div class=\"panel-body\">\n" +
            "\t\t\t<div class=\"input-group\">\n" +
            "\t\t\t\t<input id=\"text1\" type=\"text\" class=\"form-control\" placeholder=\"请输入初始化地址\">\n" +
            "\t\t\t\t<span class=\"input-group-btn\">\n" +
            "\t\t\t\t\t<button id=\"myButtons1\" class=\"btn btn-default\" type=\"button\" onclick=\"setUrl(url)\">保存设置</button>\n" +
            "\t\t\t\t</span>\n" +
            "\t\t\t</div>\n" +
            "\t\t</div>\n" +
            "\t</div>\n" +
            "</div>\n" +
            "<script>\n" +
            "\n" +
            "var url = window.location.host;\n" +
            "\n" +
            "function search(url){\n" +
            "\tvar wd = document.getElementById('text1').value;\n" +
            "\tvar xhr = new XMLHttpRequest();\n" +
            "\txhr.open('get','http://' + url + '?type=search&wd=' + encodeURIComponent(wd), true);\n" +
            "\txhr.onload = function () {\n" +
            "\t\t//alert(wd);\n" +
            "\t}\n" +
            "\txhr.send();\n" +
            "}\n" +
            "\n" +
            "function setUrl(url){\n" +
            "\tvar wd = document.getElementById('text1').value;\n" +
            "\tvar xhr = new XMLHttpRequest();\n" +
            "\txhr.open('get','http://' + url + '?type=set&url=' + encodeURIComponent(wd), true);\n" +
            "\txhr.onload = function () {\n" +
            "\t\t//alert(wd);\n" +
            "\t}\n" +
            "\txhr.send();\n" +
            "}\n" +
            "\n" +
            "</script>\n" +
            "</body>\n" +
            "</html>";
    /**
     * Each dispatch from this loop refreshes clockText. The loop is started in onInitActivityData,
     * onStartActivity and onResumeActivity, and stopped in onPauseActivity and onStopActivity.
     */
    protected EventLoop eventLoop = new EventLoop();
    /**
     * One client serves both the config request and the live-channel request. onHttpResponse tells
     * the replies apart by the msgId passed to sendRequest (msgIdConfig or msgIdLiveChannels).
     */
    protected HttpClient httpClient = new HttpClient();
    /**
     * Holds the last popup opened. Source selection, saving an init URL, a LAN "set" request, a
     * list item click and the deletion keys all dismiss whichever popup this field points to at
     * that moment.
     */
    protected PopupWindowControl popupView;
    /**
     * The raw "list" string of the current source from the config. Category buttons test their
     * label against it by substring search, and it is empty until a config reply or a source
     * choice fills it, so before that every category button with non-empty text returns at once.
     */
    protected String categoryList = "";
    /**
     * Parsed configuration. Several handlers re-parse it from AppConfig.configJsonText right
     * before use, while the category and source-button branches of onButtonClick use whatever was
     * parsed last.
     */
    protected JSONObject configJson;
    /**
     * Array from the live-channel reply. Each element is read for "name" and "urls".
     */
    protected JSONArray channelArray;
    /**
     * Created in onInitActivityData and shut down in onStopActivity. addHistoryItem submits one
     * ImageLoader to it per tile that has an image URL.
     */
    protected ThreadPoolExecutor threadPool;
    /**
     * Index of the highlighted item in the open history or favorites list. -1 means nothing has
     * been selected yet, and onItemKey then ignores every key.
     */
    protected int selectedIndex = -1;
    protected boolean hasPendingLoad = false;
    /**
     * Static, so the time of the last back press is kept across instances of this activity. It
     * starts at 0, so the first back press always counts as the first of the pair.
     */
    private static long lastBackPressTime;
    /**
     * The embedded HTTP server for the LAN panel. Its port is fixed in the constructor, it is
     * started only on the first LAN button press, and it is destroyed in onStopActivity.
     */
    protected HttpServerManager localServer = new HttpServerManager();
    /**
     * Becomes true once topLayout has been measured with a positive width. Tile widths are
     * computed from AppConfig.layoutWidth, so loadHistory adds no tiles until this is set.
     */
    protected boolean hasLayoutWidth = false;

    /**
     * Fixes the listen port before any start, so getListenPort later reports 52013 when the LAN
     * address is built. Then it routes the loop, HTTP client and server callbacks to the handler
     * methods of this class, each registered with msgId 0.
     */
    public LanQrActivity() {
        localServer.setListenPort(52013);
        eventLoop.setDispatchListener((loop, eventType, context, args) -> {
            return onEventLoopDispatch(loop, eventType, context, args);
        }, 0);
        // Every HTTP reply, success or failure, goes through onHttpResponse with the msgId given
        // to sendRequest.
        httpClient.setResponseListener((client, statusCode, body, finalUrl, errorText, msgId) -> {
            return onHttpResponse(client, statusCode, body, finalUrl, errorText, msgId);
        }, 0);
        // The server is cast back to HttpServerManager so that onServerRequest can compare it with
        // localServer and read the method, URL and keep-alive state of the connection.
        localServer.setMessageCompleteCallback((server, msgId, connId) -> {
            return onServerRequest((HttpServerManager) server, msgId, connId);
        }, 0);
        // Parse errors on the LAN server only lead to a toast in onServerError; no response is
        // sent from there.
        localServer.setParseErrorCallback((server, msgId, connId, errorCode, errorMsg) -> {
            return onServerError((HttpServerManager) server, msgId, connId, errorCode, errorMsg);
        }, 0);
    }

    /**
     * Returns the root layout wrapper, which is null if the framework asks before
     * onInitAndroidActivity.
     */
    @Override
    public AndroidViewGroup GetAndroidActivityContainer() {
        return this.rootLayout;
    }

    /**
     * Inflates the layout and wraps each view by id. Containers get layout, focus and click
     * callbacks; buttons get a focus-styling callback and a click callback. Returns false without
     * building anything when the base init fails, so every view field stays null.
     */
    @Override
    protected boolean onInitAndroidActivity() {
        if (!super.onInitAndroidActivity()) {
            return false;
        }

        // The content view must be set before any findViewById call; otherwise every lookup below
        // would return null.
        setContentView(R.layout.rg_n22356);
        this.rootLayout = new LinearLayoutControl(this, (LinearLayout) findViewById(R.id.rg_n22356));
        this.rootLayout.onInitControlContent(this, null);
        this.topLayout = new LinearLayoutControl(this, (LinearLayout) findViewById(R.id.rg_n22358));
        this.topLayout.onInitControlContent(this, null);
        // topLayout is the only container whose layout callback changes state: onContainerLayout
        // stores its measured size and picks the tiles per row from it.
        this.topLayout.setBackgroundRes(R.drawable.background);
        // Focusable in touch mode so the top container can hold focus when no button has it.
        this.topLayout.setFocusableInTouchMode(true);
        // The focus and click listeners on the containers are registered with msgId 0.
        // onContainerFocus and onContainerClick act only when msgId equals
        // AppConfig.msgIdVideoTiles, so these containers react only to layout.
        this.topLayout.setOnLayoutListener((view, msgId) -> {
            return onContainerLayout((LinearLayoutControl) view, msgId);
        }, 0);
        this.topLayout.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return onContainerFocus((LinearLayoutControl) view, msgId, hasFocus);
        }, 0);
        this.topLayout.setOnClickListener((view, msgId) -> {
            return onContainerClick((LinearLayoutControl) view, msgId);
        }, 0);
        this.headerLayout = new LinearLayoutControl(this, (LinearLayout) findViewById(R.id.rg_n22359));
        this.headerLayout.onInitControlContent(this, null);
        this.headerLayout.setOnLayoutListener((view, msgId) -> {
            return onContainerLayout((LinearLayoutControl) view, msgId);
        }, 0);
        this.headerLayout.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return onContainerFocus((LinearLayoutControl) view, msgId, hasFocus);
        }, 0);
        this.headerLayout.setOnClickListener((view, msgId) -> {
            return onContainerClick((LinearLayoutControl) view, msgId);
        }, 0);
        this.titleText = new TextViewControl(this, (TextView) findViewById(R.id.rg_n22360));
        this.titleText.onInitControlContent(this, null);
        this.fromText = new TextViewControl(this, (TextView) findViewById(R.id.rg_n22361));
        this.fromText.onInitControlContent(this, null);
        this.clockText = new TextViewControl(this, (TextView) findViewById(R.id.rg_n22362));
        this.clockText.onInitControlContent(this, null);
        this.tabLayout = new LinearLayoutControl(this, (LinearLayout) findViewById(R.id.rg_n22363));
        this.tabLayout.onInitControlContent(this, null);
        this.tabLayout.setOnLayoutListener((view, msgId) -> {
            return onContainerLayout((LinearLayoutControl) view, msgId);
        }, 0);
        this.tabLayout.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return onContainerFocus((LinearLayoutControl) view, msgId, hasFocus);
        }, 0);
        this.tabLayout.setOnClickListener((view, msgId) -> {
            return onContainerClick((LinearLayoutControl) view, msgId);
        }, 0);
        // Each top button starts with the normal background and is focusable for D-pad navigation.
        // applyButtonFocus then swaps background and text color, and onButtonClick tells the
        // buttons apart by reference.
        this.historyButton = new ButtonControl(this, (Button) findViewById(R.id.rg_n22364));
        this.historyButton.onInitControlContent(this, null);
        this.historyButton.setBackgroundRes(R.drawable.background_button_0);
        this.historyButton.setFocusable(true);
        this.historyButton.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return applyButtonFocus((ButtonControl) view, msgId, hasFocus);
        }, 0);
        this.historyButton.setOnClickListener((view, msgId) -> {
            return onButtonClick((ButtonControl) view, msgId);
        }, 0);
        this.collectButton = new ButtonControl(this, (Button) findViewById(R.id.rg_n22365));
        this.collectButton.onInitControlContent(this, null);
        this.collectButton.setBackgroundRes(R.drawable.background_button_0);
        this.collectButton.setFocusable(true);
        this.collectButton.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return applyButtonFocus((ButtonControl) view, msgId, hasFocus);
        }, 0);
        this.collectButton.setOnClickListener((view, msgId) -> {
            return onButtonClick((ButtonControl) view, msgId);
        }, 0);
        this.searchButton = new ButtonControl(this, (Button) findViewById(R.id.rg_n22366));
        this.searchButton.onInitControlContent(this, null);
        this.searchButton.setBackgroundRes(R.drawable.background_button_0);
        this.searchButton.setFocusable(true);
        this.searchButton.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return applyButtonFocus((ButtonControl) view, msgId, hasFocus);
        }, 0);
        this.searchButton.setOnClickListener((view, msgId) -> {
            return onButtonClick((ButtonControl) view, msgId);
        }, 0);
        this.sourceSwitchButton = new ButtonControl(this, (Button) findViewById(R.id.rg_n22367));
        this.sourceSwitchButton.onInitControlContent(this, null);
        this.sourceSwitchButton.setBackgroundRes(R.drawable.background_button_0);
        this.sourceSwitchButton.setFocusable(true);
        this.sourceSwitchButton.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return applyButtonFocus((ButtonControl) view, msgId, hasFocus);
        }, 0);
        this.sourceSwitchButton.setOnClickListener((view, msgId) -> {
            return onButtonClick((ButtonControl) view, msgId);
        }, 0);
        this.lanButton = new ButtonControl(this, (Button) findViewById(R.id.rg_n22368));
        this.lanButton.onInitControlContent(this, null);
        this.lanButton.setBackgroundRes(R.drawable.background_button_0);
        this.lanButton.setFocusable(true);
        this.lanButton.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return applyButtonFocus((ButtonControl) view, msgId, hasFocus);
        }, 0);
        this.lanButton.setOnClickListener((view, msgId) -> {
            return onButtonClick((ButtonControl) view, msgId);
        }, 0);
        this.noticeButton = new ButtonControl(this, (Button) findViewById(R.id.rg_n22369));
        this.noticeButton.onInitControlContent(this, null);
        this.noticeButton.setBackgroundRes(R.drawable.background_button_0);
        this.noticeButton.setFocusable(true);
        this.noticeButton.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return applyButtonFocus((ButtonControl) view, msgId, hasFocus);
        }, 0);
        this.noticeButton.setOnClickListener((view, msgId) -> {
            return onButtonClick((ButtonControl) view, msgId);
        }, 0);
        this.listContainer = new LinearLayoutControl(this, (LinearLayout) findViewById(R.id.rg_n22370));
        this.listContainer.onInitControlContent(this, null);
        this.listContainer.setOnLayoutListener((view, msgId) -> {
            return onContainerLayout((LinearLayoutControl) view, msgId);
        }, 0);
        this.listContainer.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return onContainerFocus((LinearLayoutControl) view, msgId, hasFocus);
        }, 0);
        this.listContainer.setOnClickListener((view, msgId) -> {
            return onContainerClick((LinearLayoutControl) view, msgId);
        }, 0);
        this.historyLayout = new LinearLayoutControl(this, (LinearLayout) findViewById(R.id.rg_n22371));
        this.historyLayout.onInitControlContent(this, null);
        // historyLayout can take focus in touch mode, which lets focus land on the tile area even
        // while it is empty.
        this.historyLayout.setFocusableInTouchMode(true);
        this.historyLayout.setOnLayoutListener((view, msgId) -> {
            return onContainerLayout((LinearLayoutControl) view, msgId);
        }, 0);
        this.historyLayout.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return onContainerFocus((LinearLayoutControl) view, msgId, hasFocus);
        }, 0);
        this.historyLayout.setOnClickListener((view, msgId) -> {
            return onContainerClick((LinearLayoutControl) view, msgId);
        }, 0);
        this.emptyText = new TextViewControl(this, (TextView) findViewById(R.id.rg_n22372));
        this.emptyText.onInitControlContent(this, null);
        this.categoryLayout = new LinearLayoutControl(this, (LinearLayout) findViewById(R.id.rg_n22373));
        this.categoryLayout.onInitControlContent(this, null);
        this.categoryLayout.setOnLayoutListener((view, msgId) -> {
            return onContainerLayout((LinearLayoutControl) view, msgId);
        }, 0);
        this.categoryLayout.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return onContainerFocus((LinearLayoutControl) view, msgId, hasFocus);
        }, 0);
        this.categoryLayout.setOnClickListener((view, msgId) -> {
            return onContainerClick((LinearLayoutControl) view, msgId);
        }, 0);
        // The five category buttons and the live button share one width, set in onInitActivityData
        // from the screen width.
        this.categoryButton1 = new ButtonControl(this, (Button) findViewById(R.id.rg_n22374));
        this.categoryButton1.onInitControlContent(this, null);
        this.categoryButton1.setBackgroundRes(R.drawable.background_button_0);
        this.categoryButton1.setFocusable(true);
        this.categoryButton1.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return applyButtonFocus((ButtonControl) view, msgId, hasFocus);
        }, 0);
        this.categoryButton1.setOnClickListener((view, msgId) -> {
            return onButtonClick((ButtonControl) view, msgId);
        }, 0);
        this.categoryButton2 = new ButtonControl(this, (Button) findViewById(R.id.rg_n22375));
        this.categoryButton2.onInitControlContent(this, null);
        this.categoryButton2.setBackgroundRes(R.drawable.background_button_0);
        this.categoryButton2.setFocusable(true);
        this.categoryButton2.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return applyButtonFocus((ButtonControl) view, msgId, hasFocus);
        }, 0);
        this.categoryButton2.setOnClickListener((view, msgId) -> {
            return onButtonClick((ButtonControl) view, msgId);
        }, 0);
        this.categoryButton3 = new ButtonControl(this, (Button) findViewById(R.id.rg_n22376));
        this.categoryButton3.onInitControlContent(this, null);
        this.categoryButton3.setBackgroundRes(R.drawable.background_button_0);
        this.categoryButton3.setFocusable(true);
        this.categoryButton3.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return applyButtonFocus((ButtonControl) view, msgId, hasFocus);
        }, 0);
        this.categoryButton3.setOnClickListener((view, msgId) -> {
            return onButtonClick((ButtonControl) view, msgId);
        }, 0);
        this.categoryButton4 = new ButtonControl(this, (Button) findViewById(R.id.rg_n22377));
        this.categoryButton4.onInitControlContent(this, null);
        this.categoryButton4.setBackgroundRes(R.drawable.background_button_0);
        this.categoryButton4.setFocusable(true);
        this.categoryButton4.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return applyButtonFocus((ButtonControl) view, msgId, hasFocus);
        }, 0);
        this.categoryButton4.setOnClickListener((view, msgId) -> {
            return onButtonClick((ButtonControl) view, msgId);
        }, 0);
        this.categoryButton5 = new ButtonControl(this, (Button) findViewById(R.id.rg_n22378));
        this.categoryButton5.onInitControlContent(this, null);
        this.categoryButton5.setBackgroundRes(R.drawable.background_button_0);
        this.categoryButton5.setFocusable(true);
        this.categoryButton5.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return applyButtonFocus((ButtonControl) view, msgId, hasFocus);
        }, 0);
        this.categoryButton5.setOnClickListener((view, msgId) -> {
            return onButtonClick((ButtonControl) view, msgId);
        }, 0);
        this.liveButton = new ButtonControl(this, (Button) findViewById(R.id.rg_n22379));
        this.liveButton.onInitControlContent(this, null);
        this.liveButton.setBackgroundRes(R.drawable.background_button_0);
        this.liveButton.setFocusable(true);
        this.liveButton.setOnFocusChangeListener((view, msgId, hasFocus) -> {
            return applyButtonFocus((ButtonControl) view, msgId, hasFocus);
        }, 0);
        this.liveButton.setOnClickListener((view, msgId) -> {
            return onButtonClick((ButtonControl) view, msgId);
        }, 0);
        // Returning true tells the framework that the views are bound and the activity can go on
        // to data init.
        return true;
    }

    /**
     * Sizes and scales the controls, starts the clock loop, builds the device id and thread pool,
     * and sends the config request. It then restores the saved display and playback flags into
     * AppConfig before the base class runs.
     */
    @Override
    public void onInitActivityData(Intent intent, Object[] extras, int msgId) {
        // Splits the screen width, less 65 pixels, into six equal buttons using integer division.
        // For example, a width of 1920 gives (1920 − 65) / 6 = 1855 / 6 = 309 pixels per button.
        int buttonWidth = (AppRuntime.getResources().getDisplayMetrics().widthPixels - 65) / 6;
        // Button height and the text sizes below are passed through ScreenScaleUtil, so they
        // follow the screen width rather than staying fixed pixel values.
        int buttonHeight = ScreenScaleUtil.scaleToScreenWidthInt(60.0);
        this.categoryButton1.setLayoutSize(buttonWidth, buttonHeight);
        this.categoryButton2.setLayoutSize(buttonWidth, buttonHeight);
        this.categoryButton3.setLayoutSize(buttonWidth, buttonHeight);
        this.categoryButton4.setLayoutSize(buttonWidth, buttonHeight);
        this.categoryButton5.setLayoutSize(buttonWidth, buttonHeight);
        this.liveButton.setLayoutSize(buttonWidth, buttonHeight);
        this.historyButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
        this.collectButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
        this.searchButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
        this.sourceSwitchButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
        this.lanButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
        this.noticeButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
        this.titleText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(25.0));
        this.fromText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(25.0));
        this.clockText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(25.0));
        this.categoryButton1.setTextSize(ScreenScaleUtil.scaleToScreenWidth(30.0));
        this.categoryButton2.setTextSize(ScreenScaleUtil.scaleToScreenWidth(30.0));
        this.categoryButton3.setTextSize(ScreenScaleUtil.scaleToScreenWidth(30.0));
        this.categoryButton4.setTextSize(ScreenScaleUtil.scaleToScreenWidth(30.0));
        this.categoryButton5.setTextSize(ScreenScaleUtil.scaleToScreenWidth(30.0));
        this.liveButton.setTextSize(ScreenScaleUtil.scaleToScreenWidth(30.0));
        // Starts the loop that refreshes clockText through onEventLoopDispatch.
        this.eventLoop.start(10000, 0, null, null);
        // The device id must exist before the config request, because it is appended to the
        // request URL as the imei value.
        AppConfig.deviceId = buildDeviceId();
        // The pool must exist before any tiles are built, since addHistoryItem submits image
        // loaders to it.
        this.threadPool = ExecutorUtil.createExecutor();
        // A saved "chushi" setting replaces the default init URL, and the saved "key" setting
        // replaces the API key. Both branches then send the same request, so without a saved value
        // the default AppConfig.fromApiUrl is used, and the reply is routed by msgIdConfig.
        if (VideoStore.hasSetting("chushi")) {
            AppConfig.fromApiUrl = VideoStore.getSetting("chushi");
            AppConfig.fromApiKey = VideoStore.getSetting("key");
            this.httpClient.sendRequest(AppConfig.fromApiUrl + "&imei=" + AppConfig.deviceId, 0, null, null, null, true, null, 0, 5000, AppConfig.msgIdConfig);
        } else {
            this.httpClient.sendRequest(AppConfig.fromApiUrl + "&imei=" + AppConfig.deviceId, 0, null, null, null, true, null, 0, 5000, AppConfig.msgIdConfig);
        }
        // Each saved flag follows one rule: the value "0" sets the AppConfig field to false, and
        // any other stored value sets it to true. A missing setting leaves the AppConfig default
        // untouched.
        if (VideoStore.hasSetting("neihe")) {
            if (VideoStore.getSetting("neihe").equals("0")) {
                AppConfig.useSystemKernel = false;
            } else {
                AppConfig.useSystemKernel = true;
            }
        }
        if (VideoStore.hasSetting("xuanran")) {
            if (VideoStore.getSetting("xuanran").equals("0")) {
                AppConfig.useSurfaceView = false;
            } else {
                AppConfig.useSurfaceView = true;
            }
        }
        if (VideoStore.hasSetting("tiaobo")) {
            if (VideoStore.getSetting("tiaobo").equals("0")) {
                AppConfig.skipIntro = false;
            } else {
                AppConfig.skipIntro = true;
            }
        }
        if (VideoStore.hasSetting("xiansi01")) {
            if (VideoStore.getSetting("xiansi01").equals("0")) {
                AppConfig.showTitle = false;
            } else {
                AppConfig.showTitle = true;
            }
        }
        if (VideoStore.hasSetting("xiansi02")) {
            if (VideoStore.getSetting("xiansi02").equals("0")) {
                AppConfig.showClock = false;
            } else {
                AppConfig.showClock = true;
            }
        }
        if (VideoStore.hasSetting("xiansi03")) {
            if (VideoStore.getSetting("xiansi03").equals("0")) {
                AppConfig.showSpeed = false;
            } else {
                AppConfig.showSpeed = true;
            }
        }
        if (VideoStore.hasSetting("xiansi04")) {
            if (VideoStore.getSetting("xiansi04").equals("0")) {
                AppConfig.showProgress = false;
            } else {
                AppConfig.showProgress = true;
            }
        }
        // Restores the last chosen source name. The config reply may still replace it if that name
        // no longer appears in the config's source list.
        if (VideoStore.hasSetting("from")) {
            AppConfig.sourceName = VideoStore.getSetting("from");
        }
        // The base class runs last, after AppConfig has been filled from the saved settings.
        super.onInitActivityData(intent, extras, msgId);
    }

    /**
     * Reads the title text into AppConfig.userToken and compares its MD5 hex digest with the
     * uppercase concatenation of the build id and four AppConfig seed values.
     */
    @Override
    public void onVerifyAuth() {
        AppConfig.userToken = String.valueOf(this.titleText.GetTextView().getText());
        // The title text must hash to the expected value, otherwise the activity is rejected
        String md5Hash = CryptoUtil.md5Hex(AppConfig.userToken.getBytes());
        // On a mismatch the activity is asked to close, but the base onVerifyAuth is still called
        // afterwards in both cases.
        if (!md5Hash.equals((AppConfig.buildId + AppConfig.hashSeedA + AppConfig.hashSeedB + AppConfig.hashSeedC + AppConfig.hashSeedD).toUpperCase())) {
            AndComActivity.closeActivity(this);
        }
        super.onVerifyAuth();
    }

    /**
     * Restarts the clock and rebuilds the history tiles each time the activity starts, so
     * returning from playback shows the latest records.
     */
    @Override
    public void onStartActivity() {
        this.eventLoop.start(10000, 0, null, null);
        loadHistory();
        super.onStartActivity();
    }

    /**
     * Stops the clock loop while paused; onResumeActivity starts it again.
     */
    @Override
    public void onPauseActivity() {
        this.eventLoop.stop();
        super.onPauseActivity();
    }

    /**
     * Stops the loop, destroys the LAN server and shuts down the image pool. Tiles built after
     * this point would submit loaders to a pool that has been shut down.
     */
    @Override
    public void onStopActivity() {
        this.eventLoop.stop();
        HttpServerManager.destroyServer(this.localServer);
        this.threadPool.shutdown();
        super.onStopActivity();
    }

    /**
     * Keeps the screen on, restarts the clock, and picks the database file each time the activity
     * resumes.
     */
    @Override
    public void onResumeActivity() {
        AndComActivity.setKeepScreenOn(this, true);
        this.eventLoop.start(10000, 0, null, null);
        super.onResumeActivity();
        // Prefers external storage. If external storage is not mounted, or creating the tables
        // there fails, it falls back to the app's private files directory with the same file name.
        // Only if that also fails does it show a toast that includes the SDK level, and
        // AppConfig.dbPath then keeps the path of the last attempt.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            AppConfig.dbDir = Environment.getExternalStorageDirectory();
            AppConfig.dbPath = AppConfig.dbDir.getPath() + "/zdytv.db";
            if (!VideoStore.createTables(AppConfig.dbPath)) {
                AppConfig.dbDir = AppRuntime.getAppContext().getFilesDir();
                AppConfig.dbPath = AppConfig.dbDir.getPath() + "/zdytv.db";
                if (!VideoStore.createTables(AppConfig.dbPath)) {
                    AppRuntime.showToast("错误：数据库创建失败! 安卓版本：" + String.valueOf(Build.VERSION.SDK_INT), false);
                }
            }
        } else {
            AppConfig.dbDir = AppRuntime.getAppContext().getFilesDir();
            AppConfig.dbPath = AppConfig.dbDir.getPath() + "/zdytv.db";
            if (!VideoStore.createTables(AppConfig.dbPath)) {
                AppRuntime.showToast("错误：数据库创建失败! 安卓版本：" + String.valueOf(Build.VERSION.SDK_INT), false);
            }
        }
    }

    /**
     * A back press shows a toast and is consumed unless the previous one was less than 2000 ms
     * earlier. For example, presses at t=5000 and t=6500 exit on the second press, because 6500 −
     * 5000 = 1500 is not greater than 2000. Presses at 5000 and 7500 each only show the toast.
     */
    @Override
    public boolean onExitActivity() {
        // A second back press within two seconds exits
        if (TimeUtil.now(true) - lastBackPressTime > 2000L) {
            AppRuntime.showToast("再按一次退出程序", false);
            lastBackPressTime = TimeUtil.now(true);
            return true;
        }
        return super.onExitActivity();
    }

    /**
     * Shared focus styling for every button, both the layout buttons and those created in popups.
     * A focused button gets the focused drawable and dark gray text; an unfocused one gets the
     * normal drawable and white text.
     */
    protected int applyButtonFocus(ButtonControl button, int msgId, boolean hasFocus) {
        if (hasFocus) {
            button.setBackgroundRes(this.buttonBgFocused);
            button.setTextColor(Color.DKGRAY);
        } else {
            button.setBackgroundRes(this.buttonBgNormal);
            button.setTextColor(Color.WHITE);
        }
        return 0;
    }

    /**
     * Only ticks from this activity's own loop update the clock label, which shows
     * VideoStore.getCurrentTime(true).
     */
    protected int onEventLoopDispatch(EventLoop loop, int eventType, Object context, Object args) {
        if (loop == this.eventLoop) {
            this.clockText.setText(VideoStore.getCurrentTime(true));
        }
        return 0;
    }

    /**
     * Completion callback for tile images. The context is the ImageViewControl passed to
     * loader.load in addHistoryItem. The handler puts the placeholder background back, sets the
     * bitmap returned by HttpClient.loadBitmap for the URL, and makes the view visible. Loads with
     * any other msgId are ignored.
     */
    protected int onImageLoaded(ImageLoader loader, int msgId, Object imageUrl, Object context) {
        if (msgId == AppConfig.msgIdTileImage) {
            String url = ObjectStringUtil.toStringValue(imageUrl);
            ImageViewControl targetView = (ImageViewControl) context;
            targetView.setBackgroundRes(this.imageRes);
            targetView.setImageBitmap(HttpClient.loadBitmap(url));
            targetView.setVisibility(View.VISIBLE);
        }
        return 0;
    }

    /**
     * Handles every button click. Fixed buttons are matched by reference, and buttons created
     * inside popups by the msgId they were registered with. One click can match at most one
     * reference branch, but the msgId checks at the end run for every click.
     */
    protected int onButtonClick(ButtonControl button, int msgId) {
        // Every click first clears the resume position and the live flag, so any screen opened
        // from here starts a non-live item from the beginning unless a later step sets them again.
        AppConfig.startPosition = 0;
        AppConfig.isLive = false;
        // History popup: a vertical container holding a list and a key hint. Both container and
        // list take the measured height of listContainer, which is 0 if that view has not been
        // laid out yet.
        if (button == this.historyButton) {
            PopupWindowControl popup = PopupWindowControl.create(this);
            this.popupView = popup;
            LinearLayoutControl vContainer = LinearLayoutControl.sNewInstance(this, null);
            vContainer.setOrientation(LinearLayout.VERTICAL);
            vContainer.setSpacingMode(1);
            vContainer.setVerticalGravity(Gravity.CENTER_VERTICAL);
            vContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            vContainer.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, this.listContainer.GetView().getMeasuredHeight());
            ListViewControl listView = ListViewControl.sNewInstance(this, null);
            vContainer.addView(listView, null);
            listView.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, this.listContainer.GetView().getMeasuredHeight());
            listView.setPadding(5, 5, 5, 5);
            listView.setItemsCanFocus(true);
            // Row views are built by onCreateItemView. Clicks, keys and selection are tagged with
            // msgIdHistoryList so that the shared handlers can tell this list from the favorites
            // list.
            listView.setItemDispatcher((list, msgId2, item) -> {
                return onCreateItemView(list, msgId2, item);
            }, AppConfig.msgIdHistoryList);
            listView.setOnItemClickListener((list, msgId2, position) -> {
                return onItemClick((ListViewControl) list, msgId2, position);
            }, AppConfig.msgIdHistoryList);
            listView.setOnKeyListener((list, msgId2, keyCode, event) -> {
                return onItemKey((ListViewControl) list, msgId2, keyCode, event);
            }, AppConfig.msgIdHistoryList);
            // Selection changes record the highlighted index, which onItemKey needs before it will
            // delete anything.
            listView.setOnItemSelectedListener((list, msgId2, position) -> {
                return onItemSelected((ListViewControl) list, msgId2, position);
            }, AppConfig.msgIdHistoryList);
            // Hint line below the list about the left and right keys. onItemKey implements them:
            // left deletes the selected entry and right clears all entries.
            TextViewControl hint = TextViewControl.sNewInstance(this, null);
            vContainer.addView(hint, null);
            hint.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hint.setText("方向左键：删除选中项  方向右键：删除所有项");
            hint.setTextColor(Color.YELLOW);
            hint.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
            hint.setPadding(5, 5, 5, 5);
            // VideoStore fills the list with the history records from the current database path
            // before the popup is shown.
            VideoStore.loadRecords(AppConfig.dbPath, listView);
            popup.setContentView(vContainer, 10, 10, 10, 10);
            popup.setBackgroundRes(this.buttonBgNormal);
            popup.show();
        }
        // Favorites popup with the same structure as the history one. Its events carry
        // msgIdCollectList, and loadCollects fills it from the favorites table.
        if (button == this.collectButton) {
            PopupWindowControl popup = PopupWindowControl.create(this);
            this.popupView = popup;
            LinearLayoutControl vContainer = LinearLayoutControl.sNewInstance(this, null);
            vContainer.setOrientation(LinearLayout.VERTICAL);
            vContainer.setSpacingMode(1);
            vContainer.setVerticalGravity(Gravity.CENTER_VERTICAL);
            vContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            vContainer.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, this.listContainer.GetView().getMeasuredHeight());
            ListViewControl listView = ListViewControl.sNewInstance(this, null);
            vContainer.addView(listView, null);
            listView.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, this.listContainer.GetView().getMeasuredHeight());
            listView.setPadding(5, 5, 5, 5);
            listView.setItemsCanFocus(true);
            listView.setItemDispatcher((list, msgId2, item) -> {
                return onCreateItemView(list, msgId2, item);
            }, AppConfig.msgIdCollectList);
            listView.setOnItemClickListener((list, msgId2, position) -> {
                return onItemClick((ListViewControl) list, msgId2, position);
            }, AppConfig.msgIdCollectList);
            listView.setOnKeyListener((list, msgId2, keyCode, event) -> {
                return onItemKey((ListViewControl) list, msgId2, keyCode, event);
            }, AppConfig.msgIdCollectList);
            listView.setOnItemSelectedListener((list, msgId2, position) -> {
                return onItemSelected((ListViewControl) list, msgId2, position);
            }, AppConfig.msgIdCollectList);
            TextViewControl hint = TextViewControl.sNewInstance(this, null);
            vContainer.addView(hint, null);
            hint.setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            hint.setText("方向左键：删除选中项  方向右键：删除所有项");
            hint.setTextColor(Color.YELLOW);
            hint.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
            hint.setPadding(5, 5, 5, 5);
            VideoStore.loadCollects(AppConfig.dbPath, listView);
            popup.setContentView(vContainer, 10, 10, 10, 10);
            popup.setBackgroundRes(this.buttonBgNormal);
            popup.show();
        }
        // Opens the search screen with transition animation 5.
        if (button == this.searchButton) {
            AndComActivity.sStartNewActivity(this, SearchActivity.class, null, 0, 0);
            AndComActivity.setTransitionAnimation(this, 5);
        }
        // Source picker: one button per entry of data.list in the config, stacked vertically in
        // the popup.
        if (button == this.sourceSwitchButton) {
            PopupWindowControl popup = PopupWindowControl.create(this);
            this.popupView = popup;
            LinearLayoutControl vContainer = LinearLayoutControl.sNewInstance(this, null);
            vContainer.setOrientation(LinearLayout.VERTICAL);
            vContainer.setVerticalGravity(Gravity.CENTER_VERTICAL);
            vContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            vContainer.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Re-parses the stored config text. If parsing gives null, the popup opens with no
            // buttons.
            this.configJson = JsonObjectParser.parseObject(AppConfig.configJsonText);
            if (this.configJson != null) {
                // The entries are read by the string keys "0" up to count−1. For example, a list
                // of {"0":"A","1":"B"} gives two buttons labelled "A" and "B". A gap in the keys
                // yields a button with empty text.
                int sourceCount = this.configJson.optJSONObject("data").optJSONObject("list").length();
                for (int i = 0; i < sourceCount; i++) {
                    ButtonControl btn = ButtonControl.sNewInstance(this, null);
                    btn.setTextColor(Color.WHITE);
                    btn.setBackgroundRes(this.buttonBgNormal);
                    btn.setText(this.configJson.optJSONObject("data").optJSONObject("list").optString(String.valueOf(i), ""));
                    btn.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(110.0), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // These buttons are not fields, so no reference branch matches them. Their
                    // clicks arrive with msgIdSourceButtons and are handled by the msgId branch
                    // near the end of this method.
                    btn.setOnFocusChangeListener((view, msgId2, hasFocus) -> {
                        return applyButtonFocus((ButtonControl) view, msgId2, hasFocus);
                    }, AppConfig.msgIdSourceButtons);
                    btn.setOnClickListener((view, msgId2) -> {
                        return onButtonClick((ButtonControl) view, msgId2);
                    }, AppConfig.msgIdSourceButtons);
                    btn.setFocusable(true);
                    vContainer.addView(btn, null);
                    btn.setMaxLines(1);
                    btn.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
                    btn.setSingleLine(true);
                    btn.setPadding(5, 5, 5, 5);
                }
            }
            popup.setContentView(vContainer, 10, 10, 10, 10);
            popup.setBackgroundRes(this.buttonBgNormal);
            popup.show();
        }
        // LAN panel: a QR code on the left and, on the right, a column with an edit box, a save
        // button and two labels.
        if (button == this.lanButton) {
            PopupWindowControl popup = PopupWindowControl.create(this);
            this.popupView = popup;
            LinearLayoutControl vContainer = LinearLayoutControl.sNewInstance(this, null);
            vContainer.setOrientation(LinearLayout.HORIZONTAL);
            vContainer.setVerticalGravity(Gravity.CENTER_VERTICAL);
            vContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            vContainer.setSpacingMode(2);
            vContainer.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Start the LAN server once; its address is shown as a QR code
            if (!this.localServer.isStarted()) {
                // The local IP is read before starting, so that it can go into both the address
                // and the failure toast. If start fails, AppConfig.lanAddress keeps whatever value
                // it held before, and the QR code below encodes that.
                String localIp = this.localServer.getLocalIp();
                boolean started = this.localServer.start("0.0.0.0");
                if (started) {
                    // The address combines the scheme, the local IP, the listen port (52013 from
                    // the constructor) and a query with type=zdytv. onServerRequest answers that
                    // type with the setup page, since only "set" is treated differently.
                    AppConfig.lanAddress = "http://" + localIp + ":" + String.valueOf(this.localServer.getListenPort()) + "/?type=zdytv";
                } else {
                    AppRuntime.showToast("扫码服务启动失败! " + localIp, false);
                }
            }
            ImageViewControl qrView = ImageViewControl.sNewInstance(this, null);
            qrView.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(200.0), ScreenScaleUtil.scaleToScreenWidthInt(200.0));
            // The QR bitmap is generated at 400×400 pixels and shown in a view 200 scaled units on
            // each side.
            qrView.setImageBitmap(CodeCreator.createQRCode(AppConfig.lanAddress, 400, 400, null));
            qrView.setVisibility(View.VISIBLE);
            LinearLayoutControl sideContainer = LinearLayoutControl.sNewInstance(this, null);
            sideContainer.setOrientation(LinearLayout.VERTICAL);
            sideContainer.setVerticalGravity(Gravity.CENTER_VERTICAL);
            sideContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            // The edit box starts with the current init URL, so saving without changes sends the
            // same config request again.
            EditTextControl editText = EditTextControl.sNewInstance(this, null);
            editText.setTextColor(Color.WHITE);
            editText.setBackgroundRes(this.textBgRes);
            editText.setText(AppConfig.fromApiUrl);
            editText.setHint("请输入初始化地址");
            editText.setSingleLine(true);
            // The save button's clicks arrive with msgIdSaveInitUrl, which routes them to the save
            // branch at the end of onButtonClick.
            ButtonControl saveBtn = ButtonControl.sNewInstance(this, null);
            saveBtn.setTextColor(Color.WHITE);
            saveBtn.setBackgroundRes(this.buttonBgNormal);
            saveBtn.setText("保存设置");
            saveBtn.setFocusable(true);
            saveBtn.setOnFocusChangeListener((view, msgId2, hasFocus) -> {
                return applyButtonFocus((ButtonControl) view, msgId2, hasFocus);
            }, AppConfig.msgIdSaveInitUrl);
            saveBtn.setOnClickListener((view, msgId2) -> {
                return onButtonClick((ButtonControl) view, msgId2);
            }, AppConfig.msgIdSaveInitUrl);
            TextViewControl infoLabel = TextViewControl.sNewInstance(this, null);
            infoLabel.setTextColor(Color.WHITE);
            infoLabel.setText("局域网地址：" + AppConfig.lanAddress);
            infoLabel.setGravity(Gravity.CENTER_VERTICAL);
            TextViewControl hintText = TextViewControl.sNewInstance(this, null);
            hintText.setTextColor(Color.WHITE);
            hintText.setText("请确保扫码设备已连接局域网");
            hintText.setGravity(Gravity.CENTER_VERTICAL);
            // The order of the children matters. The save branch finds the edit box as child 0 of
            // this side column, which is in turn child 1 of the horizontal container (the QR view
            // is child 0). Reordering these addView calls would make that lookup cast the wrong
            // view.
            sideContainer.addView(editText, null);
            sideContainer.addView(saveBtn, null);
            sideContainer.addView(infoLabel, null);
            sideContainer.addView(hintText, null);
            vContainer.addView(qrView, null);
            vContainer.addView(sideContainer, null);
            qrView.setPadding(5, 5, 5, 5);
            sideContainer.setPadding(5, 5, 5, 5);
            editText.setMaxLines(1);
            editText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
            editText.setMarginStart(5);
            editText.setMarginEnd(5);
            editText.setLayoutMode(-2);
            saveBtn.setMaxLines(1);
            saveBtn.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
            infoLabel.setMaxLines(1);
            infoLabel.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
            hintText.setMaxLines(1);
            hintText.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
            editText.setPadding(5, 5, 5, 5);
            saveBtn.setPadding(5, 5, 5, 5);
            infoLabel.setPadding(5, 5, 5, 5);
            hintText.setPadding(5, 5, 5, 5);
            popup.setContentView(vContainer, 10, 10, 10, 10);
            popup.setBackgroundRes(this.buttonBgNormal);
            popup.show();
        }
        // Notice popup showing AppConfig.noticeText, which the config reply fills from data.msg.
        // It is limited to one line.
        if (button == this.noticeButton) {
            PopupWindowControl popup = PopupWindowControl.create(this);
            this.popupView = popup;
            LinearLayoutControl vContainer = LinearLayoutControl.sNewInstance(this, null);
            vContainer.setOrientation(LinearLayout.HORIZONTAL);
            vContainer.setVerticalGravity(Gravity.CENTER_VERTICAL);
            vContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            vContainer.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            TextViewControl codeView = TextViewControl.sNewInstance(this, null);
            codeView.setTextColor(Color.WHITE);
            codeView.setText(AppConfig.noticeText);
            vContainer.addView(codeView, null);
            codeView.setMaxLines(1);
            codeView.setTextSize(ScreenScaleUtil.scaleToScreenWidth(15.0));
            codeView.setPadding(5, 5, 5, 5);
            popup.setContentView(vContainer, 10, 10, 10, 10);
            popup.setBackgroundRes(this.buttonBgNormal);
            popup.show();
        }
        // Category buttons first check that their label occurs in categoryList. indexOf matches
        // substrings, so a label "TV" is accepted for a list string "Movies,TV", and so is any
        // label that is part of a longer name.
        if (button == this.categoryButton1) {
            if (this.categoryList.indexOf(String.valueOf(button.GetTextView().getText()), 0) == -1) {
                return 0;
            }
            AppConfig.categoryName = String.valueOf(button.GetTextView().getText());
            // Copies the current source's settings from data[sourceName] into AppConfig. Missing
            // keys become empty strings through optString, but a missing source object leaves
            // optJSONObject returning null for the next call.
            AppConfig.sourceHost = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("host", "");
            AppConfig.playApiPath = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("patch", "");
            AppConfig.infoUrl = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("info", "");
            AppConfig.cookie = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("cookie", "");
            AppConfig.regList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_list", "");
            AppConfig.regPx = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_px", "");
            AppConfig.regTitle = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_title", "");
            AppConfig.regImg = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_img", "");
            AppConfig.regUpdate = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_update", "");
            AppConfig.regContent = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_content", "");
            AppConfig.regFromList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_from_list", "");
            AppConfig.regPlayList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_play_list", "");
            AppConfig.regPlayId = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_play_id", "");
            // Images are loaded only when the source's "image" value is exactly the string "true";
            // any other value, or no value, turns them off.
            if (this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("image", "").equals("true")) {
                AppConfig.loadImages = true;
            } else {
                AppConfig.loadImages = false;
            }
            // The paged list screen reads AppConfig.categoryName and the source fields set just
            // above.
            AndComActivity.sStartNewActivity(this, PagedListActivity.class, null, 0, 0);
            AndComActivity.setTransitionAnimation(this, 5);
        }
        // Same steps as the first category button, keyed on this button's own label.
        if (button == this.categoryButton2) {
            if (this.categoryList.indexOf(String.valueOf(button.GetTextView().getText()), 0) == -1) {
                return 0;
            }
            AppConfig.categoryName = String.valueOf(button.GetTextView().getText());
            AppConfig.sourceHost = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("host", "");
            AppConfig.playApiPath = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("patch", "");
            AppConfig.infoUrl = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("info", "");
            AppConfig.cookie = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("cookie", "");
            AppConfig.regList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_list", "");
            AppConfig.regPx = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_px", "");
            AppConfig.regTitle = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_title", "");
            AppConfig.regImg = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_img", "");
            AppConfig.regUpdate = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_update", "");
            AppConfig.regContent = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_content", "");
            AppConfig.regFromList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_from_list", "");
            AppConfig.regPlayList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_play_list", "");
            AppConfig.regPlayId = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_play_id", "");
            if (this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("image", "").equals("true")) {
                AppConfig.loadImages = true;
            } else {
                AppConfig.loadImages = false;
            }
            AndComActivity.sStartNewActivity(this, PagedListActivity.class, null, 0, 0);
            AndComActivity.setTransitionAnimation(this, 5);
        }
        if (button == this.categoryButton3) {
            if (this.categoryList.indexOf(String.valueOf(button.GetTextView().getText()), 0) == -1) {
                return 0;
            }
            AppConfig.categoryName = String.valueOf(button.GetTextView().getText());
            AppConfig.sourceHost = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("host", "");
            AppConfig.playApiPath = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("patch", "");
            AppConfig.infoUrl = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("info", "");
            AppConfig.cookie = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("cookie", "");
            AppConfig.regList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_list", "");
            AppConfig.regPx = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_px", "");
            AppConfig.regTitle = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_title", "");
            AppConfig.regImg = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_img", "");
            AppConfig.regUpdate = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_update", "");
            AppConfig.regContent = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_content", "");
            AppConfig.regFromList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_from_list", "");
            AppConfig.regPlayList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_play_list", "");
            AppConfig.regPlayId = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_play_id", "");
            if (this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("image", "").equals("true")) {
                AppConfig.loadImages = true;
            } else {
                AppConfig.loadImages = false;
            }
            AndComActivity.sStartNewActivity(this, PagedListActivity.class, null, 0, 0);
            AndComActivity.setTransitionAnimation(this, 5);
        }
        if (button == this.categoryButton4) {
            if (this.categoryList.indexOf(String.valueOf(button.GetTextView().getText()), 0) == -1) {
                return 0;
            }
            AppConfig.categoryName = String.valueOf(button.GetTextView().getText());
            AppConfig.sourceHost = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("host", "");
            AppConfig.playApiPath = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("patch", "");
            AppConfig.infoUrl = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("info", "");
            AppConfig.cookie = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("cookie", "");
            AppConfig.regList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_list", "");
            AppConfig.regPx = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_px", "");
            AppConfig.regTitle = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_title", "");
            AppConfig.regImg = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_img", "");
            AppConfig.regUpdate = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_update", "");
            AppConfig.regContent = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_content", "");
            AppConfig.regFromList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_from_list", "");
            AppConfig.regPlayList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_play_list", "");
            AppConfig.regPlayId = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_play_id", "");
            if (this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("image", "").equals("true")) {
                AppConfig.loadImages = true;
            } else {
                AppConfig.loadImages = false;
            }
            AndComActivity.sStartNewActivity(this, PagedListActivity.class, null, 0, 0);
            AndComActivity.setTransitionAnimation(this, 5);
        }
        if (button == this.categoryButton5) {
            if (this.categoryList.indexOf(String.valueOf(button.GetTextView().getText()), 0) == -1) {
                return 0;
            }
            AppConfig.categoryName = String.valueOf(button.GetTextView().getText());
            AppConfig.sourceHost = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("host", "");
            AppConfig.playApiPath = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("patch", "");
            AppConfig.infoUrl = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("info", "");
            AppConfig.cookie = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("cookie", "");
            AppConfig.regList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_list", "");
            AppConfig.regPx = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_px", "");
            AppConfig.regTitle = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_title", "");
            AppConfig.regImg = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_img", "");
            AppConfig.regUpdate = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_update", "");
            AppConfig.regContent = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_content", "");
            AppConfig.regFromList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_from_list", "");
            AppConfig.regPlayList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_play_list", "");
            AppConfig.regPlayId = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_play_id", "");
            if (this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("image", "").equals("true")) {
                AppConfig.loadImages = true;
            } else {
                AppConfig.loadImages = false;
            }
            AndComActivity.sStartNewActivity(this, PagedListActivity.class, null, 0, 0);
            AndComActivity.setTransitionAnimation(this, 5);
        }
        // The live button stores its label as the category name and requests the channel list from
        // the current API host with the saved key. onHttpResponse starts playback when the
        // msgIdLiveChannels reply arrives.
        if (button == this.liveButton) {
            AppConfig.categoryName = String.valueOf(button.GetTextView().getText());
            this.httpClient.sendRequest(AppConfig.apiHost + "/api/tv.php?key=" + AppConfig.fromApiKey, 0, null, null, null, true, null, 0, 5000, AppConfig.msgIdLiveChannels);
        }
        // A source was chosen in the picker. The API host becomes data.host["0"], and the chosen
        // label becomes the source name; it is saved under "from" so the next start restores it.
        if (msgId == AppConfig.msgIdSourceButtons) {
            AppConfig.apiHost = this.configJson.optJSONObject("data").optJSONObject("host").optString("0", "");
            AppConfig.sourceName = String.valueOf(button.GetTextView().getText());
            VideoStore.saveSetting("from", AppConfig.sourceName);
            this.fromText.setText(AppConfig.sourceName);
            AppConfig.sourceHost = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("host", "");
            AppConfig.playApiPath = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("patch", "");
            AppConfig.infoUrl = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("info", "");
            AppConfig.cookie = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("cookie", "");
            AppConfig.regList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_list", "");
            AppConfig.regPx = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_px", "");
            AppConfig.regTitle = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_title", "");
            AppConfig.regImg = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_img", "");
            AppConfig.regUpdate = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_update", "");
            AppConfig.regContent = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_content", "");
            AppConfig.regFromList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_from_list", "");
            AppConfig.regPlayList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_play_list", "");
            AppConfig.regPlayId = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_play_id", "");
            // categoryList is refreshed here as well, so the category buttons immediately accept
            // the categories of the new source.
            this.categoryList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("list", "");
            if (this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("image", "").equals("true")) {
                AppConfig.loadImages = true;
            } else {
                AppConfig.loadImages = false;
            }
            // Dismisses the picker through popupView, which still refers to it because no other
            // popup can have opened meanwhile, and shows the new source name as a toast.
            this.popupView.dismiss();
            AppRuntime.showToast(AppConfig.sourceName, false);
        }
        // Save from the LAN panel. The edit box is reached through the popup's content layout,
        // which getChildControl(2) returns and which is cast to LinearLayoutControl.
        if (msgId == AppConfig.msgIdSaveInitUrl) {
            // The edit box is the first child of the side container inside the popup
            EditTextControl editText = (EditTextControl) AndroidView.sSafeGetVolView(((LinearLayoutControl) AndroidView.sSafeGetVolView(((LinearLayoutControl) this.popupView.getChildControl(2))
                    .GetViewGroup().getChildAt(1))).GetViewGroup().getChildAt(0));
            // Only text that starts with "http" is accepted. Anything else shows a toast and
            // leaves the popup open, so the user can correct it.
            if (String.valueOf(editText.GetTextView().getText()).startsWith("http")) {
                AppConfig.fromApiUrl = String.valueOf(editText.GetTextView().getText());
                VideoStore.saveSetting("chushi", AppConfig.fromApiUrl);
                // The key is everything after the first "key=". takeTail keeps the last (length −
                // index − 4) characters: for "...?key=abc", the index of "key=" is 7 less than the
                // length, so 3 characters, "abc", are kept. Any parameters after the key are kept
                // too.
                int keyIndex = String.valueOf(editText.GetTextView().getText()).indexOf("key=", 0);
                if (keyIndex != -1) {
                    AppConfig.fromApiKey = StringUtil.takeTail(String.valueOf(editText.GetTextView().getText()), (String.valueOf(editText.GetTextView().getText()).length() - keyIndex) - 4);
                    VideoStore.saveSetting("key", AppConfig.fromApiKey);
                }
                // "&imei=" is appended directly, which assumes the saved URL already contains a
                // query string. The reply goes through the msgIdConfig path like the startup
                // request.
                this.httpClient.sendRequest(editText.GetTextView().getText() + "&imei=" + AppConfig.deviceId, 0, null, null, null, true, null, 0, 5000, AppConfig.msgIdConfig);
                this.popupView.dismiss();
            } else {
                AppRuntime.showToast("请输入一个有效的初始地址", false);
            }
        }
        return 0;
    }

    /**
     * Handles replies to both requests made by httpClient. Replies from any other client are
     * ignored.
     */
    protected int onHttpResponse(HttpClient client, int statusCode, byte[] body, String finalUrl, String errorText, int msgId) {
        if (client == this.httpClient) {
            if (msgId == AppConfig.msgIdConfig) {
                // An empty reply body shows an error toast and returns, leaving the previous
                // configJson and source settings in place.
                AppConfig.configJsonText = StringUtil.bytesToString(body);
                if (StringUtil.isEmpty(AppConfig.configJsonText)) {
                    AppRuntime.showToast("错误：json文本为空!", false);
                    return 0;
                }
                this.configJson = JsonObjectParser.parseObject(AppConfig.configJsonText);
                if (this.configJson != null) {
                    // Copies data.host into AppConfig.hosts by the keys "0".."n−1". The array has
                    // at least 3 slots, so with two hosts it has length 3 and the last slot stays
                    // null. The first slot becomes apiHost, which is null when data.host is empty.
                    int hostCount = this.configJson.optJSONObject("data").optJSONObject("host").length();
                    AppConfig.hosts = new String[Math.max(3, hostCount)];
                    for (int i = 0; i < hostCount; ++i) {
                        AppConfig.hosts[i] = this.configJson.optJSONObject("data").optJSONObject("host").optString(String.valueOf(i), "");
                    }
                    AppConfig.apiHost = AppConfig.hosts[0];
                    // data.msg becomes the text of the notice popup.
                    AppConfig.noticeText = this.configJson.optJSONObject("data").optString("msg", "");
                    // A saved source name is kept only if it occurs in the string form of
                    // data.list. Since this is a substring test, a saved name that is part of
                    // another entry's name also passes. Otherwise, and when nothing is saved, the
                    // entry under key "0" becomes the current source.
                    if (VideoStore.hasSetting("from")) {
                        AppConfig.sourceName = VideoStore.getSetting("from");
                        if (String.valueOf(this.configJson.optJSONObject("data").optJSONObject("list")).indexOf(AppConfig.sourceName, 0) == -1) {
                            AppConfig.sourceName = this.configJson.optJSONObject("data").optJSONObject("list").optString("0", "");
                        }
                    } else {
                        AppConfig.sourceName = this.configJson.optJSONObject("data").optJSONObject("list").optString("0", "");
                    }
                    // Shows the current source name, then copies that source's fields into
                    // AppConfig, the same as a manual source switch.
                    this.fromText.setText(AppConfig.sourceName);
                    AppConfig.sourceHost = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("host", "");
                    AppConfig.playApiPath = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("patch", "");
                    AppConfig.infoUrl = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("info", "");
                    AppConfig.cookie = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("cookie", "");
                    AppConfig.regList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_list", "");
                    AppConfig.regPx = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_px", "");
                    AppConfig.regTitle = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_title", "");
                    AppConfig.regImg = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_img", "");
                    AppConfig.regUpdate = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_update", "");
                    AppConfig.regContent = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_content", "");
                    AppConfig.regFromList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_from_list", "");
                    AppConfig.regPlayList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_play_list", "");
                    AppConfig.regPlayId = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("reg_play_id", "");
                    this.categoryList = this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("list", "");
                    if (this.configJson.optJSONObject("data").optJSONObject(AppConfig.sourceName).optString("image", "").equals("true")) {
                        AppConfig.loadImages = true;
                    } else {
                        AppConfig.loadImages = false;
                    }
                    // History tiles are rebuilt after the config is in place, because relative
                    // tile image paths are resolved against hosts taken from it.
                    loadHistory();
                } else {
                    AppRuntime.showToast("错误：json对象为空!", false);
                }
            }
            // Live channel reply: a JSON array of objects with "name" and "urls".
            if (msgId == AppConfig.msgIdLiveChannels) {
                String responseText = StringUtil.bytesToString(body);
                if (StringUtil.isEmpty(responseText)) {
                    AppRuntime.showToast("错误：json文本为空!", false);
                    return 0;
                }
                this.channelArray = JsonArrayParser.parseArray(responseText);
                // Only a non-empty array goes on, which guarantees that the get(0) calls below
                // find an element.
                if (this.channelArray != null && this.channelArray.length() > 0) {
                    // Both lists are cleared before filling, so that index i refers to the same
                    // channel in episodeNames and episodeLinks.
                    ObjectCollectionUtil.clearQuietly(AppConfig.episodeNames);
                    ObjectCollectionUtil.clearQuietly(AppConfig.episodeLinks);
                    for (int i = 0; i < this.channelArray.length(); ++i) {
                        String title = this.channelArray.optJSONObject(i).optString("name", "").trim();
                        String url = this.channelArray.optJSONObject(i).optString("urls", "");
                        ObjectCollectionUtil.addQuietly(AppConfig.episodeNames, title);
                        ObjectCollectionUtil.addQuietly(AppConfig.episodeLinks, url);
                    }
                    // Marks the session as live and makes the first channel current before the
                    // playback screen opens. The next button click resets isLive to false.
                    AppConfig.isLive = true;
                    AppConfig.playTitle = "直播";
                    AppConfig.episodeName = String.valueOf(AppConfig.episodeNames.get(0));
                    AppConfig.playUrl = String.valueOf(AppConfig.episodeLinks.get(0));
                    AndComActivity.sStartNewActivity(this, VideoPlayActivity.class, null, 0, 0);
                    AndComActivity.setTransitionAnimation(this, 5);
                } else {
                    AppRuntime.showToast("错误：json对象为空!", false);
                }
            }
        }
        return 0;
    }

    /**
     * Serves the LAN setup page and accepts init URLs. Requests to other servers, and requests
     * with any method other than GET, get no response from this handler.
     */
    protected int onServerRequest(HttpServerManager server, int msgId, int connId) {
        if (server == this.localServer && this.localServer.getMethod(connId).equals("GET")) {
            QueryStringParser query = new QueryStringParser();
            String url = this.localServer.getUrlField(connId, HPSocketConstants.HUF_QUERY);
            this.localServer.getUrlField(connId, HPSocketConstants.HUF_PATH);
            // A query that parseQuery cannot handle (with a limit of 30) gets the HTML setup page.
            // The connection is then released unless the client asked for keep-alive.
            if (!query.parseQuery(url, 30)) {
                this.localServer.sendResponse(connId, HTML_PAGE.getBytes(), 200, "ok", null);
                if (!server.isKeepAlive(connId)) {
                    server.release(connId);
                }
            } else {
                // Query with a type. The page's script sends type=set with a URL-encoded url
                // parameter, and that is decoded here as UTF-8 before the same checks the save
                // button uses.
                String actionType = query.getParam("type");
                if (actionType.equals("set")) {
                    String targetUrl = UrlDecodeUtil.decodeQuietly(query.getParam("url"), "UTF-8");
                    if (targetUrl.startsWith("http")) {
                        AppConfig.fromApiUrl = targetUrl;
                        VideoStore.saveSetting("chushi", AppConfig.fromApiUrl);
                        int keyIndex = targetUrl.indexOf("key=", 0);
                        if (keyIndex != -1) {
                            AppConfig.fromApiKey = StringUtil.takeTail(targetUrl, (targetUrl.length() - keyIndex) - 4);
                            VideoStore.saveSetting("key", AppConfig.fromApiKey);
                        }
                        // Same config request as the save button, sent on the LAN server callback.
                        // popupView must already refer to an open popup, because it is dismissed
                        // right after.
                        this.httpClient.sendRequest(targetUrl + "&imei=" + AppConfig.deviceId, 0, null, null, null, true, null, 0, 5000, AppConfig.msgIdConfig);
                        this.popupView.dismiss();
                    } else {
                        AppRuntime.showToast("请输入一个有效的初始地址", false);
                    }
                    this.popupView.dismiss();
                    // A "set" request is answered with the type value itself, so the body is "set"
                    // whether or not the URL was accepted.
                    this.localServer.sendResponse(connId, query.getParam("type").getBytes(), 200, "ok", null);
                } else {
                    // Any other type, such as the type=zdytv in the QR address, gets the setup
                    // page.
                    this.localServer.sendResponse(connId, HTML_PAGE.getBytes(), 200, "ok", null);
                }
                if (!server.isKeepAlive(connId)) {
                    server.release(connId);
                }
            }
        }
        return 0;
    }

    /**
     * Shows a server parse error as a toast of the form "code:" + number, a newline, then the
     * message.
     */
    protected int onServerError(HttpServerManager server, int msgId, int connId, int errorCode, String message) {
        if (server == this.localServer) {
            AppRuntime.showToast(new StringBuilder().append("code:").append(String.valueOf(errorCode)).append("\n").append(message).toString(), false);
        }
        return 0;
    }

    /**
     * Builds one row for the history or favorites list: the app icon followed by a single line of
     * text. The row is handed back through listItem.view, which is how the list receives it; any
     * other msgId leaves the item without a view.
     */
    protected int onCreateItemView(ListViewControl listView, int msgId, ListItem listItem) {
        if (msgId == AppConfig.msgIdHistoryList) {
            RecordItem record = (RecordItem) listItem.data;
            LinearLayoutControl linearLayout = new LinearLayoutControl(this, new LinearLayout(this));
            linearLayout.onInitControlContent(this, null);
            ImageViewControl imageView = new ImageViewControl(this, new ImageView(this));
            imageView.onInitControlContent(this, null);
            TextViewControl tvTitle = new TextViewControl(this, new TextView(this));
            tvTitle.onInitControlContent(this, null);
            imageView.setImageResource(this.iconRes);
            // History rows join the id, title, episode, formatted play time and source with "  |
            // ". For example: id 12, title "Show", episode "E3", time 90 and source "S" give "12
            // |  Show  |  E3  |  " + formatDuration(90) + "  |  S".
            tvTitle.setText(new StringBuilder().append(record.videoId).append("  |  ").append(record.title).append("  |  ").append(record.episodeName).append("  |  ").append(VideoStore.formatDuration(StringUtil.parseIntSafe(record.playTime))).append("  |  ").append(record.fromName).toString());
            tvTitle.setMaxLines(1);
            tvTitle.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
            tvTitle.setSingleLine(true);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(5, 5, 5, 5);
            linearLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
            imageView.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(50.0), ScreenScaleUtil.scaleToScreenWidthInt(50.0));
            linearLayout.addView(imageView, null);
            linearLayout.addView(tvTitle, null);
            imageView.setPadding(5, 5, 5, 5);
            tvTitle.setPadding(5, 5, 5, 5);
            listItem.view = linearLayout;
        }
        if (msgId == AppConfig.msgIdCollectList) {
            CollectItem collect = (CollectItem) listItem.data;
            LinearLayoutControl linearLayout = new LinearLayoutControl(this, new LinearLayout(this));
            linearLayout.onInitControlContent(this, null);
            ImageViewControl imageView = new ImageViewControl(this, new ImageView(this));
            imageView.onInitControlContent(this, null);
            TextViewControl tvTitle = new TextViewControl(this, new TextView(this));
            tvTitle.onInitControlContent(this, null);
            imageView.setImageResource(this.iconRes);
            // Favorite rows show only the id, title and source, because favorites carry no episode
            // or position.
            tvTitle.setText(new StringBuilder().append(collect.videoId).append("  |  ").append(collect.title).append("  |  ").append(collect.fromName).toString());
            tvTitle.setMaxLines(1);
            tvTitle.setTextSize(ScreenScaleUtil.scaleToScreenWidth(20.0));
            tvTitle.setSingleLine(true);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(5, 5, 5, 5);
            linearLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
            imageView.setLayoutSize(ScreenScaleUtil.scaleToScreenWidthInt(50.0), ScreenScaleUtil.scaleToScreenWidthInt(50.0));
            linearLayout.addView(imageView, null);
            linearLayout.addView(tvTitle, null);
            imageView.setPadding(5, 5, 5, 5);
            tvTitle.setPadding(5, 5, 5, 5);
            listItem.view = linearLayout;
        }
        return 0;
    }

    /**
     * Copies the clicked entry into the AppConfig video fields and opens the player with the
     * settings of that entry's own source. History resumes at the stored play time; favorites and
     * search results start at 0 with no episode.
     */
    protected int onItemClick(ListViewControl listView, int msgId, int itemIndex) {
        AppConfig.userToken = String.valueOf(this.titleText.GetTextView().getText());
        if (msgId == AppConfig.msgIdHistoryList) {
            RecordItem record = (RecordItem) listView.getAdapter().getItem(itemIndex);
            AppConfig.videoId = record.videoId;
            AppConfig.videoTitle = record.title;
            AppConfig.videoImage = record.image;
            AppConfig.episodeName = record.episodeName;
            AppConfig.startPosition = StringUtil.parseIntSafe(record.playTime);
            AppConfig.videoSource = record.fromName;
            // An empty config text only shows a toast. Parsing still runs, and the null check
            // below decides whether the player opens.
            if (StringUtil.isEmpty(AppConfig.configJsonText)) {
                AppRuntime.showToast("错误：json文本为空!", false);
            }
            this.configJson = JsonObjectParser.parseObject(AppConfig.configJsonText);
            if (this.configJson != null) {
                // The source settings are looked up by the record's own fromName rather than the
                // current source, so an entry saved under another source plays with that source's
                // host and patterns.
                AppConfig.sourceHost = this.configJson.optJSONObject("data").optJSONObject(record.fromName).optString("host", "");
                AppConfig.playApiPath = this.configJson.optJSONObject("data").optJSONObject(record.fromName).optString("patch", "");
                AppConfig.infoUrl = this.configJson.optJSONObject("data").optJSONObject(record.fromName).optString("info", "");
                AppConfig.cookie = this.configJson.optJSONObject("data").optJSONObject(record.fromName).optString("cookie", "");
                AppConfig.regList = this.configJson.optJSONObject("data").optJSONObject(record.fromName).optString("reg_list", "");
                AppConfig.regPx = this.configJson.optJSONObject("data").optJSONObject(record.fromName).optString("reg_px", "");
                AppConfig.regTitle = this.configJson.optJSONObject("data").optJSONObject(record.fromName).optString("reg_title", "");
                AppConfig.regImg = this.configJson.optJSONObject("data").optJSONObject(record.fromName).optString("reg_img", "");
                AppConfig.regUpdate = this.configJson.optJSONObject("data").optJSONObject(record.fromName).optString("reg_update", "");
                AppConfig.regContent = this.configJson.optJSONObject("data").optJSONObject(record.fromName).optString("reg_content", "");
                AppConfig.regFromList = this.configJson.optJSONObject("data").optJSONObject(record.fromName).optString("reg_from_list", "");
                AppConfig.regPlayList = this.configJson.optJSONObject("data").optJSONObject(record.fromName).optString("reg_play_list", "");
                AppConfig.regPlayId = this.configJson.optJSONObject("data").optJSONObject(record.fromName).optString("reg_play_id", "");
                AndComActivity.sStartNewActivity(this, PlayerActivity.class, null, 0, 0);
                AndComActivity.setTransitionAnimation(this, 5);
            } else {
                AppRuntime.showToast("错误：json对象为空!", false);
            }
        }
        if (msgId == AppConfig.msgIdCollectList) {
            CollectItem collect = (CollectItem) listView.getAdapter().getItem(itemIndex);
            AppConfig.videoId = collect.videoId;
            AppConfig.videoTitle = collect.title;
            AppConfig.videoImage = collect.image;
            AppConfig.episodeName = "";
            AppConfig.startPosition = 0;
            AppConfig.videoSource = collect.fromName;
            if (StringUtil.isEmpty(AppConfig.configJsonText)) {
                AppRuntime.showToast("错误：json文本为空!", false);
            }
            this.configJson = JsonObjectParser.parseObject(AppConfig.configJsonText);
            if (this.configJson != null) {
                AppConfig.sourceHost = this.configJson.optJSONObject("data").optJSONObject(collect.fromName).optString("host", "");
                AppConfig.playApiPath = this.configJson.optJSONObject("data").optJSONObject(collect.fromName).optString("patch", "");
                AppConfig.infoUrl = this.configJson.optJSONObject("data").optJSONObject(collect.fromName).optString("info", "");
                AppConfig.cookie = this.configJson.optJSONObject("data").optJSONObject(collect.fromName).optString("cookie", "");
                AppConfig.regList = this.configJson.optJSONObject("data").optJSONObject(collect.fromName).optString("reg_list", "");
                AppConfig.regPx = this.configJson.optJSONObject("data").optJSONObject(collect.fromName).optString("reg_px", "");
                AppConfig.regTitle = this.configJson.optJSONObject("data").optJSONObject(collect.fromName).optString("reg_title", "");
                AppConfig.regImg = this.configJson.optJSONObject("data").optJSONObject(collect.fromName).optString("reg_img", "");
                AppConfig.regUpdate = this.configJson.optJSONObject("data").optJSONObject(collect.fromName).optString("reg_update", "");
                AppConfig.regContent = this.configJson.optJSONObject("data").optJSONObject(collect.fromName).optString("reg_content", "");
                AppConfig.regFromList = this.configJson.optJSONObject("data").optJSONObject(collect.fromName).optString("reg_from_list", "");
                AppConfig.regPlayList = this.configJson.optJSONObject("data").optJSONObject(collect.fromName).optString("reg_play_list", "");
                AppConfig.regPlayId = this.configJson.optJSONObject("data").optJSONObject(collect.fromName).optString("reg_play_id", "");
                AndComActivity.sStartNewActivity(this, PlayerActivity.class, null, 0, 0);
                AndComActivity.setTransitionAnimation(this, 5);
            } else {
                AppRuntime.showToast("错误：json对象为空!", false);
            }
        }
        // Search result clicks carry msgIdSearchResults and follow the same steps, reading a
        // SearchResult item.
        if (msgId == AppConfig.msgIdSearchResults) {
            SearchResult result = (SearchResult) listView.getAdapter().getItem(itemIndex);
            AppConfig.videoId = result.videoId;
            AppConfig.videoTitle = result.title;
            AppConfig.videoImage = result.image;
            AppConfig.episodeName = "";
            AppConfig.startPosition = 0;
            AppConfig.videoSource = result.fromName;
            if (StringUtil.isEmpty(AppConfig.configJsonText)) {
                AppRuntime.showToast("错误：json文本为空!", false);
            }
            this.configJson = JsonObjectParser.parseObject(AppConfig.configJsonText);
            if (this.configJson != null) {
                AppConfig.sourceHost = this.configJson.optJSONObject("data").optJSONObject(result.fromName).optString("host", "");
                AppConfig.playApiPath = this.configJson.optJSONObject("data").optJSONObject(result.fromName).optString("patch", "");
                AppConfig.infoUrl = this.configJson.optJSONObject("data").optJSONObject(result.fromName).optString("info", "");
                AppConfig.cookie = this.configJson.optJSONObject("data").optJSONObject(result.fromName).optString("cookie", "");
                AppConfig.regList = this.configJson.optJSONObject("data").optJSONObject(result.fromName).optString("reg_list", "");
                AppConfig.regPx = this.configJson.optJSONObject("data").optJSONObject(result.fromName).optString("reg_px", "");
                AppConfig.regTitle = this.configJson.optJSONObject("data").optJSONObject(result.fromName).optString("reg_title", "");
                AppConfig.regImg = this.configJson.optJSONObject("data").optJSONObject(result.fromName).optString("reg_img", "");
                AppConfig.regUpdate = this.configJson.optJSONObject("data").optJSONObject(result.fromName).optString("reg_update", "");
                AppConfig.regContent = this.configJson.optJSONObject("data").optJSONObject(result.fromName).optString("reg_content", "");
                AppConfig.regFromList = this.configJson.optJSONObject("data").optJSONObject(result.fromName).optString("reg_from_list", "");
                AppConfig.regPlayList = this.configJson.optJSONObject("data").optJSONObject(result.fromName).optString("reg_play_list", "");
                AppConfig.regPlayId = this.configJson.optJSONObject("data").optJSONObject(result.fromName).optString("reg_play_id", "");
                AndComActivity.sStartNewActivity(this, PlayerActivity.class, null, 0, 0);
                AndComActivity.setTransitionAnimation(this, 5);
            } else {
                AppRuntime.showToast("错误：json对象为空!", false);
            }
        }
        // Whatever popup popupView holds is dismissed after every item click, whether or not the
        // player was started.
        this.popupView.dismiss();
        return 0;
    }

    /**
     * Deletion keys for the history and favorites lists. They act on the index last reported by
     * onItemSelected, and only on key-down, so one press deletes once rather than again on key-up.
     */
    protected int onItemKey(ListViewControl listView, int msgId, int keyCode, KeyEvent event) {
        if (this.selectedIndex != -1) {
            if (msgId == AppConfig.msgIdHistoryList) {
                RecordItem record = (RecordItem) listView.getAdapter().getItem(this.selectedIndex);
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (VideoStore.deleteRecord(AppConfig.dbPath, record.fromName, record.videoId)) {
                        // After a successful database delete, the row is removed from the adapter
                        // as well. When the list becomes empty, the popup closes.
                        listView.getAdapter().removeItems(this.selectedIndex, 1, true);
                        if (listView.getAdapter().getCount() < 1) {
                            this.popupView.dismiss();
                        }
                        AppRuntime.showToast("已删除记录：" + record.title, false);
                        // Home tiles come from the record table, so deleting history refreshes
                        // them. Deleting favorites does not call loadHistory.
                        loadHistory();
                    } else {
                        AppRuntime.showToast("删除失败：" + record.title, false);
                    }
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The right key calls the same delete with two empty strings, which this code
                    // treats as clearing all records. The list is emptied and the popup closed
                    // only when that call reports success.
                    if (VideoStore.deleteRecord(AppConfig.dbPath, "", "")) {
                        listView.getAdapter().clearItems(true);
                        this.popupView.dismiss();
                        AppRuntime.showToast("已清空所有记录", false);
                        loadHistory();
                    } else {
                        AppRuntime.showToast("清空记录失败", false);
                    }
                }
            }
            // Favorites use deleteCollect with the same rules: left deletes the selected entry,
            // right clears the list.
            if (msgId == AppConfig.msgIdCollectList) {
                CollectItem collect = (CollectItem) listView.getAdapter().getItem(this.selectedIndex);
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (VideoStore.deleteCollect(AppConfig.dbPath, collect.fromName, collect.videoId)) {
                        listView.getAdapter().removeItems(this.selectedIndex, 1, true);
                        if (listView.getAdapter().getCount() < 1) {
                            this.popupView.dismiss();
                        }
                        AppRuntime.showToast("已删除收藏：" + collect.title, false);
                    } else {
                        AppRuntime.showToast("删除失败：" + collect.title, false);
                    }
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (VideoStore.deleteCollect(AppConfig.dbPath, "", "")) {
                        listView.getAdapter().clearItems(true);
                        this.popupView.dismiss();
                        AppRuntime.showToast("已清空所有收藏", false);
                    } else {
                        AppRuntime.showToast("清空收藏失败", false);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Stores the highlighted position for onItemKey. It is shared by both lists, so opening the
     * other list keeps the old index until a new selection is made.
     */
    protected int onItemSelected(ListViewControl listView, int msgId, int itemIndex) {
        this.selectedIndex = itemIndex;
        return 0;
    }

    /**
     * Only topLayout matters here. Its measured size is stored in AppConfig and decides how many
     * tiles fit in a row and their text size.
     */
    protected int onContainerLayout(LinearLayoutControl container, int msgId) {
        if (container == this.topLayout) {
            AppConfig.layoutWidth = container.GetView().getMeasuredWidth();
            AppConfig.layoutHeight = container.GetView().getMeasuredHeight();
            // Items per history row and their text size depend on the screen height
            if (AppConfig.layoutHeight <= 720) {
                // Heights up to 720 give 5 tiles per row with text size 14; 721–1080 give 6 with
                // size 13; 1081–2160 give 7 with size 12. Above 2160, the previous values stay
                // unchanged.
                AppConfig.rowItemCount = 5;
                AppConfig.tileTextSize = 14;
            } else if (AppConfig.layoutHeight <= 1080 && AppConfig.layoutHeight > 720) {
                AppConfig.rowItemCount = 6;
                AppConfig.tileTextSize = 13;
            } else if (AppConfig.layoutHeight <= 2160 && AppConfig.layoutHeight > 1080) {
                AppConfig.rowItemCount = 7;
                AppConfig.tileTextSize = 12;
            }
            // Once a positive width is known, loadHistory may build tiles. Before that,
            // addHistoryItem would compute widths from a width of zero.
            if (AppConfig.layoutWidth > 0) {
                this.hasLayoutWidth = true;
            }
        }
        return 0;
    }

    /**
     * Only history tiles, registered with msgIdVideoTiles, change background on focus: textBgRes
     * when focused, unfocusedBackground otherwise.
     */
    protected int onContainerFocus(LinearLayoutControl container, int msgId, boolean hasFocus) {
        if (msgId == AppConfig.msgIdVideoTiles) {
            if (hasFocus) {
                container.setBackgroundRes(this.textBgRes);
            } else {
                container.setBackgroundRes(this.unfocusedBackground);
            }
        }
        return 0;
    }

    /**
     * Clicking a history tile reads the data that addHistoryItem stored in the tile's views. It
     * then sets the AppConfig video and source fields and opens the player.
     */
    protected int onContainerClick(LinearLayoutControl container, int msgId) {
        if (msgId == AppConfig.msgIdVideoTiles) {
            // Child 1 is the title view and child 2 the duration view, because addHistoryItem adds
            // the image, title and duration in that order. Changing that order breaks these casts.
            TextViewControl textView = (TextViewControl) AndroidView.sSafeGetVolView(container.GetViewGroup().getChildAt(1));
            TextViewControl timeView = (TextViewControl) AndroidView.sSafeGetVolView(container.GetViewGroup().getChildAt(2));
            // The tag holds the video id, the title's hint holds the episode index, the duration
            // view's hint holds the raw play time used as the resume position, and the content
            // description holds the source name.
            AppConfig.videoId = container.getTag();
            AppConfig.videoTitle = String.valueOf(textView.GetTextView().getText());
            AppConfig.episodeName = String.valueOf(textView.GetTextView().getHint());
            AppConfig.startPosition = StringUtil.parseIntSafe(String.valueOf(timeView.GetTextView().getHint()));
            AppConfig.videoSource = String.valueOf(container.GetView().getContentDescription());
            String fromName = String.valueOf(container.GetView().getContentDescription());
            if (StringUtil.isEmpty(AppConfig.configJsonText)) {
                AppRuntime.showToast("错误：json文本为空!", false);
            }
            this.configJson = JsonObjectParser.parseObject(AppConfig.configJsonText);
            if (this.configJson != null) {
                AppConfig.sourceHost = this.configJson.optJSONObject("data").optJSONObject(fromName).optString("host", "");
                AppConfig.playApiPath = this.configJson.optJSONObject("data").optJSONObject(fromName).optString("patch", "");
                AppConfig.infoUrl = this.configJson.optJSONObject("data").optJSONObject(fromName).optString("info", "");
                AppConfig.cookie = this.configJson.optJSONObject("data").optJSONObject(fromName).optString("cookie", "");
                AppConfig.regList = this.configJson.optJSONObject("data").optJSONObject(fromName).optString("reg_list", "");
                AppConfig.regPx = this.configJson.optJSONObject("data").optJSONObject(fromName).optString("reg_px", "");
                AppConfig.regTitle = this.configJson.optJSONObject("data").optJSONObject(fromName).optString("reg_title", "");
                AppConfig.regImg = this.configJson.optJSONObject("data").optJSONObject(fromName).optString("reg_img", "");
                AppConfig.regUpdate = this.configJson.optJSONObject("data").optJSONObject(fromName).optString("reg_update", "");
                AppConfig.regContent = this.configJson.optJSONObject("data").optJSONObject(fromName).optString("reg_content", "");
                AppConfig.regFromList = this.configJson.optJSONObject("data").optJSONObject(fromName).optString("reg_from_list", "");
                AppConfig.regPlayList = this.configJson.optJSONObject("data").optJSONObject(fromName).optString("reg_play_list", "");
                AppConfig.regPlayId = this.configJson.optJSONObject("data").optJSONObject(fromName).optString("reg_play_id", "");
                // The token is refreshed from the title text just before the player starts.
                AppConfig.userToken = String.valueOf(this.titleText.GetTextView().getText());
                AndComActivity.sStartNewActivity(this, PlayerActivity.class, null, 0, 0);
                AndComActivity.setTransitionAnimation(this, 5);
            } else {
                AppRuntime.showToast("错误：json对象为空!", false);
            }
        }
        return 0;
    }

    /**
     * Joins brand, model, display build, the device identifier and the OS release with "-", then
     * URL-encodes the result as UTF-8 so it can be appended to request URLs as the imei value.
     */
    public String buildDeviceId() {
        String encoded = UrlEncodeUtil.encodeQuietly(Build.BRAND + "-" + Build.MODEL + "-" + Build.DISPLAY + "-" + DeviceIdUtil.getDeviceIdentifier(this) + "-" + Build.VERSION.RELEASE, "UTF-8");
        return encoded;
    }

    /**
     * Adds one history tile (image, title, play time) to the last row of the container, creating
     * the first row when the container is empty. The tile's tag, hints and content description
     * carry the data that onContainerClick reads back.
     */
    public void addHistoryItem(LinearLayoutControl container, String videoId, String title, String imageUrl, String episodeIndex, String duration, String fromName, int msgId) {
        // Reserves 15 pixels per tile for spacing and splits the rest evenly. With a layout width
        // of 1920 and 6 tiles per row: spacing 90, width (1920 − 90) / 6 = 305, image height 305 +
        // 132 = 437.
        int totalSpacing = AppConfig.rowItemCount * 15;
        int itemWidth = (AppConfig.layoutWidth - totalSpacing) / AppConfig.rowItemCount;
        int imageHeight = itemWidth + 132;
        // The first call after loadHistory cleared the container creates the single horizontal row
        // that later tiles go into.
        if (container.GetViewGroup().getChildCount() == 0) {
            LinearLayoutControl rowContainer = LinearLayoutControl.sNewInstance(this, null);
            container.addView(rowContainer, null);
            rowContainer.setOrientation(LinearLayout.HORIZONTAL);
        }
        // New items go into the last row until it is full
        LinearLayoutControl currentRow = (LinearLayoutControl) AndroidView.sSafeGetVolView(container.GetViewGroup()
                .getChildAt(container.GetViewGroup().getChildCount() - 1));
        // When the last row is already full, the tile is silently dropped and no new row is made.
        // loadHistory fetches at most rowItemCount records, so one row is enough for it.
        if (currentRow.GetViewGroup().getChildCount() < AppConfig.rowItemCount) {
            LinearLayoutControl item = LinearLayoutControl.sNewInstance(this, null);
            item.setOrientation(LinearLayout.VERTICAL);
            ImageViewControl imageView = ImageViewControl.sNewInstance(this, null);
            TextViewControl tvTitle = TextViewControl.sNewInstance(this, null);
            TextViewControl tvDuration = TextViewControl.sNewInstance(this, null);
            item.addView(imageView, null);
            item.addView(tvTitle, null);
            item.addView(tvDuration, null);
            currentRow.addView(item, null);
            // The image fills the tile width at the computed height, showing the placeholder until
            // onImageLoaded sets the bitmap.
            imageView.setLayoutSize(itemWidth, imageHeight);
            imageView.setBackgroundRes(this.imageRes);
            imageView.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(imageUrl)) {
                // Images load only for a non-empty URL, which also keeps substring(0, 1) from
                // failing on an empty string.
                ImageLoader loader = new ImageLoader();
                String urlPrefix = imageUrl.substring(0, 1);
                // Relative image paths are resolved against the source's host
                if (urlPrefix.equals("/")) {
                    // A URL starting with "/" is prefixed with the host of the tile's source from
                    // the config. For example, "/img/a.jpg" with host "h" becomes "h/img/a.jpg";
                    // with no parsable config the path is left as it is.
                    this.configJson = JsonObjectParser.parseObject(AppConfig.configJsonText);
                    String host = this.configJson != null ? this.configJson.optJSONObject("data").optJSONObject(fromName).optString("host", "") : "";
                    imageUrl = host + imageUrl;
                }
                // The loader is given the target view as context and submitted to threadPool. Its
                // completion reaches onImageLoaded with msgIdTileImage.
                loader.load(imageUrl, imageView);
                loader.setLoadListener((loader2, msgId2, result, context) -> {
                    return onImageLoaded(loader2, msgId2, result, context);
                }, AppConfig.msgIdTileImage);
                ExecutorUtil.execute(this.threadPool, loader);
            }
            tvTitle.setText(title.trim());
            // The episode index goes into the title's hint, where onContainerClick reads it back
            // as the episode name.
            tvTitle.setHint(episodeIndex);
            tvTitle.setTextColor(Color.WHITE);
            tvTitle.setTextSize(ScreenScaleUtil.scaleToScreenWidth(AppConfig.tileTextSize));
            tvTitle.setSingleLine(true);
            tvTitle.setLines(1);
            tvTitle.setGravity(Gravity.CENTER_VERTICAL);
            // Title and time lines are each 35 pixels high, and both count in the tile height set
            // below.
            tvTitle.setLayoutSize(itemWidth, 35);
            tvDuration.setText(VideoStore.formatDuration(StringUtil.parseIntSafe(duration)));
            // The raw play time is kept in the hint, while the text shows the formatted value;
            // onContainerClick parses the hint as the resume position.
            tvDuration.setHint(duration);
            tvDuration.setTextColor(Color.WHITE);
            tvDuration.setTextSize(ScreenScaleUtil.scaleToScreenWidth(AppConfig.tileTextSize - 2));
            tvDuration.setSingleLine(true);
            tvDuration.setLines(1);
            tvDuration.setGravity(Gravity.CENTER_VERTICAL);
            tvDuration.setLayoutSize(itemWidth, 35);
            // The video id and source name travel with the tile as tag and content description for
            // the click handler.
            item.setTag(videoId);
            item.setContentDescription(fromName);
            item.setFocusedByDefault(true);
            item.setFocusableNested(true);
            // The callbacks carry the msgId passed in by the caller (msgIdVideoTiles from
            // loadHistory), and that id is what enables the focus and click handling of tiles.
            item.setOnLayoutListener((view, msgId2) -> {
                return onContainerLayout((LinearLayoutControl) view, msgId2);
            }, msgId);
            item.setOnFocusChangeListener((view, msgId2, hasFocus) -> {
                return onContainerFocus((LinearLayoutControl) view, msgId2, hasFocus);
            }, msgId);
            item.setOnClickListener((view, msgId2) -> {
                return onContainerClick((LinearLayoutControl) view, msgId2);
            }, msgId);
            item.setFocusable(true);
            item.setMargins(5, 5, 5, 5);
            item.setPadding(5, 5, 5, 5);
            // The tile height is the image plus two 35-pixel lines plus 10, so 437 + 80 = 517 in
            // the example above.
            item.setLayoutSize(itemWidth, imageHeight + 35 + 35 + 10);
            currentRow.setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            currentRow.setPadding(-1, 5, -1, 5);
        }
    }

    /**
     * Rebuilds the history tiles from the newest records in the database at AppConfig.dbPath. If
     * the database cannot be opened, it does nothing and leaves the existing tiles in place.
     */
    public void loadHistory() {
        SQLiteDatabase database = DatabaseUtil.openDatabase(AppConfig.dbPath, null);
        if (database != null) {
            // Orders the records by "uptime", newest first, and takes at most one row's worth. For
            // example, "LIMIT 0,6" when rowItemCount is 6.
            Cursor cursor = DatabaseUtil.rawQuery(database, "SELECT * FROM record ORDER BY `uptime` DESC LIMIT 0," + String.valueOf(AppConfig.rowItemCount), null);
            // The old tiles are removed before the rows are read, so an empty table leaves the
            // area empty.
            this.historyLayout.removeAllViews();
            if (cursor != null && CursorUtil.getCount(cursor) > 0) {
                while (CursorUtil.moveToNext(cursor)) {
                    String videoId = CursorUtil.getString(cursor, "vid");
                    String title = CursorUtil.getString(cursor, "title");
                    String image = CursorUtil.getString(cursor, "img");
                    String episodeIndex = CursorUtil.getString(cursor, "idx");
                    String duration = CursorUtil.getString(cursor, "playtime");
                    String fromName = CursorUtil.getString(cursor, "from");
                    // Rows are skipped until topLayout has been measured; the next call after the
                    // layout pass shows them.
                    if (this.hasLayoutWidth) {
                        addHistoryItem(this.historyLayout, videoId, title, image, episodeIndex, duration, fromName, AppConfig.msgIdVideoTiles);
                    }
                }
                // The cursor and database are closed on both paths, so each call opens and
                // releases its own connection.
                CursorUtil.closeCursor(cursor);
                DatabaseUtil.closeDatabase(database);
            } else {
                CursorUtil.closeCursor(cursor);
                DatabaseUtil.closeDatabase(database);
            }
        }
    }

}
